/*
 * onAnimationStart clears gunImage's clickable flag and onAnimationEnd sets it again.
 * onAnimationEnd then replays slideInAnim on redImage over returnDuration, with fillAfter so
 * redImage stays at the end position.
 */
package com.elvito.gunshooting.appsa;

import android.view.animation.Animation;

/**
 * Keeps the gun unclickable during the magazine animation, then slides redImage back.
 */
final class GlReloadAnimationListener implements Animation.AnimationListener
{
	private Gl activity;

	GlReloadAnimationListener(Gl activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation arg0)
	{
		// GlShakeListener checks this same flag, so shakes resume here along with taps.
		this.activity.gunImage.setClickable(true);
		this.activity.slideInAnim.setDuration(this.activity.returnDuration);
		this.activity.slideInAnim.setFillAfter(true);
		this.activity.redImage.startAnimation(this.activity.slideInAnim);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public final void onAnimationStart(Animation arg0)
	{
		this.activity.gunImage.setClickable(false);
	}
}
