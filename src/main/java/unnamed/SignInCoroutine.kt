/*
 * Runs the login request on the IO dispatcher, clears busy, then moves the activity on. Errors are
 * shown, a sign-in reply carrying a session goes to the purpose step, and any other reply clears
 * the code for the code step.
 */
package unnamed

import com.elvovia.gateway.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun signInCoroutine(activity: MainActivity) {
    val result = withContext(Dispatchers.IO) { activity.loginRequest() }
    activity.setBusy(false)
    if (!result.ok) {
        activity.setError(result.error)
        return
    }
    val next = result.body?.optString("next")
    if (activity.signInMode && result.body != null && result.body.has("session")) {
        val session = result.body.optString("session")
        // A blank session is stored as null.
        activity.session = session.takeIf { it.isNotBlank() }
        activity.setStep(Step.Purpose)
    } else {
        activity.setCode("")
        activity.setStep(Step.Code)
    }
    if (next == "admin_2fa") {
        // admin_2fa always continues with the code step
        activity.setStep(Step.Code)
    }
}
