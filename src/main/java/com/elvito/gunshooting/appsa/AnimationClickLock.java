/*
 * Disables gunImage clicks when the attached animation starts and re-enables them when it ends,
 * which also pauses held and shake fire, since both check isClickable.
 */
package com.elvito.gunshooting.appsa;

import android.view.animation.Animation;

// Blocks firing while the reload animation runs
final class AnimationClickLock implements Animation.AnimationListener {
	AnimationClickLock(GunGameActivity gameActivity) {
        this.activity = gameActivity;
    }

	private GunGameActivity activity;
	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.gunImage.setClickable(true);

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.activity.gunImage.setClickable(false);

	}

}
