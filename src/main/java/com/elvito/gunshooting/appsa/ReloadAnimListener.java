/*
 * Locks the gun view while an animation runs, then re-enables it, slides redFlash back over 50 ms
 * with fillAfter, and plays the tap sound, storing its stream id in TrT.
 */
package com.elvito.gunshooting.appsa;

import android.view.animation.Animation;

final class ReloadAnimListener implements Animation.AnimationListener {

	private TrT activity;

	ReloadAnimListener(final TrT activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

		activity.gunView.setClickable(false);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		activity.gunView.setClickable(true);
		activity.flashOut.setDuration(50);
		activity.flashOut.setFillAfter(true);
		activity.redFlash.startAnimation(activity.flashOut);

		activity.reloadStreamId = activity.tapSoundPool.play(activity.tapSoundId, 1, 1, 0, 0, 1);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}
}
