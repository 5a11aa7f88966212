/*
 * Sends shake events to Gl.fire(), but only while the gun image is clickable.
 */
package com.elvito.gunshooting.appsa;

final class GlShakeListener implements ShakeDetector.SensorListener
{
	private Gl activity;

	GlShakeListener(Gl activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onShake()
	{
		if (this.activity.gunImage.isClickable())
			this.activity.fire();
	}
}
