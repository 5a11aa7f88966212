package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvito.gunshooting.R;
import com.elvito.gunshooting.appsa.widget.SLD;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

public class GunGameActivityTest extends GunScreenTest<GunGameActivity> {
    public GunGameActivityTest() {
        super(GunGameActivity.class);
    }

    private void fire(int shots) {
        for (int i = 0; i < shots; i++)
            tap(R.id.imageGun);
    }

    private int rounds() {
        return ((ViewGroup) view(R.id.genMun)).getChildCount();
    }

    @Test
    public void startLaysOutAFullMagazineAndUnlocksTheGun() {
        assertTrue(view(R.id.imageGun).isClickable());
        assertEquals(21, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
    }

    @Test
    public void tapFiresOneRoundWithSoundShellRecoilAndVibration() {
        fire(1);
        assertEquals(20, rounds());
        assertTrue(played("shotSound", R.raw.uzi_silence2));
        assertFalse(played("emptySound", R.raw.empty_new));
        assertEquals(1, ((ViewGroup) view(R.id.shelll_lay)).getChildCount());
        assertNotNull(view(R.id.animFor).getAnimation());
        assertTrue(vibrating());
    }

    @Test
    public void holdingTheGunRepeatsEveryFireTiming() {
        press(R.id.imageGun, MotionEvent.ACTION_DOWN);
        idle(55 * 4 + 10);
        press(R.id.imageGun, MotionEvent.ACTION_UP);
        idle(300);
        assertEquals(21 - 4 - 1, rounds());
    }

    @Test
    public void shakeFiresOneRound() {
        shake();
        assertEquals(20, rounds());
        assertTrue(played("shotSound", R.raw.uzi_silence2));
    }

    @Test
    public void shakeNeedsForceAndAPauseAndStopsWithTheScreen() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {9f, 3f, 9.8f}).build());
        assertEquals(21, rounds());
        shake();
        shake();
        assertEquals(20, rounds());
        idle(600);
        shake();
        assertEquals(19, rounds());
        controller.pause();
        idle(600);
        shake();
        assertEquals(19, rounds());
    }

    @Test
    public void lastRoundShowsReloadAndAnEmptyGunClicks() {
        fire(21);
        assertEquals(0, rounds());
        assertEquals(View.VISIBLE, view(R.id.munImage).getVisibility());
        clearSounds("shotSound", "emptySound");
        fire(1);
        assertTrue(played("emptySound", R.raw.empty_new));
        assertFalse(played("shotSound", R.raw.uzi_silence2));
    }

    @Test
    public void reloadRefillsAndLocksTheGunWhileTheMagazineMoves() {
        fire(21);
        tap(R.id.munImage);
        assertEquals(21, rounds());
        assertTrue(played("reloadSound", R.raw.usp_reload));
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        idle(100);
        assertFalse(view(R.id.imageGun).isClickable());
        fire(1);
        shake();
        assertEquals(21, rounds());
        idle(600);
        assertTrue(view(R.id.imageGun).isClickable());
        fire(1);
        assertEquals(20, rounds());
    }

    @Test
    public void unlimitedAmmoKeepsTheMagazineFull() {
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        fire(25);
        assertEquals(21, rounds());
        assertTrue(played("shotSound", R.raw.uzi_silence2));
        assertFalse(played("emptySound", R.raw.empty_new));
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(20, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRound() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(21);
        assertEquals(21, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        assertFalse(played("emptySound", R.raw.empty_new));
        fire(1);
        assertEquals(20, rounds());
    }

    @Test
    public void slowMotionStretchesTheTimings() {
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        press(R.id.imageGun, MotionEvent.ACTION_DOWN);
        idle(275 * 2 + 10);
        press(R.id.imageGun, MotionEvent.ACTION_UP);
        assertEquals(21 - 2, rounds());
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        assertEquals(55, activity.fireTiming);
    }

    @Test
    public void vibrationCanBeTurnedOff() {
        tap(R.id.b4);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b4)));
        fire(1);
        assertFalse(vibrating());
        assertEquals(20, rounds());
    }

    @Test
    public void smokeFramesCanBeTurnedOff() {
        fire(1);
        assertEquals(1, ((ViewGroup) view(R.id.finAnim)).getChildCount());
        tap(R.id.b5);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b5)));
        fire(1);
        assertEquals(1, ((ViewGroup) view(R.id.finAnim)).getChildCount());
        tap(R.id.b5);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b5)));
    }

    @Test
    public void settingsButtonAndMenuKeyOpenAndCloseTheDrawer() {
        SLD drawer = view(R.id.slide);
        tap(R.id.settings);
        idle(600);
        assertTrue(drawer.isOpen());
        key(KeyEvent.KEYCODE_MENU);
        idle(600);
        assertFalse(drawer.isOpen());
        key(KeyEvent.KEYCODE_MENU);
        idle(600);
        assertTrue(drawer.isOpen());
    }

    @Test
    public void gunTapWhileTheDrawerIsOpenOnlyClosesIt() {
        SLD drawer = view(R.id.slide);
        tap(R.id.settings);
        idle(600);
        fire(1);
        idle(600);
        assertFalse(drawer.isOpen());
        assertEquals(21, rounds());
    }

    @Test
    public void backClosesTheDrawerBeforeLeaving() {
        SLD drawer = view(R.id.slide);
        tap(R.id.settings);
        idle(600);
        key(KeyEvent.KEYCODE_BACK);
        idle(600);
        assertFalse(drawer.isOpen());
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialIsRequestedOnTheFirstReloadAndShownWhenThatMagazineRunsOut() {
        fire(21);
        tap(R.id.munImage);
        idle(700);
        fire(20);
        assertTrue(activity.interstitialAd.isLoaded());
        fire(1);
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(-1, activity.reloadStage);
    }

    @Test
    public void shotCountIsKeptInPreferencesAcrossStarts() {
        fire(3);
        SharedPreferences prefs = activity.getSharedPreferences("bf", Context.MODE_PRIVATE);
        assertEquals(3, prefs.getInt("lus", 0));
        controller.pause().stop().destroy();
        start();
        fire(1);
        assertEquals(4, prefs.getInt("lus", 0));
    }
}
