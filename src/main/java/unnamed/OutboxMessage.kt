package unnamed

/** One row of the outbox: a message claimed from the server for SIM [simId] (subscription [subId]). */
data class OutboxMessage(
    val id: String,
    val simId: String,
    val subId: Int,
    val toNumber: String,
    val body: String?,
    val state: MessageState,
) {
    /** The names SmsStatusProcessor reads: the line (SIM) id and its subscription. */
    @JvmField val lineKey = simId
    @JvmField val simSlot = subId
}

/** Where an outbox message stands; the names are the values of the outbox's state column. */
enum class MessageState { CLAIMED, SUBMITTED, SENT, DELIVERED, FAILED, UNKNOWN }

/** Whether a dispatched message is claimed and sent, or skipped because it already moved on. */
enum class ClaimDecision { SEND, SKIP }

/** An outcome of sending a message, to be reported to the server. */
abstract class SendOutcome

/** A failed send, reported as /failed with [message] and the error code [detail]. */
class FailedOutcome @JvmOverloads constructor(val message: String, val detail: String? = null) : SendOutcome()
