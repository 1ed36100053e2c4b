package unnamed

// Interim, until issue 5 un-parks TextViewHelper.java (whose markMessageSent/markMessageDelivered these follow) and
// brings OutcomeState: then this file goes.

/** The per-part bookkeeping of one outbox message: one char per part in [sentParts] ('s'/'f') and [deliveredParts] ('d'/'x'). */
data class OutcomeState(
    @JvmField val status: MessageState,
    @JvmField val partCount: Int,
    @JvmField val sentParts: String,
    @JvmField val deliveredParts: String,
    @JvmField val error: String?,
)

object TextViewHelper {
    private fun String.mark(i: Int, c: Char) = StringBuilder(this).also { it.setCharAt(i, c) }.toString()

    @JvmStatic
    fun markMessageDelivered(stats: OutcomeState, part: Int, success: Boolean, reason: String?): ErrorEntry {
        val s = if (stats.status == MessageState.UNKNOWN) stats.copy(status = MessageState.SUBMITTED) else stats
        if (s.status == MessageState.FAILED || s.status == MessageState.DELIVERED || part !in 0 until s.partCount) return ErrorEntry(stats, v40.d)
        if (!success) {
            val m = reason ?: "carrier reported the message undelivered"
            return ErrorEntry(s.copy(status = MessageState.FAILED, deliveredParts = s.deliveredParts.mark(part, 'x'), error = m), listOf(FailedOutcome(m)))
        }
        val delivered = s.deliveredParts.mark(part, 'd')
        if (delivered.any { it != 'd' }) return ErrorEntry(s.copy(deliveredParts = delivered), v40.d)
        val emitted = if (s.status == MessageState.SUBMITTED) listOf(SentOutcome, DeliveredOutcome) else listOf(DeliveredOutcome)
        return ErrorEntry(s.copy(status = MessageState.DELIVERED, sentParts = "s".repeat(s.partCount), deliveredParts = delivered), emitted)
    }

    @JvmStatic
    fun markMessageSent(stats: OutcomeState, part: Int, success: Boolean, reason: String?, detail: String?): ErrorEntry {
        val s = if (stats.status == MessageState.UNKNOWN) stats.copy(status = MessageState.SUBMITTED) else stats
        if (s.status == MessageState.FAILED || part !in 0 until s.partCount) return ErrorEntry(stats, v40.d)
        if (!success) {
            val m = reason ?: "send failed"
            return ErrorEntry(s.copy(status = MessageState.FAILED, sentParts = s.sentParts.mark(part, 'f'), error = m), listOf(FailedOutcome(m, detail)))
        }
        val sent = s.copy(sentParts = s.sentParts.mark(part, 's'))
        if (s.status == MessageState.SUBMITTED && sent.sentParts.all { it == 's' }) return ErrorEntry(sent.copy(status = MessageState.SENT), listOf(SentOutcome))
        return ErrorEntry(sent, v40.d)
    }
}
