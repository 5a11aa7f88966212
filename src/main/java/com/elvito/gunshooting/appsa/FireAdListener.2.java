package com.elvito.gunshooting.appsa;

/**
 * Each shake fires one shot, even while the settings menu is open.
 */
final class FireAdListener implements ShakeDetector.SensorListener{

	private S22 activity;
	
	FireAdListener(S22 activity)
	{
		this.activity = activity;
	}
	@Override
	public void onShake() {
	activity.fire();
		
	}

}
