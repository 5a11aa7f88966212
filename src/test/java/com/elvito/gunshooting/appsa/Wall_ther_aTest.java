/*
 * Checks the Wall_ther_a screen: which fires click, red_id's shiftOut animation 700 ms after a tap
 * on munImage, and the interstitial's loaded flag over three fire-and-tap cycles.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class Wall_ther_aTest extends GunScreenTest<Wall_ther_a> {
    public Wall_ther_aTest() {
        super(Wall_ther_a.class, 14, "shotPool", R.raw.walter_shot, "emptyPool", R.raw.ggggg_empty,
                "reloadPool", R.raw.ggggg_reload);
        // It is set in the constructor, so it holds for every test method, because JUnit builds a
        // new instance for each one.
        clicksBeforeAutoReload = true;
    }

    @Test
    public void liveShotsDoNotClick() {
        fire(13);
        assertFalse(clicked());
        // The fourteenth fire clicks with no clearSounds call first, unlike the matching check in
        // S22Test.
        fire(1);
        assertTrue(clicked());
    }

    @Test
    public void slideReturnsWhenTheReloadRotationEnds() {
        fire(14);
        tap(R.id.munImage);
        idle(700);
        assertSame(activity.shiftOut, view(R.id.red_id).getAnimation());
    }

    @Test
    public void interstitialIsRequestedOnTheThirdReloadAndShownWithTwoRoundsLeft() {
        // This uses up any ad loaded at launch; after the third tap, 12 fires keep the ad loaded
        // and the thirteenth uses it up.
        activity.mInterstitialAd.show();
        for (int reload = 1; reload <= 3; reload++) {
            fire(14);
            assertFalse(activity.mInterstitialAd.isLoaded());
            tap(R.id.munImage);
            idle(700);
        }
        assertTrue(activity.mInterstitialAd.isLoaded());
        fire(12);
        assertTrue(activity.mInterstitialAd.isLoaded());
        fire(1);
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertEquals(-2, activity.reloadCount);
    }
}
