/*
 * Simulates firing a 15-round pistol on screen. A tap on the gun image, or a shake reported by
 * ShakeDetector, calls fire(), which removes one bullet view from magazineLayout, plays the shot
 * sound, vibrates, and runs the recoil, muzzle-flash and ejected-shell animations; when the last
 * round is gone the reload control appears. The reload handler refills ammo, plays reload and
 * chamber sounds, animates the magazine and rebuilds the bullet views through loadBullets.
 * onWindowFocusChanged sizes the overlays as fractions of the measured gun and main layout and
 * creates fadeOutAnim and fadeInAnim, so firing that uses those fields depends on focus having
 * been gained first. A sliding settings panel switches auto-reload, loop, slow mode, vibration and
 * flash, and banner and interstitial ads are loaded at creation.
 */
package com.elvito.gunshooting.appsa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvito.gunshooting.R;
import com.elvito.gunshooting.appsa.widget.SLD;
import com.ironsource.mobilcore.MobileCore;

import java.util.Random;

/**
 * Implementing OnClickListener lets one onClick handle the five option buttons, the gun image and
 * the settings button; the reload image gets its own anonymous listener in onCreate.
 */
public class M_D extends Activity implements OnClickListener {

    private RelativeLayout    mainLayout;
    ImageView                 gunImage;
    ImageView                 okImage;
    private ImageView         reloadImage;
    ImageView                 magazineImage;
    RelativeLayout            magazineLayout;
    /**
     * These option flags are flipped only by onClick (b1 to b5), and onCreate sets their defaults:
     * flash and vibration on, the others off.
     */
    private boolean           autoReloadOn;
    private boolean           vibrateOn;
    private boolean           slowModeOn;
    private boolean           loopModeOn;
    private boolean           flashOn;
    /**
     * A new one-shot frame animation is built on every muzzle flash, so this field only ever holds
     * the most recent one.
     */
    private AnimationDrawable flashAnimation;
    /**
     * animDuration and vibrateDuration are timing values in milliseconds; the slow-mode toggle in
     * onClick swaps each of them between a normal value and a slow value.
     */
    private int               animDuration;
    private int               vibrateDuration;
    private Vibrator          vibrator;
    /**
     * Rounds left, from 0 to 15. Outside auto-reload it matches the number of bullet views in
     * magazineLayout, because fire removes the child at index ammo - 1 before decrementing.
     */
    int                       ammo = 15;
    /**
     * Number of flash holders added by showMuzzleFlash whose delayed removal has not run yet; it
     * picks the vertical jitter for each new flash.
     */
    int                       activeFlashCount;
    int                       reloadStreamId;
    int                       chamberStreamId;
    /**
     * Each SoundPool has its own id space, so a sound id may only be played through the pool that
     * loaded it.
     */
    private SoundPool         shotSoundPool;
    private SoundPool         emptySoundPool;
    SoundPool                 reloadSoundPool;
    SoundPool                 loadSoundPool;
    private SoundPool         chamberSoundPool;
    boolean                   slideInStarted;
    /**
     * Recoil phase flag read by playRecoil. When true, the next shot plays the outward recoil set;
     * when false (at start, or while the return is still running), it jumps straight to the return
     * set. The return set's end sets it back to true.
     */
    boolean                   slideOutPhase;
    private ShakeDetector     shakeDetector;
    private SLD               slidePanel;
    private ImageButton       useAutoReloadButton;
    private ImageButton       useLoopModeButton;
    private ImageButton       useSlowModeButton;
    private ImageButton       useVibrationButton;
    private ImageButton       useMuzzleFlashButton;
    private ScrollView        menuScroll;
    private AdView            adView;
    private LinearLayout      adLayout;
    ImageView                 fireImage;
    InterstitialAd            interstitialAd;
    AdRequest                 interstitialRequest;
    /**
     * Reload counter that paces interstitials. The reload handler loads a new ad when the counter
     * is 3 and then increments it; fire shows the ad when the magazine empties with the counter at
     * 4 and resets it to -1, so once the cycle is running an ad comes up after every fifth reload.
     */
    int                       interstitialCounter;
    private SharedPreferences prefs;
    /**
     * Normal fire-animation duration in ms; slow mode sets shotDuration to four times this value.
     */
    private int               baseShotDuration = 40;
    /**
     * Static, so every instance of this activity shares one count. onCreate seeds it from the
     * "lus" entry of the "bf" preferences, and showMuzzleFlash writes it back.
     */
    private static int        launchCount;
    /**
     * Container that playRecoil animates. It wraps the gun artwork, so tilt and shift move the
     * whole group.
     */
    private RelativeLayout    animLayout;
    /**
     * Screen density read in onCreate; spawnShell multiplies its dp offsets by it to get pixels.
     */
    private float             density;

    @TargetApi(11)
    private void showMuzzleFlash() {
        // The counter is incremented and committed synchronously on every call, even when flashOn
        // is false. commit() blocks until the write finishes, once per shot.
        launchCount++;
        prefs = this.getSharedPreferences("bf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lus", launchCount);
        editor.commit();
        if (flashOn) {

            // Twenty-two frames, from fram37 down to fram16, each shown for flashFrameDuration ms
            // (80 ms in both modes, so about 1.76 s in total). One-shot means the animation stops
            // on the last frame.
            flashAnimation = new AnimationDrawable();
            flashAnimation.setOneShot(true);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram37), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram36), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram35), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram34), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram33), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram32), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram31), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram30), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram29), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram28), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram27), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram26), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram25), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram24), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram23), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram22), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram21), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram20), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram19), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram18), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram17), flashFrameDuration);
            flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram16), flashFrameDuration);
            // Each flash gets its own ImageView inside its own holder layout, so overlapping shots
            // can animate independently and each can be removed alone.
            final ImageView flashView = new ImageView(this);

            RelativeLayout flashHolder = new RelativeLayout(this);

            android.widget.RelativeLayout.LayoutParams flashParams = new android.widget.RelativeLayout.LayoutParams(
                    flashWidth, flashHeight);
            flashParams.topMargin = flashTopMargin;
            flashParams.leftMargin = flashLeftMargin;

            flashView.setLayoutParams(flashParams);

            Random random = new Random();

            // setRotation and setTranslationY exist only from API 11, hence the version checks; on
            // older devices the flash is drawn unrotated and without jitter.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                // nextInt(150) yields 0 to 149, so the rotation falls between -100 and 49 degrees;
                // for example, a draw of 30 gives -70.
                final float randomRotate = (random.nextInt(150)) - 100;
                flashView.setRotation(randomRotate);
                // A rotation above 10 degrees pushes the view 1000 px down. The count checks below
                // overwrite this offset for counts 1 to 4, so it only survives when five or more
                // flashes are active.
                if (flashView.getRotation() > 10) {
                    flashView.setTranslationY(1000);
                }
            }
            // The count is raised before the checks below, so the first active flash sees 1.
            activeFlashCount++;
            flashHolder.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                                                                              android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                              android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
            RelativeLayout finAnim = (RelativeLayout) findViewById(R.id.finAnim);
            finAnim.addView(flashHolder);
            flashHolder.addView(flashView);

            // On the fourth concurrent flash, the oldest holder (child 0 of finAnim) is removed at
            // once and the new flash is left unshifted. The removed holder's own delayed task
            // still runs later and decrements the count, so every increment is matched by exactly
            // one decrement.
            if (activeFlashCount == 4) {
                finAnim.removeViewAt(0);
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    flashView.setTranslationY(0);
                }
            }
            // Counts 1, 2 and 3 lift the flash upward by a random 0 to 7, 0 to 17 and 0 to 23 px,
            // so stacked flashes spread out vertically.
            if (activeFlashCount == 1) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    final float lift = -(random.nextInt(8));
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        flashView.setTranslationY(lift);
                    }
                }
            }

            if (activeFlashCount == 2) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    final float lift = -(random.nextInt(18));
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        flashView.setTranslationY(lift);
                    }
                }
            }
            if (activeFlashCount == 3) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    final float lift = random.nextInt(24);
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        flashView.setTranslationY(-lift);
                    }
                }
            }
            // The drawable is used as the background. setVisible(false, true) asks it to restart
            // from the first frame before start() runs.
            flashView.setBackgroundDrawable(flashAnimation);
            flashAnimation.setVisible(false, true);
            flashAnimation.start();
            // The holder is removed after 21 frame durations (1680 ms at 80 ms per frame), which
            // also drops activeFlashCount back down.
            flashView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flashView.setVisibility(View.INVISIBLE);
                    finAnim.removeView(flashHolder);
                    activeFlashCount--;
                }
            }, 21 * flashFrameDuration);

        }
    }

    /**
     * Slides the given view to the right by slideOffset over `delay` ms using the shared
     * fadeOutAnim, and fillAfter keeps it shifted. fadeOutAnim is created in onWindowFocusChanged,
     * so calling this method earlier fails with a null field.
     */
    private void startFadeAnimation(View view, int delay) {
        fadeOutAnim.setFillAfter(true);
        fadeOutAnim.setDuration(delay);
        view.startAnimation(fadeOutAnim);
        // The listener is attached after startAnimation. That still works because the animation
        // only begins on the next drawn frame.
        fadeOutAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // ammo has already been decremented by the time the slide-out ends. On the last
                // round the return slide is skipped, and flashImage stays shifted until the reload
                // handler plays fadeInAnim. The return always targets flashImage, whatever view
                // was passed in.
                if (ammo > 0) {
                    fadeInAnim.setDuration(animDelay);
                    fadeInAnim.setFillAfter(true);
                    flashImage.startAnimation(fadeInAnim);
                }

            }
        });

    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network means false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Handles one trigger pull. Outside auto-reload, it consumes the bullet at the end of the
     * magazine row, runs the shell, recoil, sound and vibration effects, and handles the empty
     * magazine. In auto-reload it runs the same effects without touching ammo or the bullet views.
     */
    final void fire() {
        // Kicks okImage from -20 degrees back to 0 over 100 ms, pivoting at its horizontal centre
        // and top edge. fillAfter keeps its final upright pose.
        RotateAnimation kick = new RotateAnimation(-20, 0, Animation.RELATIVE_TO_SELF, .5f,
                                                 Animation.RELATIVE_TO_SELF, 0.0f);
        kick.setDuration(100);
        kick.setFillAfter(true);
        okImage.startAnimation(kick);

        if (!autoReloadOn) {
            magazineLayout.getChildCount();
            // The slide-out starts only while a round remains, and it is decided before this
            // shot's decrement.
            if (ammo > 0) {
                startFadeAnimation(flashImage, shotDuration);
            }
            // Each ammo case removes child ammo - 1, the last bullet view loadBullets added. For
            // example, at 15 it removes child 14 and leaves 14 views. Cases 15 to 9 flash and
            // return here; cases 8 to 1 fall through to the empty check and the flash below. A
            // zero shotSoundId matches no case, so only the kick runs.
            if (ammo == 15 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
                blinkFlash();
                return;
            }

            else if (ammo == 14 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
                blinkFlash();
                return;
            }

            else if (ammo == 13 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);

                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
                blinkFlash();
                return;
            }

            else if (ammo == 12 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
                blinkFlash();
                return;
            }

            else if (ammo == 11 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
                blinkFlash();
                return;
            }

            else if (ammo == 10 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
                blinkFlash();
                return;
            }

            else if (ammo == 9 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
                blinkFlash();
                return;
            }

            else if (ammo == 8 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;

            }

            else if (ammo == 7 && shotSoundId != 0) {
                magazineLayout.removeViewAt(ammo - 1);
                spawnShell();
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();

                ammo--;
            }

            else if (ammo == 6 && shotSoundId != 0) {
                // Cases 6 to 1 spawn the shell before removing the bullet view; the two calls
                // touch different layouts, so the order has no visible effect.
                spawnShell();
                magazineLayout.removeViewAt(ammo - 1);
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
            }

            else if (ammo == 5 && shotSoundId != 0) {
                spawnShell();
                magazineLayout.removeViewAt(ammo - 1);
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
            }

            else if (ammo == 4 && shotSoundId != 0) {
                spawnShell();
                magazineLayout.removeViewAt(ammo - 1);
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
            }

            else if (ammo == 3 && shotSoundId != 0) {
                spawnShell();
                magazineLayout.removeViewAt(ammo - 1);
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
            }

            else if (ammo == 2 && shotSoundId != 0) {
                spawnShell();
                magazineLayout.removeViewAt(ammo - 1);
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                ammo--;
            }

            else if (ammo == 1 && shotSoundId != 0) {
                spawnShell();
                magazineLayout.removeViewAt(ammo - 1);
                playRecoil();
                shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
                vibrate();
                // The last round reveals the reload control, which is the only way back to a full
                // magazine unless loop mode is on.
                reloadImage.setVisibility(View.VISIBLE);
                ammo--;
                // The interstitial appears only if it has finished loading; either way the counter
                // resets to -1, so a failed load waits a full cycle.
                if (interstitialCounter == 4) {
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();

                    interstitialCounter = -1;
                }
            }

            // This runs in the same call that fired the last round, so in normal mode the empty
            // click plays right after the final shot. In loop mode the magazine refills
            // immediately, and the reload control stays visible.
            if (emptySoundId != 0 && ammo == 0) {
                if (loopModeOn) {
                    ammo = 15;
                    magazineLayout.removeAllViews();
                    loadBullets(ammo, bulletDrawable);
                }
                else {
                    emptySoundPool.play(emptySoundId, 1f, 1f, 0, 0, 1f);
                }
            }
            blinkFlash();
        }
        else {
            playRecoil();
            shotSoundPool.play(shotSoundId, 1f, 1f, 0, 0, 1f);
            vibrate();
            spawnShell();
            blinkFlash();
            if (ammo > 0) {
                startFadeAnimation(flashImage, shotDuration);
            }
        }
    }

    /**
     * The flash images that blinkFlash cycles through on successive shots.
     */
    private static final int[] flashFrames = {
            R.drawable.gnf1, R.drawable.gunf2, R.drawable.gnf3
    };
    private int                frameIndex  = 0;
    ImageView                  whiteImage;
    ImageView                  flashImage;

    /**
     * Advances to the next flash image, wrapping after the last. Because the index is incremented
     * first, the first shot uses index 1.
     */
    private void blinkFlash() {
        ++frameIndex;
        if (frameIndex >= flashFrames.length) {
            frameIndex = 0;
        }
        fireImage.setImageResource(flashFrames[frameIndex]);
        // The flash and the white overlay show for 50 ms only while rounds remain after the
        // decrement, so the final shot of a magazine shows neither.
        if (ammo > 0) {
            fireImage.setVisibility(View.VISIBLE);
            whiteImage.setVisibility(View.VISIBLE);
            fireImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fireImage.setVisibility(View.INVISIBLE);
                }
            }, 50);
            whiteImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    whiteImage.setVisibility(View.INVISIBLE);
                }
            }, 50);
        }
    }

    /**
     * Vibrates for vibrateDuration ms: 75 normally, 150 in slow mode.
     */
    private void vibrate() {
        if (vibrateOn) {
            vibrator.vibrate(vibrateDuration);
        }
    }

    /**
     * Runs the gun's recoil as two chained animation sets on animLayout: an outward tilt and
     * shift, then a slower return. slideOutPhase decides which set starts, and the muzzle flash is
     * fired from whichever path begins.
     */
    private void playRecoil() {
        if (!slowModeOn) {
            final AnimationSet recoilSet = new AnimationSet(true);
            final AnimationSet returnSet = new AnimationSet(true);
            // Both rotations pivot at the view's right edge and twice its height below its top, so
            // a 3 degree tilt swings the gun up and back around a point below it.
            final RotateAnimation tilt = new RotateAnimation(0, 3.0f, Animation.RELATIVE_TO_SELF, 1,
                                                          Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation shift = new TranslateAnimation(0, 24, 0, 0);
            // With animDuration 160, the shift takes 53 ms and the tilt 80 ms, and the return set
            // takes 310 ms for both its parts.
            shift.setDuration(animDuration / 3);
            tilt.setDuration(animDuration / 2);
            recoilSet.addAnimation(tilt);

            recoilSet.addAnimation(shift);
            recoilSet.setFillAfter(false);

            recoilSet.setFillBefore(true);
            final RotateAnimation tiltBack = new RotateAnimation(3.0f, 0, Animation.RELATIVE_TO_SELF, 1,
                                                           Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation shiftBack = new TranslateAnimation(24, 0, 0, 0);
            shiftBack.setDuration(animDuration + 150);
            tiltBack.setDuration(animDuration + 150);
            returnSet.addAnimation(tiltBack);

            returnSet.addAnimation(shiftBack);
            returnSet.setFillAfter(false);

            returnSet.setFillBefore(true);
            // From a rest state the outward set plays and its start listener shows the flash. If
            // the return is still running, the return restarts immediately and the flash is shown
            // here instead.
            if (slideOutPhase) {
                animLayout.startAnimation(recoilSet);
            }
            else {
                animLayout.startAnimation(returnSet);
                showMuzzleFlash();
            }
            // The listeners are attached after startAnimation; onAnimationStart still fires
            // because the set starts on the next frame.
            recoilSet.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    slideOutPhase = false;
                    showMuzzleFlash();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // When the outward motion finishes, the return set starts. The second
                // startAnimation call restarts the same set on the same view.
                @Override
                public void onAnimationEnd(Animation animation) {
                    animLayout.startAnimation(returnSet);
                    slideInStarted = true;
                    animLayout.startAnimation(returnSet);
                }
            });
            returnSet.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    slideInStarted = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Marks the gun as at rest, so the next shot plays the full outward recoil.
                    slideOutPhase = true;
                }
            });
        }

        else

        {
            // Slow-mode variant. The same structure uses longer timings: with animDuration 640,
            // the shift takes 220 ms and the tilt 320 ms, while the return's shift takes 890 ms
            // and its tilt 790 ms.
            final AnimationSet recoilSet = new AnimationSet(true);
            final AnimationSet returnSet = new AnimationSet(true);
            final RotateAnimation tilt = new RotateAnimation(0, 3.0f, Animation.RELATIVE_TO_SELF, 1,
                                                          Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation shift = new TranslateAnimation(0, 24, 0, 0);
            shift.setDuration(animDuration / 2 - 100);
            tilt.setDuration(animDuration / 2);

            recoilSet.addAnimation(tilt);

            recoilSet.addAnimation(shift);
            recoilSet.setFillAfter(false);

            recoilSet.setFillBefore(true);
            final RotateAnimation tiltBack = new RotateAnimation(3.0f, 0, Animation.RELATIVE_TO_SELF, 1,
                                                           Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation shiftBack = new TranslateAnimation(24, 0, 0, 0);
            shiftBack.setDuration(animDuration + 250);
            tiltBack.setDuration(animDuration + 150);
            returnSet.addAnimation(tiltBack);

            returnSet.addAnimation(shiftBack);
            returnSet.setFillAfter(false);

            returnSet.setFillBefore(true);
            if (slideOutPhase) {
                animLayout.startAnimation(recoilSet);
            }
            else {
                animLayout.startAnimation(returnSet);
                showMuzzleFlash();
            }
            recoilSet.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    slideOutPhase = false;
                    showMuzzleFlash();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animLayout.startAnimation(returnSet);
                    slideInStarted = true;
                }
            });
            returnSet.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    slideInStarted = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the slow branch makes the gun clickable again when the return ends.
                    gunImage.setClickable(true);
                    slideOutPhase = true;
                }
            });

        }
    }

    /**
     * Ejected-shell size and position, set in onWindowFocusChanged from the measured gun image and
     * read by spawnShell.
     */
    private int            shellWidth;
    private int            shellHeight;
    private int            shellLeftMargin;
    private int            shellTopMargin;

    private TranslateAnimation shellSlideAnim;
    private TranslateAnimation shellDriftAnim;
    private AnimationSet       shellAnimSet;
    private RotateAnimation    shellSpinAnim;
    /**
     * Muzzle-flash size and position, set in onWindowFocusChanged and read by showMuzzleFlash.
     */
    private int                flashWidth;
    private int                flashHeight;
    private int                flashLeftMargin;
    private int                flashTopMargin;
    /**
     * Bullet size. Both onWindowFocusChanged and loadBullets write it, and loadBullets always
     * recomputes it before use.
     */
    private int                bulletWidth;
    private int                bulletHeight;
    /**
     * rotateDuration, shellDuration and startDelay drive the shell animation. Normal values are
     * 1100, 600 and 300 ms; slow values are 3300, 2800 and 1500 ms.
     */
    private int                rotateDuration;
    private int                shellDuration;
    /**
     * Duration of the fire slide-out; slow mode sets it to baseShotDuration * 4.
     */
    private int                shotDuration = 40;
    private int                startDelay;
    /**
     * Per-frame time of the muzzle-flash animation; both speed modes use 80 ms.
     */
    private int                flashFrameDuration;
    /**
     * Duration of the return slide of flashImage, used after firing and after reloading.
     */
    int                        animDelay    = 40;

    /**
     * Adds one shell image at the ejection point and animates it with a spin, a quick random toss
     * upward, and a delayed fall relative to its parent, ending off-screen.
     */
    private void spawnShell() {
        Random random = new Random();
        final ImageView shellView = new ImageView(this);

        android.widget.RelativeLayout.LayoutParams shellParams = new android.widget.RelativeLayout.LayoutParams(
                shellWidth, shellHeight);

        shellParams.leftMargin = shellLeftMargin;
        shellParams.topMargin = shellTopMargin;

        shellView.setLayoutParams(shellParams);
        shellView.setImageResource(R.drawable.dev_shell2);

        RelativeLayout shellHolder = (RelativeLayout) findViewById(R.id.shelll_lay);
        // Keeps at most five shells: with five already present, the oldest is removed before the
        // new one is added, so the count stays at five.
        if (shellHolder.getChildCount() > 4) {
            shellHolder.removeViewAt(0);
        }
        shellHolder.addView(shellView);
        shellAnimSet = new AnimationSet(true);
        // The toss moves right by a random 0 to 119 dp and up by 30 to 179 dp, scaled by density.
        // For example, draws of 60 and 50 at density 2 give +120 px across and -160 px up, over
        // shellDuration / 2 ms.
        shellSlideAnim = new TranslateAnimation(
                Animation.ABSOLUTE, (0) * density, Animation.ABSOLUTE, (random.nextInt(120))
                                                                        * density,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, ((random.nextInt(150)) + 30) * -1
                                                              * density);
        shellSlideAnim.setDuration(shellDuration / 2);
        shellSlideAnim.setInterpolator(new AccelerateInterpolator());
        // After startDelay ms, the shell drifts right by 0.3 to 0.8 of the parent's width and down
        // by 2 to 3 parent heights, which carries it below the visible area.
        shellDriftAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                                                Animation.RELATIVE_TO_PARENT, .3f + (random.nextFloat() / 2), Animation.RELATIVE_TO_PARENT, 0.0f,
                                                Animation.RELATIVE_TO_PARENT, 2f + ((random.nextFloat())));
        // Spins from 2 to 1460 degrees about its centre, rotateDuration ms per pass, and restarts
        // up to five more times.
        shellSpinAnim = new RotateAnimation(2, 1460, Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f);
        shellSpinAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        shellSpinAnim.setDuration(rotateDuration);
        shellSpinAnim.setRepeatMode(Animation.RESTART);
        shellSpinAnim.setRepeatCount(5);
        shellDriftAnim.setStartOffset(startDelay);
        shellDriftAnim.setDuration(shellDuration);
        shellAnimSet.addAnimation(shellSpinAnim);
        shellAnimSet.addAnimation(shellDriftAnim);
        shellAnimSet.addAnimation(shellSlideAnim);
        // The set was built with shareInterpolator true, so this interpolator replaces the ones
        // set on its children.
        shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter leaves the shell at its final, off-screen position until it is removed as the
        // sixth shell arrives.
        shellAnimSet.setFillAfter(true);
        shellView.startAnimation(shellAnimSet);
    }

    /**
     * Normal return-slide duration; slow mode sets animDelay to four times this value.
     */
    private int baseShotDelay    = 40;
    /**
     * Drawable used for each bullet view that loadBullets creates.
     */
    int         bulletDrawable   = R.drawable.d1c;
    /**
     * These ids start at 1 and are replaced in onCreate by the ids SoundPool.load returns. fire
     * compares shotSoundId and emptySoundId with 0 before using them.
     */
    private int shotSoundId      = 1;
    private int emptySoundId     = 1;
    int         reloadSoundId    = 1;
    int         chamberSoundId   = 1;

    private ImageView lightImage;

    private ImageView cevImage;

    /**
     * Rounds per row of bullet views; it also matches the full magazine value of 15 that reloads
     * set.
     */
    private static final int MAGAZINE_SIZE = 15;

    private TextView        titleText1;

    private TextView        titleText2;

    private Typeface        labelTypeface;

    private RelativeLayout  optionsLayout;

    private TextView        settingsText;

    private TextView        titleText3;
    private TextView        titleText4;
    private TextView        titleText5;

    private ImageView       bulletImage;

    private RelativeLayout  gunLayout;

    private ImageButton     settingsButton;

    /**
     * Horizontal distance of the fire slide, 0.1424 of the gun's measured width; with a gun 1000
     * px wide it is 142 px.
     */
    private float           slideOffset;

    /**
     * fadeOutAnim and fadeInAnim are created in onWindowFocusChanged and reused for every shot;
     * they stay null until the window first gets focus.
     */
    private TranslateAnimation       fadeOutAnim;

    TranslateAnimation       fadeInAnim;

    private ImageView       idzView;

    /**
     * Inflates the layout, creates the sound pools and ads, looks up views, sets default options
     * and timings, and wires the listeners. Bullets are added 350 ms later, and the gun stays
     * unclickable until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.br_gnv);

        flashImage = (ImageView) findViewById(R.id.red_id);
        // Five pools on the music stream, each allowing two overlapping streams, so a shot and its
        // echo can overlap without cutting each other off.
        shotSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        emptySoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        reloadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        loadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        chamberSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        prefs = this.getSharedPreferences("bf", Context.MODE_PRIVATE);
        launchCount = prefs.getInt("lus", 0);

        launchCount = prefs.getInt("lus", 0);
        // Loading is asynchronous, so a sound may not play if the gun is fired before its load
        // finishes.
        shotSoundId = shotSoundPool.load(this, R.raw.berreta_shot, 1);
        emptySoundId = emptySoundPool.load(this, R.raw.beretta_empty, 1);
        reloadSoundId = reloadSoundPool.load(this, R.raw.beretta_reload, 1);
        // The chamber id comes from loadSoundPool, which is why the reload handler plays
        // chamberSoundId through loadSoundPool.
        chamberSoundId = loadSoundPool.load(this, R.raw.beretta_load, 1);
        chamberSoundPool.load(this, R.raw.chamber4, 1);
        cevImage = (ImageView) findViewById(R.id.cev_id);
        lightImage = (ImageView) findViewById(R.id.igl);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;

        // Makes the volume keys control the music stream that all the pools play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        magazineLayout = (RelativeLayout) findViewById(R.id.genMun);
        menuScroll = (ScrollView) this.findViewById(R.id.scrlMenu);
        animLayout = (RelativeLayout) this.findViewById(R.id.animFor);

        adLayout = (LinearLayout) this.findViewById(R.id.ad_rel);
        final M_D activity = this;
        // The banner uses the smart banner size and is added to adLayout as its first child;
        // onWindowFocusChanged depends on that when it counts children.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adLayout.addView(adView);

        // Requests include the emulator as a test device, so the emulator receives test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);

        // The interstitial is loaded once here and again from the reload handler when the counter
        // reaches 3.
        interstitialAd = new InterstitialAd(this);
        interstitialRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("adListener", "onAdLoaded");
            }

            // If the interstitial fails and a network is available, an interstitial from the
            // MobileCore library is shown instead, using the button-click trigger.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isNetworkAvailable()) {
                    MobileCore.isInterstitialReady();
                    MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK,
                                                null);
                }
            }

        });

        fireImage = (ImageView) findViewById(R.id.fireImage);

        animLayout = (RelativeLayout) this.findViewById(R.id.animFor);
        this.findViewById(R.id.finAnim);
        mainLayout = (RelativeLayout) this.findViewById(R.id.rel_main);
        slidePanel = (SLD) findViewById(R.id.slide);
        this.findViewById(R.id.tab2);

        this.findViewById(R.id.tab1);

        settingsButton = (ImageButton) this.findViewById(R.id.settings);
        optionsLayout = (RelativeLayout) this.findViewById(R.id.optionsRel);

        whiteImage = (ImageView) this.findViewById(R.id.white);

        this.findViewById(R.id.someRel);

        // The font is loaded from assets once and applied to the five option labels and the
        // settings title.
        labelTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/amuro.ttf");
        titleText1 = (TextView) this.findViewById(R.id.t1);
        titleText2 = (TextView) this.findViewById(R.id.t2);
        titleText3 = (TextView) this.findViewById(R.id.t3);
        titleText4 = (TextView) this.findViewById(R.id.t5);
        titleText5 = (TextView) this.findViewById(R.id.t6);

        settingsText = (TextView) this.findViewById(R.id.settingIdTEXT);
        useAutoReloadButton = (ImageButton) this.findViewById(R.id.b1);
        useLoopModeButton = (ImageButton) this.findViewById(R.id.b2);
        useSlowModeButton = (ImageButton) this.findViewById(R.id.b3);
        useVibrationButton = (ImageButton) this.findViewById(R.id.b4);
        useMuzzleFlashButton = (ImageButton) this.findViewById(R.id.b5);
        idzView = (ImageView) this.findViewById(R.id.idz);
        magazineImage = (ImageView) this.findViewById(R.id.magazine_id);
        gunLayout = (RelativeLayout) this.findViewById(R.id.gunImage);
        gunImage = (ImageView) this.findViewById(R.id.imageGun);
        okImage = (ImageView) this.findViewById(R.id.okImage);
        reloadImage = (ImageView) this.findViewById(R.id.munImage);
        // The option buttons, the gun image and the settings button all route to this activity's
        // onClick, which tells them apart by view id.
        useAutoReloadButton.setOnClickListener(this);
        useLoopModeButton.setOnClickListener(this);
        useSlowModeButton.setOnClickListener(this);
        useVibrationButton.setOnClickListener(this);
        useMuzzleFlashButton.setOnClickListener(this);

        gunImage.setOnClickListener(this);

        settingsButton.setOnClickListener(this);
        titleText1.setTextColor(getResources().getColor(R.color.sivv));
        titleText2.setTextColor(getResources().getColor(R.color.sivv));
        titleText3.setTextColor(getResources().getColor(R.color.sivv));
        titleText4.setTextColor(getResources().getColor(R.color.sivv));
        titleText5.setTextColor(getResources().getColor(R.color.sivv));
        titleText1.setTypeface(labelTypeface);
        titleText2.setTypeface(labelTypeface);
        titleText3.setTypeface(labelTypeface);
        titleText4.setTypeface(labelTypeface);
        titleText5.setTypeface(labelTypeface);
        settingsText.setTypeface(labelTypeface);

        // Normal-speed timings, matching the values the slow-mode toggle restores when it is
        // switched off.
        rotateDuration = 1100;
        shellDuration = 600;
        animDuration = 160;
        vibrateDuration = 75;
        flashFrameDuration = 80;
        startDelay = 300;

        flashOn = true;

        autoReloadOn = false;
        loopModeOn = false;
        vibrateOn = true;
        slowModeOn = false;
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        this.getSystemService(Context.AUDIO_SERVICE);
        reloadImage.setImageResource(R.drawable.reload_button_ie);
        reloadImage.setScaleType(ScaleType.FIT_CENTER);
        reloadImage.setVisibility(View.INVISIBLE);
        interstitialCounter = 0;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The reload control empties the magazine view, sets ammo to 15, plays the reload sound
        // and magazine animation, updates the interstitial counter, and adds 15 fresh bullet
        // views.
        reloadImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing the views and their pending animations first ensures the new bullets
                // start at child index 0, which fire's removeViewAt(ammo - 1) depends on.
                magazineLayout.removeAllViews();
                magazineLayout.clearAnimation();
                magazineLayout.clearDisappearingChildren();
                ammo = 15;

                reloadStreamId = reloadSoundPool.play(reloadSoundId, 1f, 1f, 0, 0, 1f);

                final Animation magazineAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                                                                 R.anim.translate);
                magazineImage.startAnimation(magazineAnim);
                magazineAnim.setAnimationListener(new AnimationListener() {

                    // The gun is made unclickable for the whole magazine animation, which blocks
                    // both taps and shakes. The chamber sound plays 1000 ms after the animation
                    // starts.
                    @Override
                    public void onAnimationStart(Animation animation) {
                        gunImage.setClickable(false);
                        okImage.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                chamberStreamId = loadSoundPool.play(chamberSoundId, 1f, 1f, 0, 0,
                                                                     1f);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    // When the animation ends, the gun is clickable again and flashImage slides
                    // back into place, undoing the shift left by the last shot.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        gunImage.setClickable(true);
                        fadeInAnim.setDuration(animDelay);
                        fadeInAnim.setFillAfter(true);
                        flashImage.startAnimation(fadeInAnim);
                    }
                });
                // When the counter is 3, the next interstitial is requested so it can be ready
                // when the following magazine empties with the counter at 4.
                if (interstitialCounter == 3) {
                    interstitialAd.loadAd(interstitialRequest);
                }
                interstitialCounter++;
                loadBullets(ammo, bulletDrawable);
            }
        });

        // Shakes fire the gun, but only when the gun image is clickable; this blocks them during
        // the startup delay and while the reload animation runs.
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setSensorListener(new ShakeDetector.SensorListener() {
            @Override
            public void onShake() {
                if (gunImage.isClickable() == true) {
                    if (gunImage.isClickable() == true) {
                        fire();
                    }
                }
            }
        });
        idzView.setVisibility(View.INVISIBLE);
        // Taps stay disabled until the delayed task below has added the bullets, so fire never
        // removes a view that does not exist yet.
        gunImage.setClickable(false);
        gunImage.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadBullets(ammo, bulletDrawable);
                gunImage.setClickable(true);
                // If the magazine ended up with anything other than exactly 15 views, it is
                // cleared and refilled, so the child count matches ammo again.
                if (magazineLayout.getChildCount() != 15) {
                    magazineLayout.removeAllViews();
                    ammo = 15;
                    loadBullets(ammo, bulletDrawable);
                }
            }
        }, 350);
    }

    /**
     * Adds bulletCount bullet views to magazineLayout in rows of MAGAZINE_SIZE, chained left to
     * right by consecutive ids starting at 1000. The shown callers always pass 15, which gives one
     * row with ids 1000 to 1014. It also hides the reload control.
     */
    public final void loadBullets(int bulletCount, int bulletId) {
        // For 15, rows is 1 and remainder is 0; any count below 15 gives rows 0 and adds nothing.
        int rows = bulletCount / MAGAZINE_SIZE;
        final int remainder = bulletCount % MAGAZINE_SIZE;
        int bulletImageId = 1000;
        int belowId = R.id.imageGun;
        final float gunWidth = gunImage.getMeasuredWidth();

        float layoutWidth = mainLayout.getMeasuredWidth();
        reloadImage.setVisibility(View.INVISIBLE);
        final float gunHeight = gunImage.getMeasuredHeight();
        // Bullet size is taken from the gun's measured size, with smaller factors when the main
        // layout is at least 1200 px wide. If the layout has not been measured yet, both sizes
        // come out as 0.
        if (layoutWidth >= 1200) {
            bulletWidth = (int) (gunWidth * 0.02310364f);
            bulletHeight = (int) (gunHeight * 0.1400819f);

        }
        else {
            bulletWidth = (int) (gunWidth * 0.02610364f);
            bulletHeight = (int) (gunHeight * 0.2800819f);
        }

        while (rows > 0) {
            int rowSize = MAGAZINE_SIZE;
            // A row is cut short only when it is the last one left and the count is not a whole
            // number of rows; for example, 20 gives one row of 5.
            if ((rows == 1) & (remainder != 0)) {
                rowSize = Math.min(MAGAZINE_SIZE, remainder);
            }
            for (int i = 0; i < rowSize; i++) {
                bulletImage = new ImageView(this);
                bulletImage.setId(bulletImageId);
                bulletImage.setImageResource(bulletId);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bulletWidth,
                                                                                 bulletHeight);

                bulletImage.setAdjustViewBounds(true);
                // The first bullet in a row aligns with the parent's left edge, and each later one
                // sits to the right of the view with the previous id.
                if (i == 0) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                }
                else {
                    lp.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
                }
                // The first row sits below the gun image; each later row sits below the last
                // bullet of the row before it.
                lp.addRule(RelativeLayout.BELOW, belowId);
                bulletImage.setLayoutParams(lp);
                magazineLayout.addView(bulletImage);
                bulletImageId++;
            }
            rows--;
            belowId = bulletImageId - 1;

        }
    }

    /**
     * If slidePanel.close() returns false, the main layout is emptied and normal back handling
     * runs; otherwise the panel is toggled.
     */
    @Override
    public void onBackPressed() {
        boolean handled = slidePanel.close();
        if (!handled) {
            // removeAllViews drops the child count to 0, so the inner loop runs at most once and
            // the remaining outer passes do nothing.
            for (int j = 0; j < 20; j++) {
                while (mainLayout.getChildCount() > 5) {
                    mainLayout.removeAllViews();
                }
            }
            super.onBackPressed();

        }
        else {
            slidePanel.toggle();
        }

    }

    /**
     * Dispatches clicks by view id: b1 to b5 flip one option each and swap the check icon, the gun
     * fires unless the panel is open, and settings toggles the panel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                // Turning auto-reload on also refills the magazine to 15, so the fire slide keeps
                // playing while ammo is never consumed.
                if (autoReloadOn == false) {
                    useAutoReloadButton.setImageResource(R.drawable.chck_on);

                    autoReloadOn = true;
                    ammo = 15;
                    magazineLayout.removeAllViews();
                    loadBullets(ammo, bulletDrawable);
                }
                else {
                    useAutoReloadButton.setImageResource(R.drawable.chck_off);

                    autoReloadOn = false;
                }
                break;
            case R.id.b2:
                if (loopModeOn == false) {
                    useLoopModeButton.setImageResource(R.drawable.chck_on);
                    loopModeOn = true;
                }
                else {
                    useLoopModeButton.setImageResource(R.drawable.chck_off);
                    loopModeOn = false;
                }
                break;
            // Slow mode stretches every timing value: shotDuration and animDelay become 40 * 4 =
            // 160 ms, the shell timings become 3300, 2800 and 1500 ms, the recoil base becomes 640
            // ms, and vibration becomes 150 ms. Switching it off restores the onCreate values.
            case R.id.b3:
                if (slowModeOn == false) {

                    useSlowModeButton.setImageResource(R.drawable.chck_on);
                    slowModeOn = true;

                    shotDuration = baseShotDuration * 4;
                    animDelay = baseShotDelay * 4;
                    rotateDuration = 3300;
                    shellDuration = 2800;
                    animDuration = 640;
                    vibrateDuration = 150;
                    flashFrameDuration = 80;
                    startDelay = 1500;
                }

                else {
                    useSlowModeButton.setImageResource(R.drawable.chck_off);
                    shotDuration = baseShotDuration;
                    animDelay = baseShotDelay;
                    slowModeOn = false;
                    rotateDuration = 1100;
                    shellDuration = 600;
                    animDuration = 160;
                    vibrateDuration = 75;
                    startDelay = 300;
                    flashFrameDuration = 80;
                }
                break;

            case R.id.b4:
                if (vibrateOn == false) {
                    useVibrationButton.setImageResource(R.drawable.chck_on);
                    vibrateOn = true;
                }
                else {
                    useVibrationButton.setImageResource(R.drawable.chck_off);
                    vibrateOn = false;
                }
                break;
            case R.id.b5:
                if (flashOn == false) {
                    useMuzzleFlashButton.setImageResource(R.drawable.chck_on);
                    flashOn = true;
                }
                else {
                    useMuzzleFlashButton.setImageResource(R.drawable.chck_off);
                    flashOn = false;
                }
                break;

            // While the panel is open, a tap on the gun toggles the panel instead of firing.
            case R.id.imageGun:
                if (slidePanel.isOpen()) {
                    slidePanel.toggle();

                }
                else {
                    fire();
                }
                break;
            case R.id.settings:
                slidePanel.toggle();

                break;
        }

    }

    /**
     * The hardware menu key toggles the settings panel and is reported as handled; every other key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                slidePanel.toggle();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Frees every sound pool and the banner; no pool may be played after this.
     */
    @Override
    protected void onDestroy() {
        shotSoundPool.release();
        emptySoundPool.release();
        reloadSoundPool.release();
        loadSoundPool.release();
        chamberSoundPool.release();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses all active sound streams, shake detection and the banner while the activity is in the
     * background; onResume undoes each of these.
     */
    @Override
    protected void onPause() {
        shotSoundPool.autoPause();
        emptySoundPool.autoPause();
        reloadSoundPool.autoPause();
        loadSoundPool.autoPause();
        chamberSoundPool.autoPause();
        shakeDetector.pause();
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * Resumes the streams paused in onPause, shake detection and the banner.
     */
    @Override
    protected void onResume() {
        shotSoundPool.autoResume();
        emptySoundPool.autoResume();
        reloadSoundPool.autoResume();
        loadSoundPool.autoResume();
        chamberSoundPool.autoResume();
        shakeDetector.resume();
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Runs on every focus gain or loss. It recomputes every overlay's size and position from the
     * measured gun image (a, b) and main layout, and recreates the fire slide animations, so it
     * must have run at least once before the first shot.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // h is the full screen height in pixels. (h - b) / 2 is the top of a gun image centred
        // vertically on screen, and each overlay's top margin is that plus a fraction of b, minus
        // 1.
        float h = getResources().getDisplayMetrics().heightPixels;

        final float a = gunImage.getMeasuredWidth();
        final float b = gunImage.getMeasuredHeight();
        gunLayout.getMeasuredWidth();

        // The divider is added only while the banner is adLayout's sole child, so repeated focus
        // changes never stack a second divider. With b = 600 it is 9 px tall, and it is skipped
        // when there is no network.
        if (adLayout.getChildCount() < 2) {
            ImageView bannerLine = new ImageView(this);
            bannerLine.setBackgroundResource(R.drawable.forbar);
            bannerLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                       (int) (0.01509965f * b)));
            bannerLine.setScaleType(ImageView.ScaleType.FIT_XY);
            adLayout.setOrientation(LinearLayout.VERTICAL);
            if (isNetworkAvailable()) {
                adLayout.addView(bannerLine);
            }
        }

        // fadeOutAnim moves right by slideOffset and fadeInAnim moves back by the same amount.
        // Rebuilding them here drops any listener set by an earlier shot.
        slideOffset = (int) (0.1424292f * a);
        fadeOutAnim = new TranslateAnimation(0.0f, slideOffset, 0.0f, 0.0f);
        fadeInAnim = new TranslateAnimation(slideOffset, 0.0f, 0.0f, 0.0f);
        android.widget.RelativeLayout.LayoutParams redParams = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.65390337f * a), (int) (0.2705695f * b));

        redParams.leftMargin = (int) (0.1900292f * a);
        // With h = 1080 and b = 600, the top margin is 240 + 95.98 - 1, truncated to 334 px.
        redParams.topMargin = (int) (((h - b) / 2) + (0.1599653f * b) - 1);

        flashImage.setLayoutParams(redParams);

        android.widget.RelativeLayout.LayoutParams magazineParams = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.23460336f * a), (int) (0.5795695f * b));

        magazineParams.leftMargin = (int) (0.6600292f * a);
        magazineParams.topMargin = (int) (((h - b) / 2) + (0.3993653f * b) - 1);
        magazineImage.setLayoutParams(magazineParams);

        android.widget.RelativeLayout.LayoutParams lightParams = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.0665695f * a), (int) (0.0995695f * b));

        lightParams.leftMargin = (int) (0.7790292f * a);
        lightParams.topMargin = (int) (((h - b) / 2) + (0.2143653f * b) - 1);
        lightImage.setLayoutParams(lightParams);

        android.widget.RelativeLayout.LayoutParams cevParams = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.45160335f * a), (int) (0.1805695f * b));

        cevParams.leftMargin = (int) (0.1680292f * a);

        cevParams.topMargin = (int) (((h - b) / 2) + (0.2083653f * b) - 1);
        cevImage.setLayoutParams(cevParams);

        android.widget.RelativeLayout.LayoutParams okParams = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.09236364f * a), (int) (0.1791695f * b));
        okParams.leftMargin = (int) (0.5491819f * a);

        okParams.topMargin = (int) (((h - b) / 2) + (0.4037627f * b) - 1);
        okImage.setLayoutParams(okParams);

        // Shell geometry is only stored here; spawnShell applies it to each new shell.
        shellWidth = (int) (0.10790909f * a);
        shellHeight = (int) (0.12655932f * b);
        shellLeftMargin = (int) (0.597273f * a);
        shellTopMargin = (int) (((h - b) / 2) + (0.1530509f * b) - 1);

        float mainWidth = mainLayout.getMeasuredWidth();
        float mainHeight = mainLayout.getMeasuredHeight();

        // The settings menu is 30% of the main layout's width and spans its full height.
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams((int) (mainWidth * 0.3000364f),
                                                                    ViewGroup.LayoutParams.MATCH_PARENT);

        menuScroll.setLayoutParams(menuParams);

        android.widget.RelativeLayout.LayoutParams option1RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.1411695f * mainHeight));

        // Every option button uses the same top margin; each one after the first is also placed
        // below the previous button, so the five stack vertically.
        option1RR.topMargin = (int) (((h - mainHeight) / 2) + (0.017963f * mainHeight) - 1);

        useAutoReloadButton.setLayoutParams(option1RR);

        android.widget.RelativeLayout.LayoutParams option2RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.14117f * mainHeight));
        option2RR.addRule(RelativeLayout.BELOW, R.id.b1);

        option2RR.topMargin = (int) (((h - mainHeight) / 2) + (0.017963f * mainHeight) - 1);

        useLoopModeButton.setLayoutParams(option2RR);

        android.widget.RelativeLayout.LayoutParams option3RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.14117f * mainHeight));
        option3RR.addRule(RelativeLayout.BELOW, R.id.b2);

        option3RR.topMargin = (int) (((h - mainHeight) / 2) + (0.017963f * mainHeight) - 1);

        useSlowModeButton.setLayoutParams(option3RR);

        android.widget.RelativeLayout.LayoutParams option4RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.14117f * mainHeight));

        option4RR.addRule(RelativeLayout.BELOW, R.id.b3);
        option4RR.topMargin = (int) (((h - mainHeight) / 2) + (0.017963f * mainHeight) - 1);

        useVibrationButton.setLayoutParams(option4RR);

        android.widget.RelativeLayout.LayoutParams option5RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * mainWidth), (int) (0.14117f * mainHeight));
        option5RR.addRule(RelativeLayout.BELOW, R.id.b4);
        option5RR.topMargin = (int) (((h - mainHeight) / 2) + (0.017963f * mainHeight) - 1);

        useMuzzleFlashButton.setLayoutParams(option5RR);

        android.widget.RelativeLayout.LayoutParams label1Params = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.9926037f * mainWidth), (int) (0.18117f * mainHeight));

        titleText1.setLayoutParams(label1Params);

        android.widget.RelativeLayout.LayoutParams label2Params = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * mainWidth), (int) (0.0611695f * mainHeight));
        label2Params.addRule(RelativeLayout.BELOW, R.id.t1);
        label2Params.topMargin = (int) (((h - mainHeight) / 2) + (0.0389627f * mainHeight) - 1);

        titleText2.setLayoutParams(label2Params);

        android.widget.RelativeLayout.LayoutParams label3Params = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * mainWidth), (int) (0.0611695f * mainHeight));
        label3Params.addRule(RelativeLayout.BELOW, R.id.t2);
        label3Params.topMargin = (int) (((h - mainHeight) / 2) + (0.0879627f * mainHeight) - 1);

        titleText3.setLayoutParams(label3Params);

        android.widget.RelativeLayout.LayoutParams label4Params = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * mainWidth), (int) (0.0611695f * mainHeight));

        label4Params.addRule(RelativeLayout.BELOW, R.id.t3);
        label4Params.topMargin = (int) (((h - mainHeight) / 2) + (0.0989627f * mainHeight) - 1);

        titleText4.setLayoutParams(label4Params);

        android.widget.RelativeLayout.LayoutParams label5Params = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * mainWidth), (int) (0.0611695f * mainHeight));
        label5Params.addRule(RelativeLayout.BELOW, R.id.t5);
        label5Params.topMargin = (int) (((h - mainHeight) / 2) + (0.0989627f * mainHeight) - 1);
        titleText5.setLayoutParams(label5Params);

        // setTextSize(float) takes sp, so the labels scale with the layout width. For example, a
        // 1920 px layout gives 24 sp labels and a 1280 px layout gives 32 sp; the settings title
        // uses width / 62 or width / 32.
        if (mainWidth > 1300) {
            titleText1.setTextSize(mainWidth * 1 / 80);
            titleText2.setTextSize(mainWidth * 1 / 80);
            titleText3.setTextSize(mainWidth * 1 / 80);
            titleText4.setTextSize(mainWidth * 1 / 80);
            titleText5.setTextSize(mainWidth * 1 / 80);
            settingsText.setTextSize(mainWidth * 1 / 62);
        }
        else {
            titleText1.setTextSize(mainWidth * 1 / 40);
            titleText2.setTextSize(mainWidth * 1 / 40);
            titleText3.setTextSize(mainWidth * 1 / 40);
            titleText4.setTextSize(mainWidth * 1 / 40);
            titleText5.setTextSize(mainWidth * 1 / 40);
            settingsText.setTextSize(mainWidth * 1 / 32);
        }

        android.widget.RelativeLayout.LayoutParams optionsParams = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The options block starts about 78% of the way down the main layout.
        optionsParams.topMargin = (int) (((h - mainHeight) / 2) + (0.7789627f * mainHeight) - 1);

        optionsLayout.setLayoutParams(optionsParams);

        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(
                (int) (0.13236365f * mainWidth), (int) (0.20236364f * mainHeight));
        // The settings button is pinned to the right edge of its parent.
        settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsButton.setLayoutParams(settingsParams);

        android.widget.RelativeLayout.LayoutParams fireParams = new android.widget.RelativeLayout.LayoutParams(
                                                                                                         (int) (0.10990364f * a),
                                                                                                         (int) (0.1531695f * b));

        fireParams.topMargin = (int) (((h - b) / 2) + (0.1820627f * b) - 1);
        fireParams.leftMargin = (int) (0.0400819f * a);

        fireImage.setLayoutParams(fireParams);

        // Muzzle-flash geometry is only stored here; showMuzzleFlash applies it to each new flash
        // view.
        flashWidth = (int) (0.13410364f * a);
        flashHeight = (int) (0.3000819f * b);
        flashLeftMargin = (int) (0.0660819f * a);
        flashTopMargin = (int) (((h - b) / 2) + (0.0900627f * b) - 1);

        // These bullet sizes are overwritten the next time loadBullets runs, which recomputes them
        // from the same measurements.
        bulletWidth = (int) (0.02410364f * a);
        bulletHeight = (int) (0.1000819f * b);

    }

}
