package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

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
        clearSounds("shotSounds", "emptySounds");
        fire(2);
        assertTrue(clicked());
        assertFalse(shot());
    }

    @Test
    public void unlimitedAmmoKeepsTheMagazineFull() {
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        fire(14);
        assertEquals(12, rounds());
        assertTrue(shot());
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(11, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRound() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(12);
        assertEquals(12, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        assertFalse(clicked());
        fire(1);
        assertEquals(11, rounds());
    }

    @Test
    public void slowModeStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(320, activity.returnDuration);
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(80, activity.returnDuration);
    }

    @Test
    public void vibrationCanBeTurnedOff() {
        tap(R.id.b4);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b4)));
        fire(1);
        assertFalse(vibrating());
    }

    @Test
    public void smokeCanBeTurnedOff() {
        tap(R.id.b5);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b5)));
        fire(1);
        assertEquals(0, ((ViewGroup) view(R.id.finAnim)).getChildCount());
    }

    @Test
    public void interstitialShowsWithTwoRoundsLeftAndIsRequestedOnTheSixthReloadAfter() {
        fire(10);
        assertTrue(activity.interstitialAd.isLoaded());
        fire(1);
        assertFalse(activity.interstitialAd.isLoaded());
        fire(1);
        for (int reload = 1; reload <= 6; reload++) {
            tap(R.id.munImage);
            idle(700);
            assertEquals(reload == 6, activity.interstitialAd.isLoaded());
            fire(12);
        }
        assertFalse(activity.interstitialAd.isLoaded());
    }
}
