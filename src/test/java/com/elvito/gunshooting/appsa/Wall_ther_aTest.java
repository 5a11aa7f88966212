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

public class Wall_ther_aTest extends GunScreenTest<Wall_ther_a> {
    public Wall_ther_aTest() {
        super(Wall_ther_a.class, 14, "shotPool", R.raw.walter_shot, "emptyPool", R.raw.ggggg_empty,
                "reloadPool", R.raw.ggggg_reload);
    }

    @Test
    public void liveShotsDoNotClick() {
        fire(13);
        assertFalse(clicked());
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
    public void unlimitedAmmoKeepsTheMagazineFull() {
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        fire(16);
        assertEquals(14, rounds());
        assertTrue(shot());
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(13, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRound() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(14);
        assertEquals(14, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        fire(1);
        assertEquals(13, rounds());
    }

    @Test
    public void slowModeStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(240, activity.fadeDuration);
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(60, activity.fadeDuration);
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
    public void interstitialIsRequestedOnTheThirdReloadAndShownWithTwoRoundsLeft() {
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
