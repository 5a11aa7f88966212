/*
 * Writes straight into Gl's fields: bulletLayout is emptied and shellLayout's animations are
 * cleared, bulletsLeft is set to magazineSize and then passed to loadBullets, and reloadStreamId
 * keeps the sound's stream. reloadCount counts every tap for the interstitial schedule. The lock
 * that stops firing during the reload comes from the animation's GlReloadAnimationListener, not
 * from this handler.
 */
package com.elvito.gunshooting.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvito.gunshooting.R;

/**
 * Reload button handler: refills the magazine and plays the reload sound and magazine animation.
 * GlReloadAnimationListener blocks gun clicks while the animation runs.
 */
final class GlReloadListener implements View.OnClickListener
{
	private Gl activity;

	GlReloadListener(Gl activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.bulletLayout.removeAllViews();
		this.activity.shellLayout.clearAnimation();
		this.activity.shellLayout.clearDisappearingChildren();
		this.activity.bulletsLeft = this.activity.magazineSize;
		// Plays at full volume on both channels, with priority 0, no loop and normal rate.
		this.activity.reloadStreamId = this.activity.reloadPool.play(
				this.activity.reloadSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
		Animation reAnim = AnimationUtils.loadAnimation(
				this.activity.getApplicationContext(), R.anim.translate);
		this.activity.magazineView.startAnimation(reAnim);
		reAnim.setAnimationListener(new GlReloadAnimationListener(activity));
		// Checked before the increment, so this runs on the reload that moves the count from 3 to
		// 4.
		if (this.activity.reloadCount == 3)
			this.activity.interstitial.loadAd(this.activity.adRequest);
		this.activity.reloadCount++;
		this.activity.loadBullets(this.activity.bulletsLeft,
				this.activity.bulletDrawable);
	}
}
