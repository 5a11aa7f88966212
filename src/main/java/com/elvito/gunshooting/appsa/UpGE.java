/*
 * Runs a one-screen pistol simulator. A tap on gunImage or a shake reported by ShakeDetector calls
 * fire(), which drives the recoil sets (playRecoil), the slide moving back and forth (slideView),
 * the casing effects (ejectShell and animateShell), the muzzle flash, vibration and sound, and
 * removes one bullet icon per shot. bulletCount is the shared ammo state: at zero the reload image
 * appears, and its click handler refills the count, replays the magazine animation and rebuilds
 * the icons with layoutBullets. onWindowFocusChanged places every part as fractions of the gun's
 * measured size and creates moveOutAnim and moveInAnim, so it has to run before a shot reaches
 * slideView.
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
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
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

public class UpGE extends Activity implements OnClickListener {
	
	/**
	 * Counts ejectShell calls across launches: it is read from preferences "bf" under key "lus" in
	 * onCreate, and ejectShell writes it back on every call, even when the casing animation is
	 * off. Being static, the count is shared by every instance of this activity in the process.
	 */
	private static int launchCount;
	private SharedPreferences prefs;
	private ImageButton optionButton1,optionButton2,optionButton3,optionButton4,optionButton5,settingsButton;
	private RelativeLayout mainLayout;
	private SLD slider;
	ImageView gunImage;
	private ImageView bulletImage,idImage;
	/**
	 * recoilDistance is passed to slideView as a duration in milliseconds, not as a distance: 70
	 * by default and 70<<2 = 280 with the b3 option on. The timing fields get their values in
	 * onCreate and onClick; the size and position fields get theirs in onWindowFocusChanged.
	 */
	private int bulletWidth,bulletHeight,recoilDistance = 70,recoilDistanceBase = 70,returnDurationBase = 80,rotateDuration,translateDuration,shakeDuration,vibrateMs,animLeft,frameDuration,animHeight,shellLeft,shellTop,animWidth,shellHeight,shellWidth,startOffset;
	int returnDuration = 80;
	/**
	 * Drawable that layoutBullets puts into each bullet icon.
	 */
	int reloadAnimRes = R.drawable.d1c;
	int loadSoundId = 1;
	private AnimationSet shellSet;
	private RelativeLayout animFor;
	RelativeLayout bulletLayout;
	/**
	 * autoFire (b1) fires without lowering bulletCount, emptySoundOn (b2) refills an empty
	 * magazine at once and mutes the empty click, fastMode (b3) picks the longer timing set,
	 * vibrationOn (b4) gates vibrate(), and shellAnimOn (b5) gates the frame casing in ejectShell.
	 */
	private boolean autoFire,shellAnimOn,vibrationOn,emptySoundOn,fastMode;
	private Vibrator vibrator;
	ImageView redImage;
	private ImageView gunBack;
	ImageView magazineView;
	private RelativeLayout finAnimLayout;
	private AnimationDrawable shellFrames;
	/**
	 * Two frames that showMuzzleFlash alternates in fireImage, one per call.
	 */
	private static final int []gunFrames = new int[] { 
		   R.drawable.gunf1_r
		  
		   ,R.drawable.gnf2_r
		};
	private int shotSoundId = 1,emptySoundId = 1;
	int reloadSoundId = 1;
	private SoundPool shotSounds;
	private SoundPool emptySounds;
	SoundPool reloadSounds;
	private LinearLayout adLayout;
	private AdView bannerAd;
	InterstitialAd interstitialAd;

	private ImageView okImage;
	ImageView fireImage;
	
	/**
	 * playRecoil uses reloading as its phase flag: it is false at start, becomes true when a
	 * return set ends, and a shot made while it is true plays the full recoil set first.
	 */
	boolean animating,reloading;
	/**
	 * Rounds left in the magazine. A manual shot lowers it by one, and it is set back to 12 on
	 * reload, when b1 is turned on and after the first layout.
	 */
	int bulletCount = 12,reloadStreamId;
	int loadStreamId;
	TranslateAnimation moveInAnim;
	private TranslateAnimation moveOutAnim;
	int magazineSize = 12;
	ImageView whiteImage;
	SoundPool loadSounds;
	private ImageView magazineImage;
	/**
	 * Meters the interstitial. Starting at 4, the first shot with two or fewer rounds left sets it
	 * to -2, and each reload click adds one. The click that finds it at 3 reloads the ad and
	 * brings it back to 4, so showing becomes possible again after six reloads.
	 */
	int reloadCount = 4;
	AdRequest adRequest;
	/**
	 * Number of frame casings from ejectShell whose delayed removal is still pending. It selects
	 * the lift and the trimming in ejectShell.
	 */
	int shellCount=0;
	private float density;
	/**
	 * Slide travel in pixels, 0.1524 of the gun's measured width, set in onWindowFocusChanged.
	 */
	private float shiftPx;
	private RelativeLayout shellLayout;
	private TextView settingsLabel;
	private RelativeLayout optionsLayout;
	private ScrollView menuScroll;
	private TextView label1,label2,label3,label5,label6;
	private Typeface font;
	private ShakeDetector shakeDetector;
	/**
	 * Index into gunFrames; with two entries it goes 1, 0, 1, 0 across successive flashes.
	 */
	private int frameIndex = 0;

	/**
	 * Saves the incremented launchCount, then, only when shellAnimOn is set, plays a one-shot
	 * casing animation at animLeft and animTop inside the finAnim layer. Each casing gets its own
	 * wrapping RelativeLayout, so the delayed task can take it out alone. shellCount decides how
	 * far it is lifted and when the first child of finAnim is dropped.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void ejectShell() {
		launchCount++;
		// commit() writes synchronously on every shot, so a count persists even if the process
		// dies right after.
		prefs = getSharedPreferences("bf", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("lus", launchCount);
	    editor.commit();
	    
	    
		if (shellAnimOn) {
			// Twenty-two frames, fram37 down to fram16, each shown for frameDuration ms (80 in
			// both modes), which is 1760 ms in all.
			shellFrames = new AnimationDrawable();

			shellFrames.setOneShot(true);

			
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram37),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram36),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram35),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram34),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram33),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram32),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram31),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram30),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram29),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram28),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram27),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram26),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram25),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram24),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram23),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram22),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram21),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram20),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram19),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram18),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram17),
					frameDuration);
			shellFrames.addFrame(getResources().getDrawable(R.drawable.fram16),
					frameDuration);

			final ImageView shell = new ImageView(this);
			RelativeLayout shellAnimLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams lap2 = new RelativeLayout.LayoutParams(
					animWidth, animHeight);

			// animTop, animLeft, animWidth and animHeight come from onWindowFocusChanged; until it
			// has run they are zero.
			lap2.topMargin = animTop;
			lap2.leftMargin = animLeft;
			shell.setLayoutParams(lap2);
			Random rnd = new Random();
			int lift;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// nextInt(150) - 100 gives a tilt from -100 to 49 degrees. A tilt above 10 pushes
				// the casing 1000 px down, but the count-based lifts below replace that offset for
				// the first three casings.
				shell.setRotation(rnd.nextInt(150) - 100);

				if (shell.getRotation() > 10) {
					shell.setTranslationY(1000);
				}
			}

			// shellCount goes up before the checks below, so the first live casing sees 1.
			shellCount++;
			shellAnimLayout
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));

			RelativeLayout flashLayer = (RelativeLayout) this
					.findViewById(R.id.finAnim);
			flashLayer.addView(shellAnimLayout);
			shellAnimLayout.addView(shell);
			// On the fourth live casing the oldest casing container still in finAnim is removed.
			if (shellCount == 4) {
				flashLayer.removeViewAt(0);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					shell.setTranslationY(0);
				}
			}

			// Later casings are lifted more: the first by 0 to 7 px, the second by 0 to 17, the
			// third by 0 to 23. From the fifth on, the only offset left is the 1000 px push of a
			// steep tilt.
			if (shellCount == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				lift = -rnd.nextInt(8);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					shell.setTranslationY(lift);
				}
			}

			if (shellCount == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				lift = -rnd.nextInt(18);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					shell.setTranslationY(lift);
				}
			}

			if (shellCount == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				lift = rnd.nextInt(24);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					shell.setTranslationY(-lift);
				}
			}

			shell.setBackgroundDrawable(shellFrames);
			// setVisible with restart true rewinds the one-shot drawable to its first frame before
			// start().
			shellFrames.setVisible(false, true);

			shellFrames.start();

			// Removes the casing after frameDuration * 21 ms (1680 ms at 80) and releases its slot
			// in shellCount. removeView does nothing if the first-child trim has already detached
			// the container.
			shell.postDelayed(new Runnable() {
				@Override
				public void run() {

					shell.setVisibility(View.INVISIBLE);
					flashLayer.removeView(shellAnimLayout);

					shellCount--;
				}
			}, frameDuration * 21);

		}

	}

	private TranslateAnimation slideAnim;
	
	/**
	 * Moves view (always redImage here) left by shiftPx over dur ms and holds it there. When the
	 * move ends it launches the falling casing (except on API 15, where fire does that) and slides
	 * back over returnDuration only if rounds remain. moveOutAnim and moveInAnim must already
	 * exist, so onWindowFocusChanged has to have run first.
	 */
	private void slideView(View view, int dur) {
	
		moveOutAnim.setFillAfter(true);
		moveOutAnim.setDuration(dur);
		view.startAnimation(moveOutAnim);
		// The listener is attached after startAnimation but still gets the end callback, because
		// the animation only starts on the next frame drawn.
		moveOutAnim.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				if (Build.VERSION.SDK_INT != 15)
					animateShell();
				// bulletCount is read when the slide ends, after fire has already lowered it: the
				// last round (1 to 0) leaves the slide locked back until the reload animation
				// returns it, while the b2 instant refill restores the count first and so lets it
				// return.
				if (bulletCount > 0) {
					moveInAnim.setDuration(returnDuration);
					moveInAnim.setFillAfter(true);

					redImage.startAnimation(moveInAnim);

				}

				
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				
			}
		});
	}
	/**
	 * Reports whether an active network exists and is connected; used to gate the fallback ad and
	 * the bar under the banner.
	 */
	private boolean isNetworkConnected() { 
	    ConnectivityManager cm = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo ni = cm.getActiveNetworkInfo(); 
	    if (ni == null) { 
	      // There are no active networks. 
	      return false; } 
	    else
	      return ni.isConnected(); 
	} 
	/**
	 * Handles one trigger pull, from a gun tap or a shake. An invisible reload image means rounds
	 * remain, so a shot is taken; after that, a count of zero shows the reload image and either
	 * refills (b2) or clicks empty.
	 */
	final void fire() {
	
		if (bulletLayout.getChildCount() >= 0) {
			if (magazineImage.getVisibility() == View.INVISIBLE) {
				// Example: with reloadCount at 4 and two rounds left, the interstitial shows if it
				// has loaded, and reloadCount drops to -2 whether or not it showed.
				if (reloadCount == 4 && bulletCount <= 2) {
				
					
					if (interstitialAd.isLoaded())
				    interstitialAd.show();
					reloadCount = -2;
				
					
				}
				
				// Auto mode plays every effect on every pull and never changes bulletCount, so the
				// magazine never empties while it is on.
				if (autoFire) {
					playRecoil();
					vibrate();

					if (bulletCount > 0)
						slideView(redImage, recoilDistance);
					
					showMuzzleFlash();
					if (Build.VERSION.SDK_INT == 15)
						animateShell();
					shellLayout.clearDisappearingChildren();
					

					shotSounds.play(shotSoundId, 1, 1, 0, 0, 1);
				
				} else {
					// Manual mode: effects and sound play only while rounds remain, then the count
					// drops by one whatever happened.
					if (bulletCount > 0) {
						playRecoil();
					

						if (bulletCount > 0) {
							slideView(redImage, recoilDistance);
							

							// Icons were added in id order, so index bulletCount - 1 is the
							// rightmost icon still shown.
							bulletLayout.removeViewAt(bulletCount - 1);
							
						}

						showMuzzleFlash();

						if (Build.VERSION.SDK_INT == 15)
							animateShell();
						
						vibrate();

						shotSounds.play(shotSoundId, 1, 1, 0, 0, 1);

					
					

					} else if (emptySoundOn == false) {
						emptySounds.play(emptySoundId, 1, 1, 0, 0, 1);
					}

					// Once the count reaches zero the reload image becomes visible, so the next
					// pull skips this block and the count does not fall below zero through this
					// path.
					bulletCount--;

				}
			}
			if (bulletCount == 0) {

				magazineImage.setVisibility(View.VISIBLE);
			}

			if (magazineImage.getVisibility() == View.VISIBLE
					&& bulletCount == 0) {
				
				
				// With the b2 option on, an empty magazine is refilled at once to magazineSize
				// instead of waiting for the reload button. Otherwise the empty magazine clicks,
				// right after the last round and on every pull until the reload; live shots
				// before it do not.
				if(emptySoundOn){
					// Refill without reload: no magazine animation, no reload sound, and
					// reloadCount is unchanged. layoutBullets hides the reload image again.
					bulletLayout.removeAllViews();
					shellLayout.clearAnimation();
					shellLayout.clearDisappearingChildren();
					bulletCount = magazineSize;
					layoutBullets(bulletCount, reloadAnimRes);
				}
				else
					emptySounds.play(emptySoundId, 1, 1, 0, 0, 1);
				
			}

		

		}
	}

	

	

	/**
	 * Advances the flash frame every call, but shows fireImage and whiteImage for only 50 ms and
	 * kicks okImage only when bulletCount is above zero. fire calls it before its decrement, so
	 * the last round still flashes.
	 */
	private void showMuzzleFlash() {
		frameIndex++;

		if (frameIndex >= gunFrames.length)
			frameIndex = 0;

		fireImage.setImageResource(gunFrames[frameIndex]);
		if (bulletCount > 0) {
			fireImage.setVisibility(View.VISIBLE);
			whiteImage.setVisibility(View.VISIBLE);

			fireImage.postDelayed(new Runnable() {
				@Override
				public void run() {
					fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);

			
			// Rotates okImage from 20 degrees back to 0 over 100 ms, pivoting at its top centre.
			RotateAnimation kick = new RotateAnimation(20, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.0f);
			kick.setDuration(100);
			kick.setFillAfter(true);
			okImage.startAnimation(kick);

			whiteImage.postDelayed(new Runnable() {
				@Override
				public void run() {
					whiteImage.setVisibility(View.INVISIBLE);

				}
			}, 50);
		}
	}

	

	/**
	 * Buzzes for vibrateMs ms: 75 by default, 150 with b3.
	 */
	private void vibrate() {
		if (vibrationOn == true) {
			vibrator.vibrate(vibrateMs);

			
		}
	}
	
	/**
	 * Runs the two-phase recoil on animFor and finAnimLayout. A recoil set tilts by -0.2 degrees
	 * and shifts 15 px left; a return set undoes both. The reloading flag chooses the phase: false
	 * runs only the return set and ejects a casing at once, and true runs the recoil set, whose
	 * start listener ejects the casing and clears the flag. The two branches differ only in return
	 * timings and in fast mode re-enabling gunImage at the end.
	 */
	private void playRecoil() {

		if (fastMode == false) {

			final AnimationSet recoilSet = new AnimationSet(true);
			final AnimationSet returnSet = new AnimationSet(true);

			float fromDeg, toDeg;

			fromDeg = 0.0f;
			toDeg = -0.2f;

			// Pivot at absolute x 0 and at twice the view's own height, so the small tilt swings
			// about a point well below the view.
			RotateAnimation rotate = new RotateAnimation(fromDeg, toDeg,Animation.ABSOLUTE,0.0f,Animation.RELATIVE_TO_SELF,2f);

			
			
			TranslateAnimation recoil = new TranslateAnimation(0f,-15f,0f,0f);
			
			// Default example: shakeDuration 160 gives an 80 ms kick; the return then moves over
			// 160 ms and rotates over 310 ms.
			recoil.setDuration(shakeDuration / 2);
			rotate.setDuration(shakeDuration / 2);

			recoilSet.addAnimation(rotate);
			recoilSet.addAnimation(recoil);

			recoilSet.setFillAfter(false);
			recoilSet.setFillBefore(true);

			// rotate back from -0.2 to 0
			fromDeg = -0.2f;
			toDeg = 0.0f;
			rotate = new RotateAnimation(fromDeg, toDeg, Animation.ABSOLUTE,0.0f,Animation.RELATIVE_TO_SELF,2f);

			
			
			recoil = new TranslateAnimation(-15f, 0f, 0f, 0f);
			
			recoil.setDuration(shakeDuration);
			rotate.setDuration(shakeDuration + 150);

			returnSet.addAnimation(rotate);
			returnSet.addAnimation(recoil);

			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);

			// When shots come faster than a return set ends, reloading is still false and each one
			// takes the return-only path.
			if (reloading == true) {

				animFor.startAnimation(recoilSet);
				finAnimLayout.startAnimation(recoilSet);
			}

			else {

				animFor.startAnimation(returnSet);
				finAnimLayout.startAnimation(returnSet);
				ejectShell();
			}

			// When the kick ends only animFor gets the return set; finAnimLayout keeps just the
			// kick.
			recoilSet.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					animFor.startAnimation(returnSet);
					animating = true;
					animFor.startAnimation(returnSet);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					reloading = false;
					ejectShell();
				}
			});

			// Sets reloading when the return ends, so the next shot plays the full recoil set.
			returnSet.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					
					reloading = true;

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					animating = true;
				}
			});

		} else {

			// Fast branch: same kick, but with shakeDuration 640 the return translates over 790 ms
			// and rotates over 740 ms.
			final AnimationSet recoilSet = new AnimationSet(true);
			final AnimationSet returnSet = new AnimationSet(true);

			float fromDeg, toDeg;

			fromDeg = 0.0f;
			toDeg = -0.2f;

			RotateAnimation rotate = new RotateAnimation(fromDeg, toDeg,Animation.ABSOLUTE,0.0f,Animation.RELATIVE_TO_SELF,2f);

			
			
			TranslateAnimation recoil = new TranslateAnimation(0f,-15f,0f,0f);
			
			recoil.setDuration(shakeDuration / 2);
			rotate.setDuration(shakeDuration / 2);

			recoilSet.addAnimation(rotate);
			recoilSet.addAnimation(recoil);

			recoilSet.setFillAfter(false);
			recoilSet.setFillBefore(true);

			// rotate back from -0.2 to 0

			fromDeg = -0.2f;
			toDeg = 0.0f;
			rotate = new RotateAnimation(fromDeg, toDeg, Animation.ABSOLUTE,0.0f,Animation.RELATIVE_TO_SELF,2f);

			recoil = new TranslateAnimation(-15f, 0f, 0f, 0f);

			recoil.setDuration(shakeDuration + 150);
			rotate.setDuration(shakeDuration + 100);

			returnSet.addAnimation(rotate);
			returnSet.addAnimation(recoil);

			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);

			if (reloading == true) {
				
				animFor.startAnimation(recoilSet);
				finAnimLayout.startAnimation(recoilSet);

				
			}

			else {
				

				animFor.startAnimation(returnSet);
				finAnimLayout.startAnimation(returnSet);
				ejectShell();

			}

			recoilSet.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					animFor.startAnimation(returnSet);
					animating = true;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					reloading = false;
					ejectShell();

				}
			});

			returnSet.setAnimationListener(new AnimationListener() {

				// Also makes gunImage clickable again, which lets taps and shakes through after a
				// reload animation.
				public void onAnimationEnd(Animation animation) {

					gunImage.setClickable(true);
					reloading = true;

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					animating = true;

				}
			});
		}

	}
	private int  animTop;
	/**
	 * Launches a falling casing image from shellLeft and shellTop inside shelll_lay. It spins,
	 * rises, then drops 2 to 3 parent heights, and fillAfter keeps it at the end point until it is
	 * trimmed. Called when the slide's move ends, or straight from fire on API 15.
	 */
	private void animateShell() {
		Random rnd = new Random();
		final ImageView shell = new ImageView(this);

		RelativeLayout.LayoutParams lap2 = new RelativeLayout.LayoutParams(shellWidth, shellHeight);

		lap2.leftMargin = shellLeft;
		lap2.topMargin = shellTop;

		shell.setLayoutParams(lap2);
		shell.setImageResource(R.drawable.usp_shll);

		RelativeLayout shellHolder = (RelativeLayout) this.findViewById(R.id.shelll_lay);

		// keep at most three shells on screen
		if (shellHolder.getChildCount() > 2) {
			shellHolder.removeViewAt(0);
		}

		shellHolder.addView(shell);

		shellSet = new AnimationSet(true);

		// Rises over translateDuration: x drifts 0 to 179 dp left and y climbs 40 to 138 dp, since
		// nextInt(50) + 20 spans 20 to 69 and is doubled.
		fallAnim = new TranslateAnimation(
		Animation.ABSOLUTE, 0 * density,
		Animation.ABSOLUTE, -rnd.nextInt(180) * density,
		Animation.ABSOLUTE, 0,
		Animation.ABSOLUTE, -2 * (rnd.nextInt(50) + 20) * density);

		fallAnim.setDuration(translateDuration);


		// Starts after startOffset ms: x ends between -0.4 and 0.1 of the parent width, and y
		// falls 2.0 to 3.0 parent heights. Default example: a 300 ms delay, then a 600 ms fall.
		slideAnim = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT, 0,
		Animation.RELATIVE_TO_PARENT, 0.1f + rnd.nextFloat() / -2,
		Animation.RELATIVE_TO_PARENT, 0,
		Animation.RELATIVE_TO_PARENT, 2.0f + rnd.nextFloat());



		// About 3.8 turns counter-clockwise around the centre. setRepeatCount(5) plays it six
		// times, over rotateDuration each.
		spinAnim = new RotateAnimation(
		-2,
		-1360,
		RotateAnimation.RELATIVE_TO_SELF, 0.5f,
		RotateAnimation.RELATIVE_TO_SELF, 0.5f);


		spinAnim.setInterpolator(new
		AccelerateDecelerateInterpolator());
		spinAnim.setDuration(rotateDuration);

		spinAnim.setRepeatMode(Animation.RESTART);
		spinAnim.setRepeatCount(5);
		slideAnim.setStartOffset(startOffset);
		slideAnim.setDuration(translateDuration);


		shellSet.addAnimation(spinAnim);
		shellSet.addAnimation(slideAnim);
		shellSet.addAnimation(fallAnim);
		// The set is built with shareInterpolator true, so this interpolator replaces the one set
		// on spinAnim.
		shellSet.setInterpolator(new
		AccelerateDecelerateInterpolator());
		shellSet.setFillAfter(true);

		shell.startAnimation(shellSet);

	}

	/**
	 * Rebuilds the bullet icons in bulletLayout and hides the reload image. Sizes come from
	 * gunImage's measured size, so it needs a finished layout pass. Each row is chained left to
	 * right by id and placed below the previous row. Callers clear bulletLayout first, because ids
	 * restart at 1000.
	 */
	public final void layoutBullets(int n, int imageRes) {
		boolean isLastRow;
		int rows, k, actPerRow;
		// rows counts whole magazines, so n = 12 with magazineSize 12 gives one row, no remainder
		// and 12 icons.
		rows = n / magazineSize;
		isLastRow = (n % magazineSize) != 0;
		int ix = (int) gunImage.getMeasuredWidth();
		int iy = (int) gunImage.getMeasuredHeight();
		int tx = (int) mainLayout.getMeasuredWidth();
		this.magazineImage.setVisibility(View.INVISIBLE);
	
		int id = 1000;

		int prevId = R.id.imageGun;

		// Example: mainLayout 800 px wide and gun 1000 x 400 takes the narrow branch, giving 26 x
		// 112 px icons, since 1000 * 0.0261 = 26.1 and 400 * 0.2801 = 112.03.
		if (tx >= 1200) {

			bulletWidth = (int) (ix * 0.02310364f);
			bulletHeight = (int) (iy * 0.1400819f);
		
		}

		else {

			bulletWidth = (int) (ix * 0.02610364f);
			bulletHeight = (int) (iy * 0.2800819f);
		

		}

		while (rows > 0) {
			actPerRow = isLastRow && (rows == 1) ? Math.min(magazineSize, (n % magazineSize)) : magazineSize;

			// Ids count up across rows from 1000, so the RIGHT_OF target getId() - 1 is always the
			// icon added just before.
			for (k = 0; k < actPerRow; k++, id++) {
				bulletImage = new ImageView(this);

				bulletImage.setId(id);// generate key

				bulletImage.setImageResource(imageRes);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bulletWidth, bulletHeight);

				bulletImage.setAdjustViewBounds(true);

				if (k == 0) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

				} else {
					lp.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);

				}

				lp.addRule(RelativeLayout.BELOW, prevId);
				bulletImage.setLayoutParams(lp);

				bulletLayout.addView(bulletImage);

			}
			rows--;
			// The last id of this row becomes the anchor that the next row is placed below.
			prevId = id - 1;
		}

	}

	/**
	 * When slider.close() returns false, mainLayout is emptied if it has more than five children
	 * and the activity backs out normally; otherwise the back press only toggles the slider.
	 */
	@Override
	public void onBackPressed() {
		if (!slider.close()) {
			// After one removeAllViews the child count is zero, so the inner while clears at most
			// once.
			for (int i = 0; i < 20; ++i)
				while (mainLayout.getChildCount() > 5)
					mainLayout.removeAllViews();
			super.onBackPressed();
		} else {
			slider.toggle();
		}
	}

	/**
	 * Dispatches taps on the five option toggles, the gun and the settings button. Each toggle
	 * flips its flag and swaps its checkbox image.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b1:
			if (!autoFire) {
				optionButton1.setImageResource(R.drawable.chck_on);
				autoFire = true;
				// Turning auto mode on refills to 12 and redraws the icons; turning it off keeps
				// the current count.
				bulletCount = 12;
				bulletLayout.removeAllViews();
				layoutBullets(bulletCount, reloadAnimRes);

			} else {
				optionButton1.setImageResource(R.drawable.chck_off);
				autoFire = false;
			}
			break;
		case R.id.b2:
			if (emptySoundOn == false) {
				optionButton2.setImageResource(R.drawable.chck_on);
				emptySoundOn = true;

			} else {
				optionButton2.setImageResource(R.drawable.chck_off);
				emptySoundOn = false;
			}
			break;
		case R.id.b3:

			if (!fastMode) {
				optionButton3.setImageResource(R.drawable.chck_on);
				fastMode = true;
				// Fast mode shifts left by 2, multiplying by 4: a 280 ms slide move and a 320 ms
				// return. The else branch restores the same defaults that onCreate sets.
				recoilDistance = recoilDistanceBase<<2;
				returnDuration = returnDurationBase<<2;
				rotateDuration = 3300;
				translateDuration = 2800;
				shakeDuration = 640;
				vibrateMs = 150;
				frameDuration = 80;
				startOffset = 1500;

			} else {
				optionButton3.setImageResource(R.drawable.chck_off);
				recoilDistance = recoilDistanceBase;
				returnDuration = returnDurationBase;
				fastMode = false;
				rotateDuration = 1100;
				translateDuration = 600;
				shakeDuration = 160;
				vibrateMs = 75;
				startOffset = 300;
				frameDuration = 80;
			}
			break;
		case R.id.b4:
			if (vibrationOn == false) {
				optionButton4.setImageResource(R.drawable.chck_on);
				vibrationOn = true;
			} else {
				optionButton4.setImageResource(R.drawable.chck_off);
				vibrationOn = false;
			}
			break;
		case R.id.b5:
			if (shellAnimOn == false) {
				optionButton5.setImageResource(R.drawable.chck_on);
				shellAnimOn = true;
			} else {
				optionButton5.setImageResource(R.drawable.chck_off);
				shellAnimOn = false;
			}
			break;
		case R.id.imageGun:
			// A tap on the gun while the slider is open closes the slider instead of firing.
			if (slider.isOpen()) {
				slider.toggle();
			} else
				fire();
			break;
		case R.id.settings:
			slider.toggle();
		}
	}
	
	/**
	 * Looks up the views, loads the ads, sets the default timings and flags, loads four sound
	 * pools, wires the reload image and the shake listener, and delays the first icon layout until
	 * views have sizes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
	
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.uspv);
		

		redImage = (ImageView) findViewById(R.id.red_id);

		gunBack = (ImageView) findViewById(R.id.gun_back);
		prefs = getSharedPreferences("bf", 0);
		prefs.getInt("lus", 0);

		// Restores the shot counter that ejectShell keeps increasing.
		launchCount = prefs.getInt("lus", 0);
		shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
		density = getResources().getDisplayMetrics().density;

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Boolean play = true;
		
		bulletLayout = (RelativeLayout) findViewById(R.id.genMun);
		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);
		animFor = (RelativeLayout) findViewById(R.id.animFor);
		adLayout = (LinearLayout) findViewById(R.id.ad_rel);
		// Smart banner, requested with the emulator as a test device, placed in ad_rel;
		// onWindowFocusChanged may add a bar image under it.
		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.SMART_BANNER);
		
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adLayout.addView(bannerAd);
		AdRequest bannerRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		
		bannerAd.loadAd(bannerRequest);
		interstitialAd = new InterstitialAd(this);
	
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		



		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.loadAd(adRequest);
		    
		    // When the Google interstitial fails to load and a network is connected, the
		    // MobileCore interstitial is shown instead.
		    interstitialAd.setAdListener(new AdListener() {
		    	@Override
				public void onAdLoaded()
		    	{
		    		 Log.d("adListener", "onAdLoaded");
		    	}
		    	@Override
		        public void onAdFailedToLoad(int errorCode) {
		            if (isNetworkConnected()) { 
		            	          MobileCore.isInterstitialReady();
		            	          MobileCore.showInterstitial(UpGE.this, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
		            	          
		            	          }
		        }
		    });        


	fireImage = (ImageView) findViewById(R.id.fireImage);
		
		animFor = (RelativeLayout) findViewById(R.id.animFor);
		finAnimLayout = (RelativeLayout) findViewById(R.id.finAnim);
		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
		slider = (SLD) findViewById(R.id.slide);
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);
		settingsButton = (ImageButton) findViewById(R.id.settings);
		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
		
		whiteImage = (ImageView) findViewById(R.id.white);
		findViewById(R.id.someRel);
		
		font = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
		label1 = (TextView) findViewById(R.id.t1);
		label2= (TextView) findViewById(R.id.t2);
		label3= (TextView) findViewById(R.id.t3);
		label5= (TextView) findViewById(R.id.t5);
		label6= (TextView) findViewById(R.id.t6);
		settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);
		optionButton1 = (ImageButton) findViewById(R.id.b1);
		optionButton2 = (ImageButton) findViewById(R.id.b2);
		optionButton3 = (ImageButton) findViewById(R.id.b3);
		optionButton4 = (ImageButton) findViewById(R.id.b4);
		optionButton5 = (ImageButton) findViewById(R.id.b5);
		idImage = (ImageView) findViewById(R.id.idz);
		magazineView= (ImageView) findViewById(R.id.magazine_id);
		gunLayout = (RelativeLayout) findViewById(R.id.gunImage);
		gunImage = (ImageView) findViewById(R.id.imageGun);
		
		okImage= (ImageView) findViewById(R.id.okImage);
		magazineImage = (ImageView) findViewById(R.id.munImage);
		
		optionButton1.setOnClickListener(this);
		optionButton2.setOnClickListener(this);
		optionButton3.setOnClickListener(this);
		optionButton4.setOnClickListener(this);
		optionButton5.setOnClickListener(this);
		gunImage.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		label1.setTextColor(getResources().getColor(R.color.sivv));
		label2.setTextColor(getResources().getColor(R.color.sivv));
		label3.setTextColor(getResources().getColor(R.color.sivv));
		label5.setTextColor(getResources().getColor(R.color.sivv));
		label6.setTextColor(getResources().getColor(R.color.sivv));
		label1.setTypeface(font);
		label2.setTypeface(font);
		label3.setTypeface(font);
		label5.setTypeface(font);
		label6.setTypeface(font);
		settingsLabel.setTypeface(font);
		// Defaults, identical to the b3-off branch in onClick.
		rotateDuration = 1100;
		translateDuration = 600;
		shakeDuration = 160;
		vibrateMs = 75;
		frameDuration = 80;
		startOffset = 300;
		shellAnimOn = true;
		autoFire = false;
		emptySoundOn = false;
		vibrationOn = true;
		fastMode = false;
		
		// One pool per sound, each allowing two overlapping streams on the music stream. load()
		// returns at once, so a play issued before loading finishes may be silent.
		shotSounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	
		emptySounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		
		reloadSounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		loadSounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		shotSoundId = shotSounds.load(this, R.raw.usp_shot, 1);
		emptySoundId = emptySounds.load(this, R.raw.usp_empty, 1);
		reloadSoundId = reloadSounds.load(this, R.raw.usp_reload, 1);
		loadSoundId = loadSounds.load(this, R.raw.usp_load, 1);
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		getSystemService(Context.AUDIO_SERVICE);
		
		magazineImage.setImageResource(R.drawable.reload_button_ie);
		magazineImage.setScaleType(ScaleType.FIT_CENTER);
		magazineImage.setVisibility(View.INVISIBLE);
		reloadCount = 4;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Reload: clears the icons, sets 12 rounds, plays the reload sound and the magazine
		// animation, then redraws the icons, which hides this image. reloadCount advances once per
		// click.
		magazineImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				bulletLayout.removeAllViews();
				bulletLayout.clearAnimation();
				bulletLayout.clearDisappearingChildren();
				bulletCount = 12;

				reloadStreamId = reloadSounds.play(reloadSoundId, 1, 1, 0, 0, 1);
			
				final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.usp);
			
				magazineView.startAnimation(anim);

				// gunImage is unclickable while the magazine animates, blocking both taps and
				// shakes. At the end the load sound plays and the slide returns from its
				// locked-back position.
				anim.setAnimationListener(new AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						gunImage.setClickable(true);
						loadStreamId = loadSounds.play(loadSoundId, 1, 1, 0, 0, 1);
						moveInAnim.setDuration(returnDuration);
						moveInAnim.setFillAfter(true);
						redImage.startAnimation(moveInAnim);
					
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
						gunImage.setClickable(false);

					}
				});

				// At 3 a fresh interstitial is requested, so it has time to load before
				// reloadCount reaches 4 and a low magazine can show it.
				if (reloadCount == 3) {
					
					interstitialAd.loadAd(adRequest);
					

					
				}

				reloadCount++;

				layoutBullets(bulletCount, reloadAnimRes);
			}
			
		});
		
		idImage.setVisibility(View.INVISIBLE);
		gunImage.setClickable(false);
		// Waits 350 ms so gunImage and mainLayout have been measured; before layout their measured
		// sizes are 0 and the icons would get zero size. The gun stays unclickable until then.
		gunImage.postDelayed(new Runnable() {

			  @Override
			  public void run() {
					layoutBullets(bulletCount, reloadAnimRes);

			    gunImage.setClickable(true);
			    // If the layout did not produce exactly magazineSize icons, the icons are cleared
			    // and the count is set back to 12.
			    if(  bulletLayout.getChildCount( ) != magazineSize )
			    	  {
			    	  bulletLayout.removeAllViews( );
			    	  bulletCount = 12;

			    	  }
			  }
			 }, 350);
		shakeDetector = new ShakeDetector(this);
		
		// A shake fires only while gunImage is clickable, so it obeys the same reload and startup
		// locks as a tap.
		shakeDetector.setSensorListener(new ShakeDetector.SensorListener() {
			public void onShake() {
				if (gunImage.isClickable())
					fire();
			}

		});
	}
	/**
	 * Frees the four sound pools and the banner before the activity goes away.
	 */
	@Override protected void onDestroy() {
		
		shotSounds.release();
		emptySounds.release();
		reloadSounds.release();
		loadSounds.release();
		if(bannerAd!=null)
			bannerAd.destroy();
		super.onDestroy();

	}

	/**
	 * The hardware menu key opens or closes the slider and consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: // hardware menu key
			slider.toggle();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Pauses the shot, empty and reload pools, shake sensing and the banner while the activity is
	 * in the background.
	 */
	@Override
	protected void onPause() {
		shotSounds.autoPause();
		emptySounds.autoPause();

		reloadSounds.autoPause();
		shakeDetector.pause();
		if(bannerAd!=null)
			bannerAd.pause();
		super.onPause();

	}

	/**
	 * Resumes what onPause paused.
	 */
	@Override
	protected void onResume() {
		shotSounds.autoResume();
		emptySounds.autoResume();
		shakeDetector.resume();
		reloadSounds.autoResume();

		if(bannerAd!=null)
		bannerAd.resume();
		super.onResume();

	}

	
	@Override
	protected void onStop() {
		
		super.onStop();

		
	}

	private RelativeLayout gunLayout;

	private TranslateAnimation fallAnim;

	private RotateAnimation spinAnim;



	/**
	 * Runs on every focus change and places the views from the gun's measured width w and height
	 * h. Top margins add (screenHeight - h) / 2, which places the gun vertically centred on the
	 * screen. It also recreates the slide animations and sets the casing geometry used by
	 * ejectShell and animateShell.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		float w = gunImage.getMeasuredWidth();
		float h = gunImage.getMeasuredHeight();
		
		gunLayout.getMeasuredWidth();
		// With the banner as the only child the count is 1, so the bar is added at most once, and
		// only when a network is up. Its height is 1.5 percent of the gun height.
		if(adLayout.getChildCount()<2){
		final ImageView adImage = new ImageView(this);
		adImage.setBackgroundResource(R.drawable.forbar);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (h*0.01509965f));
		adImage.setLayoutParams(barParams);
		
		
		adImage.setScaleType(ScaleType.FIT_XY);
		adLayout.setOrientation(LinearLayout.VERTICAL);
		if(isNetworkConnected())
		adLayout.addView(adImage);
		}
		// Example: w = 1000 gives shiftPx 152. New animation objects replace the old ones on each
		// focus change.
		shiftPx = (int) (w*0.1524292f);
		moveOutAnim = new TranslateAnimation(0f, -shiftPx, 0f, 0f);
		moveInAnim = new TranslateAnimation(-shiftPx, 0f, 0f, 0f);

		// Example with w = 1000, h = 400 and screenHeight 720: redImage is 672 x 90, left 130, top
		// 160 + 40.39 - 1 = 199.
		RelativeLayout.LayoutParams lap2 = new RelativeLayout.LayoutParams((int) (w*0.67290336f),(int) (h*0.2255695f));
		lap2.leftMargin = (int) (w*0.1300292f);
		lap2.topMargin = (int) (((screenHeight - h) / 2) + ( h*0.1009653f) - 1);
		redImage.setLayoutParams(lap2);

		
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) (w*0.5366034f),(int) (h*0.1625695f));
		backParams.leftMargin = (int) (w*0.2650292f);
		backParams.topMargin = (int) (((screenHeight - h) / 2) + (h*0.1263653f) - 1);
		gunBack.setLayoutParams(backParams);

		RelativeLayout.LayoutParams magazineParams = new RelativeLayout.LayoutParams((int) (w*0.23260337f),(int) (h*0.6295695f));
		magazineParams.leftMargin =  (int) (w*0.1580292f);
		magazineParams.topMargin = (int)(((screenHeight - h) / 2) + ( h*0.3439653f) - 1);
		magazineView.setLayoutParams(magazineParams);

		RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams((int) (w*0.05536364f) ,(int) (h*0.1491695f));
		okParams.leftMargin =  (int) (w*0.4591819f);
		okParams.topMargin = (int) (((screenHeight - h) / 2) +(h*0.4037627f) - 1);
		okImage.setLayoutParams(okParams);

		// Start box of the falling casings drawn by animateShell.
		shellWidth = (int) (w*0.1879091f);
		shellHeight = (int) (h*0.17955932f);

		shellLeft = (int) (w*0.270273f);
		shellTop = (int) (((screenHeight - h) / 2) + (h*0.1070509f) - 1);

		float cx = mainLayout.getMeasuredWidth();
		float cy = mainLayout.getMeasuredHeight();
		float mw = mainLayout.getMeasuredWidth();
		float mh = mainLayout.getMeasuredHeight();
		float sw = mainLayout.getMeasuredWidth();
		// The slider menu takes 30 percent of mainLayout's width.
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
		(int) (sw*0.3000364f), FrameLayout.LayoutParams.MATCH_PARENT);

		menuScroll.setLayoutParams(params2);
		// The five toggles are stacked with BELOW rules, each 24.3 percent wide and 14.1 percent
		// high, and each gets the same top margin on top of its rule.
		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.2426036f), (int) (mh*0.1411695f));

		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.017963f) - 1);
		optionButton1.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.2426036f), (int) (mh*0.14117f));
		lap2.addRule(RelativeLayout.BELOW, R.id.b1);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.017963f) - 1);
		optionButton2.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams((int) (mw*0.2426036f),
		(int) (mh*0.14117f));
		lap2.addRule(RelativeLayout.BELOW, R.id.b2);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.017963f) - 1);
		optionButton3.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.2426036f), (int) (mh*0.14117f));
		lap2.addRule(RelativeLayout.BELOW, R.id.b3);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.017963f) - 1);
		optionButton4.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.2426036f), (int) (mh*0.14117f));
		lap2.addRule(RelativeLayout.BELOW, R.id.b4);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.017963f) - 1);
		optionButton5.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.9926037f), (int) (mh*0.18117f));
		label1.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.5926036f), (int) (mh*0.0611695f));
		lap2.addRule(RelativeLayout.BELOW, R.id.t1);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.0389627f) - 1);
		label2.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.5926036f), (int) (mh*0.0611695f));
		lap2.addRule(RelativeLayout.BELOW, R.id.t2);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.0879627f) - 1);
		label3.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.5926036f), (int) (mh*0.0611695f));
		lap2.addRule(RelativeLayout.BELOW, R.id.t3);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.0989627f) - 1);
		label5.setLayoutParams(lap2);

		lap2 = new RelativeLayout.LayoutParams(
		(int) (mw*0.5926036f), (int) (mh*0.0611695f));
		lap2.addRule(RelativeLayout.BELOW, R.id.t5);
		lap2.topMargin = (int) (((screenHeight - cy) / 2) + (cy*0.0989627f) - 1);
		label6.setLayoutParams(lap2);

		// setTextSize takes sp: a 1280 px wide layout gives 1280 / 40 = 32 sp labels, and a 1920
		// px one gives 1920 / 80 = 24 sp.
		if (cx > 1300) {
			label1.setTextSize(sw * 1 / 80 );
			label2.setTextSize(sw * 1 / 80 );
			label3.setTextSize(sw * 1 / 80 );
			label5.setTextSize(sw * 1 / 80 );
			label6.setTextSize(sw * 1 / 80 );
			settingsLabel.setTextSize(sw * 1 / 62);
		} else {
			label1.setTextSize(sw * 1 / 40 );
			label2.setTextSize(sw * 1 / 40 );
			label3.setTextSize(sw * 1 / 40 );
			label5.setTextSize(sw * 1 / 40 );
			label6.setTextSize(sw * 1 / 40 );
			settingsLabel.setTextSize(sw * 1 / 32);
		}

		lap2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lap2.topMargin = (int) ((((screenHeight - cy) / 2) + cy*0.7789627f) - 1);
		optionsLayout.setLayoutParams(lap2);
		lap2 = new RelativeLayout.LayoutParams(
		(int) (sw*0.13236365f), (int) (mh*0.20236364f));
		lap2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingsButton.setLayoutParams(lap2);

	

		lap2 = new RelativeLayout.LayoutParams(
				(int) (w*0.10990364f),(int) ( h*0.1531695f));

		lap2.topMargin = (int) ((((screenHeight - h) / 2) + (h*0.1420627f)) - 1);

		lap2.leftMargin = (int) (w*0.7870819f);

		fireImage.setLayoutParams(lap2);
		
		
		// Box of the frame casing in ejectShell; its top uses the same centring offset as the gun
		// parts.
		animWidth = (int)( w* 0.13410364f);
		animHeight = (int)(h*0.3000819f);
		animLeft = (int)(w*0.7696082f);

		animTop = (int) (((screenHeight - h) / 2) + ( h*0.0700627f) - 1);

		
		lap2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Bullet icons start 39.7 percent of the layout width from the left.
		lap2.leftMargin = (int) (sw*0.3970819f);
		bulletLayout.setLayoutParams(lap2);

		bulletWidth = (int) (w*0.02410364f);
		bulletHeight = (int) (h*0.1000819f);

	}
}
