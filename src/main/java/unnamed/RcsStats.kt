package unnamed

/** State of RCS capture, sent with the heartbeat. */
data class RcsStats(
    val capture: Boolean,
    val seen24h: Int,
    val mode: String,
    val notifHealth: String,
    val lastCaptureAt: Long?,
    val consentAt: Long?,
)
