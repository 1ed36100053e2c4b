// Stands in for RecyclerView's DefaultItemAnimator under its obfuscated name: the move animation and its bookkeeping.
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import java.util.ArrayList;

public class sx {
    /** The holders whose move animation runs. */
    public final ArrayList<nf1> p = new ArrayList<>();
    /** The holders reported finished (dispatchAnimationFinished). */
    public final ArrayList<nf1> finished = new ArrayList<>();
    public boolean allFinished;

    /** animateMoveImpl: the view, translated by (deltaX, deltaY) from its place, slides back. */
    public void animateMove(nf1 holder, int deltaX, int deltaY) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        p.add(holder);
        animation.translationX(0f).translationY(0f).setDuration(250)
                .setListener(new ViewAnimatorListener(this, holder, deltaX, view, deltaY, animation)).start();
    }

    /** dispatchMoveFinished. */
    public void a(nf1 holder) {
        finished.add(holder);
    }

    /** dispatchFinishedWhenDone. */
    public void f() {
        allFinished = p.isEmpty();
    }
}
