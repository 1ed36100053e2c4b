package unnamed

/** The summary of one dispatch pass over the SIMs. */
class DispatchResult {
    var error = ""
    var failed = false
    var unauthorized = false
    var updateRequired = false
    var received = 0
    var returnedEarly = false
}

/** How a dispatch pass is run: not at all, for woken senders, as the 15-minute safety net, or as a long-poll. */
enum class PollMode { NONE, WAKE, SAFETY, LONG_POLL }

/** What a refused event stream says about the device. */
enum class GatewayState { NONE, STALE_AUTH, UPDATE_REQUIRED }
