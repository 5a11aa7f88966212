/*
 * Runs a one-screen gun simulator. onClick sends taps on gunView to fire unless the menu is open.
 * fire counts bulletsLeft down and removes one bullet view from magazineLayout per manual shot. It
 * also starts the sound, the vibration, the slideInAnim/slideBackAnim slide of redIndicator and
 * gunBack, the animContainer swing with its frame-sequence effect, the flash frames and an ejected
 * shell. onWindowFocusChanged sizes every view as a fraction of the gun image and creates both
 * slide animations, so fire depends on it having run. layoutBullets rebuilds the bullet views, and
 * the menu toggles in onClick change the mode flags and the animation timings.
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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

public class S22 extends Activity implements View.OnClickListener {
	/**
	 * Cycled by cycleGunFrame into fireFlash, one per shot; the index is advanced before use, so
	 * the first shot shows the second entry.
	 */
	private static final int[] gunFrames = new int[] { R.drawable.gnf1,
			R.drawable.gunf2, R.drawable.gnf3 };
	/**
	 * Screen density, which multiplies the dp offsets of each shell's first move in spawnShell.
	 */
	private float density;
	private SharedPreferences prefs;
	int streamId;
	/**
	 * Checked by fire: at 4, with two or fewer bullets left, it triggers the interstitial.
	 * onCreate sets it to 3.
	 */
	int reloadCount;
	private LinearLayout adLayout;
	ImageView redIndicator;
	/**
	 * Menu options toggled by b4, b2 and b1 in onClick; onCreate starts them at true, false and
	 * false.
	 */
	private boolean vibrateEnabled, silentEmpty, autoFire;
	ImageView gunBack;
	RelativeLayout magazineLayout;
	/**
	 * Chooses which swing playReloadSwing starts: set true when a return swing ends, and reset to
	 * false when a forward swing starts.
	 */
	boolean rotating;
	boolean animDone;
	/**
	 * Slide offset in pixels, 13.24% of the gun's measured width, shared by slideInAnim and
	 * slideBackAnim.
	 */
	private float slideDistance;
	/**
	 * Normal-mode durations in ms for slideBackAnim and slideInAnim; fast mode shifts them left by
	 * 2, giving 240 and 160.
	 */
	private int returnDurationBase = 60, slideDurationBase = 40;

	private ImageButton autoFireButton, silentButton;
	private RelativeLayout shellLayout;
	/**
	 * animatedShells gates the whole body of showFinAnimation except the launch counter; fastMode
	 * selects the slower branch of playReloadSwing.
	 */
	private boolean animatedShells, fastMode;
	/**
	 * Timings set in onCreate and by the b3 toggle, e.g. spinDuration is 1100 ms normally and 3300
	 * ms in fast mode.
	 */
	private int spinDuration, translateDuration, vibrateMs, frameDuration,
			shellStartDelay;
	private AdView adView;
	/**
	 * Bullets in a full magazine and per row in layoutBullets; every refill resets bulletsLeft to
	 * it.
	 */
	int bulletsPerRow = 10;
	private boolean isNetworkConnected() {
	      ConnectivityManager cm =
	          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	      // getActiveNetworkInfo returns null when there is no active network, which counts as
	      // offline here.
	      NetworkInfo ni = cm.getActiveNetworkInfo();
	      return ni != null && ni.isConnected();
	   }
	private RelativeLayout animContainer;
	/**
	 * Static, so it outlives the activity instance; loaded from prefs "bf" key "lus" and written
	 * back after each increment.
	 */
	private static int launchCount;
	/**
	 * Number of frame-sequence layouts currently in finAnim: raised when one is added, lowered
	 * when its delayed removal runs.
	 */
	int finCount;
	ImageView fireFlash;
	private AnimationSet shellAnimSet;

	/**
	 * Also read by ReloadAnimationListener for the slide-back duration.
	 */
	int returnDuration = 60;

	private int slideDuration = 40;
	private TranslateAnimation shellMoveAnim, shellFallAnim;
	private AnimationDrawable muzzleFlash;

	private RotateAnimation shellSpinAnim;

	private ImageView reloadButton, okImage;

	private RelativeLayout gunContainer;
	ImageView magazineView;

	/**
	 * Package-visible so ReloadAnimationListener can restart it; it is created in
	 * onWindowFocusChanged.
	 */
	TranslateAnimation slideBackAnim;
	private TranslateAnimation slideInAnim;
	private TextView labelOne, labelTwo, labelThree, labelFive, labelSix,
			settingsText;
	private SLD slideMenu;
	ImageView gunView;
	private ImageView topImage;
	private RelativeLayout optionsLayout, mainLayout;
	private Vibrator vibrator;

	private int shotSoundId = 1, emptySoundId = 1;
	private Typeface gameFont;
	private SoundPool gunSounds;
	private SoundPool emptySounds;
	SoundPool reloadSounds;
	int reloadSoundId = 1;
	InterstitialAd interstitial;
	private ImageButton settingsButton;
	AdRequest interstitialRequest;
	private ImageButton fastButton;
	ImageView whiteFlash;
	private ShakeDetector shakeDetector;
	private ScrollView menuScroll;
	private ImageButton vibrateButton;
	private ImageButton animButton;
	private ImageView bulletImage;
	/**
	 * Size and top margin of each frame-sequence image, computed in onWindowFocusChanged.
	 */
	private int imageWidth;
	private int bulletWidth;

	private int imageHeight;
	private int bulletHeight;
	private int imageTop;
	
	/**
	 * Rounds left. It starts as a full row of 10, because field initializers run in order and
	 * bulletsPerRow is already set.
	 */
	int bulletsLeft = bulletsPerRow;
	/**
	 * Shell size and start position, set in onWindowFocusChanged and read by spawnShell.
	 */
	private int shellWidth;
	private int shellHeight;
	private int shellX;
	private int shellY;

	@TargetApi(11)
	private void showFinAnimation() {
		// The launch counter is bumped and saved on every call, even when animatedShells is off
		// and nothing else happens.
		launchCount++;

		prefs = getSharedPreferences("bf", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("lus", launchCount);
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();

		if (animatedShells) {

			// A fresh one-shot drawable each call: 22 frames from fram37 down to fram16,
			// frameDuration each, so 80 ms frames run 1760 ms.
			muzzleFlash = new AnimationDrawable();
			muzzleFlash.setOneShot(true);

			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram37),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram36),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram35),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram34),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram33),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram32),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram31),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram30),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram29),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram28),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram27),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram26),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram25),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram24),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram23),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram22),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram21),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram20),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram19),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram18),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram17),
					frameDuration);
			muzzleFlash.addFrame(getResources().getDrawable(R.drawable.fram16),
					frameDuration);

			final ImageView finImage = new ImageView(this);
			final RelativeLayout finLayout = new RelativeLayout(this);
			// The image is placed at the left edge, imageTop down, sized imageWidth by
			// imageHeight.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					imageWidth, imageHeight);
			params.topMargin = (int) imageTop ;
			params.leftMargin = (int) (0);

			finImage.setLayoutParams(params);
			Random finRandom = new Random();
			if (Build.VERSION.SDK_INT >= 11) {
				// nextInt(150) gives 0..149, so the angle is -100..49 degrees.
				finImage.setRotation(finRandom.nextInt(150) - 100);

				// Images tilted past 10 degrees are moved 1000 px down. The finCount branches
				// below overwrite this offset for counts 1 to 4, so it only survives from the
				// fifth concurrent image on.
				if (finImage.getRotation() > 10)
					finImage.setTranslationY(1000);
			}
			// Counted before the branches below, so the new image's own slot decides its offset.
			finCount++;
			finLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			final RelativeLayout animLayout = (RelativeLayout) findViewById(R.id.finAnim);

			// Each image sits in its own wrapper layout, which lets the delayed task remove just
			// that one.
			animLayout.addView(finLayout);

			finLayout.addView(finImage);

			// At four, the oldest layout still in finAnim is removed; the others go when their
			// image is hidden.
			if (finCount == 4) {
				animLayout.removeViewAt(0);
				if (Build.VERSION.SDK_INT >= 11)
					finImage.setTranslationY(0);
			}
			// The first three concurrent images get growing upward offsets of up to 7, 17 and 23
			// px.
			if (finCount == 1) { 
				if (Build.VERSION.SDK_INT >= 11) {
					int randomTrans = finRandom.nextInt(8);
					randomTrans = -randomTrans;

					if (Build.VERSION.SDK_INT >= 11) {
						finImage.setTranslationY(randomTrans);
					}
				}
			}
			if (finCount == 2) { 
				if (Build.VERSION.SDK_INT >= 11) {
					int randomTrans = finRandom.nextInt(18);
					randomTrans = -randomTrans;

					if (Build.VERSION.SDK_INT >= 11) {
						finImage.setTranslationY(randomTrans);
					}
				}
			}
			if (finCount == 3) {
				if (Build.VERSION.SDK_INT >= 11) {
					int randomTrans = finRandom.nextInt(24);
					randomTrans = -randomTrans;
					if (Build.VERSION.SDK_INT >= 11)
						finImage.setTranslationY(randomTrans);
				}
			}

			finImage.setBackgroundDrawable(muzzleFlash);
			muzzleFlash.setVisible(false, true);
			// start runs the sequence once, because setOneShot(true) was set when it was built.
			muzzleFlash.start();

			// Hidden after 21 frames, e.g. 80 × 21 = 1680 ms, one frame before the 1760 ms
			// sequence ends, and its layout is taken out of finAnim.
			finImage.postDelayed(new Runnable() {

				@Override
				public void run() {

					finImage.setVisibility(View.INVISIBLE);
					animLayout.removeView(finLayout);
					finCount--;
				}
			}, frameDuration * 21);

		}
	}

	@SuppressWarnings("deprecation")
	private void slideViews(View v1, View v2, int duration) {
		// One shared animation object drives both views, so they move in step. fillAfter keeps
		// them at slideDistance until slideBackAnim replaces it.
		slideInAnim.setFillAfter(true);
		slideInAnim.setDuration(duration);
		v1.startAnimation(slideInAnim);
		v2.startAnimation(slideInAnim);
		// The listener is attached after the start calls and still gets the end callback, because
		// the animation only advances on later frames. Each call replaces the previous listener.
		slideInAnim.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// On API 15 fire spawns the shell itself, so it is skipped here and each shot gets
				// one shell.
				if (Build.VERSION.SDK_INT != 15)
					spawnShell();
				// fire decrements bulletsLeft before this callback runs. After the last manual
				// shot (1 becomes 0), no slide-back starts and the views stay slid out.
				if (bulletsLeft > 0) {
					slideBackAnim.setDuration(returnDuration);
					slideBackAnim.setFillAfter(true);
					redIndicator.startAnimation(slideBackAnim);
					gunBack.startAnimation(slideBackAnim);

				}

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {

			}

		});

	}

	/**
	 * Entry point for a shot from onClick on the gun; it needs onWindowFocusChanged to have
	 * created slideInAnim and slideBackAnim.
	 */
	final void fire() {
		if (magazineLayout.getChildCount() >= 0) {
			// Shots happen only while the reload button is hidden. Once it appears, further pulls
			// skip this block until it is hidden again.
			if (reloadButton.getVisibility() == View.INVISIBLE) {
				// Show a loaded interstitial when few bullets are left after some reloads.
				if (reloadCount == 4 && bulletsLeft <= 2) {
					if (interstitial.isLoaded()) {
						interstitial.show();
						reloadCount = 0;

					}
					// Whether or not the ad was shown, reloadCount leaves this branch at -2.
					reloadCount=-2;
				}
				// Auto-fire never decrements bulletsLeft or removes bullet views, so the magazine
				// stays full and every shot slides back.
				if (autoFire) {
					playReloadSwing();
					vibrateIfEnabled();

					if (bulletsLeft > 0) {
						slideViews(redIndicator, gunBack, slideDuration);

					}

					cycleGunFrame();
					shellLayout.clearDisappearingChildren();
					// Left and right volume 1.0, priority 0, no loop, normal rate.
					gunSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1);

				} else {
					if (bulletsLeft > 0) {
						playReloadSwing();
						if (bulletsLeft > 0) {
							slideViews(redIndicator, gunBack,
									slideDuration);
							// Removes the last-added bullet, e.g. child 9 with 10 left. This
							// relies on magazineLayout holding exactly bulletsLeft children in
							// layout order.
							magazineLayout
									.removeViewAt(bulletsLeft - 1);

						}
						vibrateIfEnabled();
						if (Build.VERSION.SDK_INT == 15) {

							Log.d("4", "sd je 4 0");
						}
						cycleGunFrame();
						// On API 15 the shell spawns here, at the shot, instead of at the end of
						// the slide.
						if (Build.VERSION.SDK_INT == 15)
							spawnShell();
						gunSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1);

					} else if (!silentEmpty)
						emptySounds.play(emptySoundId, 1.0f, 1.0f, 0, 0, 1);

					// Decremented after the visual steps, which is why the slideViews end callback
					// sees the new count.
					bulletsLeft--;

				}

			}
			if (bulletsLeft == 0)
				reloadButton.setVisibility(View.VISIBLE);
			// An empty magazine clicks, right after the last round and on every pull until the
			// reload; live shots before it do not.
			if (reloadButton.getVisibility() == View.VISIBLE
					&& bulletsLeft == 0) {
				// With silentEmpty on, an empty magazine is refilled at once instead, and
				// layoutBullets hides the reload button again.
				if (silentEmpty == true) {

					magazineLayout.removeAllViews();
					shellLayout.clearAnimation();
					shellLayout.clearDisappearingChildren();
					bulletsLeft = bulletsPerRow;
					layoutBullets(bulletsLeft,magazineDrawable);
				}

				else
					emptySounds.play(emptySoundId, 1.0f, 1.0f, 0, 0, 1);
			}

		}
	}

	private int frameIndex = 0;

	private int shotDuration = 0;

	int magazineDrawable = R.drawable.s1v;

	/**
	 * Advances frameIndex through 0, 1, 2 and back to 0, then shows that frame. In manual mode
	 * fire calls it before decrementing, so the last bullet (bulletsLeft 1) still flashes.
	 */
	private void cycleGunFrame() {
		frameIndex++;
		if (frameIndex >= gunFrames.length)
			frameIndex = 0;
		fireFlash.setImageResource(gunFrames[frameIndex]);
		// With no bullets the frame still changes but stays hidden.
		if (bulletsLeft > 0) {

			fireFlash.setVisibility(View.VISIBLE);
			whiteFlash.setVisibility(View.VISIBLE);
			// Both flashes are hidden again 50 ms later.
			fireFlash.postDelayed(new Runnable() {

				@Override
				public void run() {
					fireFlash.setVisibility(View.INVISIBLE);

				}
			}, 50);
			// Kicks okImage from -20 degrees back to 0 over 100 ms, pivoting at its top center.
			RotateAnimation okFlash = new RotateAnimation(-20, 0,

					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
					0f);
			okFlash.setDuration(100);
			okFlash.setFillAfter(true);
			okImage.startAnimation(okFlash);
			whiteFlash.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					whiteFlash.setVisibility(View.INVISIBLE);
				}
			}, 50);
		}
	}

	private void vibrateIfEnabled() {
		// vibrateMs is 75 normally and 150 in fast mode.
		if (vibrateEnabled)
			vibrator.vibrate(vibrateMs);
	}

	/**
	 * Swings animContainer with two AnimationSets. The forward set rotates 0 to 3 degrees about a
	 * pivot at full width and twice the height while moving 24 px right; the return set undoes
	 * both. Each call leads to one showFinAnimation, either from the forward set's start or
	 * directly.
	 */
	private void playReloadSwing() {
		if (fastMode == false) {
			AnimationSet fastRotate = new AnimationSet(true);
			AnimationSet fastRotate2 = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0, 3,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2f);
			TranslateAnimation moveSideways = new TranslateAnimation(0, 24, 0,
					0);

			// Normal timings with shotDuration 160: forward move 53 ms, forward rotate 80 ms, and
			// both return parts 310 ms.
			moveSideways.setDuration(shotDuration / 3);
			rotate.setDuration(shotDuration / 2);

			fastRotate.addAnimation(rotate);
			fastRotate.addAnimation(moveSideways);

			fastRotate.setFillAfter(false);
			fastRotate.setFillBefore(true);

			RotateAnimation rotate2 = new RotateAnimation(3, 0,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2f);
			TranslateAnimation moveSideways2 = new TranslateAnimation(24, 0, 0,
					0);

			moveSideways2.setDuration(shotDuration + 150);
			rotate2.setDuration(shotDuration + 150);

			fastRotate2.addAnimation(rotate2);
			fastRotate2.addAnimation(moveSideways2);

			fastRotate2.setFillAfter(false);
			fastRotate2.setFillBefore(true);

			// rotating is false at first and whenever the last return has not ended. So the first
			// shot, or one fired mid-return, plays only the return swing.
			if (rotating)
				animContainer.startAnimation(fastRotate);
			else {
				animContainer.startAnimation(fastRotate2);
				showFinAnimation();
			}

			// Alias so the forward listener can start the return set when it ends.
			final AnimationSet backSet = fastRotate2;

			fastRotate.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					animContainer.startAnimation(backSet);
					animDone = true;
					animContainer.startAnimation(backSet);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {
					// Clearing rotating here makes a shot fired during the forward swing start a
					// return swing instead.
					rotating = false;
					showFinAnimation();
				}
			});
			fastRotate2.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					// Only a completed return re-arms the forward swing for the next shot.
					rotating = true;

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {
					animDone = true;

				}
			});
		}

		else {
			AnimationSet fastRotate = new AnimationSet(true);
			AnimationSet fastRotate2 = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0, 3,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2f);
			TranslateAnimation moveSideways = new TranslateAnimation(0, 24, 0,
					0);

			// Fast timings with shotDuration 640: forward move 220 ms, forward rotate 320 ms,
			// return move 890 ms, return rotate 790 ms.
			moveSideways.setDuration((shotDuration / 2) - 100);
			rotate.setDuration(shotDuration / 2);

			fastRotate.addAnimation(rotate);
			fastRotate.addAnimation(moveSideways);

			fastRotate.setFillAfter(false);
			fastRotate.setFillBefore(true);

			RotateAnimation rotate2 = new RotateAnimation(3, 0,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 2f);
			TranslateAnimation moveSideways2 = new TranslateAnimation(24, 0, 0,
					0);

			moveSideways2.setDuration(shotDuration + 250);
			rotate2.setDuration(shotDuration + 150);

			fastRotate2.addAnimation(rotate2);
			fastRotate2.addAnimation(moveSideways2);

			fastRotate2.setFillAfter(false);
			fastRotate2.setFillBefore(true);

			if (rotating)
				animContainer.startAnimation(fastRotate);
			else {
				animContainer.startAnimation(fastRotate2);
				showFinAnimation();
			}

			final AnimationSet backSet = fastRotate2;

			fastRotate.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					animContainer.startAnimation(backSet);
					animDone = true;

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {
					rotating = false;
					showFinAnimation();
				}
			});
			fastRotate2.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					// Only in fast mode does the end of the return swing make the gun clickable
					// again.
					gunView.setClickable(true);
					rotating = true;

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {
					animDone = true;

				}
			});
		}
	}

	/**
	 * Adds one shell image at shellX, shellY in shelll_lay and throws it with a random move, a
	 * fall and a spin.
	 */
	private void spawnShell() {
		Random randomGenerator = new Random();
		final ImageView shellView = new ImageView(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				shellWidth, shellHeight);

		params.leftMargin = (int) shellX;
		params.topMargin = (int) (shellY);
		shellView.setLayoutParams(params);
		shellView.setImageResource(R.drawable.silever_bullet_shla);
		final RelativeLayout shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
		// More than four children drops the oldest first, so at most five shells remain after the
		// add.
		if (shellLayout.getChildCount() > 4)
			shellLayout.removeViewAt(0);
		shellLayout.addView(shellView);
		// Created with shareInterpolator true, so the set's AccelerateDecelerateInterpolator
		// applies to all three parts.
		shellAnimSet = new AnimationSet(true);

		// First move: right by 0..119 dp and up by 30..179 dp (nextInt(150)+30, negated), times
		// density, over half of translateDuration.
		shellMoveAnim = new TranslateAnimation(Animation.ABSOLUTE,
				0f * density, Animation.ABSOLUTE,
				randomGenerator.nextInt(120) * density, Animation.ABSOLUTE,
				0, Animation.ABSOLUTE,
				(randomGenerator.nextInt(150) + 30) * -1 * density);
		shellMoveAnim.setDuration(translateDuration / 2);

		// Fall: right by 0.3..0.8 and down by 2..3 parent sizes, starting after shellStartDelay.
		// Inside a set these offsets add to the first move.
		shellFallAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_PARENT, 0.3f + randomGenerator.nextFloat()
						/ 2, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_PARENT, 2f + randomGenerator.nextFloat());

		// Spins 2 to 1360 degrees about its center and runs 6 times (repeat count 5), e.g. 6 ×
		// 1100 = 6600 ms in normal mode.
		shellSpinAnim = new RotateAnimation(2, 1360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		shellSpinAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSpinAnim.setDuration(spinDuration);
		shellSpinAnim.setRepeatMode(Animation.RESTART);
		shellSpinAnim.setRepeatCount(5);
		shellFallAnim.setStartOffset(shellStartDelay);

		shellFallAnim.setDuration(translateDuration);

		shellAnimSet.addAnimation(shellSpinAnim);
		shellAnimSet.addAnimation(shellFallAnim);

		shellAnimSet.addAnimation(shellMoveAnim);
		shellAnimSet
				.setInterpolator(new AccelerateDecelerateInterpolator());
		// fillAfter keeps each shell at its end point until it is removed as the oldest.
		shellAnimSet.setFillAfter(true);
		shellView.startAnimation(shellAnimSet);

	}

	@Override
	public void onBackPressed() {
		// When slideMenu.close() returns false, mainLayout is emptied if it holds more than five
		// children and the default back action runs. When it returns true, the menu is toggled
		// instead.
		if (!slideMenu.close()) {
			for (int i = 0; i < 20; i++)
				while (mainLayout.getChildCount() > 5) {
					mainLayout.removeAllViews();
				}
			super.onBackPressed();
		} else
			slideMenu.toggle();
	}

	public void onClick(View button) {
		int buttonId = button.getId();
		if (buttonId == R.id.b1) {

			// Turning auto-fire on refills the magazine view; turning it off keeps the current
			// count.
			if (autoFire == false) {
				autoFireButton.setImageResource(R.drawable.chck_on);
				autoFire = true;
				bulletsLeft = bulletsPerRow;
				magazineLayout.removeAllViews();
				layoutBullets(bulletsLeft,magazineDrawable);

			} else {
				autoFireButton.setImageResource(R.drawable.chck_off);
				autoFire = false;

			}
		} else if (buttonId == R.id.b2) {
			if (silentEmpty == false) {
				silentButton.setImageResource(R.drawable.chck_on);
				silentEmpty = true;

			} else {
				silentButton.setImageResource(R.drawable.chck_off);
				silentEmpty = false;

			}
		} else if (buttonId == R.id.b3) {
			// Fast mode stretches the timings: slide 40 to 160 ms, return 60 to 240, spin 1100 to
			// 3300, fall 600 to 2800, swing base 160 to 640, vibration 75 to 150, fall delay 300
			// to 1500. frameDuration stays 80.
			if (fastMode == false) {
				fastButton.setImageResource(R.drawable.chck_on);
				fastMode = true;
				slideDuration = slideDurationBase << 2;
				returnDuration = returnDurationBase << 2;
				spinDuration = 1100 * 3;
				translateDuration = 2800;
				shotDuration = 160 * 4;
				vibrateMs = 150;
				frameDuration = 80;
				shellStartDelay = 300 * 5;

			} else {
				fastButton.setImageResource(R.drawable.chck_off);
				slideDuration = slideDurationBase;
				returnDuration = returnDurationBase;
				fastMode = false;
				spinDuration = 1100;
				translateDuration = 600;
				shotDuration = 160;
				vibrateMs = 75;
				shellStartDelay = 300;
				frameDuration = 80;
			}
		} else if (buttonId == R.id.b4) {
			if (vibrateEnabled == false) {
				vibrateButton.setImageResource(R.drawable.chck_on);
				vibrateEnabled = true;

			} else {
				vibrateButton.setImageResource(R.drawable.chck_off);
				vibrateEnabled = false;

			}
		} else if (buttonId == R.id.b5) {
			if (animatedShells == false) {
				animButton.setImageResource(R.drawable.chck_on);
				animatedShells = true;

			} else {
				animButton.setImageResource(R.drawable.chck_off);
				animatedShells = false;

			}
		} else if (buttonId == R.id.imageGun) {
			// A tap on the gun while the menu is open only closes the menu.
			if (slideMenu.isOpen()) {
				slideMenu.toggle();
			} else {
				fire();
			}

		} else if (buttonId == R.id.settings) {
			slideMenu.toggle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

		setContentView(R.layout.sp22v);

		
		redIndicator = (ImageView) findViewById(R.id.red_id);
		gunBack = (ImageView) findViewById(R.id.gun_back);

		prefs = getSharedPreferences("bf", 0);
		// Restores the static counter persisted by showFinAnimation.
		launchCount = prefs.getInt("lus", 0);
		shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
		density = getResources().getDisplayMetrics().density;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Boolean leftHand = true;
		magazineLayout = (RelativeLayout) findViewById(R.id.genMun);
		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);

		animContainer = (RelativeLayout) findViewById(R.id.animFor);

		adLayout = (LinearLayout) findViewById(R.id.ad_rel);
		// SMART_BANNER view added to ad_rel, with its request marking the emulator as a test
		// device.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		
		adView.loadAd(adRequest);
		// The interstitial is requested once here; fire only shows it if it has finished loading.
		interstitial = new InterstitialAd(this);
		interstitialRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitial.loadAd(interstitialRequest);
	final Activity myActivity = this;	
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("adListener","onAdLoaded");
			}
			

			@Override
			public void onAdFailedToLoad(int errorCode) {

				// Fall back to a MobileCore interstitial when online.
				if (isNetworkConnected()) {

					MobileCore.isInterstitialReady();
					MobileCore.showInterstitial(myActivity,
							MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK,
							null);
				}
			}

		});
		fireFlash = (ImageView) findViewById(R.id.fireImage);
		animContainer = (RelativeLayout) findViewById(R.id.animFor);
		findViewById(R.id.finAnim);
		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
		slideMenu = (SLD) findViewById(R.id.slide);
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);
		settingsButton = (ImageButton) findViewById(R.id.settings);
		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
		whiteFlash = (ImageView) findViewById(R.id.white);
		findViewById(R.id.someRel);
		gameFont = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
		labelOne = (TextView) findViewById(R.id.t1);
		labelTwo = (TextView) findViewById(R.id.t2);
		labelThree = (TextView) findViewById(R.id.t3);
		labelFive = (TextView) findViewById(R.id.t5);
		labelSix = (TextView) findViewById(R.id.t6);
		settingsText = (TextView) findViewById(R.id.settingIdTEXT);
		autoFireButton = (ImageButton) findViewById(R.id.b1);
		silentButton = (ImageButton) findViewById(R.id.b2);
		fastButton = (ImageButton) findViewById(R.id.b3);
		vibrateButton = (ImageButton) findViewById(R.id.b4);
		animButton = (ImageButton) findViewById(R.id.b5);
		topImage = (ImageView) findViewById(R.id.idz);
		magazineView = (ImageView) findViewById(R.id.magazine_id);
		gunContainer = (RelativeLayout) findViewById(R.id.gunImage);
		gunView = (ImageView) findViewById(R.id.imageGun);
		okImage = (ImageView) findViewById(R.id.okImage);
		reloadButton = (ImageView) findViewById(R.id.munImage);

		autoFireButton.setOnClickListener(this);
		silentButton.setOnClickListener(this);
		fastButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
		animButton.setOnClickListener(this);
		gunView.setOnClickListener(this);
		settingsButton.setOnClickListener(this);

		labelTwo.setTextColor(getResources().getColor(R.color.sivv));
		labelThree.setTextColor(getResources().getColor(R.color.sivv));
		labelFive.setTextColor(getResources().getColor(R.color.sivv));
		labelSix.setTextColor(getResources().getColor(R.color.sivv));
		labelOne.setTextColor(getResources().getColor(R.color.sivv));
		labelOne.setTypeface(gameFont);
		labelTwo.setTypeface(gameFont);
		labelThree.setTypeface(gameFont);
		labelFive.setTypeface(gameFont);
		labelSix.setTypeface(gameFont);
		settingsText.setTypeface(gameFont);

		// Normal-mode timings, the same values the b3 toggle restores.
		spinDuration = 1100;
		translateDuration = 600;
		shotDuration = 160;
		vibrateMs = 75;
		frameDuration = 80;
		shellStartDelay = 300;
		animatedShells = true;
		autoFire = false;
		silentEmpty = false;
		vibrateEnabled = true;
		fastMode = false;

		// Each pool plays up to two overlapping streams on the music stream, which the volume keys
		// control through setVolumeControlStream.
		gunSounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		emptySounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		reloadSounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		// load returns the sound ID that the matching play calls pass.
		shotSoundId = gunSounds.load(this, R.raw.model_1, 1);
		emptySoundId = emptySounds.load(this, R.raw.glock_empty, 1);
		reloadSoundId = reloadSounds.load(this, R.raw.glock_reload, 1);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		getSystemService(AUDIO_SERVICE);

		reloadButton.setImageResource(R.drawable.reload_button_ie);
		reloadButton.setScaleType(ScaleType.FIT_CENTER);
		// Hidden at start so the first pull can fire; layoutBullets also hides it on every refill.
		reloadButton.setVisibility(View.INVISIBLE);
		// Starts at 3 so the first reload loads an interstitial; see ReloadButtonListener.
		reloadCount = 3;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		reloadButton.setOnClickListener(new ReloadButtonListener(this));

		topImage.setVisibility(View.INVISIBLE);
		// The gun stays unclickable until the delayed task below has laid out the bullets.
		gunView.setClickable(false);
		// layoutBullets sizes bullets from gunView's measured size, so it runs after a 350 ms
		// delay instead of directly in onCreate.
		gunView.postDelayed(new Runnable() {

			@Override
			public void run() {
				layoutBullets(bulletsLeft,magazineDrawable);
				gunView.setClickable(true);

				// If layout did not produce bulletsPerRow views, all are removed, the count is
				// reset and the row is laid out again.
				if (magazineLayout.getChildCount() != bulletsPerRow) {
					magazineLayout.removeAllViews();
					bulletsLeft = bulletsPerRow;
					layoutBullets(bulletsLeft,magazineDrawable);

				}

			}
		}, 350);

		shakeDetector = new ShakeDetector(this);
		// Shake detection is paused and resumed along with the activity in onPause and onResume.
		shakeDetector.setSensorListener(new ShakeFireListener(this));

	}

	@Override
	protected void onDestroy() {
		// Releases all three pools together with the banner.
		gunSounds.release();
		emptySounds.release();
		reloadSounds.release();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rval = false;
		// The menu key toggles the slide menu and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			slideMenu.toggle();
			rval = true;
		} else
			rval = super.onKeyDown(keyCode, event);
		return rval;
	}

	protected void onPause() {
		// autoPause pauses every active stream of each pool; onResume resumes them.
		gunSounds.autoPause();
		emptySounds.autoPause();
		reloadSounds.autoPause();
		shakeDetector.pause();
		if ((adView != null)) {
			adView.pause();

		}
		super.onPause();
	}

	protected void onResume() {

		gunSounds.autoResume();
		emptySounds.autoResume();
		shakeDetector.resume();
		reloadSounds.autoResume();
		if ((adView != null)) {
			adView.resume();

		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Adds bullet image views to magazineLayout in rows of bulletsPerRow, sizing them from
	 * gunView's measured size and hiding the reload button.
	 */
	public final void layoutBullets(int bullets, int drawable) {
		// Only complete rows drive the loop: 10 gives one row of 10, 25 gives rows of 10 and 5,
		// and fewer than bulletsPerRow adds nothing.
		int completeRows = bullets / bulletsPerRow;
		int extraCount = bullets % bulletsPerRow;
		float measuredWidth = gunView.getMeasuredWidth();
		float measuredHeight = gunView.getMeasuredHeight();
		 // Bullet ids run upward from 1000, one per view, so each bullet can point RIGHT_OF the id
		 // before it.
		 int idx = 1000;
		  int parentId = R.id.imageGun;
		
		  reloadButton.setVisibility(View.INVISIBLE);
		  // Layouts at least 1200 px wide use narrower, shorter bullets: 2.31% by 14.0% of the
		  // gun, versus 2.61% by 28.0%.
		  if(mainLayout.getMeasuredWidth()>=1200){
		 bulletWidth = (int) ( measuredWidth* 0.02310364f );
		 bulletHeight = (int)( measuredHeight * 0.1400819f);
		  }
		  else {
			 bulletWidth = (int) ( measuredWidth* 0.02610364f );
			 bulletHeight = (int)( measuredHeight * 0.2800819f);
			  
		  }
		
		    // Bullets are laid out in rows of bulletsPerRow, each row below the previous one.
		    while (completeRows > 0)
		    {
		      // Only the final row shrinks to extraCount, and only when a remainder exists.
		      int chunkSize = ((completeRows == 1) & (extraCount != 0)) ? Math.min(bulletsPerRow, extraCount) : bulletsPerRow;
		      for (int i = 0; i < chunkSize; i++)
		      {
		        bulletImage = new ImageView(this);
		        bulletImage.setId(idx);
		        bulletImage.setImageResource(drawable);
		        LayoutParams params = new LayoutParams(bulletWidth, bulletHeight);
		        bulletImage.setAdjustViewBounds(true);
		       
		        if (i == 0) {
		          // -1 is RelativeLayout.TRUE for this boolean rule.
		          params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		        } else {
		          params.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
		        }
		        params.addRule(RelativeLayout.BELOW, parentId);

		        bulletImage.setLayoutParams(params);
		        magazineLayout.addView(bulletImage);
		idx++;		    
		      }
		      completeRows--;
		      // The next row goes below the last bullet of this one.
		      parentId = idx - 1;
		    }
		  
	}

	/**
	 * Runs on each focus gain and loss and recomputes every size and position from the measured
	 * gun, container and main layout.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		
		super.onWindowFocusChanged(hasFocus);
		int xDisplayHeight = getResources().getDisplayMetrics().heightPixels;
		float measuredHeight = gunView.getMeasuredHeight();
		final float measuredWidth = gunView.getMeasuredWidth();
		final float gunViewWidth = gunContainer.getMeasuredWidth();
		// The thin bar is added only while ad_rel has fewer than two children and a network is
		// connected; once it makes two children, later calls skip it.
		if (adLayout.getChildCount() < 2) {

			ImageView slideView = new ImageView(this);
			slideView.setBackgroundResource(R.drawable.forbar);

			LinearLayout.LayoutParams slideViewParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					(int) (measuredHeight * 0.01509965f));

			slideView.setLayoutParams(slideViewParams);
			slideView.setScaleType(ScaleType.FIT_XY);

			adLayout.setOrientation(LinearLayout.VERTICAL);
			if (isNetworkConnected())
				adLayout.addView(slideView);

		}
		// For example, a gun 1000 px wide gives 132 px.
		slideDistance = (int) (measuredWidth * 0.1324292f);

		// Both slide animations are recreated on every call, replacing the earlier objects.
		slideInAnim = new TranslateAnimation(0, slideDistance, 0, 0);

	
		slideBackAnim = new TranslateAnimation(slideDistance, 0, 0, 0);

		// Views are sized and placed as fractions of the gun image, centered vertically on screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (measuredWidth * 0.11590336f),
				(int) (measuredHeight * 0.1155695f));

		params.leftMargin = (int) (measuredWidth * 0.2950292f);

		// Worked case with a 1080 px display and a 600 px gun: 240 + 180.58 - 1 gives a top margin
		// of 419 px.
		params.topMargin = (int) ((xDisplayHeight - measuredHeight) / 2
				+ measuredHeight * (0.3009653f) - 1);
		redIndicator.setLayoutParams(params);
		RelativeLayout.LayoutParams back = new RelativeLayout.LayoutParams(
				(int) (measuredWidth * 0.65860337f),
				(int) (measuredHeight * .2025695f));

		back.leftMargin = (int) (measuredWidth * 0.1110292f);

		back.topMargin = (int) ((xDisplayHeight - measuredHeight) / 2
				+ measuredHeight * (0.2163653f) - 1);
		gunBack.setLayoutParams(back);
		RelativeLayout.LayoutParams magazineParams = new RelativeLayout.LayoutParams(
				(int) (measuredWidth * 0.20460336f),
				(int) (measuredHeight * .5795695f));

		magazineParams.leftMargin = (int) (measuredWidth * 0.6200292f);

		magazineParams.topMargin = (int) ((xDisplayHeight - measuredHeight) / 2
				+ measuredHeight * (0.3793653f) - 1  );
		magazineView.setLayoutParams(magazineParams);
		
		
		RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(
				(int) (measuredWidth * 0.07036364f),
				(int) (measuredHeight * .1691695f));

		okParams.leftMargin = (int) (measuredWidth * 0.5551819f);

		okParams.topMargin = (int) ((xDisplayHeight - measuredHeight) / 2
				+ measuredHeight * (0.3837627f) - 1);
		okImage.setLayoutParams(okParams);
		
		// Shell start box used by spawnShell.
		shellWidth = (int) (measuredWidth * 0.20790909f);
		shellHeight = (int) (measuredHeight * .19655932f);
		 shellX = (int) (measuredWidth * 0.597273f);

		shellY = (int) ((xDisplayHeight - measuredHeight) / 2
				+ measuredHeight * (0.1660509f)
				- 1)
				;
		
		
			
					 final float mainWidth = mainLayout.getMeasuredWidth();
					 final float mainHeight = mainLayout.getMeasuredHeight();
		
		// The menu scroll takes 30% of the main layout's width and its full height.
		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
				(int) (mainWidth * 0.3000364f), LayoutParams.FILL_PARENT);
		menuScroll.setLayoutParams(menuParams);

		RelativeLayout.LayoutParams button1Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.2426036f), (int) (mainHeight * .1411695f));

					// The same top margin, half the height difference plus about 1.8% of the main
					// height, is repeated on each button stacked BELOW the one before.
					button1Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
					+ mainHeight * (0.0179630f) - 1);
		

		autoFireButton.setLayoutParams(button1Params);
		
		RelativeLayout.LayoutParams button2Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.2426036f), (int) (mainHeight * .14117f));
				

		button2Params.addRule(RelativeLayout.BELOW, R.id.b1);
		button2Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0179630f) - 1);
		
		
		silentButton.setLayoutParams(button2Params);
		
		RelativeLayout.LayoutParams button3Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.2426036f), (int) (mainHeight * .14117f));
				
		button3Params.addRule(RelativeLayout.BELOW, R.id.b2);
		button3Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0179630f) - 1);
		
		fastButton.setLayoutParams(button3Params);
		
		RelativeLayout.LayoutParams button4Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.2426036f), (int) (mainHeight * .14117f));
				
		button4Params.addRule(RelativeLayout.BELOW, R.id.b3);
		button4Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0179630f) - 1);
		
		vibrateButton.setLayoutParams(button4Params);
		
		RelativeLayout.LayoutParams button5Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.2426036f), (int) (mainHeight * .14117f));
				
		button5Params.addRule(RelativeLayout.BELOW, R.id.b4);
		button5Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0179630f) - 1);
		
		animButton.setLayoutParams(button5Params);
		
		

		RelativeLayout.LayoutParams label1Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.9926037f), (int) (mainHeight * .18117f));
				

		

		labelOne.setLayoutParams(label1Params);
		
		RelativeLayout.LayoutParams label2Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.5926036f), (int) (mainHeight * .0611695f));
				

		// The labels stack BELOW t1, t2, t3 and t5 with growing top margins.
		label2Params.addRule(RelativeLayout.BELOW, R.id.t1);
		label2Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0389627f) - 1);
		labelTwo.setLayoutParams(label2Params);
		
		RelativeLayout.LayoutParams label3Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.5926036f), (int) (mainHeight * .0611695f));
				

		label3Params.addRule(RelativeLayout.BELOW, R.id.t2);
		label3Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0879627f) - 1);
		
		labelThree.setLayoutParams(label3Params);
		
		RelativeLayout.LayoutParams label5Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.5926036f), (int) (mainHeight * .0611695f));
				

		label5Params.addRule(RelativeLayout.BELOW, R.id.t3);
		label5Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0989627f) - 1);
		
		labelFive.setLayoutParams(label5Params);
		
		RelativeLayout.LayoutParams label6Params = new RelativeLayout.LayoutParams(
				(int) (mainWidth * 0.5926036f), (int) (mainHeight * .0611695f));
				

		label6Params.addRule(RelativeLayout.BELOW, R.id.t5);

		label6Params.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.0989627f) - 1);

		labelSix.setLayoutParams(label6Params);
		
		
		// setTextSize(float) uses sp units; e.g. a 1280 px layout gives 32 sp labels and 40 sp
		// settings text.
		if (mainWidth > 1300) {
			labelOne.setTextSize(mainWidth * 1.0f / 80);
			labelTwo.setTextSize(mainWidth * 1.0f / 80);
			labelThree.setTextSize(mainWidth * 1.0f / 80);
			labelFive.setTextSize(mainWidth * 1.0f / 80);
			labelSix.setTextSize(mainWidth * 1.0f / 80);
			settingsText.setTextSize(mainWidth * 1.0f / 62);
		} else {
			labelOne.setTextSize(mainWidth * 1.0f / 40);
			labelTwo.setTextSize(mainWidth * 1.0f / 40);
			labelThree.setTextSize(mainWidth * 1.0f / 40);
			labelFive.setTextSize(mainWidth * 1.0f / 40);
			labelSix.setTextSize(mainWidth * 1.0f / 40);
			settingsText.setTextSize(mainWidth * 1.0f / 32);
		}

		RelativeLayout.LayoutParams optionlayoutparams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// The options panel starts about 77.9% of the way down the main layout.
				optionlayoutparams.topMargin = (int) ((xDisplayHeight - mainHeight) / 2
				+ mainHeight * (0.7789627f) - 1);
		
		
		optionsLayout.setLayoutParams(optionlayoutparams);
			
			
			RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(
					(int) (mainWidth*0.13236365f), (int) (mainHeight * .20236364f));
					// -1 again stands for RelativeLayout.TRUE.
					settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
				
			
			
			
			settingsButton.setLayoutParams(settingsParams);
		
			
			RelativeLayout.LayoutParams fireFlashParams = new RelativeLayout.LayoutParams(
					(int) (measuredWidth * 0.07090364f), (int) (measuredHeight * .1231695f));
					
			fireFlashParams.topMargin = (int) ((xDisplayHeight - measuredHeight) / 2
					+ measuredHeight * (0.2320627f) - 1);
			
					
			fireFlash.setLayoutParams(fireFlashParams);	
					
		
			
		 // Sizes and places the frame-sequence images used by showFinAnimation.
		 imageWidth = (int) (measuredWidth* 0.09410364f );
		 imageHeight = (int) (measuredHeight * .1500819f);
		 imageTop = (int) ((xDisplayHeight - measuredHeight) / 2
					+ measuredHeight * (0.1900627f) - 1);
		 

           // layoutBullets recomputes bulletWidth and bulletHeight itself, so these values last
           // only until its next call.
           bulletWidth = (int) ( measuredWidth* 0.02410364f );
		 bulletHeight = (int)( measuredHeight * 0.1000819f);

	}
}
