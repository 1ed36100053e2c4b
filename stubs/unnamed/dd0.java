// Stands in for kotlinx-coroutines-android's HandlerContext: the Main dispatcher posting to its handler; immediate runs inline on its looper.
package unnamed;

import android.os.Handler;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class dd0 extends MainCoroutineDispatcher {
    public final HandlerDispatcher handlerContext;

    public dd0(Handler handler) {
        this.handlerContext = HandlerDispatcherKt.from(handler);
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return handlerContext.getImmediate();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handlerContext.dispatch(context, block);
    }
}
