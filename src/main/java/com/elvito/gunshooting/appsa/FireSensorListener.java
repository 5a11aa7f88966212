/*
 * Turns each shake into TrT.fire(), ignored while the gun view is not clickable.
 */
package com.elvito.gunshooting.appsa;

final class FireSensorListener implements ShakeDetector.SensorListener {

	private TrT activity;

	FireSensorListener(final TrT activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		if (activity.gunView.isClickable()) {

			activity.fire();
		}

	}

}
