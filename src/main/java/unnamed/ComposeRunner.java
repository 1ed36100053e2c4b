package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ComposeRunner extends vs1 {
    public final Continuation composition;

    public ComposeRunner(CoroutineContext key, ComposableContent composableContent) {
        super(key, false);
        // The continuation is built once here and reused by every runContent call.
        this.composition = v5.F(this, this, composableContent);
    }

    // Starts the lazily created continuation; a failure is reported as the result and rethrown
    @Override
    public final void runContent() {
        try {
            iu0.L(v5.b0(this.composition), Unit.INSTANCE);
        } catch (Throwable th) {
            // The throwable is wrapped and passed to g, then rethrown unchanged.
            g(ResultChecks.failure(th));
            throw th;
        }
    }
}
