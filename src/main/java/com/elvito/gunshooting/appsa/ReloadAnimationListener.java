/*
 * Keeps the gun from being tapped while an animation runs. Its start disables gunView; its end
 * re-enables it and slides gunBack and redIndicator back with the activity's shared slideBackAnim,
 * which fillAfter holds at its end.
 */
package com.elvito.gunshooting.appsa;

import android.view.animation.Animation;

final class ReloadAnimationListener implements Animation.AnimationListener {

private S22 activity;

ReloadAnimationListener(S22 activity)
{
	this.activity = activity;
}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.gunView.setClickable(true);
		
		activity.slideBackAnim.setDuration(activity.returnDuration);
		activity.slideBackAnim.setFillAfter(true);
		activity.gunBack.startAnimation(activity.slideBackAnim);
		activity.redIndicator.startAnimation(activity.slideBackAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.gunView.setClickable(false);
	}

}
