package unnamed

import java.net.URI

object Urls {
    /** A URL's lower-case scheme and its host. */
    class ParsedUrl(val scheme: String, val host: String)

    /** Parses [s] (ws and wss included); null without a scheme and a host. */
    fun parse(s: String): ParsedUrl? {
        val uri = try { URI(s.trim()) } catch (_: Exception) { return null }
        return ParsedUrl(uri.scheme?.lowercase() ?: return null, uri.host ?: return null)
    }
}
