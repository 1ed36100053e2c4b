// Stand-ins for kotlin-stdlib pieces under the decompiled names SmsStatusProcessor uses, each handing on to the stdlib.
package unnamed

/** kotlin's EmptyList. */
object v40 {
    @JvmField val d: List<Any?> = EmptyOutcomes.INSTANCE
}

/** String.toLongOrNull. */
object su1 {
    @JvmStatic fun N(s: String): Long? = s.toLongOrNull()
}

/** Collection.plus(element) and Iterable.joinToString. */
object xl {
    @JvmStatic fun o0(c: Collection<Any?>, element: Any?): ArrayList<Any?> = ArrayList(c).apply { add(element) }

    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun k0(items: Iterable<Any?>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: Any?, mask: Int): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform as ((Any?) -> CharSequence)?)
}
