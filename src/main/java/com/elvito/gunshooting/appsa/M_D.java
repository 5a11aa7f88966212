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

public class M_D extends Activity implements OnClickListener {

    private RelativeLayout    mainLayout;
    ImageView                 gunImage;
    ImageView                 okImage;
    private ImageView         reloadImage;
    ImageView                 magazineImage;
    RelativeLayout            magazineLayout;
    private boolean           autoReloadOn;
    private boolean           vibrateOn;
    private boolean           slowModeOn;
    private boolean           loopModeOn;
    private boolean           flashOn;
    private AnimationDrawable flashAnimation;
    private int               animDuration;
    private int               vibrateDuration;
    private Vibrator          vibrator;
    int                       ammo = 15;
    int                       activeFlashCount;
    int                       reloadStreamId;
    int                       chamberStreamId;
    private SoundPool         shotSoundPool;
    private SoundPool         emptySoundPool;
    SoundPool                 reloadSoundPool;
    SoundPool                 loadSoundPool;
    private SoundPool         chamberSoundPool;
    boolean                   slideInStarted;
    boolean                   slideOutPhase;
    private ShakeDetector     adController;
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
    int                       interstitialCounter;
    private SharedPreferences prefs;
    private int               baseShotDuration = 40;
    private static int        launchCount;
    private RelativeLayout    animLayout;
    private float             density;

    @TargetApi(11)
    private void showMuzzleFlash() {
        launchCount++;
        prefs = this.getSharedPreferences("bf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lus", launchCount);
        editor.commit();
        if (flashOn) {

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
            final ImageView fl = new ImageView(this);

            RelativeLayout rr = new RelativeLayout(this);

            android.widget.RelativeLayout.LayoutParams pr = new android.widget.RelativeLayout.LayoutParams(
                    flashWidth, flashHeight);
            pr.topMargin = flashTopMargin;
            pr.leftMargin = flashLeftMargin;

            fl.setLayoutParams(pr);

            Random random = new Random();

            if (android.os.Build.VERSION.SDK_INT >= 11) {
                final float randomRotate = (random.nextInt(150)) - 100;
                fl.setRotation(randomRotate);
                if (fl.getRotation() > 10) {
                    fl.setTranslationY(1000);
                }
            }
            activeFlashCount++;
            rr.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                                                                              android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                              android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
            RelativeLayout r = (RelativeLayout) findViewById(R.id.finAnim);
            r.addView(rr);
            rr.addView(fl);

            if (activeFlashCount == 4) {
                r.removeViewAt(0);
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    fl.setTranslationY(0);
                }
            }
            if (activeFlashCount == 1) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    final float tss = -(random.nextInt(8));
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        fl.setTranslationY(tss);
                    }
                }
            }

            if (activeFlashCount == 2) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    final float tss = -(random.nextInt(18));
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        fl.setTranslationY(tss);
                    }
                }
            }
            if (activeFlashCount == 3) {
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    final float tss = random.nextInt(24);
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        fl.setTranslationY(-tss);
                    }
                }
            }
            fl.setBackgroundDrawable(flashAnimation);
            flashAnimation.setVisible(false, true);
            flashAnimation.start();
            fl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fl.setVisibility(View.INVISIBLE);
                    r.removeView(rr);
                    activeFlashCount--;
                }
            }, 21 * flashFrameDuration);

        }
    }

    private void startFadeAnimation(View view, int delay) {
        fadeOutAnim.setFillAfter(true);
        fadeOutAnim.setDuration(delay);
        view.startAnimation(fadeOutAnim);
        fadeOutAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ammo > 0) {
                    fadeInAnim.setDuration(animDelay);
                    fadeInAnim.setFillAfter(true);
                    flashImage.startAnimation(fadeInAnim);
                }

            }
        });

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    final void fire() {
        RotateAnimation ff = new RotateAnimation(-20, 0, Animation.RELATIVE_TO_SELF, .5f,
                                                 Animation.RELATIVE_TO_SELF, 0.0f);
        ff.setDuration(100);
        ff.setFillAfter(true);
        okImage.startAnimation(ff);

        if (!autoReloadOn) {
            magazineLayout.getChildCount();
            if (ammo > 0) {
                startFadeAnimation(flashImage, shotDuration);
            }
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
                reloadImage.setVisibility(View.VISIBLE);
                ammo--;
                if (interstitialCounter == 4) {
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();

                    interstitialCounter = -1;
                }
            }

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

    private static final int[] flashFrames = {
            R.drawable.gnf1, R.drawable.gunf2, R.drawable.gnf3
    };
    private int                frameIndex  = 0;
    ImageView                  whiteImage;
    ImageView                  flashImage;

    private void blinkFlash() {
        ++frameIndex;
        if (frameIndex >= flashFrames.length) {
            frameIndex = 0;
        }
        fireImage.setImageResource(flashFrames[frameIndex]);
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

    private void vibrate() {
        if (vibrateOn) {
            vibrator.vibrate(vibrateDuration);
        }
    }

    private void playRecoil() {
        if (!slowModeOn) {
            final AnimationSet s = new AnimationSet(true);
            final AnimationSet ss = new AnimationSet(true);
            final RotateAnimation r = new RotateAnimation(0, 3.0f, Animation.RELATIVE_TO_SELF, 1,
                                                          Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation tt = new TranslateAnimation(0, 24, 0, 0);
            tt.setDuration(animDuration / 3);
            r.setDuration(animDuration / 2);
            s.addAnimation(r);

            s.addAnimation(tt);
            s.setFillAfter(false);

            s.setFillBefore(true);
            final RotateAnimation rr = new RotateAnimation(3.0f, 0, Animation.RELATIVE_TO_SELF, 1,
                                                           Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation ttt = new TranslateAnimation(24, 0, 0, 0);
            ttt.setDuration(animDuration + 150);
            rr.setDuration(animDuration + 150);
            ss.addAnimation(rr);

            ss.addAnimation(ttt);
            ss.setFillAfter(false);

            ss.setFillBefore(true);
            if (slideOutPhase) {
                animLayout.startAnimation(s);
            }
            else {
                animLayout.startAnimation(ss);
                showMuzzleFlash();
            }
            s.setAnimationListener(new AnimationListener() {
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
                    animLayout.startAnimation(ss);
                    slideInStarted = true;
                    animLayout.startAnimation(ss);
                }
            });
            ss.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    slideInStarted = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    slideOutPhase = true;
                }
            });
        }

        else

        {
            final AnimationSet s = new AnimationSet(true);
            final AnimationSet ss = new AnimationSet(true);
            final RotateAnimation r = new RotateAnimation(0, 3.0f, Animation.RELATIVE_TO_SELF, 1,
                                                          Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation tt = new TranslateAnimation(0, 24, 0, 0);
            tt.setDuration(animDuration / 2 - 100);
            r.setDuration(animDuration / 2);

            s.addAnimation(r);

            s.addAnimation(tt);
            s.setFillAfter(false);

            s.setFillBefore(true);
            final RotateAnimation rr = new RotateAnimation(3.0f, 0, Animation.RELATIVE_TO_SELF, 1,
                                                           Animation.RELATIVE_TO_SELF, 2);
            final TranslateAnimation ttt = new TranslateAnimation(24, 0, 0, 0);
            ttt.setDuration(animDuration + 250);
            rr.setDuration(animDuration + 150);
            ss.addAnimation(rr);

            ss.addAnimation(ttt);
            ss.setFillAfter(false);

            ss.setFillBefore(true);
            if (slideOutPhase) {
                animLayout.startAnimation(s);
            }
            else {
                animLayout.startAnimation(ss);
                showMuzzleFlash();
            }
            s.setAnimationListener(new AnimationListener() {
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
                    animLayout.startAnimation(ss);
                    slideInStarted = true;
                }
            });
            ss.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    slideInStarted = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    gunImage.setClickable(true);
                    slideOutPhase = true;
                }
            });

        }
    }

    private int            shellWidth;
    private int            shellHeight;
    private int            shellLeftMargin;
    private int            shellTopMargin;

    private TranslateAnimation shellSlideAnim;
    private TranslateAnimation shellDriftAnim;
    private AnimationSet       shellAnimSet;
    private RotateAnimation    shellSpinAnim;
    private int                flashWidth;
    private int                flashHeight;
    private int                flashLeftMargin;
    private int                flashTopMargin;
    private int                bulletWidth;
    private int                bulletHeight;
    private int                rotateDuration;
    private int                shellDuration;
    private int                shotDuration = 40;
    private int                startDelay;
    private int                flashFrameDuration;
    int                        animDelay    = 40;

    private void spawnShell() {
        Random random = new Random();
        final ImageView fl = new ImageView(this);

        android.widget.RelativeLayout.LayoutParams pr = new android.widget.RelativeLayout.LayoutParams(
                shellWidth, shellHeight);

        pr.leftMargin = shellLeftMargin;
        pr.topMargin = shellTopMargin;

        fl.setLayoutParams(pr);
        fl.setImageResource(R.drawable.dev_shell2);

        RelativeLayout r = (RelativeLayout) findViewById(R.id.shelll_lay);
        if (r.getChildCount() > 4) {
            r.removeViewAt(0);
        }
        r.addView(fl);
        shellAnimSet = new AnimationSet(true);
        shellSlideAnim = new TranslateAnimation(
                Animation.ABSOLUTE, (0) * density, Animation.ABSOLUTE, (random.nextInt(120))
                                                                        * density,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, ((random.nextInt(150)) + 30) * -1
                                                              * density);
        shellSlideAnim.setDuration(shellDuration / 2);
        shellSlideAnim.setInterpolator(new AccelerateInterpolator());
        shellDriftAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                                                Animation.RELATIVE_TO_PARENT, .3f + (random.nextFloat() / 2), Animation.RELATIVE_TO_PARENT, 0.0f,
                                                Animation.RELATIVE_TO_PARENT, 2f + ((random.nextFloat())));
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
        shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
        shellAnimSet.setFillAfter(true);
        fl.startAnimation(shellAnimSet);
    }

    private int baseShotDelay    = 40;
    int         bulletDrawable   = R.drawable.d1c;
    private int shotSoundId      = 1;
    private int emptySoundId     = 1;
    int         reloadSoundId    = 1;
    int         chamberSoundId   = 1;

    private ImageView lightImage;

    private ImageView cevImage;

    private static final int max = 15;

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

    private float           slideOffset;

    private TranslateAnimation       fadeOutAnim;

    TranslateAnimation       fadeInAnim;

    private ImageView       idzView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.br_gnv);

        flashImage = (ImageView) findViewById(R.id.red_id);
        shotSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        emptySoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        reloadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        loadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        chamberSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        prefs = this.getSharedPreferences("bf", Context.MODE_PRIVATE);
        launchCount = prefs.getInt("lus", 0);

        launchCount = prefs.getInt("lus", 0);
        shotSoundId = shotSoundPool.load(this, R.raw.berreta_shot, 1);
        emptySoundId = emptySoundPool.load(this, R.raw.beretta_empty, 1);
        reloadSoundId = reloadSoundPool.load(this, R.raw.beretta_reload, 1);
        chamberSoundId = loadSoundPool.load(this, R.raw.beretta_load, 1);
        chamberSoundPool.load(this, R.raw.chamber4, 1);
        cevImage = (ImageView) findViewById(R.id.cev_id);
        lightImage = (ImageView) findViewById(R.id.igl);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        magazineLayout = (RelativeLayout) findViewById(R.id.genMun);
        menuScroll = (ScrollView) this.findViewById(R.id.scrlMenu);
        animLayout = (RelativeLayout) this.findViewById(R.id.animFor);

        adLayout = (LinearLayout) this.findViewById(R.id.ad_rel);
        final M_D activity = this;
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.d("adListener", "onAdLoaded");
            }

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

        reloadImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                magazineLayout.removeAllViews();
                magazineLayout.clearAnimation();
                magazineLayout.clearDisappearingChildren();
                ammo = 15;

                reloadStreamId = reloadSoundPool.play(reloadSoundId, 1f, 1f, 0, 0, 1f);

                final Animation m = AnimationUtils.loadAnimation(getApplicationContext(),
                                                                 R.anim.translate);
                magazineImage.startAnimation(m);
                m.setAnimationListener(new AnimationListener() {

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

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        gunImage.setClickable(true);
                        fadeInAnim.setDuration(animDelay);
                        fadeInAnim.setFillAfter(true);
                        flashImage.startAnimation(fadeInAnim);
                    }
                });
                if (interstitialCounter == 3) {
                    interstitialAd.loadAd(interstitialRequest);
                }
                interstitialCounter++;
                loadBullets(ammo, bulletDrawable);
            }
        });

        adController = new ShakeDetector(this);
        adController.setSensorListener(new ShakeDetector.SensorListener() {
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
        gunImage.setClickable(false);
        gunImage.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadBullets(ammo, bulletDrawable);
                gunImage.setClickable(true);
                if (magazineLayout.getChildCount() != 15) {
                    magazineLayout.removeAllViews();
                    ammo = 15;
                    loadBullets(ammo, bulletDrawable);
                }
            }
        }, 350);
    }

    public final void loadBullets(int gunSlot, int munID) {
        int line = gunSlot / max;
        final int lineSur = gunSlot % max;
        int asd = 1000;
        int sh = R.id.imageGun;
        final float cc = gunImage.getMeasuredWidth();

        float wid = mainLayout.getMeasuredWidth();
        reloadImage.setVisibility(View.INVISIBLE);
        final float hh = gunImage.getMeasuredHeight();
        if (wid >= 1200) {
            bulletWidth = (int) (cc * 0.02310364f);
            bulletHeight = (int) (hh * 0.1400819f);

        }
        else {
            bulletWidth = (int) (cc * 0.02610364f);
            bulletHeight = (int) (hh * 0.2800819f);
        }

        while (line > 0) {
            int soul = 15;
            if ((line == 1) & (lineSur != 0)) {
                soul = Math.min(max, lineSur);
            }
            for (int gs = 0; gs < soul; gs++) {
                bulletImage = new ImageView(this);
                bulletImage.setId(asd);
                bulletImage.setImageResource(munID);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bulletWidth,
                                                                                 bulletHeight);

                bulletImage.setAdjustViewBounds(true);
                if (gs == 0) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                }
                else {
                    lp.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
                }
                lp.addRule(RelativeLayout.BELOW, sh);
                bulletImage.setLayoutParams(lp);
                magazineLayout.addView(bulletImage);
                asd++;
            }
            line--;
            sh = asd - 1;

        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = slidePanel.close();
        if (!handled) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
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

    @Override
    protected void onPause() {
        shotSoundPool.autoPause();
        emptySoundPool.autoPause();
        reloadSoundPool.autoPause();
        loadSoundPool.autoPause();
        chamberSoundPool.autoPause();
        adController.pause();
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        shotSoundPool.autoResume();
        emptySoundPool.autoResume();
        reloadSoundPool.autoResume();
        loadSoundPool.autoResume();
        chamberSoundPool.autoResume();
        adController.resume();
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        float h = getResources().getDisplayMetrics().heightPixels;

        final float a = gunImage.getMeasuredWidth();
        final float b = gunImage.getMeasuredHeight();
        gunLayout.getMeasuredWidth();

        if (adLayout.getChildCount() < 2) {
            ImageView forwarBar = new ImageView(this);
            forwarBar.setBackgroundResource(R.drawable.forbar);
            forwarBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                       (int) (0.01509965f * b)));
            forwarBar.setScaleType(ImageView.ScaleType.FIT_XY);
            adLayout.setOrientation(LinearLayout.VERTICAL);
            if (isNetworkAvailable()) {
                adLayout.addView(forwarBar);
            }
        }

        slideOffset = (int) (0.1424292f * a);
        fadeOutAnim = new TranslateAnimation(0.0f, slideOffset, 0.0f, 0.0f);
        fadeInAnim = new TranslateAnimation(slideOffset, 0.0f, 0.0f, 0.0f);
        android.widget.RelativeLayout.LayoutParams rr = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.65390337f * a), (int) (0.2705695f * b));

        rr.leftMargin = (int) (0.1900292f * a);
        rr.topMargin = (int) (((h - b) / 2) + (0.1599653f * b) - 1);

        flashImage.setLayoutParams(rr);

        android.widget.RelativeLayout.LayoutParams gg = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.23460336f * a), (int) (0.5795695f * b));

        gg.leftMargin = (int) (0.6600292f * a);
        gg.topMargin = (int) (((h - b) / 2) + (0.3993653f * b) - 1);
        magazineImage.setLayoutParams(gg);

        android.widget.RelativeLayout.LayoutParams iglRR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.0665695f * a), (int) (0.0995695f * b));

        iglRR.leftMargin = (int) (0.7790292f * a);
        iglRR.topMargin = (int) (((h - b) / 2) + (0.2143653f * b) - 1);
        lightImage.setLayoutParams(iglRR);

        android.widget.RelativeLayout.LayoutParams yy = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.45160335f * a), (int) (0.1805695f * b));

        yy.leftMargin = (int) (0.1680292f * a);

        yy.topMargin = (int) (((h - b) / 2) + (0.2083653f * b) - 1);
        cevImage.setLayoutParams(yy);

        android.widget.RelativeLayout.LayoutParams okRR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.09236364f * a), (int) (0.1791695f * b));
        okRR.leftMargin = (int) (0.5491819f * a);

        okRR.topMargin = (int) (((h - b) / 2) + (0.4037627f * b) - 1);
        okImage.setLayoutParams(okRR);

        shellWidth = (int) (0.10790909f * a);
        shellHeight = (int) (0.12655932f * b);
        shellLeftMargin = (int) (0.597273f * a);
        shellTopMargin = (int) (((h - b) / 2) + (0.1530509f * b) - 1);

        float wid = mainLayout.getMeasuredWidth();
        float yh = mainLayout.getMeasuredHeight();

        float asdd = mainLayout.getMeasuredWidth();
        float he = mainLayout.getMeasuredHeight();

        float zxc = mainLayout.getMeasuredWidth();

        FrameLayout.LayoutParams ccc = new FrameLayout.LayoutParams((int) (zxc * 0.3000364f),
                                                                    ViewGroup.LayoutParams.MATCH_PARENT);

        menuScroll.setLayoutParams(ccc);

        android.widget.RelativeLayout.LayoutParams option1RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * wid), (int) (0.1411695f * yh));

        option1RR.topMargin = (int) (((h - yh) / 2) + (0.017963f * yh) - 1);

        useAutoReloadButton.setLayoutParams(option1RR);

        android.widget.RelativeLayout.LayoutParams option2RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * wid), (int) (0.14117f * yh));
        option2RR.addRule(RelativeLayout.BELOW, R.id.b1);

        option2RR.topMargin = (int) (((h - yh) / 2) + (0.017963f * yh) - 1);

        useLoopModeButton.setLayoutParams(option2RR);

        android.widget.RelativeLayout.LayoutParams option3RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * wid), (int) (0.14117f * yh));
        option3RR.addRule(RelativeLayout.BELOW, R.id.b2);

        option3RR.topMargin = (int) (((h - yh) / 2) + (0.017963f * yh) - 1);

        useSlowModeButton.setLayoutParams(option3RR);

        android.widget.RelativeLayout.LayoutParams option4RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * wid), (int) (0.14117f * yh));

        option4RR.addRule(RelativeLayout.BELOW, R.id.b3);
        option4RR.topMargin = (int) (((h - yh) / 2) + (0.017963f * yh) - 1);

        useVibrationButton.setLayoutParams(option4RR);

        android.widget.RelativeLayout.LayoutParams option5RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.2426036f * wid), (int) (0.14117f * yh));
        option5RR.addRule(RelativeLayout.BELOW, R.id.b4);
        option5RR.topMargin = (int) (((h - yh) / 2) + (0.017963f * yh) - 1);

        useMuzzleFlashButton.setLayoutParams(option5RR);

        android.widget.RelativeLayout.LayoutParams tabButton1RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.9926037f * asdd), (int) (0.18117f * he));

        titleText1.setLayoutParams(tabButton1RR);

        android.widget.RelativeLayout.LayoutParams tabButton2RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * asdd), (int) (0.0611695f * he));
        tabButton2RR.addRule(RelativeLayout.BELOW, R.id.t1);
        tabButton2RR.topMargin = (int) (((h - he) / 2) + (0.0389627f * he) - 1);

        titleText2.setLayoutParams(tabButton2RR);

        android.widget.RelativeLayout.LayoutParams tabButton3RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * asdd), (int) (0.0611695f * he));
        tabButton3RR.addRule(RelativeLayout.BELOW, R.id.t2);
        tabButton3RR.topMargin = (int) (((h - he) / 2) + (0.0879627f * he) - 1);

        titleText3.setLayoutParams(tabButton3RR);

        android.widget.RelativeLayout.LayoutParams tabButton5RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * asdd), (int) (0.0611695f * he));

        tabButton5RR.addRule(RelativeLayout.BELOW, R.id.t3);
        tabButton5RR.topMargin = (int) (((h - he) / 2) + (0.0989627f * he) - 1);

        titleText4.setLayoutParams(tabButton5RR);

        android.widget.RelativeLayout.LayoutParams tabButton6RR = new android.widget.RelativeLayout.LayoutParams(
                (int) (0.5926036f * asdd), (int) (0.0611695f * he));
        tabButton6RR.addRule(RelativeLayout.BELOW, R.id.t5);
        tabButton6RR.topMargin = (int) (((h - he) / 2) + (0.0989627f * he) - 1);
        titleText5.setLayoutParams(tabButton6RR);

        if (wid > 1300) {
            titleText1.setTextSize(asdd * 1 / 80);
            titleText2.setTextSize(asdd * 1 / 80);
            titleText3.setTextSize(asdd * 1 / 80);
            titleText4.setTextSize(asdd * 1 / 80);
            titleText5.setTextSize(asdd * 1 / 80);
            settingsText.setTextSize(asdd * 1 / 62);
        }
        else {
            titleText1.setTextSize(asdd * 1 / 40);
            titleText2.setTextSize(asdd * 1 / 40);
            titleText3.setTextSize(asdd * 1 / 40);
            titleText4.setTextSize(asdd * 1 / 40);
            titleText5.setTextSize(asdd * 1 / 40);
            settingsText.setTextSize(asdd * 1 / 32);
        }

        android.widget.RelativeLayout.LayoutParams hUDottomLayoutRR = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hUDottomLayoutRR.topMargin = (int) (((h - he) / 2) + (0.7789627f * he) - 1);

        optionsLayout.setLayoutParams(hUDottomLayoutRR);

        RelativeLayout.LayoutParams tabButton21RR = new RelativeLayout.LayoutParams(
                (int) (0.13236365f * asdd), (int) (0.20236364f * he));
        tabButton21RR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsButton.setLayoutParams(tabButton21RR);

        android.widget.RelativeLayout.LayoutParams fimm = new android.widget.RelativeLayout.LayoutParams(
                                                                                                         (int) (0.10990364f * a),
                                                                                                         (int) (0.1531695f * b));

        fimm.topMargin = (int) (((h - b) / 2) + (0.1820627f * b) - 1);
        fimm.leftMargin = (int) (0.0400819f * a);

        fireImage.setLayoutParams(fimm);

        flashWidth = (int) (0.13410364f * a);
        flashHeight = (int) (0.3000819f * b);
        flashLeftMargin = (int) (0.0660819f * a);
        flashTopMargin = (int) (((h - b) / 2) + (0.0900627f * b) - 1);

        bulletWidth = (int) (0.02410364f * a);
        bulletHeight = (int) (0.1000819f * b);

    }

}
