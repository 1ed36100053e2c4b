/*
 * Maps object keys to float values in an open-addressed table that keeps one control byte per
 * slot, packed eight to a long. Keys and values sit in parallel arrays at the same index, and
 * capacity doubles as the index mask during probing. allocate sizes all three arrays and writes a
 * sentinel byte just past the last slot; clear resets them in place. Lookups scan eight control
 * bytes per step, reading across word boundaries, while equals, hashCode and toString walk the
 * control words group by group to visit only full slots.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectFloatMap {

    /**
     * Slot count, also used as the probe bitmask; allocate sets it to 0 or to at least 7.
     */
    public int capacity;
    public int size;
    /**
     * How many more insertions fit: loadLimit(capacity) minus size.
     */
    public int growthLeft;
    /**
     * One control byte per slot plus a sentinel byte. A byte below 128 marks a full slot, which is
     * how the iteration methods test it.
     */
    public long[] control;
    public Object[] keys;
    public float[] values;

    public ObjectFloatMap() {
        control = SetDefaults.EMPTY;
        keys = Objects2.EMPTY;
        values = EmptyFloats.EMPTY;
        // Starts from the shared empty arrays, then sizes the table for 6 entries.
        allocate(SetDefaults.capacityFor(6));
    }

    public final void clear() {
        size = 0;
        // The shared EMPTY control array is never filled, so a table with no storage skips the
        // control reset.
        boolean noControls = control == SetDefaults.EMPTY;
        if (!(noControls)) {
            ArrayOps.fillControl(control);
            // Restore the sentinel byte after the last slot.
            long[] cntrl = control;
            int group = capacity >> 3;
            long bits = cntrl[group];
            long sentinel = 255L << ((capacity & 7) << 3);
            cntrl[group] = bits & ~sentinel | sentinel;
        }
        // Only keys are nulled, which releases their references; old values stay but are read only
        // for full slots.
        ArrayOps.clearRange(keys, 0, capacity);
        growthLeft = SetDefaults.loadLimit(capacity) - size;
    }

    /**
     * Returns the first slot at or after the masked hash whose control byte passes the empty test.
     * The stride grows each round: 8, then 16, and so on.
     */
    public final int findEmptySlot(int hash) {
        int mask = capacity;
        int i = hash & mask;
        int offset = 0;
        while (true) {
            long[] cntrl = control;
            int group = i >> 3;
            int shift = (i & 7) << 3;
            long low = cntrl[group] >>> shift;
            // Builds the 8-byte window that starts at slot i from two words. When shift is 0 the
            // mask term is 0 and drops the next word, because a 64-bit shift leaves a Java long
            // unchanged. This read is why control holds a word beyond the slots.
            long slot = cntrl[group + 1] << 64 - shift & -(long) shift >> 63 | low;
            long emptyMask = slot & ~slot << 7 & 0x8080808080808080L;
            if (emptyMask != 0L) {
                // Index of the lowest qualifying byte in the window, added to i and wrapped by the
                // mask.
                return i + (Long.numberOfTrailingZeros(emptyMask) >> 3) & mask;
            }
            offset += 8;
            i = i + offset & mask;
        }
    }

    public final int findKeyIndex(Object key) {
        int offset = 0;
        // A null key hashes as 0 and is matched with areEqual, so null works as an ordinary key.
        int hash = (key != null ? key.hashCode() : 0) * -862048943;
        int h2 = hash ^ hash << 16;
        // The low seven bits of the mixed hash are compared with control bytes; the remaining bits
        // pick the start slot.
        int h7 = h2 & 0x7f;
        int mask = capacity;
        int probe = h2 >>> 7;
        while (true) {
            int i = probe & mask;
            long[] cntrl = control;
            int group = i >> 3;
            int shift = (i & 7) << 3;
            long low = cntrl[group] >>> shift;
            long slot = cntrl[group + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = h7 * 72340172838076673L ^ slot;
            // Each set bit marks a candidate slot that areEqual must confirm; equalMask &=
            // equalMask - 1 clears the lowest bit on each pass.
            for (long equalMask = ~matches & matches - 72340172838076673L & 0x8080808080808080L; equalMask != 0L; equalMask &= equalMask - 1L) {
                int masked = (Long.numberOfTrailingZeros(equalMask) >> 3) + i & mask;
                if (Intrinsics.areEqual(keys[masked], key)) {
                    return masked;
                }
            }
            // An empty slot in the group ends the probe sequence.
            if ((slot & ~slot << 6 & 0x8080808080808080L) != 0L) {
                // The key would have been stored before any empty slot, so finding one means the
                // key is absent.
                return -1;
            }
            offset += 8;
            probe = i + offset;
        }
    }

    /**
     * Replaces all three arrays without rehashing, so any existing entries are dropped. A positive
     * request gives at least 7 slots.
     */
    public final void allocate(int requested) {
        int newCapacity;
        if (requested > 0) {
            newCapacity = Math.max(7, SetDefaults.tableSize(requested));
        } else {
            newCapacity = 0;
        }
        capacity = newCapacity;
        long[] cntrl;
        if (newCapacity == 0) {
            cntrl = SetDefaults.EMPTY;
        } else {
            // Worked example: capacity 7 gives (7 + 15 & ~7) >> 3 = 16 >> 3 = 2 words, and
            // capacity 15 gives 24 >> 3 = 3. The extra word lets the probe window read past the
            // last group.
            cntrl = new long[(newCapacity + 15 & ~7) >> 3];
            ArrayOps.fillControl(cntrl);
        }
        control = cntrl;
        int group = newCapacity >> 3;
        long bits = cntrl[group];
        // The sentinel sits at byte index capacity. For capacity 7 that is group 0 at shift 56,
        // the top byte of word 0, just after slots 0 to 6.
        long sentinel = 255L << ((newCapacity & 7) << 3);
        cntrl[group] = bits & ~sentinel | sentinel;
        growthLeft = SetDefaults.loadLimit(capacity) - size;
        keys = new Object[newCapacity];
        values = new float[newCapacity];
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ObjectFloatMap)) return false;
        ObjectFloatMap otherMap = (ObjectFloatMap) other;
        // Equal sizes, with every key here found in other at the same value, means both maps hold
        // the same entries.
        boolean countsNotEqual = (otherMap.size != size);
        if (countsNotEqual) return false;
        Object[] k = keys;
        float[] v = values;
        long[] cntrl = control;
        int lastGroup = cntrl.length - 2;
        if (lastGroup >= 0) {
            int g = 0;
            while (true) {
                long slot = cntrl[g];
                // Skip groups without any full slot.
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    // The last group holds 7 slots and earlier groups 8, because ~(g - lastGroup)
                    // >>> 31 is 1 only when g equals lastGroup. Capacity 15, for example, scans
                    // groups of 8 and 7.
                    int slotCount = 8 - (~(g - lastGroup) >>> 31);
                    for (int s = 0; s < slotCount; s++) {
                        if ((0xffL & slot) < 128L) {
                            int index = (g << 3) + s;
                            Object key = k[index];
                            float value = v[index];
                            int indexInOther = otherMap.findKeyIndex(key);
                            if (indexInOther < 0) {
                                return false;
                            }
                            float otherValue = otherMap.values[indexInOther];
                            // Values are compared with !=, so a NaN value never matches and 0.0
                            // equals -0.0.
                            if (value != otherValue) return false;
                        }
                        slot >>= 8;
                    }
                    // Finishing the short last group ends the scan.
                    if (slotCount != 8) return true;
                }
                if (g == lastGroup) return true;
                g++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object[] k = keys;
        float[] v = values;
        long[] cntrl = control;
        int lastGroup = cntrl.length - 2;
        if (lastGroup >= 0) {
            int g = 0;
            int h = 0;
            while (true) {
                long slot = cntrl[g];
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(g - lastGroup) >>> 31);
                    for (int s = 0; s < slotCount; s++) {
                        if ((0xffL & slot) < 128L) {
                            int index = (g << 3) + s;
                            Object key = k[index];
                            float value = v[index];
                            int keyHash = key != null ? key.hashCode() : 0;
                            // Summing a term per entry makes the hash independent of slot order,
                            // so equal maps with different layouts give the same hash.
                            h += Float.hashCode(value) ^ keyHash;
                        }
                        slot >>= 8;
                    }
                    if (slotCount != 8) return h;
                }
                if (g == lastGroup) return h;
                g++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        if (size == 0) return "{}";
        StringBuilder builder = new StringBuilder("{");
        Object[] k = keys;
        float[] v = values;
        long[] cntrl = control;
        int lastGroup = cntrl.length - 2;
        if (lastGroup >= 0) {
            int g = 0;
            int count = 0;
            while (true) {
                long slot = cntrl[g];
                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(g - lastGroup) >>> 31);
                    for (int s = 0; s < slotCount; s++) {
                        if ((0xffL & slot) < 128L) {
                            int index = (g << 3) + s;
                            Object key = k[index];
                            float value = v[index];
                            // A map that holds itself as a key prints (this) instead of recursing
                            // into its own toString.
                            if (key == this) {
                                key = "(this)";
                            }
                            builder.append(key);
                            builder.append("=");
                            builder.append(value);
                            count++;
                            // Comparing count with size puts separators only between entries.
                            if (count < size) {
                                builder.append(", ");
                            }
                        }
                        slot >>= 8;
                    }
                    if (slotCount != 8) break;
                }
                if (g == lastGroup) break;
                g++;
            }
        }
        return builder.append('}').toString();
    }

}
