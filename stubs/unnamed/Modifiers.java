// Stands in for Compose's Modifier.Companion, the empty modifier.
package unnamed;

public class Modifiers implements Modifier {
    public static final Modifiers EMPTY = new Modifiers();
}
