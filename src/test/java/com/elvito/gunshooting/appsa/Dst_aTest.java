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

public class Dst_aTest extends GunScreenTest<Dst_a> {
    public Dst_aTest() {
        super(Dst_a.class, 7, "shotSounds", R.raw.deagle_shot, "emptySounds", R.raw.deagle_empty,
                "reloadSoundPool", R.raw.deagle_reload);
    }

    @Test
    public void reloadEndsWithTheChamberingSoundAndTheSlideReturns() {
        fire(7);
        tap(R.id.munImage);
        assertFalse(played("reloadSounds", R.raw.desert_cham));
        idle(700);
        assertTrue(played("reloadSounds", R.raw.desert_cham));
        assertSame(activity.slideBackAnim, view(R.id.red_id).getAnimation());
    }

    @Test
    public void unlimitedAmmoKeepsTheMagazineFull() {
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        fire(9);
        assertEquals(7, rounds());
        assertTrue(shot());
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(6, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRound() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(7);
        assertEquals(7, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        assertFalse(clicked());
    }

    @Test
    public void slowModeStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(160, activity.reloadDuration);
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(40, activity.reloadDuration);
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
    public void interstitialIsRequestedOnTheSecondReloadAndShownOnTheNextLastRound() {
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
        assertEquals(-1, activity.reloadCount);
    }
}
