// Stands in for Material3's SwitchColors: the sixteen colours in Material3's order (checked thumb, track, border, icon; then
// unchecked, disabled checked and disabled unchecked the same way).
package unnamed;

public final class SwitchColors {
    public final long[] colors;

    public SwitchColors(long... colors) {
        this.colors = colors;
    }
}
