/*
 * Checks the M_D screen through the GunScreenTest helpers: when the load sound plays after a tap
 * on munImage, and when the interstitial is loaded and then used up across fire-and-tap cycles.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class M_DTest extends GunScreenTest<M_D> {
    public M_DTest() {
        super(M_D.class, 15, "shotSoundPool", R.raw.berreta_shot, "emptySoundPool", R.raw.beretta_empty,
                "reloadSoundPool", R.raw.beretta_reload);
    }

    @Test
    public void reloadChambersARoundASecondIntoTheMagazineMove() {
        fire(15);
        tap(R.id.munImage);
        // The load sound must not have played 700 ms after the tap but must have by 1100 ms, which
        // pins it inside that window.
        idle(700);
        assertFalse(played("loadSoundPool", R.raw.beretta_load));
        idle(400);
        assertTrue(played("loadSoundPool", R.raw.beretta_load));
    }

    @Test
    public void interstitialIsRequestedOnTheFourthReloadAndShownOnTheNextLastRound() {
        // show() runs first so that any ad loaded at launch is used up and the loop starts from
        // not loaded.
        activity.interstitialAd.show();
        for (int reload = 1; reload <= 4; reload++) {
            fire(15);
            assertFalse(activity.interstitialAd.isLoaded());
            tap(R.id.munImage);
            idle(1200);
        }
        assertTrue(activity.interstitialAd.isLoaded());
        fire(14);
        assertTrue(activity.interstitialAd.isLoaded());
        fire(1);
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(-1, activity.interstitialCounter);
    }
}
