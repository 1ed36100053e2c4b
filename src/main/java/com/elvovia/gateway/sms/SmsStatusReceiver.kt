package com.elvovia.gateway.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.elvovia.gateway.service.GatewayService
import kotlin.concurrent.thread
import unnamed.ResultPair
import unnamed.ScheduleRequest
import unnamed.SmsJobPlan
import unnamed.SmsStatusProcessor
import unnamed.WorkScheduler

/** The radio's SMS_SENT / SMS_DELIVERED broadcasts for each part the gateway sent: each one updates the outbox. */
class SmsStatusReceiver : BroadcastReceiver() {
    // Interim, until SmsCoroutine (state 16) joins with issue 5's types: the same steps on a thread.
    override fun onReceive(context: Context, intent: Intent) {
        val code = resultCode // read first: goAsync() takes the result with it
        val pendingResult = goAsync()
        thread {
            try {
                val decision = processStatusIntent(context, intent, code)
                val plan = SmsJobPlan(context)
                if (plan.needsScheduling()) WorkScheduler.factory.get(context).enqueue(ScheduleRequest(plan))
                if (decision.update != null) GatewayService.current?.run {
                    waker.wake()
                    refreshNotification()
                }
            } catch (e: Exception) {
                Log.e("ELVOVIA", "status callback failed", e)
            } finally {
                pendingResult.finish()
            }
        }
    }

    companion object Statuses {
        /** The processor SmsStatusProcessor's static method takes as its first argument. */
        @JvmField val Companion = SmsStatusProcessor()

        fun processStatusIntent(context: Context, intent: Intent, resultCode: Int): ResultPair =
            SmsStatusProcessor.processStatusIntent(Companion, context, intent, resultCode)
    }
}
