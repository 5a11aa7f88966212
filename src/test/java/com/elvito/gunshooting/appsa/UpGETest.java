/*
 * Checks the UpGE screen: the usp_load sound and red_id's moveInAnim after a tap on munImage, that
 * only fires past the twelfth click, and the interstitial timing through the shared helper.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class UpGETest extends GunScreenTest<UpGE> {
    public UpGETest() {
        super(UpGE.class, 12, "shotSounds", R.raw.usp_shot, "emptySounds", R.raw.usp_empty,
                "reloadSounds", R.raw.usp_reload);
    }

    @Test
    public void slideReturnsAndTheRoundIsChamberedWhenTheReloadAnimationEnds() {
        fire(12);
        tap(R.id.munImage);
        // This is checked before idling, so the sound is tied to the 700 ms wait.
        assertFalse(played("loadSounds", R.raw.usp_load));
        idle(700);
        assertTrue(played("loadSounds", R.raw.usp_load));
        assertSame(activity.moveInAnim, view(R.id.red_id).getAnimation());
    }

    @Test
    public void onlyTheEmptyMagazineClicks() {
        fire(11);
        assertFalse(clicked());
        fire(1);
        // Emptying both pools leaves only the sounds of the two fires that follow for clicked()
        // and shot() to see.
        clearSounds("shotSounds", "emptySounds");
        fire(2);
        assertTrue(clicked());
        assertFalse(shot());
    }

    @Test
    public void interstitialShowsWithTwoRoundsLeftAndIsRequestedOnTheSixthReloadAfter() {
        assertShownWithTwoRoundsLeftAndRequestedSixReloadsLater(activity.interstitialAd);
    }
}
