/*
 * Fires once per run, then reposts itself after fireTiming ms, read fresh each time, until
 * FireTouchListener removes it.
 */
package com.elvito.gunshooting.appsa;

final class FireRepeater implements Runnable {
	private FireTouchListener touchListener;

	FireRepeater(FireTouchListener fTouchListener) {
		touchListener = fTouchListener;
	}

	@Override
	public final void run() {
		this.touchListener.activity.fire();
		this.touchListener.handler.postDelayed(this, this.touchListener.activity.fireTiming);
	}
}
