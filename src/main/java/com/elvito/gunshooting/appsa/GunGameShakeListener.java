/*
 * Fires one shot per shake reported by ShakeDetector, but only while gunImage is clickable, the
 * same gate held fire uses.
 */
package com.elvito.gunshooting.appsa;

final class GunGameShakeListener implements ShakeDetector.SensorListener {
    private GunGameActivity activity;

    GunGameShakeListener(GunGameActivity fireActivity) {
        this.activity = fireActivity;
    }

	@Override
	public final void onShake() {
		if(this.activity.gunImage.isClickable())
			this.activity.fire();
	}

}
