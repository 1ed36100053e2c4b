package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.SystemClock

/**
 * The local outbox (SQLite table `outbox`): messages claimed from the server, their part masks, and the
 * outcomes not yet reported (`reported` holds the last state the server accepted).
 */
class OutboxDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "outbox.db", null, 1) {
    val lock = Any()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE outbox (id TEXT PRIMARY KEY, sim_id TEXT NOT NULL, sub_id INTEGER NOT NULL, " +
                "to_number TEXT NOT NULL, body TEXT, state TEXT NOT NULL, created_at INTEGER NOT NULL, " +
                "updated_at INTEGER NOT NULL, parts INTEGER NOT NULL DEFAULT 0, sent_mask TEXT, delivered_mask TEXT, " +
                "error TEXT, error_code TEXT, reported TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun find(id: String): OutboxMessage? = rows("id=?", id).firstOrNull()

    fun findMessage(id: String): OutboxMessage? = find(id)

    /**
     * Applies part [part]'s sent or delivered result to row [id] by TextViewHelper's per-part rules and keeps the new
     * state for the next flush; returns the outcomes it completes (none for an unknown id).
     */
    fun applyResult(id: String, kind: ResultKind, part: Int, success: Boolean, error: String?, reason: String?): List<*> = synchronized(lock) {
        val old = readableDatabase.query("outbox", arrayOf("state", "parts", "sent_mask", "delivered_mask", "error"), "id=?", arrayOf(id), null, null, null)
            .use { c -> c.all { OutcomeState(MessageState.valueOf(c.getString(0)), c.getInt(1), c.getString(2) ?: "", c.getString(3) ?: "", c.getString(4)) } }
            .firstOrNull() ?: return emptyList<Any>()
        val result = if (kind == ResultKind.SENT) TextViewHelper.markMessageSent(old, part, success, error, reason)
            else TextViewHelper.markMessageDelivered(old, part, success, error)
        val new = result.first as OutcomeState
        val outcomes = result.second as List<*>
        if (new != old) {
            val values = ContentValues().apply {
                put("state", new.status.name)
                put("sent_mask", new.sentParts)
                put("delivered_mask", new.deliveredParts)
                put("error", new.error)
                for (o in outcomes) if (o is FailedOutcome) put("error_code", o.detail)
                put("updated_at", System.currentTimeMillis())
            }
            writableDatabase.update("outbox", values, "id=?", arrayOf(id))
        }
        outcomes
    }

    private val flushLock = Any()

    /** Reports every outcome the server has not accepted yet; stops at a rejected device secret. One flush at a time. */
    fun flush(api: AgentApi): FlushResult = synchronized(flushLock) { flushDue(api) }

    private fun flushDue(api: AgentApi): FlushResult {
        val due = readableDatabase.query(
            "outbox", arrayOf("id", "state", "error", "error_code", "reported"),
            "state IN (?,?,?,?) AND reported IS NOT state", arrayOf("SENT", "DELIVERED", "FAILED", "UNKNOWN"),
            null, null, "updated_at",
        ).use { c -> c.all { List(5) { i -> c.getString(i) } } }
        for ((id, state, error, code, reported) in due) {
            // A message delivered before its sent report went out is reported sent first.
            val steps = if (state == "DELIVERED" && reported != "SENT") listOf("SENT", state) else listOf(state)
            for (step in steps) {
                val status = when (step) {
                    "SENT" -> api.reportSent(id, id)
                    "DELIVERED" -> api.reportDelivered(id, id)
                    "FAILED" -> api.reportFailed(id, error ?: "", id, code)
                    else -> api.reportUnknown(id, error ?: "", id)
                }.code
                if (status == 401 || status == 403) return FlushResult(true)
                if (status !in 200..299) break
                synchronized(lock) {
                    writableDatabase.update("outbox", ContentValues().apply { put("reported", step) }, "id=?", arrayOf(id))
                }
            }
        }
        return FlushResult(false)
    }

    /** Drops finished rows whose outcome was reported more than a week ago. */
    fun prune() = synchronized(lock) {
        writableDatabase.delete(
            "outbox", "reported IS state AND updated_at<?",
            arrayOf((System.currentTimeMillis() - 7 * 24 * 3_600_000L).toString()),
        )
    }

    /**
     * Settles rows handed to the radio before the phone booted as UNKNOWN with [reason] (their result can no
     * longer arrive), and returns the CLAIMED rows that still hold a body, to be sent again.
     */
    fun recover(reason: String, flag: Boolean): List<OutboxMessage> = synchronized(lock) {
        val bootedAt = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val values = ContentValues().apply {
            put("state", MessageState.UNKNOWN.name)
            put("error", reason)
            put("updated_at", System.currentTimeMillis())
        }
        writableDatabase.update("outbox", values, "state=? AND updated_at<?", arrayOf("SUBMITTED", bootedAt.toString()))
        rows("state=? AND body IS NOT NULL", "CLAIMED")
    }

    /** Moves row [id] to [state] and queues [outcome] for the next flush. */
    fun updateState(id: String, state: MessageState, reason: String, outcome: FailedOutcome) = synchronized(lock) {
        val values = ContentValues().apply {
            put("state", state.name)
            put("error", reason)
            put("error_code", outcome.detail)
            put("updated_at", System.currentTimeMillis())
        }
        writableDatabase.update("outbox", values, "id=?", arrayOf(id))
    }

    private fun rows(where: String, vararg args: String): List<OutboxMessage> =
        readableDatabase.query("outbox", null, where, args, null, null, "created_at").use { c ->
            fun text(name: String) = c.getString(c.getColumnIndexOrThrow(name))
            c.all {
                OutboxMessage(
                    text("id"), text("sim_id"), c.getInt(c.getColumnIndexOrThrow("sub_id")), text("to_number"),
                    text("body"), MessageState.valueOf(text("state")),
                )
            }
        }

    private fun <T> Cursor.all(row: () -> T): List<T> = generateSequence { if (moveToNext()) row() else null }.toList()

    companion object {
        @Volatile private var instance: OutboxDatabase? = null

        fun getInstance(context: Context): OutboxDatabase =
            instance ?: synchronized(this) { instance ?: OutboxDatabase(context.applicationContext).also { instance = it } }
    }
}

/** The result of [OutboxDatabase.flush]: [unauthorized] when the server rejected the device secret. */
class FlushResult(val unauthorized: Boolean)
