package unnamed

/** A SIM as the server knows it, from POST /api/agent/sims/sync. */
data class SimRecord(val id: String, val phoneNumber: String?, val simKey: String?, val subscriptionId: Int?)
