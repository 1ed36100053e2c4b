/*
 * Pairs an existing continuation with a different CoroutineContext, so code that reads the context
 * sees the supplied one. It also links the delegate into coroutine stack traces when the delegate
 * is a frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class DelegatingContinuation implements Continuation<Object>, CoroutineStackFrame {
    public final Continuation<Object> delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation<Object> continuation, CoroutineContext context) {
        this.delegate = continuation;
        this.context = context;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // Returns null when the delegate is not a CoroutineStackFrame, which ends the frame chain
        // there.
        return this.delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) this.delegate : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        // No stack trace element is reported for this wrapper itself.
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        // The result is forwarded to the delegate unchanged, while getContext() reports this wrapper's
        // own context.
        this.delegate.resumeWith(result);
    }
}
