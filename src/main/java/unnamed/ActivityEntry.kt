package unnamed

/** One row of the server's activity feed (GET /api/agent/activity). */
data class ActivityEntry(
    val id: String,
    val at: Long,
    val actorType: String?,
    val actorLabel: String?,
    val action: String?,
    val status: String?,
    val summary: String,
)
