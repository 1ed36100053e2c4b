package com.elvovia.gateway.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import unnamed.PrefsStore

/** The 15-minute watchdog alarm: restarts GatewayService when the gateway is on and the service is gone or its loop stalled. */
class WatchdogReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!PrefsStore(context).isEnabled()) return
        val stalled = System.currentTimeMillis() - GatewayService.lastLoopAt > 20 * 60_000L
        if (GatewayService.current != null && !stalled) return
        try {
            context.startForegroundService(Intent(context, GatewayService::class.java))
        } catch (e: IllegalStateException) {
            // Android 12+ may refuse a foreground start from the background; the next alarm tries again.
            Log.w("GatewayService", "watchdog could not restart the service", e)
        }
    }
}
