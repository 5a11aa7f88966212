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

public class Sgv_XTest extends GunScreenTest<Sgv_X> {
    public Sgv_XTest() {
        super(Sgv_X.class, 8, "soundModel", R.raw.model_2, "soundEmpty", R.raw.empty_new,
                "soundReload", R.raw.deagle_reload);
    }

    @Test
    public void slideReturnsAndTheRoundIsChamberedWhenTheReloadAnimationEnds() {
        fire(8);
        tap(R.id.munImage);
        assertFalse(played("soundLoaded", R.raw.sig_loaded));
        idle(700);
        assertTrue(played("soundLoaded", R.raw.sig_loaded));
        assertSame(activity.slideOutAnim, view(R.id.red_id).getAnimation());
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
        fire(1);
        assertEquals(7, rounds());
    }

    @Test
    public void slowModeStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(240, activity.slideEnd);
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(60, activity.slideEnd);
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
        fire(6);
        assertTrue(activity.interstitial.isLoaded());
        fire(1);
        assertFalse(activity.interstitial.isLoaded());
        fire(1);
        for (int reload = 1; reload <= 6; reload++) {
            tap(R.id.munImage);
            idle(700);
            assertEquals(reload == 6, activity.interstitial.isLoaded());
            fire(8);
        }
        assertFalse(activity.interstitial.isLoaded());
    }
}
