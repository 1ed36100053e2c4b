// Stands in for kotlinx's Waiter: a suspended party that clears its cell of a waiting-queue segment when cancelled.
package unnamed;

public interface Waiter {
    void pushFrame(Frame segment, int index);
}
