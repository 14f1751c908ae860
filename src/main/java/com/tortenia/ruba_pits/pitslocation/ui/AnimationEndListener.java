/*
 * Animator listener that, when an animation ends, calls fadeInActionText on the VacationFragment
 * it was given; start, cancel and repeat events do nothing.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
    final VacationFragment parent;
    AnimationEndListener(VacationFragment frag) {
        parent = frag ;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.fadeInActionText();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
