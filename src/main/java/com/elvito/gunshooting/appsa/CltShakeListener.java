/*
 * Forwards each ShakeDetector shake to Clt.fire, gated on imageGun's clickable flag so shakes are
 * refused whenever taps are.
 */
package com.elvito.gunshooting.appsa;

/**
 * Shake handler; it fires only while the gun accepts taps.
 */
final class CltShakeListener implements ShakeDetector.SensorListener {

	private Clt activity;
	CltShakeListener(Clt activity)
	{
		this.activity = activity;
	}
	@Override
	public void onShake()
	{
		if(activity.imageGun.isClickable())
		{

			activity.fire();
		}
	}

}
