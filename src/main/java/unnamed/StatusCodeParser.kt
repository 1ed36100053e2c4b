package unnamed

/** Sends one crash report body and gives the HTTP status (a Number); throwing stops the upload. */
fun interface StatusCodeParser {
    fun parse(body: Any?): Any?
}
