// Stands in for Compose runtime's SnapshotIdSet and the kotlin sequence builder its iterator runs on.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** RestrictedSuspendLambda: a suspend lambda only its scope may suspend. */
abstract class qh1(completion: Continuation<Any?>?) : SuspendingLambda(2, completion), Function2<Any?, Any?, Any?>

/** SequenceBuilderIterator: b (yield) hands a value over and parks the producer until the next one is asked for. */
class so1 : Iterator<Any?>, Continuation<Any?> {
  @JvmField var next: Continuation<Any?>? = null
  private var value: Any? = null
  private var ready = false

  fun b(value: Any?, cont: Continuation<Any?>): Any? {
    this.value = value
    ready = true
    next = cont
    return COROUTINE_SUSPENDED
  }

  override fun hasNext(): Boolean {
    while (!ready) {
      val step = next ?: return false
      next = null
      step.resumeWith(Result.success(Unit))
    }
    return true
  }

  override fun next(): Any? {
    if (!hasNext()) throw NoSuchElementException()
    ready = false
    return value
  }

  override val context: CoroutineContext get() = EmptyCoroutineContext

  override fun resumeWith(result: Result<Any?>) {
    result.getOrThrow()
  }
}

/** SnapshotIdSet: upper word d and lower word e of the 128 ids from lowerBound f, and g the ids below it. */
class hr1(@JvmField val d: Long, @JvmField val e: Long, @JvmField val f: Int, @JvmField val g: IntArray?) : Iterable<Any?> {
  override fun iterator(): Iterator<Any?> = so1().also { it.next = IdSetIterationLambda(this, it).create(it, it) }
}
