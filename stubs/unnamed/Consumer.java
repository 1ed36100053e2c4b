// Stands in for kotlinx's CancellableContinuationImpl of a lock caller, under the decompiled member names.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class Consumer extends CancellableContinuationImpl<Unit> {
    public final CoroutineContext key;

    public Consumer(Continuation delegate) {
        super(delegate, 1);
        this.key = delegate.getContext();
    }

    public void emit(Object token) {
        completeResume(((Outcome) token).token);
    }

    public Outcome resumeWithCallback(Unit value, Callback onCancellation) {
        Object token = tryResume(value, null, onCancellation);
        return token != null ? new Outcome(token) : null;
    }

    public void pushFrame(Frame segment, int index) {
        invokeOnCancellation(segment, index);
    }

    public boolean handleException(Throwable cause) {
        return cancel(cause);
    }
}
