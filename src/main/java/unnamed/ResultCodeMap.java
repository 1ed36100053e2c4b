/*
 * Builds, once when the class loads, a shared SparseIntArray that maps each of 51 int keys to an
 * int value for later lookup.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class ResultCodeMap {

    /**
     * Keys are 0 and 39 through 88, each once, and values are 1 through 51, each once, so the map
     * is one-to-one; since no value is 0, the 0 that SparseIntArray.get returns for a missing key
     * can only mean the key is absent. For example key 0 gives 1 and key 63 gives 8.
     */
    public static final SparseIntArray DEFAULT_CLOCK = new SparseIntArray();

    static {
        // append is fast only for keys added in ascending order; these are not, so later entries
        // are inserted at their sorted place and the order of these lines does not change the
        // result.
        DEFAULT_CLOCK.append(63, 8);
        DEFAULT_CLOCK.append(64, 9);
        DEFAULT_CLOCK.append(66, 10);
        DEFAULT_CLOCK.append(67, 11);
        DEFAULT_CLOCK.append(73, 12);
        DEFAULT_CLOCK.append(72, 13);
        DEFAULT_CLOCK.append(45, 14);
        DEFAULT_CLOCK.append(44, 15);
        DEFAULT_CLOCK.append(42, 16);
        DEFAULT_CLOCK.append(46, 2);
        DEFAULT_CLOCK.append(48, 3);
        DEFAULT_CLOCK.append(47, 4);
        DEFAULT_CLOCK.append(81, 49);
        DEFAULT_CLOCK.append(82, 50);
        DEFAULT_CLOCK.append(52, 5);
        DEFAULT_CLOCK.append(53, 6);
        DEFAULT_CLOCK.append(54, 7);
        DEFAULT_CLOCK.append(0, 1);
        DEFAULT_CLOCK.append(68, 17);
        DEFAULT_CLOCK.append(69, 18);
        DEFAULT_CLOCK.append(51, 19);
        DEFAULT_CLOCK.append(50, 20);
        DEFAULT_CLOCK.append(85, 21);
        DEFAULT_CLOCK.append(88, 22);
        DEFAULT_CLOCK.append(86, 23);
        DEFAULT_CLOCK.append(83, 24);
        DEFAULT_CLOCK.append(87, 25);
        DEFAULT_CLOCK.append(84, 26);
        DEFAULT_CLOCK.append(59, 29);
        DEFAULT_CLOCK.append(74, 30);
        DEFAULT_CLOCK.append(49, 44);
        DEFAULT_CLOCK.append(61, 45);
        DEFAULT_CLOCK.append(76, 46);
        DEFAULT_CLOCK.append(60, 47);
        DEFAULT_CLOCK.append(75, 48);
        DEFAULT_CLOCK.append(40, 27);
        DEFAULT_CLOCK.append(39, 28);
        DEFAULT_CLOCK.append(77, 31);
        DEFAULT_CLOCK.append(55, 32);
        DEFAULT_CLOCK.append(79, 33);
        DEFAULT_CLOCK.append(78, 34);
        DEFAULT_CLOCK.append(80, 35);
        DEFAULT_CLOCK.append(57, 36);
        DEFAULT_CLOCK.append(56, 37);
        DEFAULT_CLOCK.append(58, 38);
        DEFAULT_CLOCK.append(62, 39);
        DEFAULT_CLOCK.append(71, 40);
        DEFAULT_CLOCK.append(65, 41);
        DEFAULT_CLOCK.append(43, 42);
        DEFAULT_CLOCK.append(41, 43);
        DEFAULT_CLOCK.append(70, 51);
    }
}
