/*
 * Animator listener with two jobs picked by the constructor. Mode 0 finishes an item move driven
 * by a ViewPropertyAnimator and hands holder back to its sx. Mode 1 finishes a swap between two
 * TextViews owned by a pg0. Both modes share the same fields with different meanings, so each
 * callback must cast them by mode. In mode 1 the start makes the shown view visible at alpha 0,
 * and the end records the new state on the controller and hides the other view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    // 0: item move animation, 1: caption swap animation
    public final int mode;
    public final Object owner;
    /**
     * deltaX in mode 0, newState in mode 1.
     */
    public final int firstValue;
    public final View view;
    /**
     * deltaY in mode 0, oldState in mode 1.
     */
    public final int secondValue;
    /**
     * The ViewPropertyAnimator in mode 0, the shown TextView in mode 1.
     */
    public final Object target;
    /**
     * Set only in mode 0; null in mode 1.
     */
    public final nf1 holder;

    public ViewAnimatorListener(pg0 controller, int newState, TextView hiddenView, int oldState, TextView shownView) {
        super();
        this.mode = 1;
        this.owner = controller;
        this.firstValue = newState;
        this.view = hiddenView;
        this.secondValue = oldState;
        this.target = shownView;
        this.holder = null;
    }

    public ViewAnimatorListener(sx itemAnimator, nf1 holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        super();
        this.mode = 0;
        this.owner = itemAnimator;
        this.firstValue = deltaX;
        this.view = view;
        this.secondValue = deltaY;
        this.target = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                // Only axes that were animated, with a nonzero delta, are reset to 0, so a
                // horizontal-only move leaves translationY untouched.
                if (this.firstValue != 0) {
                    this.view.setTranslationX(0.0f);
                }
                if (this.secondValue != 0) {
                    this.view.setTranslationY(0.0f);
                }
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        Object owner = this.owner;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((ViewPropertyAnimator) target).setListener(null);
                sx itemAnimator = (sx) owner;
                itemAnimator.a(holder);
                itemAnimator.p.remove(holder);
                itemAnimator.f();
                return;
            default:
                View shownView = (TextView) target;
                pg0 controller = (pg0) owner;
                controller.n = this.firstValue;
                controller.l = null;
                View hiddenView = (TextView) this.view;
                // A null hidden view skips both the hiding and the text clear; controller.r is
                // cleared only when oldState is 1.
                if (hiddenView != null) {
                    // 4 is View.INVISIBLE, so the view still keeps its space in the layout.
                    hiddenView.setVisibility(4);
                    if (this.secondValue == 1) {
                        TextView errorView = controller.r;
                        if (errorView != null) {
                            errorView.setText(null);
                        }
                    }
                }
                if (shownView != null) {
                    shownView.setTranslationY(0.0f);
                    shownView.setAlpha(1.0f);
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                return;
            default:
                View shownView = (TextView) this.target;
                if (shownView != null) {
                    // 0 is View.VISIBLE; alpha starts at 0 and onAnimationEnd sets it to 1.
                    shownView.setVisibility(0);
                    shownView.setAlpha(0.0f);
                }
                return;
        }
    }
}
