package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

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
        idle(700);
        assertFalse(played("loadSoundPool", R.raw.beretta_load));
        idle(400);
        assertTrue(played("loadSoundPool", R.raw.beretta_load));
    }

    @Test
    public void unlimitedAmmoKeepsTheMagazineFull() {
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        fire(17);
        assertEquals(15, rounds());
        assertTrue(shot());
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(14, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRound() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(15);
        assertEquals(15, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        assertFalse(clicked());
    }

    @Test
    public void slowModeStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(160, activity.animDelay);
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(40, activity.animDelay);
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
    public void interstitialIsRequestedOnTheFourthReloadAndShownOnTheNextLastRound() {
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
