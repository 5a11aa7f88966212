/*
 * Runs the shared gun-screen checks on Dst_a with seven rounds. It adds checks that the chambering
 * sound waits for the end of the reload animation, and checks on its interstitial schedule.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class Dst_aTest extends GunScreenTest<Dst_a> {
    public Dst_aTest() {
        super(Dst_a.class, 7, "shotSounds", R.raw.deagle_shot, "emptySounds", R.raw.deagle_empty,
                "reloadSoundPool", R.raw.deagle_reload);
    }

    @Test
    public void reloadEndsWithTheChamberingSoundAndTheSlideReturns() {
        fire(7);
        tap(R.id.munImage);
        // Tapping reload alone has not played desert_cham; after 700 ms the animation is over and
        // it has.
        assertFalse(played("reloadSounds", R.raw.desert_cham));
        idle(700);
        assertTrue(played("reloadSounds", R.raw.desert_cham));
        assertSame(activity.slideBackAnim, view(R.id.red_id).getAnimation());
    }

    @Test
    public void interstitialIsRequestedOnTheSecondReloadAndShownOnTheNextLastRound() {
        // Showing the ad up front means any loaded state seen below came from a reload.
        activity.interstitialAd.show();
        fire(7);
        tap(R.id.munImage);
        idle(700);
        assertFalse(activity.interstitialAd.isLoaded());
        fire(7);
        tap(R.id.munImage);
        idle(700);
        assertTrue(activity.interstitialAd.isLoaded());
        fire(6);
        assertTrue(activity.interstitialAd.isLoaded());
        fire(1);
        assertFalse(activity.interstitialAd.isLoaded());
        // The last round shows the ad and leaves reloadCount at -1.
        assertEquals(-1, activity.reloadCount);
    }
}
