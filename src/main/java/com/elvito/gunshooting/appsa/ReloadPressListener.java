/*
 * Refills TrT's magazine on tap: bulletRow is emptied, ammo is set, and the reload sound and the
 * R.anim.tt magazine animation start. reloadStep advances before fillMagazine redraws the rounds
 * from ammo, and ReloadAnimListener, attached to the animation, receives its callbacks.
 */
package com.elvito.gunshooting.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvito.gunshooting.R;

final class ReloadPressListener implements View.OnClickListener {

	private TrT activity;

	ReloadPressListener(final TrT activity) {
		this.activity = activity;
	}

	/**
	 * Refills to eight at once and plays the reload sound; its stream id is stored in
	 * shotStreamId.
	 */
	@Override
	public void onClick(View v) {

		activity.bulletRow.removeAllViews();
		activity.bulletRow.clearAnimation();
		activity.bulletRow.clearDisappearingChildren();
		activity.ammo = 8;
		activity.shotStreamId = activity.reloadSoundPool.play(activity.reloadSoundId, 1, 1, 0, 0, 1);

		Animation magazineAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.tt);
		activity.magazineView.startAnimation(magazineAnim);
		// Attached after startAnimation; the callbacks still arrive because the animation only
		// starts on the next drawn frame.
		magazineAnim.setAnimationListener(new ReloadAnimListener(activity));

		// A new interstitial is loaded on every fourth reload, ready for when fire sees reloadStep
		// 4.
		if (activity.reloadStep == 3) { activity.interstitial.loadAd(activity.adRequest); }

		activity.reloadStep++;

		activity.fillMagazine(activity.ammo, activity.bulletResource);
	}

}
