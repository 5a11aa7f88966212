/*
 * Checks the S22 screen through the GunScreenTest helpers: which fires click, that a shake
 * straight after launch changes nothing, which animation red_id and gun_back carry, and when the
 * interstitial is loaded and then used up.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class S22Test extends GunScreenTest<S22> {
    public S22Test() {
        super(S22.class, 10, "gunSounds", R.raw.model_1, "emptySounds", R.raw.glock_empty,
                "reloadSounds", R.raw.glock_reload);
    }

    @Test
    public void onlyTheEmptyMagazineClicks() {
        fire(9);
        assertFalse(clicked());
        fire(1);
        // Clearing both pools here means the next assertions see only the sounds of the two fires
        // that follow.
        clearSounds("gunSounds", "emptySounds");
        fire(2);
        assertTrue(clicked());
        assertFalse(shot());
    }

    @Test
    public void shakeBeforeTheMagazineIsLaidOutIsIgnored() {
        // The activity set up for this test is torn down and a new one is launched, so the shake
        // comes before any idle time has passed.
        controller.pause().stop().destroy();
        launch();
        shake();
        idle(400);
        assertEquals(10, rounds());
        assertFalse(shot());
    }

    @Test
    public void slideStaysBackAfterTheLastRoundUntilTheReloadEnds() {
        fire(9);
        idle(500);
        assertSame(activity.slideBackAnim, view(R.id.red_id).getAnimation());
        fire(1);
        idle(500);
        assertNotSame(activity.slideBackAnim, view(R.id.red_id).getAnimation());
        tap(R.id.munImage);
        idle(700);
        assertSame(activity.slideBackAnim, view(R.id.red_id).getAnimation());
        assertSame(activity.slideBackAnim, view(R.id.gun_back).getAnimation());
    }

    @Test
    public void interstitialIsRequestedOnTheFirstReloadAndShownWithTwoRoundsLeft() {
        fire(10);
        // This uses up any ad loaded at launch, so the loaded flag seen after the tap can only
        // come from that tap.
        activity.interstitial.show();
        tap(R.id.munImage);
        idle(700);
        assertTrue(activity.interstitial.isLoaded());
        fire(8);
        assertTrue(activity.interstitial.isLoaded());
        fire(1);
        assertFalse(activity.interstitial.isLoaded());
        assertEquals(-2, activity.reloadCount);
    }
}
