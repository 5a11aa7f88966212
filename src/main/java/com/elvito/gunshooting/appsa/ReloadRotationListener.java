/*
 * Brackets each reload rotation that MagazineReloadListener starts: the start and end callbacks
 * toggle gunView's clickable flag, which both the tap and the shake paths obey. At the end it also
 * reuses the activity's shiftOut animation on redView.
 */
package com.elvito.gunshooting.appsa;

import android.view.animation.Animation;

/**
 * A listener for animation events accompanying reloading.
 */
final class ReloadRotationListener implements Animation.AnimationListener {

    private Wall_ther_a activity;

    /**
     * Create a {@code ReloadRotationListener}.
     * 
     * @param contextActivity the activity whose magazine is reloaded
     */
    ReloadRotationListener(Wall_ther_a contextActivity) {
        this.activity = contextActivity;
    }

    /**
     * Makes the gun usable again and slides the slide back.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {

        // Paired with onAnimationStart, this means taps and shakes are ignored from the start to
        // the end of the reload rotation.
        activity.gunView.setClickable(true);

        // Uses the same return slide as animateView, over fadeDuration: 60 ms, or 240 ms in fast
        // mode.
        activity.shiftOut.setDuration(activity.fadeDuration);
        // fillAfter holds redView where the slide ends instead of letting it snap back when the
        // animation finishes.
        activity.shiftOut.setFillAfter(true);
        activity.redView.startAnimation(activity.shiftOut);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Blocks shooting while the magazine is being reloaded.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        activity.gunView.setClickable(false);
    }
}
