package com.elvito.gunshooting.appsa;

/**
 * Shakes fire only while the gun accepts taps.
 */
final class Gl$9 implements ShakeDetector.SensorListener
{
	private Gl activity;

	Gl$9(Gl activity)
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
