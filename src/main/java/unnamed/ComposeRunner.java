package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ComposeRunner extends vs1 {
    public final Continuation composition;

    public ComposeRunner(CoroutineContext key, Function2<Object, Object, Object> composableContent) {
        super(key, false);
        // The continuation is built once here and reused by every runContent call.
        this.composition = IntrinsicsKt.createCoroutineUnintercepted(composableContent, this, this);
    }

    // Starts the lazily created continuation; a failure is reported as the result and rethrown
    @Override
    public final void runContent() {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.composition), Unit.INSTANCE);
        } catch (Throwable th) {
            // The throwable is wrapped and passed to resumeWith, then rethrown unchanged.
            resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }
}
