package unnamed

/**
 * Invokes [mapper] with [clock] and the position of [scope]; every [mode] does the same.
 */
internal suspend fun repeatWithDelay(
    mode: Int,
    mapper: Function2<Any?, Any?, Any?>,
    clock: Target,
    scope: Listing,
) {
    // Mode is ignored; every value gives this call.
    mapper.invoke(clock, PointOffset(scope.position))
}
