package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import com.elvovia.gateway.service.GatewayService

/** Whether the outcomes a status broadcast has just stored wait for a gateway to report them: it is on but not running. */
class SmsJobPlan(private val context: Context) {
    fun needsScheduling(): Boolean = GatewayService.current == null && PrefsStore(context).isEnabled()
}

/** A request to run the gateway for [plan]. */
class ScheduleRequest(val plan: SmsJobPlan)

/** Runs deferred gateway work: the gateway service, once started, reports the outbox on its first pass. */
class WorkScheduler private constructor(private val context: Context) {
    fun enqueue(request: ScheduleRequest) {
        if (!request.plan.needsScheduling()) return
        try {
            context.startForegroundService(Intent(context, GatewayService::class.java))
        } catch (e: IllegalStateException) {
            // Android 12+ may refuse a foreground start from the background; the watchdog alarm tries again.
            Log.w("ELVOVIA", "could not start the gateway for a status report", e)
        }
    }

    companion object factory {
        fun get(context: Context) = WorkScheduler(context.applicationContext)
    }
}
