package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DelegatingContinuation implements cu, uv {
    public final cu delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(cu continuation, CoroutineContext context) {
        this.delegate = continuation;
        this.context = context;
    }

    @Override
    public final uv d() {
        cu delegate = this.delegate;
        uv callerFrame = delegate instanceof uv ? (uv) delegate : null;
        return callerFrame;
    }

    @Override
    public final CoroutineContext e() {
        return this.context;
    }

    @Override
    public final void g(Object result) {
        // The result is forwarded to the delegate unchanged, while e() reports this wrapper's own
        // context.
        this.delegate.g(result);
    }
}
