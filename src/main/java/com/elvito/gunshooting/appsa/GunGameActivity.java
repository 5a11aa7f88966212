/*
 * Shows a gun that fires through fire(), which taps on gunImage, held touches and shakes all lead
 * to. Each counted shot removes one bullet icon from bulletLayout, ejects an animated shell, plays
 * the recoil swing and shot sound, and vibrates. bulletsLeft mirrors the icons that loadBullets
 * builds: autoRefill skips counting, loopEnabled refills at zero, and the last round can show the
 * interstitial ad. The five settings toggles switch these modes and hard mode, which rewrites the
 * shared timing fields read by the animations and FireRepeater. Geometry comes from measured
 * views, and gunImage's clickable flag gates firing until the first bullets are built.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Acts as its own click listener: onCreate registers it for the gun image, the settings button and
 * the five toggles, and onClick dispatches on the view ID.
 */
public class GunGameActivity extends Activity implements View.OnClickListener
{
    /**
     * Holds one icon per remaining round, in insertion order, so child index bulletsLeft-1 is the
     * last round; fire() depends on its child count matching bulletsLeft.
     */
    RelativeLayout bulletLayout;
    private TextView t1;
    private TextView t2;
    private TextView t3;
    private TextView t5;
    private TextView t6;
    private TextView settIdText;
    private ImageButton optionButton5;
    private ImageButton optionButton4;
    private ImageButton optionButton3;
    private ImageButton optionButton2;
    private ImageButton settingsButton;
    private ImageButton optionButton1;
    private RelativeLayout optionsLayout;
    /**
     * Its clickable flag is the fire gate shared with FireTouchListener, GunGameShakeListener and
     * AnimationClickLock; onCreate sets it false and the delayed bullet build sets it true.
     */
    ImageView gunImage;
    /**
     * Drawable for every bullet icon, passed to each loadBullets call.
     */
    int bulletDrawable;
    private ImageView midImage;
    /**
     * Number of flash wrappers added by spawnSmoke whose delayed removal has not yet run; it picks
     * the vertical lift and triggers the eviction at four.
     */
    int smokeCount;
    boolean animReady;
    private ImageView okImage;
    private RelativeLayout gunImageLayout;
    ImageView magazineImage;
    private boolean vibrateEnabled;
    private boolean flashEnabled;
    private boolean loopEnabled;
    /**
     * Selects the slower timing set in onClick (b3) and the hard-mode recoil path, whose end
     * re-enables gunImage.
     */
    private boolean hardMode;
    /**
     * When true, fire() shoots without touching bulletsLeft or the icons, so the magazine never
     * empties.
     */
    private boolean autoRefill;
    /**
     * Rounds remaining, 21 when full; fire() counts it down to 0 and the refill paths reset it to
     * 21.
     */
    int bulletsLeft;
    private ShakeDetector shakeDetector;
    /**
     * Settings drawer, toggled from onClick, onKeyDown and onBackPressed.
     */
    private SLD slider;
    /**
     * Recreated on every spawnShell call, so these hold only the most recent shell's animations.
     */
    private AnimationSet shellAnimSet;
    private RotateAnimation shellSpin;
    private TranslateAnimation shellTranslate;
    private TranslateAnimation shellSlide;
    private Typeface customTypeface;
    private Vibrator vibrator;
    private int bulletHeight;
    private int bulletWidth;
    AdRequest adRequest;
    /**
     * Loaded in onCreate; fire() shows it when the last round goes while reloadStage is 2.
     */
    InterstitialAd interstitialAd;
    /**
     * One pool per sound; each is created in onCreate, paused and resumed with the activity, and
     * released in onDestroy.
     */
    private SoundPool shotSound;
    private SoundPool emptySound;
    SoundPool reloadSound;
    /**
     * fire() only takes a counted shot while this is non-zero.
     */
    private int shotSoundId;
    private int emptySoundId;
    int reloadSoundId;
    /**
     * Timings in milliseconds, set to the normal values in onCreate and swapped by the hard-mode
     * toggle; shellDelay offsets the shell's fall, and flyDuration and rotateDuration time its
     * flight and spin.
     */
    private int shellDelay;
    private int flyDuration;
    private int rotateDuration;
    private ImageView fireImage;
    private AnimationDrawable flashAnimation;
    /**
     * Reload button, shown when the magazine empties and hidden again by loadBullets.
     */
    private ImageView reloadImage;
    /**
     * Chooses the recoil phase. When false, a shot goes straight to the return swing; when true,
     * it starts with the kick, whose start resets the flag to false. The end of the return swing
     * sets it true.
     */
    boolean animReversed;
    /**
     * Flash and shell geometry in pixels, computed from the measured gun image in
     * onWindowFocusChanged and 0 until then.
     */
    private int smokeTop;
    private int shellTop;
    private int shellLeft;
    private int shellHeight;
    private int shellWidth;
    private int smokeHeight;
    private int smokeLeft;
    private int smokeWidth;
    /**
     * Static shot counter stored under key lus in the bf preferences; onCreate loads it and each
     * spawnSmoke call increments it.
     */
    private static int launchCount;
    private ImageView idImg;
    private SharedPreferences prefs;
    /**
     * Milliseconds between held-fire shots, read by FireTouchListener and by FireRepeater on every
     * repost: 55 normally, 275 in hard mode.
     */
    int fireTiming;
    /**
     * Base length of the recoil swing; the kick lasts a fraction of it and the return lasts
     * animTiming+150 ms.
     */
    private int animTiming;
    /**
     * Length of each muzzle-flash frame, 80 ms in both modes.
     */
    private int flashTiming;
    /**
     * Display density scale, used by spawnShell to convert its random dp travel into pixels.
     */
    private float density;
    /**
     * Root layout; its measured width sets the bullet and text sizes, and onBackPressed clears it.
     */
    private RelativeLayout mainLayout;
    /**
     * Vibration length per shot: 75 ms normally, 150 ms in hard mode.
     */
    private int vibrateInterval;
    private AdView adView;
    /**
     * Frame moved by the recoil animations.
     */
    private RelativeLayout animFrame;
    private ScrollView leftScroll;
    private LinearLayout adLayout;
    /**
     * Set to 1 in onCreate; when it is 2 at the last round, fire() shows a loaded interstitial and
     * sets it to -1.
     */
    int reloadStage;
    int reloadStreamId;

    static {
        int[] gunFrames = {R.drawable.gnf1, R.drawable.gunf2, R.drawable.gnf3};
    }

    /**
     * Field defaults that apply before onCreate: a full magazine of 21 and non-zero sound IDs,
     * which onCreate replaces with the IDs that SoundPool.load returns.
     */
    public GunGameActivity()
    {
        bulletDrawable = R.drawable.u1x;
        shotSoundId = 1;
        emptySoundId = 1;
        reloadSoundId = 1;
        bulletsLeft = 21;
    }

    // Counts every shot in the preferences and plays the muzzle flash when it is enabled
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("static-access")
	private void spawnSmoke()
    {
        // Reopens the bf preferences on every call and uses commit, which writes synchronously, so
        // the running total is saved even when the flash is turned off.
        prefs=this.getSharedPreferences("bf", this.MODE_PRIVATE);
        SharedPreferences.Editor edit_shared = prefs.edit();
		launchCount++;
		edit_shared.putInt("lus",launchCount);
		edit_shared.commit();

        if (this.flashEnabled){
            // A new one-shot drawable for every shot, so overlapping flashes each run their own
            // frames; its 22 frames of flashTiming ms take 1760 ms at the default of 80.
            flashAnimation = new AnimationDrawable();
            flashAnimation.setOneShot(true);

            // Frames are added in reverse order
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram37), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram36), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram35), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram34), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram33), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram32), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram31), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram30), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram29), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram28), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram27), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram26), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram25), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram24), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram23), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram22), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram21), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram20), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram19), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram18), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram17), flashTiming);
            flashAnimation.addFrame(this.getResources().getDrawable(R.drawable.fram16), flashTiming);

            // Every flash gets its own wrapper layout appended to finAnim. The wrapper is removed
            // when the flash is hidden.
            final ImageView localImageView = new ImageView(this);
            RelativeLayout fireFrame = new RelativeLayout(this);
            // Size and offset come from the smoke fields set in onWindowFocusChanged; before the
            // first focus change they are 0.
            RelativeLayout.LayoutParams smokeParams = new RelativeLayout.LayoutParams(this.smokeWidth, this.smokeHeight);
            smokeParams.topMargin = this.smokeTop;
            smokeParams.leftMargin = this.smokeLeft;
            localImageView.setLayoutParams(smokeParams);
            Random r1=new Random();

            // Random tilt from -100 to 49 degrees, since nextInt(150) gives 0 to 149. View
            // rotation and translation need API 11, hence the repeated version checks.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            localImageView.setRotation(r1.nextInt(150)-100);
            // A tilt above 10 degrees moves the flash 1000 px down. The lift branches below
            // replace that translation when smokeCount is 1 to 3, and the fourth flash resets it
            // to 0, so it only remains from the fifth concurrent flash on. Example: a tilt of 30
            // with smokeCount 2 ends at a lift of 0 to 17 px.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            if(localImageView.getRotation() > 10)
            {
            	localImageView.setTranslationY(1000);
            }
            // Incremented before the checks below, so the first live flash sees 1.
            smokeCount++;
            fireFrame.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Looked up on every call; wrappers are appended, so index 0 is the oldest still
            // present.
            RelativeLayout mainAnim = (RelativeLayout)findViewById(R.id.finAnim);
            mainAnim.addView(fireFrame);
            fireFrame.addView(localImageView);
            // On the fourth concurrent flash, the oldest wrapper still in finAnim is removed.
            if(smokeCount == 4)
            {
            	// The removed wrapper's delayed task below still runs later and still decrements
            	// smokeCount, so the count keeps matching the pending tasks.
            	mainAnim.removeViewAt(0);
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                localImageView.setTranslationY(0);
            }
            // The random upward lift widens with the number of live flashes: up to 7, 17 and 23 px
            // for the first, second and third.
            if(smokeCount == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            	{int lift = r1.nextInt(8);
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                localImageView.setTranslationY(-lift);}
            if(smokeCount == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            	{int lift = r1.nextInt(18);
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                localImageView.setTranslationY(-lift);}
            if(smokeCount == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            	{int lift = r1.nextInt(24);
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                localImageView.setTranslationY(-lift);}

            // Set as the background so the frames are drawn at the view's smoke-sized bounds.
            localImageView.setBackgroundDrawable(flashAnimation);
            flashAnimation.setVisible(false, true);
            flashAnimation.start();
            // After 21 frame durations (1680 ms at 80 ms), hides and detaches this flash's wrapper
            // and frees its slot in smokeCount; View.postDelayed runs this on the UI thread.
            localImageView.postDelayed(new Runnable() {
                public void run() {
                    localImageView.setVisibility(View.INVISIBLE);
                    mainAnim.removeView(fireFrame);
                    smokeCount--;
                }}, flashTiming * 21);
    }
    }


    /**
     * Returns true only when an active network exists and reports that it is connected;
     * getActiveNetworkInfo gives null when there is none. It gates the black bar and the fallback
     * interstitial.
     */
    private boolean isNetworkConnected() {
      ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo ni = cm.getActiveNetworkInfo();
      return ni != null && ni.isConnected();
    }

/**
 * Reached from a tap (onClick), a held touch (FireRepeater) and a shake (GunGameShakeListener). It runs
 * once per call.
 */
final void fire()
{
	// Kicks okImage from -20 degrees back to 0 about its top centre over 100 ms on every call,
	// whatever the mode or ammo; fillAfter holds the final angle.
	RotateAnimation shootAnim = new RotateAnimation(-20f, 0,Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0f);
    shootAnim.setDuration(100);
    shootAnim.setFillAfter(true);
    okImage.startAnimation(shootAnim);
    // Counted mode. Each branch handles one value of bulletsLeft: it removes child bulletsLeft-1,
    // the last icon loadBullets added, plays the shot effects, decrements and returns. Example: at
    // 21 it removes index 20 and leaves 20.
    if(!autoRefill)
	{
		do{
		bulletLayout.getChildCount();
		if(bulletsLeft == 21 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
			return;
		}
		if(bulletsLeft == 20 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 19 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 18 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 17 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 16 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 15 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 14 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 13 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 12 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 11 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 10 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 9 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 8 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 7 && shotSoundId != 0)
		{
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 spawnShell();
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		// From six rounds down the shell is spawned before the icon is removed; the resulting
		// views are the same.
		if(bulletsLeft == 6 && shotSoundId != 0)
		{
			 spawnShell();
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 5 && shotSoundId != 0)
		{
			 spawnShell();
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 4 && shotSoundId != 0)
		{
			 spawnShell();
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 3 && shotSoundId != 0)
		{
			 spawnShell();
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		if(bulletsLeft == 2 && shotSoundId != 0)
		{
			 spawnShell();
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 animateGunRecoil();
			 shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         bulletsLeft--;
				return;
		}
		// The last round falls through to the empty-magazine handling below
		if(bulletsLeft == 1 && shotSoundId != 0)
		{
			 spawnShell();
			 bulletLayout.removeViewAt(bulletsLeft-1);
			 animateGunRecoil();
	         shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
	         vibrateIfEnabled();
	         // Shows the reload button once the magazine is empty; loadBullets hides it again on
	         // refill.
	         reloadImage.setVisibility(View.VISIBLE);
	         bulletsLeft--;
	         // The interstitial shows only if it has finished loading, but the stage moves to -1
	         // either way, so this step runs again only once reloadStage is 2 again.
	         if(reloadStage == 2)
	         {
	        	 if(interstitialAd.isLoaded())
	     		{
	     			interstitialAd.show();

	     		}
	        	 reloadStage = -1;
	         }
		}
	     // Reached in the same call as the last shot, with bulletsLeft now 0, so the shot and
	     // either the refill or the empty click happen together. Later taps on an empty magazine
	     // run only this block. Example: with loop off and 1 round left, the shot sound plays and
	     // then the empty sound.
	     if(emptySoundId != 0 && bulletsLeft == 0)
	     {
	    	 if(loopEnabled)
	         {
	        	 // Loop mode refills to 21 and rebuilds the icons, so the next tap fires normally.
	        	 bulletsLeft = 21;
	        	 bulletLayout.removeAllViews();
	        	 loadBullets(bulletsLeft, bulletDrawable);
	         }
	    	 else
	     emptySound.play(emptySoundId, 1, 1, 0, 0, 1);
	    	 return;

	     }
		}while(true);
	}
  // Unlimited mode: the same effects as a counted shot, with the shell spawned after the recoil;
  // bulletsLeft and the icons stay as they are.
  if(autoRefill)
   {
    animateGunRecoil();
    shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
     vibrateIfEnabled();
      spawnShell();
   }
	    return;
}

/**
 * Vibrates for vibrateInterval ms (75 or 150, depending on hard mode); does nothing while the
 * toggle is off.
 */
private void vibrateIfEnabled()
  {
    if (!vibrateEnabled)
      return;
   vibrator.vibrate(vibrateInterval);
  }

/**
 * Swings animFrame in two phases: a kick of 1 degree and 10 px to the right (previousAnim), then a
 * return to rest over animTiming+150 ms (nextAnim). animReversed decides whether a call starts
 * with the kick or goes straight to the return, and each path calls spawnSmoke once. The hard-mode
 * branch has a longer kick translation, starts the return once instead of twice, and re-enables
 * gunImage when the return ends.
 */
private void animateGunRecoil()
  {
    if(!hardMode){
    AnimationSet previousAnim = new AnimationSet(true);
    AnimationSet nextAnim = new AnimationSet(true);
    // The rotation pivots at the frame's right edge, two frame heights below its top.
    RotateAnimation decreaseAnim = new RotateAnimation(0.00F, 1.00F,  Animation.RELATIVE_TO_SELF, 1.00F,  Animation.RELATIVE_TO_SELF, 2F);
    TranslateAnimation translateAnim = new TranslateAnimation(0, 10 , 0, 0);
    // With the default animTiming of 160, the kick translates for 53 ms and rotates for 80 ms.
    translateAnim.setDuration((int) (animTiming/3));
    decreaseAnim.setDuration((int) (animTiming/2));
    previousAnim.addAnimation(decreaseAnim);
    previousAnim.addAnimation(translateAnim);
    // Without fillAfter, the frame returns to its untransformed position when each phase ends.
    previousAnim.setFillAfter(false);
    previousAnim.setFillBefore(true);
    RotateAnimation nextDecreaseAnim = new RotateAnimation( 1.00F, 0.00F,  Animation.RELATIVE_TO_SELF, 1.00F,  Animation.RELATIVE_TO_SELF, 2F);
    TranslateAnimation nextTranslate = new TranslateAnimation( 10, 0 , 0, 0);
    // The return swing lasts animTiming+150 ms: 310 ms normally and 790 ms in hard mode.
    nextTranslate.setDuration((int) (animTiming + 150));
    nextDecreaseAnim.setDuration((int) (animTiming + 150));
    nextAnim.addAnimation(nextDecreaseAnim);
    nextAnim.addAnimation(nextTranslate);
    nextAnim.setFillAfter(false);
    nextAnim.setFillBefore(true);
    // The listeners are attached after startAnimation; this still works because the view delivers
    // start and end callbacks while it draws, after this method returns.
    if(this.animReversed)
		animFrame.startAnimation(previousAnim);
	else{
		animFrame.startAnimation(nextAnim);
		spawnSmoke();}
  previousAnim.setAnimationListener(new AnimationListener()
  {
  // Starts the return swing when the kick ends, so the two phases run back to back.
  public void onAnimationEnd(Animation animation)
    {
    animFrame.startAnimation(nextAnim);
    	animReady = true;
    animFrame.startAnimation(nextAnim);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    // Clearing the flag here sends the next shot straight to the return swing unless this cycle's
    // return finishes first.
    public void onAnimationStart(Animation animation) {
    	animReversed = false;
    	spawnSmoke();
    }});

    nextAnim.setAnimationListener(new AnimationListener()
    {
    public void onAnimationEnd(Animation animation)
      {
    	// Marks the cycle complete, so the next shot starts with the kick again.
    	animReversed = true;
      }

      public void onAnimationRepeat(Animation animation) {
      }

      public void onAnimationStart(Animation animation) {
      	animReady = true;
      }});


  }
    else{
    	// Hard mode: the same two phases, but the kick translates for animTiming/2, which is 320
    	// ms at 640.
    	AnimationSet previousAnim = new AnimationSet(true);
        AnimationSet nextAnim = new AnimationSet(true);
        RotateAnimation decreaseAnim = new RotateAnimation(0.00F, 1.00F,  Animation.RELATIVE_TO_SELF, 1.00F,  Animation.RELATIVE_TO_SELF, 2F);
        TranslateAnimation translateAnim = new TranslateAnimation(0, 10 , 0, 0);
        translateAnim.setDuration((int) (animTiming/2));
        decreaseAnim.setDuration((int) (animTiming/2));
        previousAnim.addAnimation(decreaseAnim);
        previousAnim.addAnimation(translateAnim);
        previousAnim.setFillAfter(false);
        previousAnim.setFillBefore(true);
        RotateAnimation nextDecreaseAnim = new RotateAnimation( 1.00F, 0.00F,  Animation.RELATIVE_TO_SELF, 1.00F,  Animation.RELATIVE_TO_SELF, 2F);
        TranslateAnimation nextTranslate = new TranslateAnimation( 10, 0 , 0, 0);
        nextTranslate.setDuration((int) (animTiming + 150));
        nextDecreaseAnim.setDuration((int) (animTiming + 150));
        nextAnim.addAnimation(nextDecreaseAnim);
        nextAnim.addAnimation(nextTranslate);
        nextAnim.setFillAfter(false);
        nextAnim.setFillBefore(true);
        if(this.animReversed)
    		animFrame.startAnimation(previousAnim);
    	else{
    		animFrame.startAnimation(nextAnim);
    		spawnSmoke();}
    previousAnim.setAnimationListener(new AnimationListener()
      {
      public void onAnimationEnd(Animation animation)
        {
        animFrame.startAnimation(nextAnim);
        	animReady = true;

        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        	animReversed = false;
        	spawnSmoke();
        }});

        nextAnim.setAnimationListener(new AnimationListener()
        {
        public void onAnimationEnd(Animation animation)
          {
        	// Here the return swing's end sets the clickable flag that FireTouchListener and
        	// GunGameShakeListener check.
        	gunImage.setClickable(true);
        	animReversed = true;
          }

          public void onAnimationRepeat(Animation animation) {
          }

          public void onAnimationStart(Animation animation) {
          	animReady = true;
          }});
  }

}

  /**
   * Adds one shell image to the shell layer at the ejection box set in onWindowFocusChanged and
   * throws it with three combined animations: an upward arc, a slower fall across the parent, and
   * repeated spin.
   */
  private void spawnShell()
  {
    Random random = new Random();
    ImageView imageBullet = new ImageView(this);
    RelativeLayout.LayoutParams shellParams = new RelativeLayout.LayoutParams(this.shellWidth, this.shellHeight);
    shellParams.leftMargin = this.shellLeft;
    shellParams.topMargin = this.shellTop;
    imageBullet.setLayoutParams(shellParams);
    imageBullet.setImageResource(R.drawable.d9mm2uspr_shll);
    RelativeLayout shellHolder = (RelativeLayout)findViewById(R.id.shelll_lay);
    // Keep at most five shells on screen
    if(shellHolder.getChildCount() > 4){
    	shellHolder.removeViewAt(0);
    }
    shellHolder.addView(imageBullet);
    shellAnimSet = new AnimationSet(true);
    // The first arc is in pixels: 0 to 119 dp right and 30 to 179 dp up, over flyDuration/2.
    // Example: at density 2 with draws of 50 and 70, it moves 100 px right and 200 px up.
    shellTranslate = new TranslateAnimation(Animation.ABSOLUTE, 0.0F * this.density, Animation.ABSOLUTE, random.nextInt(120) * this.density, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, (random.nextInt(150) + 30) * -1 * this.density);
    shellTranslate.setDuration(flyDuration/2);
    // The fall is relative to the parent: 30 to 80 percent of its width to the right and 2 to 3
    // parent heights down, starting after shellDelay (300 or 1500 ms) and lasting flyDuration.
    shellSlide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.3f + (random.nextFloat()/2), Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 2.0f+random.nextFloat());
    // Each run turns from 2 to 1460 degrees, about four turns. repeatMode 1 is Animation.RESTART
    // and repeatCount 5 gives six runs, and the random negative start offset of up to 149 ms
    // shifts where each shell's spin begins.
    shellSpin = new RotateAnimation(2.00F, 1460.00F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
    shellSpin.setDuration(rotateDuration);
    shellSpin.setRepeatMode(1);
    shellSpin.setStartOffset(-random.nextInt(150));
    shellSpin.setRepeatCount(5);
    shellSlide.setStartOffset(shellDelay);
    shellSlide.setDuration(flyDuration);
     shellAnimSet.addAnimation(shellSpin);
    shellAnimSet.addAnimation(shellSlide);
     shellAnimSet.addAnimation(shellTranslate);
    shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
    // fillAfter keeps each shell at its final transform until the cap above removes it.
    shellAnimSet.setFillAfter(true);
    imageBullet.startAnimation(shellAnimSet);
  }

  /**
   * Builds icons from measured sizes: count/21 rows, where the final pass uses the remainder
   * instead of 21 when that is non-zero, and counts below 21 give no rows. Each caller passes
   * bulletsLeft at 21, which makes one row with IDs 1000 to 1020. gunImage and mainLayout must
   * already be measured, otherwise the icons get size 0.
   */
  public final void loadBullets (int bulletCount, int drawableRes)
    {
    int bulletRows = bulletCount / 21;
    int remainder = bulletCount % 21;
      float width = 0.0F;
      float height = 0.0F;
      int bulletId = 1000;
      int belowId = 0;
      // These sizes replace the bulletWidth and bulletHeight that onWindowFocusChanged sets, every
      // time icons are built.
      width = this.gunImage.getMeasuredWidth();
      float layoutWidth = this.mainLayout.getMeasuredWidth();
      reloadImage.setVisibility(View.INVISIBLE);

      height = this.gunImage.getMeasuredHeight();
      // Layouts 1200 px or wider get narrower, shorter icons. Example: a 1000 x 500 gun gives 23 x
      // 70 px here and 26 x 140 px on smaller layouts.
      if(layoutWidth >= 1200){
        this.bulletWidth = ((int)(width * 0.02310364f));
        this.bulletHeight = ((int)(height * 0.1400819f));
        belowId = R.id.imageGun;
        bulletId = 1000;
      }
      else
      {
      		this.bulletWidth = ((int)(width * 0.02610364f));
         this.bulletHeight = ((int)(height * 0.2800819f));
         belowId = R.id.imageGun;
         bulletId = 1000;

      }

      // Rows of up to 21 bullets, each row placed below the previous one
      while (bulletRows > 0)
      {
    	  int row;
    	  // Only the final pass can shrink to the remainder; earlier passes are full rows of 21.
    	  if((bulletRows == 1) & (remainder != 0))
    		  row = Math.min(21, remainder);
    	  else
    		  row = 21;
        for (int i =0;i< row ;i++)
        {
            this.midImage = new ImageView(this);
          // IDs run consecutively from 1000, so each icon can refer to its left neighbour as its
          // own ID minus 1.
          this.midImage.setId(bulletId);
          this.midImage.setImageResource(drawableRes);
          RelativeLayout.LayoutParams bulletParams = new RelativeLayout.LayoutParams(this.bulletWidth, this.bulletHeight);
          this.midImage.setAdjustViewBounds(true);
               if (i == 0)
          {
            bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          }
          else
          {
              bulletParams.addRule(RelativeLayout.RIGHT_OF, this.midImage.getId()-1);
          }
          // The first row sits below the gun image; each later row sits below the last icon of the
          // row before it.
          bulletParams.addRule(RelativeLayout.BELOW, belowId);

          this.midImage.setLayoutParams(bulletParams);
          this.bulletLayout.addView(this.midImage);
          bulletId++;
          }

          bulletRows--;
           // bulletId has already moved past the row, so minus 1 is that row's last icon.
           belowId = bulletId-1;
          }
          return;
  }

  /**
   * Back first toggles the settings slider when slider.close() returns true. Otherwise it clears
   * mainLayout when it has more than five children and then runs the default back behaviour.
   */
  @Override
  public void onBackPressed()

  {
      if (this.slider.close()) {
    	  this.slider.toggle();
      }
      else {
    	  // After the first removeAllViews the count is 0, so the remaining passes do nothing.
    	  for(int i = 0; i < 20; i++)
    	  {
    	  while(mainLayout.getChildCount() > 5)
        	  {

        	  mainLayout.removeAllViews();
        	  }
    	  }
	      super.onBackPressed();
  }
  }


  @Override
  public void onClick(View view)
    {
      switch (view.getId())
      {
      default:
        return;
      case R.id.imageGun:
    	// While the slider is open, a tap on the gun closes it instead of firing.
    	if(slider.isOpen())
    	{
    		slider.toggle();
    	}
    	else{
        fire();
        }
    	return;
      case R.id.settings:
        this.slider.toggle();
        return;
      // Turning auto refill on also refills to 21 and rebuilds the icons. Turning it off keeps
      // bulletsLeft, which fire() does not change while auto mode is on.
      case R.id.b1:
        if (this.autoRefill)
        {
          this.optionButton1.setImageResource(R.drawable.chck_off);
          this.autoRefill = false;
           break;
        }
        this.optionButton1.setImageResource(R.drawable.chck_on);
        this.autoRefill = true;
        this.bulletsLeft = 21;
        this.bulletLayout.removeAllViews();
        loadBullets(bulletsLeft, this.bulletDrawable);
        return;
      // Only the flag changes; fire() reads it when the magazine reaches 0.
      case R.id.b2:
        if (this.loopEnabled)
        {
          this.optionButton2.setImageResource(R.drawable.chck_off);
          this.loopEnabled = false;
           break;
        }
        this.optionButton2.setImageResource(R.drawable.chck_on);
        this.loopEnabled = true;
        return;
      // Swaps the whole timing set, and the off values equal the defaults set in onCreate. Held
      // fire goes from 55 ms to 275 ms between shots, about 18 down to 3.6 shots per second.
      case R.id.b3:
        if (this.hardMode)
        {
          this.optionButton3.setImageResource(R.drawable.chck_off);
          this.hardMode = false;
          this.rotateDuration = 1100;
          this.flyDuration = 600;
          this.animTiming = 160;
          this.vibrateInterval = 75;
          this.fireTiming = 55;
          this.flashTiming = 80;
          this.shellDelay = 300;
        }
        else{
        this.optionButton3.setImageResource(R.drawable.chck_on);
        this.hardMode = true;
        this.rotateDuration = 3300;
        this.flyDuration = 2800;
        this.animTiming = 640;
        this.vibrateInterval = 150;
        this.fireTiming = 275;
        this.flashTiming = 80;
        this.shellDelay = 1500;
        }
        return;

      case R.id.b4:
        if (this.vibrateEnabled)
        {
          this.optionButton4.setImageResource(R.drawable.chck_off);
          this.vibrateEnabled = false;
        }
        else
        {
          this.optionButton4.setImageResource(R.drawable.chck_on);
          this.vibrateEnabled = true;
        }

        return;

      case R.id.b5:
        // spawnSmoke reads this on the next shot; flashes already running finish normally.
        if (this.flashEnabled)
        {
          this.optionButton5.setImageResource(R.drawable.chck_off);
          this.flashEnabled = false;
          return;
        }
        this.optionButton5.setImageResource(R.drawable.chck_on);
        this.flashEnabled = true;

      }
    }

/**
 * Sets things up in this order: preferences and density, ads, view lookups and listeners, default
 * timings and sounds, then a delayed bullet build. gunImage stays unclickable until that build has
 * run.
 */
@Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.black_dot);

    prefs =this.getSharedPreferences("bf", this.MODE_PRIVATE);
    // Restores the static counter that spawnSmoke increments and saves.
    launchCount = prefs.getInt("lus", 0);
    this.density = this.getResources().getDisplayMetrics().density;
    // The volume keys adjust the stream the SoundPools play on.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);

    this.bulletLayout = ((RelativeLayout)findViewById(R.id.genMun));
    this.leftScroll = ((ScrollView)findViewById(R.id.scrlMenu));
    this.animFrame = ((RelativeLayout)findViewById(R.id.animFor));
    adLayout = (LinearLayout)findViewById(R.id.ad_rel);
    // The banner becomes adLayout's first child; onWindowFocusChanged adds the black bar only
    // while adLayout has fewer than two children.
    adView = new AdView(this);
    adView.setAdSize(AdSize.SMART_BANNER);
    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    adLayout.addView(adView);
    AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
    adView.loadAd(adRequest1);
    interstitialAd = new InterstitialAd(this);
    // Kept in a field because ReloadTapListener reuses it to request the interstitial again.
    adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	interstitialAd.loadAd(adRequest);
	final Activity thisAc = this;
	interstitialAd.setAdListener(new AdListener() {

        @Override
        public void onAdLoaded() {
        	Log.d("adListener", "onAdLoaded");
        }

        // Falls back to a MobileCore interstitial when the AdMob request fails
        @Override
        public void onAdFailedToLoad(int error) {
        	// The fallback runs only while a network is connected, so a failed load with no
        	// network shows nothing.
        	if(isNetworkConnected())
        	{
        		MobileCore.isInterstitialReady();
        		MobileCore.showInterstitial(thisAc, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
        	}
        	}
    } );
    this.fireImage = ((ImageView)findViewById(R.id.fireImage));
    this.animFrame = ((RelativeLayout)findViewById(R.id.animFor));
    findViewById(R.id.finAnim);

    this.mainLayout = ((RelativeLayout)findViewById(R.id.rel_main));

    this.slider = ((SLD)findViewById(R.id.slide));


    findViewById(R.id.tab2);
    findViewById(R.id.tab1);
    this.settingsButton = ((ImageButton)findViewById(R.id.settings));
    this.optionsLayout = ((RelativeLayout)findViewById(R.id.optionsRel));
    findViewById(R.id.white);
    findViewById(R.id.someRel);
    this.customTypeface = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
    this.t1 = ((TextView)findViewById(R.id.t1));
    this.t2 = ((TextView)findViewById(R.id.t2));
    this.t3 = ((TextView)findViewById(R.id.t3));
    this.t5 = ((TextView)findViewById(R.id.t5));
    this.t6 = ((TextView)findViewById(R.id.t6));
    this.settIdText = ((TextView)findViewById(R.id.settingIdTEXT));
    this.optionButton1 = ((ImageButton)findViewById(R.id.b1));
    this.optionButton2 = ((ImageButton)findViewById(R.id.b2));
    this.optionButton3 = ((ImageButton)findViewById(R.id.b3));
    this.optionButton4 = ((ImageButton)findViewById(R.id.b4));
    this.optionButton5 = ((ImageButton)findViewById(R.id.b5));
    this.idImg = ((ImageView)findViewById(R.id.idz));
    this.magazineImage = ((ImageView)findViewById(R.id.magazine_id));
    this.gunImageLayout = ((RelativeLayout)findViewById(R.id.gunImage));
    this.gunImage = ((ImageView)findViewById(R.id.imageGun));
    this.okImage = ((ImageView)findViewById(R.id.okImage));
    this.reloadImage = ((ImageView)findViewById(R.id.munImage));
    this.optionButton1.setOnClickListener(this);
    this.optionButton2.setOnClickListener(this);
    this.optionButton3.setOnClickListener(this);
    this.optionButton4.setOnClickListener(this);
    this.optionButton5.setOnClickListener(this);
    this.gunImage.setOnClickListener(this);
    this.settingsButton.setOnClickListener(this);
    this.t1.setTextColor(getResources().getColor(R.color.sivv));
    this.t2.setTextColor(getResources().getColor(R.color.sivv));
    this.t3.setTextColor(getResources().getColor(R.color.sivv));
    this.t5.setTextColor(getResources().getColor(R.color.sivv));
    this.t6.setTextColor(getResources().getColor(R.color.sivv));
    this.t1.setTypeface(this.customTypeface);
    this.t2.setTypeface(this.customTypeface);
    this.t3.setTypeface(this.customTypeface);
    this.t5.setTypeface(this.customTypeface);
    this.t6.setTypeface(this.customTypeface);
    this.settIdText.setTypeface(this.customTypeface);
    // Normal-mode timings, the same values restored when hard mode is switched off in onClick.
    this.rotateDuration = 1100;
    this.flyDuration = 600;
    this.animTiming = 160;
    this.vibrateInterval = 75;
    this.flashTiming = 80;
    this.fireTiming = 55;
    this.shellDelay = 300;
    this.flashEnabled = true;
    this.autoRefill = false;
    this.loopEnabled = false;
    this.vibrateEnabled = true;
    this.hardMode = false;
    // Each pool plays at most two overlapping streams; load returns the sound ID at once while
    // decoding continues in the background.
    this.shotSound = new SoundPool(2, 3, 0);
    this.emptySound = new SoundPool(2, 3, 0);//three is for music, can use four for sfx
    this.reloadSound = new SoundPool(2, 3, 0);
    this.shotSoundId = this.shotSound.load(this, R.raw.uzi_silence2, 1);
    this.emptySoundId = this.emptySound.load(this, R.raw.empty_new, 1);
    this.reloadSoundId = this.reloadSound.load(this, R.raw.usp_reload, 1);
    this.vibrator = ((Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE));
    getSystemService(Context.AUDIO_SERVICE);
    	this.reloadImage.setImageResource(R.drawable.reload_button_ie);
    	this.reloadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	this.reloadImage.setVisibility(View.INVISIBLE);

        // Starting stage; fire() acts on stage 2 and moves it to -1.
        reloadStage = 1;

      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      this.reloadImage.setOnClickListener(new ReloadTapListener(this));
    this.idImg.setVisibility(View.INVISIBLE);
    // Held fire: the listener schedules FireRepeater only while gunImage is clickable.
    this.gunImage.setOnTouchListener(new FireTouchListener(this));
    // This must follow setOnClickListener, which makes the view clickable. The false flag blocks
    // taps, held fire and shakes until the bullets exist.
    gunImage.setClickable(false);
    // Bullets are placed once the views have been measured
    gunImage.postDelayed(new Runnable() {
        public void run() {
    	    loadBullets(bulletsLeft, bulletDrawable);
    	    gunImage.setClickable(true);
    	    // If b1 was turned on within the first 350 ms, its loadBullets call has already built
    	    // 21 icons, so there are 42 here; the rebuild keeps exactly 21 to match bulletsLeft.
    	    if(bulletLayout.getChildCount() != 21)
    	    {
    	    	bulletLayout.removeAllViews();
    	    	bulletsLeft = 21;
    	    	loadBullets(bulletsLeft, bulletDrawable);
    	    }
    	 }}, 350);

    // A shake fires one shot through GunGameShakeListener.
    this.shakeDetector = new ShakeDetector(this);
    this.shakeDetector.setSensorListener(new GunGameShakeListener(this));
  }

/**
 * Releases the three SoundPools, which cannot play afterwards, and destroys the banner.
 */
@Override
  protected void onDestroy()
  {
    this.shotSound.release();
  this.emptySound.release();
   this.reloadSound.release();
    if (this.adView != null) {
        this.adView.destroy();
      }
    super.onDestroy();
  }

/**
 * The menu key toggles the settings slider and is consumed; every other key gets the default
 * handling.
 */
@Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean val = false;
    switch (keyCode)
    {
      default:
        val = super.onKeyDown(keyCode, event);
        break;
      case KeyEvent.KEYCODE_MENU:
        this.slider.toggle();
        val = true;
        break;
    }
    return val;
  }

  /**
   * Pauses all sound streams, shake detection and the banner while the activity is in the
   * background; onResume reverses each step.
   */
  protected void onPause()
  {
    this.shotSound.autoPause();
    this.emptySound.autoPause();
    this.reloadSound.autoPause();
    this.shakeDetector.pause();
    if (this.adView != null) {
      this.adView.pause();
    }
    super.onPause();
  }

  protected void onResume()
  {
    this.shotSound.autoResume();
    this.emptySound.autoResume();
    this.shakeDetector.resume();
    this.reloadSound.autoResume();
    if (this.adView != null) {
      this.adView.resume();
    }
    super.onResume();
  }

  protected void onStop()
  {
    super.onStop();
  }

  // Sizes and positions every element relative to the measured gun image and main layout
  @Override
public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Screen height in pixels. The top margins below add half the height left over around the gun
    // image or main layout. Example: a 1080 px screen with an 800 px gun puts the magazine at 140
    // + 511 - 1 = 650 px.
    int height = getResources().getDisplayMetrics().heightPixels;
    float w1 = this.gunImage.getMeasuredWidth();
    float h1 = this.gunImage.getMeasuredHeight();
    this.gunImageLayout.getMeasuredWidth();
    RelativeLayout.LayoutParams idParams;
    // Runs on every focus change, gained or lost. The bar is 1.5 percent of the gun height (9 px
    // for a 600 px gun) and is added at most once, only while a network is connected; otherwise
    // later focus changes try again.
    if (this.adLayout.getChildCount() < 2)
      {
         ImageView blackBar = new ImageView(this);
         blackBar.setBackgroundResource(R.drawable.forbar);
         LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(h1 * 0.01509965f));
         blackBar.setLayoutParams(barParams);
         blackBar.setScaleType(ImageView.ScaleType.FIT_XY);
         adLayout.setOrientation(LinearLayout.VERTICAL);
         if(isNetworkConnected())
        	 adLayout.addView(blackBar);
      }
    	// The magazine is 15 percent of the gun width wide, 38 percent of its height tall, and
    	// sits 46.6 percent in from the left.
    	idParams = new RelativeLayout.LayoutParams((int)(w1 * 0.150909f), (int)(0.3791356f * h1));
        idParams.leftMargin = (int)(0.4656f * w1);
        idParams.topMargin = (int)(((height-h1)/2) + (0.6388153f * h1 - 1));
        this.magazineImage.setLayoutParams(idParams);
        idParams = new RelativeLayout.LayoutParams((int)(0.03662364f * w1), (int)(0.0791295f * h1));
        idParams.leftMargin = (int)(0.645f * w1);
        idParams.topMargin = (int)(((height-h1)/2) + (0.5370627f * h1 - 1));
        this.okImage.setLayoutParams(idParams);
        // Shell ejection box read by spawnShell.
        this.shellWidth = ((int)(0.08992909f * w1));
        this.shellHeight = ((int)(0.05955932f * h1));
        this.shellLeft = ((int)(0.507273f * w1));
        this.shellTop = (int)(((height -h1)/2) + 0.3230509f * h1 - 1);
        float mainWidth = this.mainLayout.getMeasuredWidth();
        float mainHeight = this.mainLayout.getMeasuredHeight();
        	// The settings menu takes 30 percent of the main layout's width.
        	FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams((int)(mainWidth * 0.3000364f), FrameLayout.LayoutParams.MATCH_PARENT);
        	this.leftScroll.setLayoutParams(menuParams);
        	RelativeLayout.LayoutParams textParams;
          // Buttons b1 to b5 stack vertically, each BELOW the previous one, with the same top
          // offset.
          textParams = new RelativeLayout.LayoutParams((int)(0.2426036f * mainWidth), (int)(0.1411695f * mainHeight));
          textParams.topMargin = (int)(((height-mainHeight)/2) + (0.017963f * mainHeight - 1));
          this.optionButton1.setLayoutParams(textParams);
         textParams = new RelativeLayout.LayoutParams((int)(0.2426036f * mainWidth), (int)(0.14117f * mainHeight));
          textParams.addRule(RelativeLayout.BELOW, R.id.b1);
          textParams.topMargin = (int)(((height-mainHeight)/2) + (0.017963f * mainHeight - 1));
          this.optionButton2.setLayoutParams(textParams);
          textParams = new RelativeLayout.LayoutParams((int)(0.2426036f * mainWidth), (int)(0.14117f * mainHeight));
          textParams.addRule(RelativeLayout.BELOW, R.id.b2);
          textParams.topMargin = (int)(((height-mainHeight)/2) + (0.017963f * mainHeight - 1));
          this.optionButton3.setLayoutParams(textParams);
          textParams = new RelativeLayout.LayoutParams((int)(0.2426036f * mainWidth), (int)(0.14117f * mainHeight));
          textParams.addRule(RelativeLayout.BELOW, R.id.b3);
          textParams.topMargin = (int)(((height-mainHeight)/2) + (0.017963f * mainHeight - 1));
          this.optionButton4.setLayoutParams(textParams);
          textParams = new RelativeLayout.LayoutParams((int)(0.2426036f * mainWidth), (int)(0.14117f * mainHeight));
          textParams.addRule(RelativeLayout.BELOW, R.id.b4);
          textParams.topMargin = (int)(((height-mainHeight)/2) + (0.017963f * mainHeight - 1));
          this.optionButton5.setLayoutParams(textParams);
        textParams = new RelativeLayout.LayoutParams((int)(0.9926037f * mainWidth), (int)(0.18117f * mainHeight));
        this.t1.setLayoutParams(textParams);
   	 	textParams = new RelativeLayout.LayoutParams((int)(0.5926036f * mainWidth), (int)(0.0611695f * mainHeight));
        textParams.addRule(RelativeLayout.BELOW, R.id.t1);
        textParams.topMargin = (int)(((height-mainHeight)/2) + (0.0389627f * mainHeight - 1));
        this.t2.setLayoutParams(textParams);
        textParams = new RelativeLayout.LayoutParams((int)(0.5926036f * mainWidth), (int)(0.0611695f * mainHeight));
        textParams.addRule(RelativeLayout.BELOW, R.id.t2);
        textParams.topMargin = (int)(((height-mainHeight)/2) + (0.0879627f * mainHeight - 1));
        this.t3.setLayoutParams(textParams);
        textParams = new RelativeLayout.LayoutParams((int)(0.5926036f * mainWidth), (int)(0.0611695f * mainHeight));
        textParams.addRule(RelativeLayout.BELOW, R.id.t3);
        textParams.topMargin = (int)(((height-mainHeight)/2) + (0.0989627f * mainHeight - 1));
        this.t5.setLayoutParams(textParams);
        textParams = new RelativeLayout.LayoutParams((int)(0.5926036f * mainWidth), (int)(0.0611695f * mainHeight));
        textParams.addRule(RelativeLayout.BELOW, R.id.t5);
        textParams.topMargin = (int)(((height-mainHeight)/2) + (0.0989627f * mainHeight - 1));
        this.t6.setLayoutParams(textParams);
          // Text sizes are in sp and scale with layout width: width/80 above 1300 px, otherwise
          // width/40. Example: 1920 px gives 24 and 1280 px gives 32.
          if(mainWidth > 1300){
          this.t1.setTextSize(mainWidth/80f);
          this.t2.setTextSize(mainWidth/80f);
          this.t3.setTextSize(mainWidth/80f);
          this.t5.setTextSize(mainWidth/80f);
          this.t6.setTextSize(mainWidth/80f);
          this.settIdText.setTextSize(mainWidth/62f);
          }
          else
          {
              this.t1.setTextSize(mainWidth/40f);
              this.t2.setTextSize(mainWidth/40f);
              this.t3.setTextSize(mainWidth/40f);
              this.t5.setTextSize(mainWidth/40f);
              this.t6.setTextSize(mainWidth/40f);
              this.settIdText.setTextSize(mainWidth/32f);
          }
          textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          textParams.topMargin = (int)(((height-mainHeight)/2) + (0.7789627f * mainHeight - 1));
          this.optionsLayout.setLayoutParams(textParams);
          textParams = new RelativeLayout.LayoutParams((int)(0.13236365f * mainWidth), (int)(0.20236364f * mainHeight));
          textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          this.settingsButton.setLayoutParams(textParams);
    // fireImage gets the gun's vertical offset but no left margin.
    idParams = new RelativeLayout.LayoutParams((int)(0.10990364f * w1), (int)(0.1531695f * h1));
    idParams.topMargin = (int)(((height-h1)/2) + (0.1820627f * h1 - 1));
    this.fireImage.setLayoutParams(idParams);
    // Flash box read by spawnSmoke.
    this.smokeWidth = ((int)(0.08410364f * w1));
    this.smokeHeight = ((int)(0.1500819f * h1));
    this.smokeLeft = ((int)(0.00008190f * w1));
    this.smokeTop = (int)(((height-h1)/2) + (0.2900627f * h1 - 1));
    // loadBullets replaces these with its own factors whenever it builds icons.
    this.bulletWidth = ((int)(0.02410364f * w1));
    this.bulletHeight = ((int)(0.1000819f * h1));
    }
}
