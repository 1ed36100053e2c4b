package unnamed

/** An SmsManager send-failure code: its constant's [name], its [kind] and a plain-English [description]. */
class SmsErrorInfo(@JvmField val name: String, @JvmField val kind: ErrorKind, @JvmField val description: String)

/** Whether a send failure may pass, lasts, calls for slowing the line down, or could be either. */
enum class ErrorKind { UNKNOWN, TRANSIENT, PERMANENT, THROTTLED }

/** Which status broadcast a result comes from. */
enum class ResultKind { SENT, DELIVERED }

/** A delivery report's verdict (order matters: SmsStatusProcessor switches on the ordinal). */
enum class DeliveryStatus { DELIVERED, PENDING, FAILED }

/** Why a failed send counts against its line (order matters: SmsStatusProcessor switches on the ordinal). */
enum class ThrottleReason { NONE, THROTTLE, SHORT_CODE }

/** What one status broadcast did: [update] is the key of a line it has just paused, [outcomes] what it completed. */
class ResultPair(val update: String?, @JvmField val outcomes: List<*>)
