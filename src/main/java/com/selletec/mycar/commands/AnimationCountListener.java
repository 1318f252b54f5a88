package com.selletec.mycar.commands;

import android.view.View;

/**
 * Each call to c adds one to the shared MC.selectedIndex and, while it is still below target,
 * calls MC.animateView again.
 */
final class AnimationCountListener implements b.d.a.a_2.a_3 {
    final int target;
    final b.b.a.a.b_2 animator;
    final View view;
    AnimationCountListener(int target, b.b.a.a.b_2 animator, View view) {
        this.target = target;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void c(b.d.a.a_2 animation) {
        MC.selectedIndex++;
        if (MC.selectedIndex < target) {
            MC.animateView(animator, view, target);
        }
    }

    @Override
    public void a(b.d.a.a_2 animation) {

    }

    @Override
    public void b(b.d.a.a_2 animation) {

    }
}
