package com.elvito.gunshooting.appsa;

final class FireSensorListener implements ShakeDetector.SensorListener {

	private TrT activity;

	FireSensorListener(final TrT suka) {
		this.activity = suka;
	}

	@Override
	public void onShake() {
		// Shakes are ignored whenever gun taps are blocked.
		if (activity.gunView.isClickable() == true) {

			activity.fire();
		}

	}

}
