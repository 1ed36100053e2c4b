// Stands in for androidx.collection's MutableScatterMap and MutableScatterSet as Compose's ScopeMap holds them: control bytes a
// (eight a long: 0x80 empty, 0xFE deleted, the hash's low 7 bits when full, 0xFF after the last slot), keys b, values c.
package unnamed

/** The control bytes of a table without slots. */
object yk1 {
  @JvmField val a: LongArray = SetDefaults.EMPTY
}

/** MutableScatterMap, probing slot by slot from the key's hash. */
class gy0 {
  @JvmField var a: LongArray = yk1.a
  @JvmField var b: Array<Any?> = arrayOfNulls(0)
  @JvmField var c: Array<Any?> = arrayOfNulls(0)
  private var capacity = 0
  private var size = 0
  private var used = 0

  private fun hash(key: Any?) = (key?.hashCode() ?: 0) * -862048943

  private fun control(slot: Int, control: LongArray = a) = (control[slot shr 3] ushr ((slot and 7) shl 3)).toInt() and 0xFF

  private fun setControl(slot: Int, value: Int) {
    val shift = (slot and 7) shl 3
    a[slot shr 3] = a[slot shr 3] and (0xFFL shl shift).inv() or (value.toLong() shl shift)
  }

  private fun next(slot: Int) = (slot + 1) % capacity

  private fun find(key: Any?): Int {
    if (capacity == 0) return -1
    var slot = (hash(key) ushr 7) % capacity
    while (control(slot) != 0x80) {
      if (control(slot) < 0x80 && b[slot] == key) return slot
      slot = next(slot)
    }
    return -1
  }

  /** findInsertIndex: the key's slot, or the inverse of a slot newly reserved for it. */
  fun d(key: Any?): Int {
    val found = find(key)
    if (found >= 0) return found
    if (used >= SetDefaults.loadLimit(capacity)) rehash(maxOf(7, capacity * 2 + 1))
    var slot = (hash(key) ushr 7) % capacity
    while (control(slot) < 0x80) slot = next(slot)
    if (control(slot) == 0x80) used++
    size++
    setControl(slot, hash(key) and 0x7F)
    b[slot] = key
    return slot.inv()
  }

  private fun rehash(newCapacity: Int) {
    val oldControl = a
    val oldKeys = b
    val oldValues = c
    val oldCapacity = capacity
    capacity = newCapacity
    a = LongArray((newCapacity + 15 and 7.inv()) shr 3).also(ArrayOps::fillControl)
    setControl(newCapacity, 0xFF)
    b = arrayOfNulls(newCapacity)
    c = arrayOfNulls(newCapacity)
    size = 0
    used = 0
    for (slot in 0 until oldCapacity) if (control(slot, oldControl) < 0x80) c[d(oldKeys[slot]).inv()] = oldValues[slot]
  }

  fun e(key: Any?): Any? = find(key).let { if (it < 0) null else c[it] }

  fun g(key: Any?): Any? {
    val slot = find(key)
    if (slot < 0) return null
    return c[slot].also { h(slot) }
  }

  /** removeValueAt. */
  fun h(index: Int) {
    size--
    setControl(index, 0xFE)
    b[index] = null
    c[index] = null
  }
}

/** MutableScatterSet: a add, j remove, g isEmpty. */
class ky0 : HashSet<Any?>() {
  fun a(element: Any?) = add(element)

  fun j(element: Any?) = remove(element)

  fun g() = isEmpty()
}
