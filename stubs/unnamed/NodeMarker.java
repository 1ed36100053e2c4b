// Stands in for kotlinx's Incomplete job state: copy() is its handler list, isTerminal() is isActive.
package unnamed;

public interface NodeMarker {
    NodeMarker copy();

    boolean isTerminal();
}
