package unnamed

import android.content.Context
import java.util.concurrent.Executors

/** Whether the outcomes a status broadcast has just stored can be reported: the gateway is on and paired. */
class SmsJobPlan(private val context: Context) {
    fun needsScheduling(): Boolean = PrefsStore(context).let { it.isEnabled() && it.agentSecret() != null }
}

/** A request to report [plan]'s outcomes. */
class ScheduleRequest(val plan: SmsJobPlan)

/** Runs deferred gateway work off the main thread, one request at a time: a request reports the outbox's outcomes now. */
class WorkScheduler private constructor(private val context: Context) {
    fun enqueue(request: ScheduleRequest) {
        worker.execute {
            if (request.plan.needsScheduling()) OutboxDatabase.getInstance(context).flush(AgentApi(PrefsStore(context)))
        }
    }

    companion object factory {
        private val worker = Executors.newSingleThreadExecutor()

        fun get(context: Context) = WorkScheduler(context.applicationContext)
    }
}
