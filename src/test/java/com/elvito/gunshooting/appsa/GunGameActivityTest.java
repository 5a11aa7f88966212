/*
 * Runs the shared gun-screen checks on GunGameActivity, which holds 21 rounds, plus its
 * hold-to-fire, shake filtering, slow-motion timings and interstitial schedule.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class GunGameActivityTest extends GunScreenTest<GunGameActivity> {
    public GunGameActivityTest() {
        super(GunGameActivity.class, 21, "shotSound", R.raw.uzi_silence2, "emptySound", R.raw.empty_new,
                "reloadSound", R.raw.usp_reload);
    }

    @Test
    public void holdingTheGunRepeatsEveryFireTiming() {
        press(R.id.imageGun, MotionEvent.ACTION_DOWN);
        idle(55 * 4 + 10);
        press(R.id.imageGun, MotionEvent.ACTION_UP);
        idle(300);
        // The press fires one round, and 230 ms of holding at the 55 ms fireTiming adds four more;
        // the 300 ms after release must add none.
        assertEquals(21 - 4 - 1, rounds());
    }

    @Test
    public void shakeNeedsForceAndAPauseAndStopsWithTheScreen() {
        // This reading is about 1.39 g, under the 2.5 g threshold, so no round is fired.
        move(9f, 3f, 9.8f);
        assertEquals(21, rounds());
        shake();
        // This shake comes within ShakeDetector's 500 ms pause, so only the first shake fires.
        shake();
        assertEquals(20, rounds());
        idle(600);
        shake();
        assertEquals(19, rounds());
        // Once the screen is paused, a shake must fire nothing.
        controller.pause();
        idle(600);
        shake();
        assertEquals(19, rounds());
    }

    @Test
    public void slowMotionStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        press(R.id.imageGun, MotionEvent.ACTION_DOWN);
        // At the slow timing, 560 ms of holding spends only two rounds.
        idle(275 * 2 + 10);
        press(R.id.imageGun, MotionEvent.ACTION_UP);
        assertEquals(21 - 2, rounds());
        assertEquals(150, vibrator().getMilliseconds());
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(55, activity.fireTiming);
    }

    @Test
    public void interstitialIsRequestedOnTheFirstReloadAndShownWhenThatMagazineRunsOut() {
        fire(21);
        tap(R.id.munImage);
        idle(700);
        fire(20);
        assertTrue(activity.interstitialAd.isLoaded());
        // The magazine loaded after the first reload runs out here, which shows the ad and leaves
        // reloadStage at -1.
        fire(1);
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(-1, activity.reloadStage);
    }
}
