// Stand-ins for kotlin-stdlib pieces under the invented names CrashReporter uses, each handing on to the stdlib.
package unnamed

import java.io.Closeable
import java.io.Reader
import java.nio.charset.Charset
import kotlin.random.Random

/** kotlin.text.Regex; [replace] turns each match into transform(match). */
class PatternRedactor(pattern: String) {
    private val regex = Regex(pattern)

    fun replace(input: CharSequence, transform: (Any?) -> Any?): String = regex.replace(input) { transform(it) as CharSequence }
}

/** kotlin.comparisons.compareBy. */
object Comparators {
    @JvmStatic
    fun compareBy(a: (Any?) -> Any?, b: (Any?) -> Any?) =
        SelectorComparator(kotlin.comparisons.compareBy({ a(it) as Comparable<*>? }, { b(it) as Comparable<*>? }))
}

class SelectorComparator(comparator: Comparator<Any?>) : Comparator<Any?> by comparator

/** kotlin.text.Charsets. */
object Encodings {
    @JvmField val charset: Charset = Charsets.UTF_8
}

object TextUtils2 {
    /** String.take. */
    @JvmStatic fun truncate(n: Int, s: String): String = s.take(n)

    @JvmStatic fun V(s: CharSequence): Boolean = s.isBlank()
}

object EmptyLists {
    @JvmField val EMPTY: List<Any?> = emptyList()
}

object Readers {
    @JvmStatic fun readText(reader: Reader): String = reader.readText()
}

object Closeables {
    /** kotlin.io.closeFinally: closes, adding a failure to close to [cause]. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (cause == null) closeable?.close() else try { closeable?.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }
}

/** kotlin.ranges.IntProgression. */
class IntSpan(first: Int, last: Int, step: Int) {
    private val progression = IntProgression.fromClosedRange(first, last, step)
    @JvmField val first = progression.first
    @JvmField val last = progression.last

    fun isEmpty() = progression.isEmpty()
}

object RandomSource {
    @JvmField val DEFAULT: Random = Random.Default
}

object Lists {
    @JvmStatic fun dropLast(n: Int, list: List<*>): List<*> = list.dropLast(n)

    @JvmStatic fun take(list: List<*>, n: Int): List<*> = list.take(n)

    @JvmStatic fun listOf(vararg items: Any?): List<*> = items.asList()
}
