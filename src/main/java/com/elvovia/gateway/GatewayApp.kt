package com.elvovia.gateway

import android.app.Application
import unnamed.CrashReporter

/** The app's process. Whatever starts it (launcher, watchdog, SMS status, notification listener), fatal crashes are saved from here on. */
class GatewayApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CrashReporter.install(this)
    }
}
