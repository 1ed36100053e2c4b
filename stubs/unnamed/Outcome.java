// Stands in for the token kotlinx's tryResume hands back once it has claimed a waiter.
package unnamed;

public final class Outcome {
    public final Object token;

    public Outcome(Object token) {
        this.token = token;
    }
}
