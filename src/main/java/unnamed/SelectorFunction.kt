package unnamed

import java.io.File

/** CrashReporter's lambdas: [mode] 4 masks a phone number match, 5 and 6 are the crash files' sort keys (oldest first). */
class SelectorFunction(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        4 -> "[phone]"
        5 -> (p1 as File).lastModified()
        6 -> (p1 as File).name
        else -> throw IllegalArgumentException("mode $mode")
    }
}
