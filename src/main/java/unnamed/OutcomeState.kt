package unnamed

/** Every part of the message was sent. */
object SentOutcome : SendOutcome()

/** Every part of the message was delivered. */
object DeliveredOutcome : SendOutcome()

/**
 * The per-part send bookkeeping of one outbox message: [sentParts] and [deliveredParts] hold one char per part
 * ('s' sent, 'f' failed; 'd' delivered, 'x' failed; any other char still open), so both are [partCount] long.
 */
data class OutcomeState(
  @JvmField val status: MessageState,
  @JvmField val partCount: Int,
  @JvmField val sentParts: String,
  @JvmField val deliveredParts: String,
  @JvmField val error: String?,
) {
  companion object {
    /** copy with its default mask: each set bit keeps [src]'s field (1 status, 2 partCount, 4 sentParts, 8 deliveredParts, 16 error). */
    @JvmStatic
    fun copy(src: OutcomeState, status: MessageState?, sentParts: String?, deliveredParts: String?, error: String?, keep: Int) = OutcomeState(
      if (keep and 1 != 0) src.status else status!!,
      src.partCount,
      if (keep and 4 != 0) src.sentParts else sentParts!!,
      if (keep and 8 != 0) src.deliveredParts else deliveredParts!!,
      if (keep and 16 != 0) src.error else error,
    )
  }
}
