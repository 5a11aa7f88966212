/*
 * Every step writes directly into S22's fields in a fixed order: clear magazineLayout, refill
 * bulletsLeft, play the sound into streamId, start the animation, count the reload, then call
 * layoutBullets. layoutBullets reads the new count, so it must come after the refill.
 */
package com.elvito.gunshooting.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvito.gunshooting.R;

/**
 * Reload button handler. It refills the magazine to bulletsPerRow and plays the reload sound and
 * the magazine animation, whose listener keeps the gun unclickable until it ends.
 */
final class ReloadButtonListener implements View.OnClickListener {

	private S22 activity;
	
	ReloadButtonListener(S22 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View button) {
		// Views, any running animation and views still animating out are all dropped, so nothing
		// of the old magazine stays on screen.
		activity.magazineLayout.removeAllViews();
		activity.magazineLayout.clearAnimation();
		activity.magazineLayout.clearDisappearingChildren();
		activity. bulletsLeft = activity.bulletsPerRow;
		// Plays at full volume on both channels, with priority 0, no loop and normal rate.
		activity.streamId = activity.reloadSounds
				.play(activity.reloadSoundId, 1.0f, 1.0f, 0, 0, 1);
		Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate);
		activity.magazineView.startAnimation(animation);
		
		animation.setAnimationListener(new ReloadAnimationListener(activity));
		// A reloadCount of 3 loads an interstitial, and the increment then arms the check in fire()
		// at 4.
		if(activity.reloadCount==3)
		{
			activity.interstitial.loadAd(activity.interstitialRequest);}
		activity.reloadCount++;
		activity.layoutBullets(activity.bulletsLeft,activity.magazineDrawable);
	}

}
