/*
 * Checks the Sgv_X screen: after eight fires and a tap on munImage, the loaded sound and red_id's
 * slideOutAnim appear only once 700 ms have passed, and the interstitial timing goes to a shared
 * helper.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class Sgv_XTest extends GunScreenTest<Sgv_X> {
    public Sgv_XTest() {
        super(Sgv_X.class, 8, "soundModel", R.raw.model_2, "soundEmpty", R.raw.empty_new,
                "soundReload", R.raw.deagle_reload);
    }

    @Test
    public void slideReturnsAndTheRoundIsChamberedWhenTheReloadAnimationEnds() {
        fire(8);
        tap(R.id.munImage);
        // This is asserted straight after the tap, before any idle, so the sound must come from a
        // delayed step.
        assertFalse(played("soundLoaded", R.raw.sig_loaded));
        idle(700);
        assertTrue(played("soundLoaded", R.raw.sig_loaded));
        assertSame(activity.slideOutAnim, view(R.id.red_id).getAnimation());
    }

    @Test
    public void interstitialShowsWithTwoRoundsLeftAndIsRequestedOnTheSixthReloadAfter() {
        assertShownWithTwoRoundsLeftAndRequestedSixReloadsLater(activity.interstitial);
    }
}
