package unnamed

import org.json.JSONObject

/**
 * Auth calls (login / register / resend / verify) against the base URL from [PrefsStore].
 * Synchronous — call from a background thread.
 *
 * Exceptions during a call do not escape: they are returned as a non-ok
 * [AuthResult] carrying a message for the user.
 */
class AuthApi(
    private val prefs: PrefsStore,
    private val genericError: String = "Something went wrong. Try again.",
    private val offlineError: String = "No connection. Check the phone is online and try again.",
) {
    /**
     * Read on each call, so a changed base URL applies to the next request.
     */
    private val base: String get() = prefs.baseUrl()

    /** Core POST. Folds exceptions into a non-ok [AuthResult]. */
    private fun post(
        path: String,
        body: JSONObject,
    ): AuthResult {
        return try {
            val resp = ApiClient.postJson(base + path, PostOptions.DEFAULT, body)
            // A body that is not JSON yields a null obj rather than an exception.
            val obj = runCatching { JSONObject(resp.body) }.getOrNull()
            // Any 2xx is ok even when the body did not parse, in which case body is null.
            if (resp.code in 200..299) {
                AuthResult(ok = true, body = obj)
            } else {
                val msg = obj?.optString("message")?.takeIf { it.isNotBlank() }
                // bare machine codes such as "some_code" are not shown to the user
                val code = obj?.optString("error")?.takeIf { it.isNotBlank() && !it.matches(Regex("[a-z0-9_]+")) }
                // Priority is "message", then a readable "error", then the generic text;
                // {"error":"bad_code"} gives the generic text.
                val message = msg ?: code ?: genericError
                AuthResult(ok = false, error = message)
            }
        } catch (_: Exception) {
            AuthResult(ok = false, error = offlineError)
        }
    }

    fun login(email: String, password: String): AuthResult =
        post("/api/auth/login", JSONObject().put("email", email).put("password", password))

    /** Register a new account. */
    fun register(
        name: String,
        email: String,
        password: String,
        marketingOptIn: Boolean = false,
        acceptTerms: Boolean = false,
    ): AuthResult =
        post(
            "/api/auth/register",
            JSONObject()
                .put("name", name)
                .put("email", email)
                .put("password", password)
                .put("marketing_opt_in", marketingOptIn)
                .put("accept_terms", acceptTerms),
        )

    fun resend(email: String): AuthResult =
        post("/api/auth/resend", JSONObject().put("email", email))

    fun verify(email: String, code: String): AuthResult =
        post("/api/auth/verify", JSONObject().put("email", email).put("code", code))

    data class AuthResult(
        val ok: Boolean,
        val error: String? = null,
        val body: JSONObject? = null,
    ) {
        override fun toString(): String = "Result(ok=$ok, error=$error, body=$body)"
    }
}
