/*
 * Forwards S22's shakes to fire with gunView's clickable flag as the only gate, so the reload
 * animation's lock also stops shakes.
 */
package com.elvito.gunshooting.appsa;

/**
 * Each shake fires one shot, even while the settings menu is open, but only while the gun accepts
 * taps.
 */
final class ShakeFireListener implements ShakeDetector.SensorListener{

	private S22 activity;
	
	ShakeFireListener(S22 activity)
	{
		this.activity = activity;
	}
	@Override
	public void onShake() {
	if (activity.gunView.isClickable())
	activity.fire();
		
	}

}
