/*
 * Unit tests drive small library structures through their public members: an open-addressing float
 * map, map views that write through, a bounded sequence slice, a lazy value shared across threads,
 * a field selector, a listener and a list node. The map is filled through a local add helper that
 * writes the map's arrays directly, so the equality, hashing, printing and clearing checks depend
 * on that helper keeping control bytes, keys, values, size and growthLeft consistent.
 */
package unnamed

import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class LibraryPiecesTest {
  /** What the library's set(key, value) writes: a free slot's control byte (and its copy past the end), key and value. */
  private fun ObjectFloatMap.add(key: Any, value: Float) = apply {
    // The key's hash is scrambled by a fixed multiplier and folded with itself shifted left by 16;
    // the bits above the low seven choose where probing starts, and the low seven become the
    // stored control byte.
    val hash = key.hashCode() * -862048943
    val h2 = hash xor (hash shl 16)
    val slot = findEmptySlot(h2 ushr 7)
    // Each control byte is written twice, at the slot and at its copy; with capacity 7, slot 2
    // gives ((2 - 7) and 7) + 7 = 3 + 7 = 10, that is slot + 8.
    for (i in listOf(slot, ((slot - 7) and capacity) + (7 and capacity))) {
      // Each Long in control packs eight bytes: i shr 3 picks the word and (i and 7) shl 3 the bit
      // offset, so index 10 lands in word 1 at shift 16, where the old byte is cleared before the
      // new one is ORed in.
      val shift = (i and 7) shl 3
      control[i shr 3] = control[i shr 3] and (0xFFL shl shift).inv() or ((h2 and 0x7F).toLong() shl shift)
    }
    keys[slot] = key
    values[slot] = value
    // size and growthLeft are kept in step with the filled slot so later lookups, equality and
    // clear see a consistent map.
    size++
    growthLeft--
  }

  @Test
  fun objectFloatMapFindsSlotsComparesPrintsAndClears() {
    val map = ObjectFloatMap()
    assertEquals(7, map.capacity)
    assertEquals("{}", map.toString())
    map.add("a", 1f).add("b", 2.5f)
    assertEquals("b", map.keys[map.findKeyIndex("b")])
    assertEquals(-1, map.findKeyIndex("c"))
    // The same entries added in the other order fill different slots yet must compare and hash
    // equal, which is also why both print orders are accepted.
    val sameEntries = ObjectFloatMap().add("b", 2.5f).add("a", 1f)
    assertEquals(sameEntries, map)
    assertEquals(sameEntries.hashCode(), map.hashCode())
    assertTrue(map.toString() in setOf("{a=1.0, b=2.5}", "{b=2.5, a=1.0}"))
    assertNotEquals(ObjectFloatMap().add("a", 1f).add("b", 3f), map)
    assertNotEquals(ObjectFloatMap().add("a", 1f).add("c", 2.5f), map)
    map.clear()
    assertEquals(0, map.size)
    // For capacity 7 the cleared map is expected to report six free insertions again, not seven.
    assertEquals(6, map.growthLeft)
    assertEquals(-1, map.findKeyIndex("a"))
    assertEquals("{}", map.toString())
  }

  @Test
  fun mapViewsWriteThroughToTheirMaps() {
    val tree = HashMapBase().apply { put("a", 1); put("b", 2); put("c", 3) }
    // An entries view removes only when both key and value match, so ("a", 9) leaves the map
    // unchanged.
    assertFalse(tree.entries.remove(SimpleEntry<Any?, Any?>("a", 9)))
    assertTrue(tree.entries.remove(SimpleEntry<Any?, Any?>("a", 1)))
    assertTrue(tree.keys.remove("b"))
    assertEquals(listOf("c"), tree.keys.toList())
    tree.keys.clear()
    assertTrue(tree.isEmpty())
    val array = yc().apply { put("x", 1); put("y", 2) }
    assertTrue(array.entries.remove(SimpleEntry<Any?, Any?>("x", 1)))
    assertEquals(mapOf("y" to 2), array)
    array.entries.clear()
    assertEquals(0, array.f)
  }

  @Test
  fun sliceDropsTakesAndChecksItsBounds() {
    val numbers = ro1 { (0 until 100).iterator() }
    // The slice bounds are a start index and an end index, and toList yields the elements from 5
    // up to 11.
    val slice = SequenceSlice(numbers, 5, 12)
    assertEquals((5 until 12).toList(), slice.toList())
    assertEquals((8 until 12).toList(), slice.a(3).toList())
    assertSame(z40.a, slice.a(7))
    assertSame(slice, slice.take())
    assertEquals((0 until 30).toList(), SequenceSlice(numbers, 0, 100).take().toList())
    // An end below the start and a negative start are both rejected by the constructor with
    // IllegalArgumentException.
    val bad = assertThrows(IllegalArgumentException::class.java) { SequenceSlice(numbers, 5, 3) }
    assertEquals("endIndex should be not less than startIndex, but was 3 < 5", bad.message)
    assertThrows(IllegalArgumentException::class.java) { SequenceSlice(numbers, -1, 3) }
  }

  @Test
  fun iterableWalksItsSource() {
    assertEquals(listOf("a", "b"), SourceIterable(ry(sequenceOf("a", "b"))).toList())
  }

  @Test
  fun lazyInitialisesOnceUnderItsLock() {
    val runs = AtomicInteger()
    // The 50 ms sleep keeps the initialiser running while the four threads pile up, so a count of
    // 1 shows that only one of them ran it.
    val lazy = SynchronizedLazy { Thread.sleep(50); "v" + runs.incrementAndGet() }
    assertEquals("Lazy value not initialized yet.", lazy.toString())
    List(4) { thread { lazy.value } }.forEach { it.join() }
    assertEquals(1, runs.get())
    assertEquals("v1", lazy.toString())
  }

  @Test
  fun fieldSelectorPicksValueOrFailure() {
    val source = object : SelectorFunction(0) {
      override fun invoke(p: Any?): Any? = DecisionTransform("value of $p", "failure of $p")
    }
    // Index 0 selects the first value held by the DecisionTransform the source returns, and index
    // 1 selects the second.
    assertEquals("value of 1", FieldSelector(source, 0).invoke(1))
    assertEquals("failure of 1", FieldSelector(source, 1).invoke(1))
  }

  @Test
  fun listenerFinishesItsOwnerOnEndOrCancel() {
    val owner = wp()
    val listener = ListenerAdapter(owner)
    // onStart leaves finished at 0; onComplete and onFailure each add one.
    listener.onStart()
    assertEquals(0, owner.finished)
    listener.onComplete()
    assertEquals(1, owner.finished)
    listener.onFailure()
    assertEquals(2, owner.finished)
  }

  @Test
  fun handlerListHeadIsActiveAndStaysAttached() {
    val node = ConstantTrueNode()
    assertSame(node, node.copy())
    assertTrue(node.isTerminal())
    assertFalse(node.isDetached())
  }
}
