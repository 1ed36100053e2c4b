// Stands in for the unknown library owner that registers a ListenerAdapter; p() is its finished action, here counted.
package unnamed;

public class wp {
    public int finished;

    public void p() {
        finished++;
    }
}
