// Stands in for kotlinx.coroutines' StandaloneCoroutine (the job launch makes); runContent is its start hook.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public abstract class vs1 extends AbstractCoroutine<Object> {
    public vs1(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    public void runContent() {
    }

    @Override
    protected final void onStart() {
        runContent();
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
