package unnamed

import android.content.Context
import java.io.File

/** The phone's own history of sends and network changes (filesDir/events.log, newest last, at most 500 lines). */
class EventLog(context: Context) {
    private val file = File(context.filesDir, "events.log")

    fun recordSend(id: String, ok: Boolean, at: Long) = add(at, if (ok) "sent $id" else "failed $id")

    fun networkLost() = add(System.currentTimeMillis(), "network lost")

    fun networkRestored() = add(System.currentTimeMillis(), "network restored")

    private fun add(at: Long, event: String) = synchronized(EventLog::class.java) {
        val lines = if (file.exists()) file.readLines().takeLast(499) else emptyList()
        file.writeText((lines + "$at $event").joinToString("\n", postfix = "\n"))
    }
}
