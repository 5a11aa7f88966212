/*
 * Refills GunGameActivity's magazine on the reload tap: bulletLayout is emptied, bulletsLeft is
 * set, the reload sound's stream goes into reloadStreamId, and the translate animation on
 * magazineImage gets an AnimationClickLock. reloadStage advances on every tap, loading the
 * interstitial when it is 1. loadBullets runs last, after the refill, and redraws from
 * bulletsLeft.
 */
package com.elvito.gunshooting.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvito.gunshooting.R;

final class ReloadTapListener implements View.OnClickListener {
    private GunGameActivity activity;

    ReloadTapListener(GunGameActivity fireActivity) {
        this.activity = fireActivity;
    }

	/**
	 * Refills to 21 and rebuilds the strip at once. Firing stays blocked until AnimationClickLock
	 * sees the magazine animation end.
	 */
	@Override
	public final void onClick(View view) {
		this.activity.bulletLayout.removeAllViews();
		this.activity.bulletLayout.clearAnimation();
		this.activity.bulletLayout.clearDisappearingChildren();
		this.activity.bulletsLeft = 21;
		// Plays at full volume on both channels, with priority 0, no loop and normal rate.
		this.activity.reloadStreamId = this.activity.reloadSound.play(this.activity.reloadSoundId, 1, 1, 0, 0, 1);
		Animation transAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);
	this.activity.magazineImage.startAnimation(transAnim);
	// Attached after startAnimation, which is still before the next frame in which the animation
	// starts and its start callback runs.
	transAnim.setAnimationListener(new AnimationClickLock(activity));
	// The interstitial is requested on the first reload and shown when the next magazine runs empty
	if(this.activity.reloadStage == 1)
	{
	this.activity.interstitialAd.loadAd(this.activity.adRequest);
	}
	// The count goes up on every tap, so taps after the second leave it past 2 until fire() resets
	// it.
	this.activity.reloadStage++;
	this.activity.loadBullets(this.activity.bulletsLeft, this.activity.bulletDrawable);
    }
}
