/*
 * Sends both completion and failure to the same owner.p() call; onStart does nothing.
 */
package unnamed;

public final class ListenerAdapter implements Listener {
    public final wp owner;

    public ListenerAdapter(wp owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete() {
        this.owner.p();
    }

    @Override
    public final void onFailure() {
        this.owner.p();
    }
}
