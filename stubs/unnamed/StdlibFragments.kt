// Stand-ins for kotlin-stdlib pieces under the invented names CrashReporter uses, each handing on to the stdlib.
package unnamed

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
