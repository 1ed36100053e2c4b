// Stands in for material's IndicatorViewController under its obfuscated name: n the caption shown, l its animator, r the error view.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

public class pg0 {
    public int n;
    public Animator l;
    public TextView r;

    /** updateCaptionViewsVisibility with animation: fades the shown caption out and the other one in. */
    public void swapCaption(int hiddenState, TextView hiddenView, int shownState, TextView shownView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(hiddenView, View.ALPHA, 0f), ObjectAnimator.ofFloat(shownView, View.ALPHA, 1f));
        set.setDuration(167);
        set.addListener(new ViewAnimatorListener(this, shownState, hiddenView, hiddenState, shownView));
        l = set;
        set.start();
    }
}
