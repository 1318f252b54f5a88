package com.selletec.mycar.commands;

import android.view.View;

/**
 * Each call to onAnimationEnd adds one to the shared MC.selectedIndex and, while it is still below target,
 * calls MC.animateView again.
 */
final class AnimationCountListener extends android.animation.AnimatorListenerAdapter {
    final int target;
    final com.daimajia.androidanimations.library.Techniques technique;
    final View view;
    AnimationCountListener(int target, com.daimajia.androidanimations.library.Techniques technique, View view) {
        this.target = target;
        this.technique = technique;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        MC.selectedIndex++;
        if (MC.selectedIndex < target) {
            MC.animateView(technique, view, target);
        }
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {

    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {

    }
}
