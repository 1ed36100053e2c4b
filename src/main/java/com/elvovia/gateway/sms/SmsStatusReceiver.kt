package com.elvovia.gateway.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ResultPair
import unnamed.SmsCoroutine
import unnamed.SmsStatusProcessor
import unnamed.asLaunchBlock

/** The radio's SMS_SENT / SMS_DELIVERED broadcasts for each part the gateway sent: each one updates the outbox. */
class SmsStatusReceiver : BroadcastReceiver() {
    /** Each broadcast runs SmsCoroutine's status callback (state 16) on IO; the broadcast stays open until it ends. */
    override fun onReceive(context: Context, intent: Intent) {
        // resultCode is read first: goAsync() takes the broadcast's result with it.
        CoroutineScope(Dispatchers.IO).launch(block = SmsCoroutine(context, intent, resultCode, goAsync(), null).asLaunchBlock())
    }

    companion object Statuses {
        /** The processor SmsStatusProcessor's static method takes as its first argument. */
        @JvmField val Companion = SmsStatusProcessor()

        fun processStatusIntent(context: Context, intent: Intent, resultCode: Int): ResultPair =
            SmsStatusProcessor.processStatusIntent(Companion, context, intent, resultCode)
    }
}
