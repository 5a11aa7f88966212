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
    public void unlimitedAmmoKeepsTheMagazineFull() {
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        fire(10);
        assertEquals(8, rounds());
        assertTrue(shot());
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(7, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRound() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(8);
        assertEquals(8, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        assertFalse(clicked());
    }

    @Test
    public void slowModeStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(240, activity.flashDistance);
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(60, activity.flashDistance);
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
    public void interstitialShowsOnTheFirstLastRoundAndIsRequestedOnTheFourthReload() {
        fire(7);
        assertTrue(activity.interstitial.isLoaded());
        fire(1);
        assertFalse(activity.interstitial.isLoaded());
        for (int reload = 1; reload <= 4; reload++) {
            tap(R.id.munImage);
            idle(700);
            assertEquals(reload == 4, activity.interstitial.isLoaded());
            fire(8);
        }
        assertFalse(activity.interstitial.isLoaded());
    }
}
