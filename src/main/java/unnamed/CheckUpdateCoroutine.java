/*
 * Coroutine body that asks the activity's AgentApi for version information and returns it only
 * when it passes the check below, else null. invoke builds a fresh instance through create, which
 * stores the scope, and runs invokeSuspend once with Unit. Any exception from the lookup is caught
 * and becomes a null result, including the one thrown for an unset api.
 */
package unnamed;

import com.elvovia.gateway.ui.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class CheckUpdateCoroutine extends SuspendingLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final MainActivity activity;

    public CheckUpdateCoroutine(MainActivity mainActivity, Continuation<Object> continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CheckUpdateCoroutine) create((Continuation<Object>) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Object> create(Continuation<Object> continuation, Object object) {
        CheckUpdateCoroutine checkUpdateCoroutine = new CheckUpdateCoroutine(this.activity, continuation);
        checkUpdateCoroutine.scope = object;
        return checkUpdateCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows when the incoming value is a Result failure. It runs before the try, so that
        // exception is not turned into null.
        ResultKt.throwOnFailure(object);
        MainActivity activity = this.activity;
        Object result;
        try {
            AgentApi api = activity.api;
            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("api");
                throw null;
            }
            AgentApi.VersionInfo versionInfo = api.checkVersion();
            result = versionInfo;
            // only a version code above 24 that comes with a download link is reported
            if (versionInfo != null && versionInfo.getVersionCode() > 24) {
                String apkUrl = versionInfo.getApkUrl();
                // A null or blank apkUrl, e.g. "   ", turns an otherwise qualifying result into
                // null.
                if (apkUrl == null || StringsKt.isBlank(apkUrl)) {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            // Failures are wrapped as Result.Failure and then mapped to null, so callers get the
            // same null for "no update" and for any error.
            result = ResultKt.createFailure(throwable);
        }
        return !(result instanceof kotlin.Result.Failure) ? result : null;
    }
}
