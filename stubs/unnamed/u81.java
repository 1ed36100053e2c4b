// Stands in for Compose's Placeable under its obfuscated name: d width, e height.
package unnamed;

public abstract class u81 {
    public int d;
    public int e;

    public abstract void place(int x, int y);
}
