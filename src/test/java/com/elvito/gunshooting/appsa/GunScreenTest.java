/*
 * Launches each gun screen under Robolectric and drives it only through touches, keys, sensor
 * readings and idle time. startScreen pauses the frame clock, adds an accelerometer and launches
 * the screen through its launcher entry. Results are read back from views, sound pool shadows and
 * a few fields. Subclasses pass the magazine size and the field names of the shot, empty and
 * reload pools with the resource each should play; the shared tests below then run for every
 * screen. Time moves only inside idle, 16 ms per frame, so animations and posted work finish when
 * a test waits for them.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.time.Duration;

import com.elvito.gunshooting.R;
import com.elvito.gunshooting.appsa.widget.SLD;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

/** Starts a gun screen as the launcher does and gives the tests a user's hands on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class GunScreenTest<A extends Activity> {
    /**
     * One frame: idle advances time in these steps, and tap waits one of them for the click the
     * view posts.
     */
    private static final Duration FRAME = Duration.ofMillis(16);
    private final Class<A> screen;
    /**
     * The number of rounds a full magazine shows, counted as children of genMun.
     */
    private final int magazine;
    /**
     * Names of the screen's private SoundPool fields, read through field.
     */
    private final String shotPool, emptyPool, reloadPool;
    /**
     * The raw resource each pool is expected to play.
     */
    private final int shotSound, emptySound, reloadSound;
    /**
     * Registered in startScreen, and named by every reading that move sends.
     */
    private Sensor accelerometer;
    /** Whether the screen clicks on the last round even when auto reload refills it at once. */
    protected boolean clicksBeforeAutoReload;
    /**
     * Keeps the lifecycle within reach, so a test can pause or destroy the screen and start it
     * again.
     */
    protected ActivityController<A> controller;
    protected A activity;

    /** A screen, its magazine size, and each sound pool (a field name) with the sound it plays. */
    protected GunScreenTest(Class<A> screen, int magazine, String shotPool, int shotSound,
            String emptyPool, int emptySound, String reloadPool, int reloadSound) {
        this.screen = screen;
        this.magazine = magazine;
        this.shotPool = shotPool;
        this.shotSound = shotSound;
        this.emptyPool = emptyPool;
        this.emptySound = emptySound;
        this.reloadPool = reloadPool;
        this.reloadSound = reloadSound;
    }

    @Test
    public void startLaysOutAFullMagazineAndUnlocksTheGun() {
        // After startup's 600 ms wait, the gun must already accept taps, with a full magazine and
        // munImage hidden.
        assertTrue(view(R.id.imageGun).isClickable());
        assertEquals(magazine, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
    }

    @Test
    public void tapFiresOneRoundWithSoundShellRecoilAndVibration() {
        fire(1);
        assertEquals(magazine - 1, rounds());
        assertTrue(shot());
        // A loaded tap plays the shot sound, not the empty click.
        assertFalse(clicked());
        assertNotNull(view(R.id.animFor).getAnimation());
        assertTrue(vibrating());
        // Waits about six frames before counting the ejected shell in shelll_lay.
        idle(100);
        assertEquals(1, ((ViewGroup) view(R.id.shelll_lay)).getChildCount());
    }

    @Test
    public void shakeFiresOneRound() {
        shake();
        assertEquals(magazine - 1, rounds());
        assertTrue(shot());
    }

    @Test
    public void lastRoundShowsReloadAndAnEmptyGunClicks() {
        fire(magazine);
        assertEquals(0, rounds());
        assertEquals(View.VISIBLE, view(R.id.munImage).getVisibility());
        // Clears both pools so the next tap's sounds are judged alone, not mixed with the
        // magazine's shots.
        clearSounds(shotPool, emptyPool);
        fire(1);
        assertTrue(clicked());
        assertFalse(shot());
    }

    @Test
    public void reloadRefillsAndLocksTheGunWhileTheMagazineMoves() {
        fire(magazine);
        tap(R.id.munImage);
        assertEquals(magazine, rounds());
        assertTrue(played(reloadPool, reloadSound));
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        // At 100 ms the magazine animation has started, and its listener has locked the gun.
        idle(100);
        assertFalse(view(R.id.imageGun).isClickable());
        // Both a tap and a shake must be refused while the gun is locked, so the count stays full.
        fire(1);
        shake();
        assertEquals(magazine, rounds());
        // 700 ms is past the animation's end, when the lock lifts.
        idle(700);
        assertTrue(view(R.id.imageGun).isClickable());
        fire(1);
        assertEquals(magazine - 1, rounds());
    }

    @Test
    public void unlimitedAmmoKeepsTheMagazineFull() {
        // b1 toggles unlimited ammo, and its icon flips between chck_on and chck_off.
        tap(R.id.b1);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b1)));
        // Two more shots than a magazine holds proves that shots past empty still fire.
        fire(magazine + 2);
        assertEquals(magazine, rounds());
        assertTrue(shot());
        tap(R.id.b1);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b1)));
        fire(1);
        assertEquals(magazine - 1, rounds());
    }

    @Test
    public void autoReloadRefillsOnTheLastRound() {
        tap(R.id.b2);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b2)));
        fire(magazine);
        assertEquals(magazine, rounds());
        assertEquals(View.INVISIBLE, view(R.id.munImage).getVisibility());
        // Whether the emptying shot also clicks differs by screen, as set by
        // clicksBeforeAutoReload.
        assertEquals(clicksBeforeAutoReload, clicked());
        fire(1);
        assertEquals(magazine - 1, rounds());
        tap(R.id.b2);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b2)));
    }

    @Test
    public void slowMotionStretchesTheTimings() {
        // b3 turns on slow motion, which doubles the shot's vibration from 75 ms to 150 ms.
        tap(R.id.b3);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b3)));
        fire(1);
        assertEquals(150, vibrator().getMilliseconds());
        tap(R.id.b3);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b3)));
        idle(2000);
        fire(1);
        assertEquals(75, vibrator().getMilliseconds());
    }

    @Test
    public void vibrationCanBeTurnedOff() {
        // b4 starts on, so one tap turns vibration off.
        tap(R.id.b4);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b4)));
        fire(1);
        assertFalse(vibrating());
        assertEquals(magazine - 1, rounds());
    }

    @Test
    public void smokeCanBeTurnedOff() {
        // b5 starts on, and while on, each shot adds a smoke view to finAnim.
        tap(R.id.b5);
        assertEquals(R.drawable.chck_off, imageOf(view(R.id.b5)));
        fire(1);
        assertEquals(0, ((ViewGroup) view(R.id.finAnim)).getChildCount());
        tap(R.id.b5);
        assertEquals(R.drawable.chck_on, imageOf(view(R.id.b5)));
        idle(500);
        fire(1);
        assertEquals(1, ((ViewGroup) view(R.id.finAnim)).getChildCount());
    }

    @Test
    public void smokeLeavesTheScreenWhenItEndsUnderSteadyFire() {
        // Unlimited ammo keeps the 12 shots, 500 ms apart, from emptying the magazine.
        tap(R.id.b1);
        for (int shot = 0; shot < 12; shot++) {
            fire(1);
            idle(500);
        }
        // After 2 s of quiet, every smoke view must have removed itself from finAnim.
        idle(2000);
        assertEquals(0, ((ViewGroup) view(R.id.finAnim)).getChildCount());
    }

    @Test
    public void settingsButtonAndMenuKeyOpenAndCloseTheDrawer() {
        SLD drawer = view(R.id.slide);
        tap(R.id.settings);
        // 600 ms lets the drawer finish moving before its state is read.
        idle(600);
        assertTrue(drawer.isOpen());
        // The menu key toggles the drawer in both directions.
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
        // The gun tap lands while the drawer is open and is spent closing it, so no round is used.
        fire(1);
        idle(600);
        assertFalse(drawer.isOpen());
        assertEquals(magazine, rounds());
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
        // Back closes an open drawer first; only a second press finishes the screen.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shotCountIsKeptInPreferencesAcrossStarts() {
        fire(3);
        // Shots are tallied in the private preferences file bf under the key lus.
        SharedPreferences prefs = activity.getSharedPreferences("bf", Context.MODE_PRIVATE);
        assertEquals(3, prefs.getInt("lus", 0));
        // Destroying and relaunching shows that the tally lives in preferences, not in the
        // activity instance.
        controller.pause().stop().destroy();
        start();
        fire(1);
        assertEquals(4, prefs.getInt("lus", 0));
    }

    /**
     * The schedule of the screens whose count starts at 4: the ad loaded at start shows when a
     * tap finds two rounds left, and the reload that finds the count at 3, six reloads later,
     * requests the next one.
     */
    protected final void assertShownWithTwoRoundsLeftAndRequestedSixReloadsLater(InterstitialAd ad) {
        fire(magazine - 2);
        assertTrue(ad.isLoaded());
        fire(1);
        assertFalse(ad.isLoaded());
        // Spends the last round so the reload control is showing when the loop starts.
        fire(1);
        for (int reload = 1; reload <= 6; reload++) {
            tap(R.id.munImage);
            idle(700);
            // Each reload waits 700 ms for the lock to lift; only the sixth reload finds the ad
            // requested.
            assertEquals(reload == 6, ad.isLoaded());
            fire(magazine);
        }
        // Emptying the sixth magazine passes two rounds left, which shows that ad.
        assertFalse(ad.isLoaded());
    }

    protected final void fire(int shots) {
        // Fires by tapping imageGun, so a locked gun or an open drawer swallows rounds, as several
        // tests rely on.
        for (int i = 0; i < shots; i++)
            tap(R.id.imageGun);
    }

    protected final int rounds() {
        // Each remaining round is one child view of genMun.
        return ((ViewGroup) view(R.id.genMun)).getChildCount();
    }

    protected final boolean shot() {
        // True if the shot pool has played its sound since it was created or last cleared.
        return played(shotPool, shotSound);
    }

    protected final boolean clicked() {
        return played(emptyPool, emptySound);
    }

    @Before
    public final void startScreen() {
        // With the choreographer paused, frames advance only when idle moves the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
        // Without a registered accelerometer, ShakeDetector.resume finds none and registers
        // nothing, so shakes would never arrive.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        start();
    }

    /** Launches the screen and waits for the delayed layout (350 ms, or 550 on some screens). */
    protected final void start() {
        launch();
        // idle(600) runs 38 frames, 608 ms, which covers the 550 ms delay.
        idle(600);
    }

    /** Launches the screen through its MAIN/LAUNCHER entry, as the launcher does. */
    protected final void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        Intent launch = null;
        // The screen must have its own MAIN/LAUNCHER entry; the loop keeps the one whose class
        // name matches.
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(main, 0))
            if (entry.activityInfo.name.equals(screen.getName()))
                launch = new Intent(main).setClassName(context, entry.activityInfo.name);
        // Fails with the screen's name when no entry matches, rather than launching through some
        // other intent.
        assertNotNull("no launcher entry for " + screen.getSimpleName(), launch);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // setup runs create, start, postCreate, resume and visible, so the screen is resumed and
        // its views are attached.
        controller = Robolectric.buildActivity(screen, launch).setup();
        activity = controller.get();
        // One frame runs the work posted during setup before focus is given.
        idle(FRAME.toMillis());
        controller.windowFocusChanged(true);
    }

    /** Lets time pass frame by frame, so that animations move as they would on a device. */
    protected static void idle(long ms) {
        // idle(700) runs 44 steps of 16 ms, 704 ms in all; the last step can overshoot ms by up to
        // 15 ms.
        for (long passed = 0; passed < ms; passed += FRAME.toMillis())
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        // Runs anything already due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected final <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    /** A finger down and up on the view; a view that is not clickable ignores it. */
    protected final void tap(int id) {
        press(id, MotionEvent.ACTION_DOWN);
        press(id, MotionEvent.ACTION_UP);
        // The view posts its click on ACTION_UP, and one frame lets that click run before tap
        // returns.
        idle(FRAME.toMillis());
    }

    protected final void press(int id, int action) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are now, and the point (1, 1) is just inside the
        // view's top-left corner, with no meta state.
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0));
    }

    protected final void key(int keyCode) {
        // The activity sees the full down and up pair that a real key press sends.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    protected final void shake() {
        // About 4.23 g, over ShakeDetector's 2.5 g threshold.
        move(35f, 20f, 9.8f);
    }

    /** One accelerometer reading (x, y, z in m/s²) handed to the screen's listeners. */
    protected final void move(float... values) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Goes to every listener registered with the sensor manager; a ShakeDetector that has been
        // paused has unregistered and gets nothing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(values).build());
    }

    /** The resource an ImageView shows, as set in the layout or by setImageResource. */
    protected static int imageOf(View view) {
        // Compares resource ids, so a test can check for the chck_on and chck_off icons.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    protected final boolean played(String pool, int sound) {
        // wasResourcePlayed matches by raw resource id, so the pool must have loaded that resource
        // for the check to pass.
        return shadowOf((SoundPool) field(pool)).wasResourcePlayed(sound);
    }

    protected final void clearSounds(String... pools) {
        // Forgets earlier plays, so later played checks see only new sounds.
        for (String pool : pools)
            shadowOf((SoundPool) field(pool)).clearPlayed();
    }

    protected final boolean vibrating() {
        // True while the shadow vibrator is still running a vibration.
        return vibrator().isVibrating();
    }

    protected final ShadowVibrator vibrator() {
        // getMilliseconds gives the length of the last vibration, which the slow-motion checks
        // read.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /** A private field of the screen, read where no view shows it (sound pools, timings). */
    protected final Object field(String name) {
        try {
            // getDeclaredField looks only at the screen class itself, so a field declared in a
            // superclass is not found.
            Field field = screen.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
