/*
 * Resumes a suspended reloadThread call on MainActivity: invokeSuspend stores the value it is
 * resumed with and calls reloadThread(false, this) again.
 */
package unnamed;

import com.elvovia.gateway.ui.MainActivity;
import kotlin.coroutines.Continuation;

public final class ReloadSuspendFunction extends ContinuationBase {
    public final MainActivity activity;
    public MainActivity cachedActivity;
    public Object result;
    public int suspendLabel;

    public ReloadSuspendFunction(MainActivity mainActivity, Continuation<Object> continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of suspendLabel before re-entering follows the Kotlin coroutine
        // convention that marks this continuation as being resumed rather than started anew.
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.activity.reloadThread(false, this);
    }
}
