package unnamed

/** Headers of the account calls (sign-in, sign-up, codes): none beyond ApiClient's own. */
object PostOptions {
    val DEFAULT: Map<String, String> = emptyMap()
}
