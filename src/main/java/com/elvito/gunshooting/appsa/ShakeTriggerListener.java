package com.elvito.gunshooting.appsa;

/**
 * Fires a shot when the device is shaken.
 */
final class ShakeTriggerListener implements ShakeDetector.SensorListener {

    private Wall_ther_a activity;

    /**
     * Create a {@code ShakeTriggerListener}.
     * 
     * @param contextActivity the activity that fires the shot
     */
    ShakeTriggerListener(Wall_ther_a contextActivity) {
        this.activity = contextActivity;
    }

    /**
     * Perform a shot during device shake.
     */
    @Override public final void onShake() {
        // Clickable doubles as the ready flag. Shakes are ignored before bullets are laid out and
        // during the reload rotation.
        if (activity.gunView.isClickable()) {
            activity.fire();
        }
    }
}
