// Stands in for the unknown library listener ListenerAdapter implements (start, completion, failure).
package unnamed;

public interface Listener {
    void onStart();

    void onComplete();

    void onFailure();
}
