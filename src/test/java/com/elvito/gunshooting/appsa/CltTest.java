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
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class CltTest extends GunScreenTest<Clt> {
    public CltTest() {
        super(Clt.class, 7, "songShot", R.raw.ggggg_shot, "songEmpty", R.raw.ggggg_empty,
                "songReload", R.raw.ggggg_reload);
    }

    @Test
    public void endlessFireKeepsTheMagazineFull() {
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        fire(10);
        assertEquals(7, rounds());
        assertTrue(shot());
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(6, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRoundWithoutLockingTheGun() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(7);
        assertEquals(7, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        assertTrue(view(R.id.imageGun).isClickable());
        fire(1);
        assertEquals(6, rounds());
    }

    @Test
    public void slowModeStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        idle(2000);
        fire(1);
        assertEquals(75, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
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
        tap(R.id.b5);
        fire(1);
        assertEquals(1, ((ViewGroup) view(R.id.finAnim)).getChildCount());
    }

    @Test
    public void interstitialShowsInTheSecondMagazineAndIsRequestedAgainOnTheFourthReloadAfter() {
        InterstitialAd ad = (InterstitialAd) field("nader");
        fire(7);
        tap(R.id.munImage);
        idle(700);
        fire(5);
        assertTrue(ad.isLoaded());
        fire(1);
        assertFalse(ad.isLoaded());
        fire(1);
        for (int reload = 1; reload <= 4; reload++) {
            tap(R.id.munImage);
            idle(700);
            assertEquals(reload == 4, ad.isLoaded());
            fire(7);
        }
    }
}
