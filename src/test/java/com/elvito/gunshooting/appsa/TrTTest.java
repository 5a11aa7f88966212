/*
 * Checks the TrT screen: tt_load plays only after 700 ms of idling that follow a tap on munImage,
 * and the interstitial is loaded at launch, used up by the eighth fire, and loaded again only
 * after the fourth tap.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class TrTTest extends GunScreenTest<TrT> {
    public TrTTest() {
        super(TrT.class, 8, "shotSound", R.raw.deagle_shot, "emptySound", R.raw.deagle_empty,
                "reloadSoundPool", R.raw.deagle_reload);
    }

    @Test
    public void reloadEndsWithTheChamberingSound() {
        fire(8);
        tap(R.id.munImage);
        assertFalse(played("tapSoundPool", R.raw.tt_load));
        idle(700);
        assertTrue(played("tapSoundPool", R.raw.tt_load));
    }

    @Test
    public void interstitialShowsOnTheFirstLastRoundAndIsRequestedOnTheFourthReload() {
        fire(7);
        assertTrue(activity.interstitial.isLoaded());
        fire(1);
        assertFalse(activity.interstitial.isLoaded());
        for (int reload = 1; reload <= 4; reload++) {
            tap(R.id.munImage);
            idle(700);
            // Traced through the loop: taps 1 to 3 leave it not loaded, tap 4 loads it, and the
            // eight fires after that use it up, which the check after the loop confirms.
            assertEquals(reload == 4, activity.interstitial.isLoaded());
            fire(8);
        }
        assertFalse(activity.interstitial.isLoaded());
    }
}
