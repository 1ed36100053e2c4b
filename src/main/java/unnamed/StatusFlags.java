/*
 * Plain mutable holder for two independent booleans, both defaulting to false.
 */
package unnamed;

public final class StatusFlags {
    public boolean active;
    public boolean pending;
}
