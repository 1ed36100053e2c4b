package unnamed

/**
 * Invokes [mapper] with [clock] and the position of [change]; every [mode] does the same.
 */
internal suspend fun repeatWithDelay(
    mode: Int,
    mapper: Function2<Any?, Any?, Any?>,
    clock: Target,
    change: PointerInputChange,
) {
    // Mode is ignored; every value gives this call.
    mapper.invoke(clock, PointOffset(change.position))
}
