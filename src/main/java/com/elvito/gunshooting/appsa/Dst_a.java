/*
 * Runs a one-screen pistol toy in which a tap on the gun image, or a shake when the gun is
 * clickable, calls shoot. shoot spends one of seven bullet views, plays the shot sound, vibrates,
 * and starts the slide, recoil, shell and flash animations. The ammo count, the bullet views in
 * munLayout and the reload button stay in step: the last shot shows reloadImage, and a reload
 * click or auto reload sets ammo back to 7 and calls layoutBullets again. onWindowFocusChanged
 * sizes the parts from measured view sizes and creates the slide animations, so shots depend on it
 * having run once. A slide-in menu toggles auto mode, auto reload, longer timings, vibration and
 * the frame flash, while a count of reloads decides when an interstitial ad is loaded and shown.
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
import android.util.DisplayMetrics;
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
 * One onClick serves the five menu toggles, the gun image and the settings button, dispatched by
 * view id; the reload button and shake listener get their own listeners in onCreate.
 */
public class Dst_a extends Activity implements OnClickListener {
	ImageView redImage, magazineImage, gunImage, whiteImage, fireImage;
	private ImageView reloadImage, okImage, ejectImage, glowImage, idzImage;
	// layout where the bullets are added
	RelativeLayout munLayout;
	private RelativeLayout animLayout, finLayout, gunImageLayout, mainLayout,
			optionsLayout;
	private LinearLayout adLayout;
	private ScrollView menuScroll;
	/**
	 * These start at 1 and are replaced by the ids that SoundPool.load returns in onCreate; shoot
	 * checks shotSoundId and emptySoundId against 0 before playing.
	 */
	private int shotSoundId = 1, emptySoundId = 1;
	int reloadSoundId = 1, chamberSoundId = 1;
	private Typeface font;
	private ImageButton settingsButton, autoModeButton, autoReloadButton,
			fastModeButton, vibrateButton, frameButton;
	private int gunWidth, gunHeight, flameWidth, flameHeight, flameTopMargin,
			shellLeftMargin, shellTopMargin, shellWidth, shellHeight;
	/**
	 * Horizontal travel of the slide in pixels, set to 22.2% of the gun's measured width in
	 * onWindowFocusChanged.
	 */
	private float slideDistance, density;

	private TranslateAnimation slideOutAnim, fallAnim;
	TranslateAnimation slideBackAnim;
	private TranslateAnimation sideShiftAnim;
	private RotateAnimation spinAnim;
	private AnimationSet shellAnimSet;
	private int baseDuration;
	/**
	 * Timing values in milliseconds; onCreate sets the normal set and the b3 toggle swaps between
	 * the normal and long sets, so every animation built later reads whichever set is current.
	 */
	private int rotateDuration, slideDuration, startOffset, vibrateDuration,
			frameDuration, shotDuration = 40, baseReloadDuration = 40,
			baseShotDuration = 40;
	int reloadDuration = 40;
	private ImageView bulletView;
	/*
	 * frameAnimEnabled : whether the frame animation is visible autoReload :
	 * whether the gun auto reloads autoMode : the game mode where the gun
	 * shoots without using up ammo fastMode : the game mode where the gun
	 * animations run four times longer vibrateEnabled : whether vibration is
	 * active
	 */
	private boolean frameAnimEnabled, autoReload, autoMode, vibrateEnabled,
			fastMode;
	/**
	 * Rounds left, from 0 to 7; in normal mode shoot removes the bullet view at index ammo - 1, so
	 * after each shot the count matches the views left in munLayout.
	 */
	int ammo = 7;
	/**
	 * Total shots, kept across launches: onCreate reads it from preferences "bf" under "lus" and
	 * showMuzzleFlash writes it back after each increment.
	 */
	private static int shotCount;
	private SoundPool shotSounds, emptySounds;
	SoundPool reloadSounds, reloadSoundPool;
	private TextView label1, label2, label3, label4, label5, settingsLabel;
	private ShakeDetector shakeDetector;
	private Vibrator vibrator;
	private SharedPreferences prefs;
	/**
	 * Muzzle images cycled by flashFire; frameIndex starts at 0 and is advanced before use, so the
	 * first shot shows index 1.
	 */
	private static final int[] gunFrames = new int[] { R.drawable.gnf1,
			R.drawable.gunf2, R.drawable.gnf3 };
	private int frameIndex = 0;
	/**
	 * reloadCount counts manual reloads and drives the interstitial (starts at 2); activeFlames
	 * counts flash holders currently in finAnim.
	 */
	int streamId, chamberStreamId, reloadCount, activeFlames;
	/**
	 * animIdle gates the full recoil in playSlideAnimation and is set only when a return animation
	 * ends; animDone is only written.
	 */
	boolean animDone, animIdle;
	private SLD slider;
	int shellImageRes = R.drawable.fifty_cl_1;
	private AdView adView;
	InterstitialAd interstitialAd;
	AdRequest adRequest;

	/**
	 * Moves the given view by slideDistance over i ms and holds it there; when that ends, ejects a
	 * shell and, if rounds remain, plays slideBackAnim on redImage. slideOutAnim is a single
	 * shared object, so each call replaces its listener and only one end callback runs per
	 * finished slide.
	 */
	private void startSlideOut(View view, int i) {
		slideOutAnim.setFillAfter(true);
		// Set duration
		slideOutAnim.setDuration(i);
		// Start shot animation
		view.startAnimation(slideOutAnim);
		final Dst_a activity = this;
		slideOutAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				Random random = new Random();
				// Create shell
				ImageView shellImage = new ImageView(activity);

				// Set params for ImageView (Size,Margins)
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						shellWidth, shellHeight);
				layoutParams.leftMargin = shellLeftMargin;
				layoutParams.topMargin = shellTopMargin;
				shellImage.setLayoutParams(layoutParams);

				// Set shell image resource
				shellImage.setImageResource(R.drawable.fifitycl_shll);
				// Add shell image to the shell layout
				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
				// Keeps the shell layout at no more than five shells: with five present the oldest
				// (index 0) is dropped before the new one is added.
				if (relativeLayout.getChildCount() > 4) {
					relativeLayout.removeViewAt(0);
				}
				relativeLayout.addView(shellImage);
				shellAnimSet = new AnimationSet(true);

				// Sideways kick in pixels: x goes from 0 to 0–119 dp and y rises by 30–179 dp,
				// e.g. nextInt values 60 and 20 at density 2 give a move to (120, -100) px.
				sideShiftAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f
						* density, Animation.ABSOLUTE, random.nextInt(120)
						* density, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
						(random.nextInt(150) + 30) * (-1) * density);
				sideShiftAnim.setDuration(slideDuration / 2);

				// Fall measured in parent sizes: x ends 0.3–0.8 widths to the right and y ends
				// 2.0–3.0 heights down, which carries the shell out of view.
				fallAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
						0.0f, Animation.RELATIVE_TO_PARENT,
						0.3f + random.nextFloat() / 2, Animation.RELATIVE_TO_PARENT,
						0.0f, Animation.RELATIVE_TO_PARENT, +2 * 1
								+ random.nextFloat());
				// Spins from 2 to 1460 degrees about the shell's centre and restarts five more
				// times; the negative random start offset of up to 549 ms makes each shell begin
				// partway through a turn.
				spinAnim = new RotateAnimation(2f, 1460f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				spinAnim.setInterpolator(new AccelerateDecelerateInterpolator());

				spinAnim.setDuration(rotateDuration);
				spinAnim.setRepeatMode(Animation.RESTART);
				spinAnim.setStartOffset(-random.nextInt(550));
				spinAnim.setRepeatCount(5);
				fallAnim.setStartOffset(startOffset);
				fallAnim.setDuration(slideDuration);
				shellAnimSet.addAnimation(spinAnim);
				shellAnimSet.addAnimation(fallAnim);
				shellAnimSet.addAnimation(sideShiftAnim);

				// The set was built with a shared interpolator, so this accelerate-decelerate
				// curve replaces the ones given to the children.
				shellAnimSet
						.setInterpolator(new AccelerateDecelerateInterpolator());
				shellAnimSet.setFillAfter(true);

				shellImage.startAnimation(shellAnimSet);
				// This reads ammo when the slide finishes, after shoot has already decremented it,
				// so the shot that leaves 0 rounds keeps the slide locked back; with auto reload
				// ammo is already 7 and the slide returns.
				if (ammo > 0) {
					slideBackAnim.setDuration(reloadDuration);
					slideBackAnim.setFillAfter(true);
					redImage.startAnimation(slideBackAnim);
				}

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}

		});
	}

	/**
	 * Counts and saves the shot, then, if the frame flash is on, adds a new holder to finAnim with
	 * a one-shot 22-frame AnimationDrawable at a random tilt and a short random lift, and removes
	 * the holder after 21 frame durations.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showMuzzleFlash() {

		shotCount++;
		// commit writes synchronously, so this runs a disk write on the UI thread for every shot.
		prefs = this.getSharedPreferences("bf", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("lus", shotCount);
		editor.commit();
		// Check if frame animation is enabled
		if (frameAnimEnabled) {
			// Create animation drawable
			AnimationDrawable gunFrameAnim = new AnimationDrawable();

			gunFrameAnim.setOneShot(true);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram37), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram36), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram35), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram34), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram33), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram32), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram31), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram30), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram29), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram28), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram27), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram26), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram25), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram24), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram23), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram22), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram21), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram20), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram19), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram18), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram17), frameDuration);
			gunFrameAnim.addFrame(
					getResources().getDrawable(R.drawable.fram16), frameDuration);

			final ImageView gunFrameImage = new ImageView(Dst_a.this);

			RelativeLayout imageHolder = new RelativeLayout(Dst_a.this);

			Random random = new Random();

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					flameWidth, flameHeight);
			layoutParams.topMargin = flameTopMargin;

			layoutParams.leftMargin = 0;

			gunFrameImage.setLayoutParams(layoutParams);

			if (Build.VERSION.SDK_INT >= 11) {
				// Tilt ranges from -100 to 49 degrees; a tilt above 10 moves the flash 1000 px
				// down, but the counts 1 to 4 below overwrite that translation, so it only stays
				// when activeFlames is past four.
				gunFrameImage.setRotation(random.nextInt(150) - 100);
				if (gunFrameImage.getRotation() > 10.f) {
					gunFrameImage.setTranslationY(1000);
				}
			}

			// The count goes up here and down only in the delayed removal, so a holder removed at
			// the count of four still counts until its own timer runs.
			activeFlames = activeFlames + 1;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageHolder.setLayoutParams(params);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.finAnim);

			layout.addView(imageHolder);
			imageHolder.addView(gunFrameImage);

			// At four live flashes, the oldest holder still in finAnim is removed and the new flash
			// is brought back into place.
			if (activeFlames == 4) {
				layout.removeViewAt(0);
				if (Build.VERSION.SDK_INT >= 11)
					gunFrameImage.setTranslationY(0);
			}

			// Upward jitter grows with the number of live flashes: up to 7 px for the first, 17 px
			// for the second and 23 px for the third.
			if (activeFlames == 1)
				if(Build.VERSION.SDK_INT >= 11)
					gunFrameImage.setTranslationY(-random.nextInt(8));
			if (activeFlames == 2)
				if(Build.VERSION.SDK_INT >= 11)
					gunFrameImage.setTranslationY(-random.nextInt(18));
			if (activeFlames == 3)
				if(Build.VERSION.SDK_INT >= 11)
					gunFrameImage.setTranslationY( -random.nextInt(24));

			// setBackgroundDrawable and setRotation are the reasons for the Honeycomb target; the
			// rotation calls are also guarded by the SDK check.
			gunFrameImage.setBackgroundDrawable(gunFrameAnim);
			gunFrameAnim.setVisible(false, true);
			gunFrameAnim.start();
			final Dst_a activity = this;
			// Hides the flash after 21 frames, 1680 ms at 80 ms a frame, just before the 22nd
			// ends, and takes its holder out of finAnim.
			gunFrameImage.postDelayed(new Runnable() {
				public void run() {
					gunFrameImage.setVisibility(View.INVISIBLE);
					layout.removeView(imageHolder);
					activity.activeFlames -= 1;
				}
			}, frameDuration * 21);

		}

	}

	/**
	 * Returns false when the system reports no active network, otherwise whether that network is
	 * connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnected();
	}

	/**
	 * Fires one shot. Normal mode spends a round, shows the reload button on the last one and then
	 * either refills (auto reload) or plays the empty click; auto mode plays the shot effects
	 * without touching ammo.
	 */
	final void shoot() {

		// Swings okImage from -30 degrees back to rest in 70 ms, pivoting on its top centre, on
		// every call including empty ones.
		RotateAnimation rotateAnimation = new RotateAnimation(-30.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.0f);
		rotateAnimation.setDuration(70);
		rotateAnimation.setFillAfter(true);
		okImage.startAnimation(rotateAnimation);

		if (!autoMode) {

			// Each round branch breaks after one shot; the round that reaches 0 falls through to
			// the empty handling so auto reload or the empty sound follows it in the same call.
			while (true) {

				munLayout.getChildCount();

				// The slide only moves when a round is left at entry, so a click on an empty gun
				// plays the empty sound without animating the slide.
				if (ammo > 0) {
					startSlideOut(redImage, shotDuration);
				}

				// Removing index ammo - 1 takes the rightmost remaining bullet, e.g. with 7 rounds
				// the view at index 6.
				if (ammo == 7 && shotSoundId != 0) {
					munLayout.removeViewAt(ammo - 1);
					playSlideAnimation();
					shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
					vibrateIfEnabled();
					ammo -= 1;
					break;
				}

				else if (ammo == 6 && shotSoundId != 0) {
					munLayout.removeViewAt(ammo - 1);
					playSlideAnimation();
					shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
					vibrateIfEnabled();

					ammo -= 1;
					break;
				}

				else if (ammo == 5 && shotSoundId != 0) {
					munLayout.removeViewAt(ammo - 1);
					playSlideAnimation();
					shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
					vibrateIfEnabled();

					ammo -= 1;
					break;
				}

				else if (ammo == 4 && shotSoundId != 0) {
					munLayout.removeViewAt(ammo - 1);
					playSlideAnimation();
					shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
					vibrateIfEnabled();
					ammo -= 1;
					break;
				}

				else if (ammo == 3 && shotSoundId != 0) {
					munLayout.removeViewAt(ammo - 1);
					playSlideAnimation();
					shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
					vibrateIfEnabled();

					ammo -= 1;
					break;
				}

				else if (ammo == 2 && shotSoundId != 0) {
					munLayout.removeViewAt(ammo - 1);
					playSlideAnimation();
					shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
					vibrateIfEnabled();
					ammo -= 1;
					break;
				}

				else if (ammo == 1 && shotSoundId != 0) {
					munLayout.removeViewAt(ammo - 1);
					playSlideAnimation();
					shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
					vibrateIfEnabled();
					// The last round makes the reload button visible; layoutBullets hides it again
					// on the next refill.
					reloadImage.setVisibility(View.VISIBLE);
					ammo -= 1;
					// At a count of 4 the interstitial is shown if ready and the count goes to -1,
					// so after a reset it takes five reload clicks (-1 to 4) before the next show.
					if (reloadCount == 4) {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						}
						reloadCount = -1;
					}
				}

				if (emptySoundId == 0 || ammo != 0)
					continue;

				// Auto reload refills at once without touching reloadCount, so refills done this
				// way never advance the ad schedule.
				if (autoReload) {
					ammo = 7;
					munLayout.removeAllViews();
					layoutBullets(ammo, shellImageRes);

				} else
					emptySounds.play(emptySoundId, 1.0f, 1.0f, 0, 0, 1.0f);
				break;
			}
			// Runs after the decrement, so the shot that spends the last round without auto reload
			// sees ammo 0 and shows no muzzle image.
			flashFire();

		} else {
			// Play slide animation and shot sound
			playSlideAnimation();
			shotSounds.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
			vibrateIfEnabled();
			flashFire();

			// Auto mode never changes ammo, so this runs the slide whenever rounds were left when
			// auto mode was entered.
			if (ammo > 0) {
				startSlideOut(redImage, shotDuration);
			}

		}

	}

	/**
	 * Switches fireImage to the next of three muzzle images and, while rounds remain, shows it and
	 * whiteImage for 50 ms.
	 */
	private void flashFire() {

		gunFramesIndexAdvance();
		fireImage.setImageResource(gunFrames[frameIndex]);
		if (ammo > 0) {
			fireImage.setVisibility(View.VISIBLE);

			whiteImage.setVisibility(View.VISIBLE);
			final Dst_a activity = this;
			fireImage.postDelayed(new Runnable() {
				public void run() {
					activity.fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);
			whiteImage.postDelayed(new Runnable() {
				public void run() {
					activity.whiteImage.setVisibility(View.INVISIBLE);
				}
			}, 50);

		}
	}

	/**
	 * Cycles 0, 1, 2, 0 over the three entries of gunFrames.
	 */
	private void gunFramesIndexAdvance() {
		frameIndex++;
		if (frameIndex >= gunFrames.length) {
			frameIndex = 0;
		}
	}

	@Override
	public void onBackPressed() {

		// When slider.close() returns false, the main layout is emptied once it holds more than
		// five views and the activity closes; otherwise back toggles the slider instead.
		if (!slider.close()) {
			for (int i = 0; i < 20; i++) {
				while (mainLayout.getChildCount() > 5) {
					mainLayout.removeAllViews();
				}
			}
			super.onBackPressed();
		} else {
			slider.toggle();
		}
	}

	/**
	 * Vibrates for vibrateDuration ms: 75 normally, 150 with the long timings.
	 */
	private void vibrateIfEnabled() {
		if (vibrateEnabled) {
			vibrator.vibrate(vibrateDuration);
		}
	}

	/**
	 * Recoil of the gun layouts. gunAnim tilts them 4 degrees and pushes them 27 px, then returnSet
	 * brings them back. The full kick runs only when animIdle is set. A shot during a kick
	 * restarts the return alone, and then the flash starts here because gunAnim's start callback
	 * will not run. animIdle starts false, so the first shot runs only the return.
	 */
	private void playSlideAnimation() {

		// With base 160 ms the kick slides in 53 ms and tilts in 80 ms, and the return takes 310
		// ms.
		if (!fastMode) {
			AnimationSet gunAnim = new AnimationSet(true);

			final AnimationSet returnSet = new AnimationSet(true);
			// Pivot sits at the layout's right edge, two heights below its top, so the 4 degree
			// turn swings the gun upward and back.
			RotateAnimation rotate = new RotateAnimation(0.0f, 4.0f,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
					2.0f);
			TranslateAnimation slide = new TranslateAnimation(0.0f, 27, 0.0f,
					0.0f);

			slide.setDuration((long) baseDuration / 3);
			rotate.setDuration((long) baseDuration / 2);
			gunAnim.addAnimation(rotate);
			gunAnim.addAnimation(slide);
			gunAnim.setFillAfter(false);
			gunAnim.setFillBefore(true);

			RotateAnimation rotate2 = new RotateAnimation(4.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
					2.0f);
			TranslateAnimation slide2 = new TranslateAnimation(27, 0.0f, 0.0f,
					0.0f);
			slide2.setDuration((long) baseDuration + 150);
			rotate2.setDuration((long) baseDuration + 150);
			returnSet.addAnimation(rotate2);
			returnSet.addAnimation(slide2);
			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);

			// The same gunAnim object drives both layouts; its end callback restarts only
			// returnSet on animLayout, while finLayout's return runs only in the busy branch.
			if (animIdle) {
				animLayout.startAnimation(gunAnim);
				finLayout.startAnimation(gunAnim);

			} else {
				animLayout.startAnimation(returnSet);
				finLayout.startAnimation(returnSet);
				showMuzzleFlash();

			}

			final Dst_a activity = this;
			gunAnim.setAnimationListener(new AnimationListener() {

				public void onAnimationEnd(Animation animation) {
					activity.animLayout.startAnimation(returnSet);
					animDone = true;
					activity.animLayout.startAnimation(returnSet);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					animIdle = false;
					showMuzzleFlash();
				}
			});

			// Reaching the end of a return is what re-enables the full kick for the next shot.
			returnSet.setAnimationListener(new AnimationListener() {

				public void onAnimationEnd(Animation animation) {
					animIdle = true;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					animDone = true;
				}

			});
		}

		else {
			// Long timings: with base 640 ms the kick slides in 220 ms and tilts in 320 ms, and
			// the return slides in 890 ms and turns back in 790 ms.
			AnimationSet gunAnim = new AnimationSet(true);

			final AnimationSet returnSet = new AnimationSet(true);
			RotateAnimation rotate = new RotateAnimation(0.0f, 4.0f,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
					2.0f);
			TranslateAnimation slide = new TranslateAnimation(0.0f, 27, 0.0f,
					0.0f);

			slide.setDuration((long) baseDuration / 2 - 100);
			rotate.setDuration((long) baseDuration / 2);
			gunAnim.addAnimation(rotate);
			gunAnim.addAnimation(slide);
			gunAnim.setFillAfter(false);
			gunAnim.setFillBefore(true);

			RotateAnimation rotate2 = new RotateAnimation(4.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
					2.0f);
			TranslateAnimation slide2 = new TranslateAnimation(27, 0.0f, 0.0f,
					0.0f);
			slide2.setDuration((long) baseDuration + 250);
			rotate2.setDuration((long) baseDuration + 150);
			returnSet.addAnimation(rotate2);
			returnSet.addAnimation(slide2);
			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);

			if (animIdle) {
				animLayout.startAnimation(gunAnim);
				finLayout.startAnimation(gunAnim);

			} else {
				animLayout.startAnimation(returnSet);
				finLayout.startAnimation(returnSet);
				showMuzzleFlash();

			}

			final Dst_a activity = this;
			gunAnim.setAnimationListener(new AnimationListener() {

				public void onAnimationEnd(Animation animation) {
					activity.animLayout.startAnimation(returnSet);
					animDone = true;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					animIdle = false;
					showMuzzleFlash();

				}
			});

			returnSet.setAnimationListener(new AnimationListener() {

				public void onAnimationEnd(Animation animation) {
					// Besides re-arming the kick, this branch makes the gun clickable again when
					// the return ends.
					gunImage.setClickable(true);
					animIdle = true;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					animDone = true;

				}

			});

		}
	}

	/**
	 * Adds i bullet views to munLayout in rows of seven with ids from 1000 upward, each after the
	 * first placed right of the previous id and each row below the last id of the row before.
	 * Sizes come from the gun's measured size, so they are 0 until the gun has been laid out.
	 */
	public void layoutBullets(final int i, int shellImageResource) {

		int bulletId, belowId;
		// For i = 7 there is one row (rows 1, remainder 0) of seven bullets.
		int rows = i / 7;
		float gunMeasuredWidth, layoutWidth, gunMeasuredHeight;
		int remainder = i % 7;
		gunMeasuredWidth = gunImage.getMeasuredWidth();
		layoutWidth = mainLayout.getMeasuredWidth();
		reloadImage.setVisibility(View.INVISIBLE);

		gunMeasuredHeight = gunImage.getMeasuredHeight();

		// Wide layouts (1200 px or more) get bullets 2.31% of the gun's width and 14.0% of its
		// height; narrower ones get 2.61% and 28.0%.
		if (layoutWidth >= 1200) {
			gunWidth = (int) (gunMeasuredWidth * 0.023103640f);
			gunHeight = (int) (gunMeasuredHeight * 0.140081900f);

			bulletId = 1000;
			belowId = R.id.imageGun;
		} else {
			gunWidth = (int) (gunMeasuredWidth * 0.026103640f);
			gunHeight = (int) (gunMeasuredHeight * 0.2800819f);

			bulletId = 1000;
			belowId = R.id.imageGun;
		}
		RelativeLayout.LayoutParams bulletParams;
		// For i = 14 the loop makes two full rows: ids 1000–1006 below imageGun, then 1007–1013
		// below id 1006. Fewer than seven bullets gives rows = 0 and adds nothing.
		while (rows > 0) {
			// the last row only holds the remainder of the bullets
			int rowSize = (rows == 1) & (remainder != 0) ? Math.min(7, remainder)
					: 7;
			for (int j = 0; j < rowSize; j++) {
				// Create bullet image
				bulletView = new ImageView(Dst_a.this);
				bulletView.setId(bulletId);

				bulletView.setImageResource(shellImageResource);

				// Set size and position
				bulletParams = new RelativeLayout.LayoutParams(gunWidth, gunHeight);
				bulletView.setAdjustViewBounds(true);

				// Align first in the row with parent
				if (j == 0) {
					bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				}

				// Position bullet near it's predecessor
				else {
				bulletParams.addRule(RelativeLayout.RIGHT_OF, (bulletView.getId() - 1));
				}

				// Position bullet under the bullet from previous row
				bulletParams.addRule(RelativeLayout.BELOW, belowId);

				bulletView.setLayoutParams(bulletParams);
				// Add bullet to layout
				munLayout.addView(bulletView);

				bulletId += 1;
			}
			rows -= 1;
			// The last id given out becomes the anchor the next row is placed below.
			belowId = bulletId - 1;

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Check if automode is enabled
		case R.id.b1:
			// Turning auto mode on also refills to a full row; turning it off keeps the current
			// count.
			if (!autoMode) {
				// Set the automode button image to 'on' state
				autoModeButton.setImageResource(R.drawable.chck_on);
				autoMode = true;
				ammo = 7;
				munLayout.removeAllViews();
				layoutBullets(ammo, shellImageRes);
			} else {
				autoModeButton.setImageResource(R.drawable.chck_off);
				autoMode = false;
			}
			break;

		// Check if autoreload is enabled
		case R.id.b2:
			if (!autoReload) {
				// Set the autoreload button image to on state
				autoReloadButton.setImageResource(R.drawable.chck_on);
				autoReload = true;
			} else {
				// Set the autoreload button image to off state
				autoReloadButton.setImageResource(R.drawable.chck_off);
				autoReload = false;
			}
			break;
		// Check fastmode
		case R.id.b3:
			if (!fastMode) {
				// Set the fastmode button image to on state
				fastModeButton.setImageResource(R.drawable.chck_on);
				fastMode = true;
				// Shifting by 2 multiplies by four, so the slide and return go from 40 ms to 160
				// ms; the other timings are set directly and frameDuration is 80 in both modes.
				shotDuration = baseShotDuration << 2;
				reloadDuration = baseReloadDuration << 2;
				rotateDuration = 3300;
				slideDuration = 2800;
				baseDuration = 640;
				vibrateDuration = 150;
				frameDuration = 80;
				startOffset = 1500;
			} else {
				// Set the fastmode button image to off state
				fastModeButton.setImageResource(R.drawable.chck_off);
				shotDuration = baseShotDuration;
				reloadDuration = baseReloadDuration;
				fastMode = false;
				rotateDuration = 1100;
				slideDuration = 600;
				baseDuration = 160;
				vibrateDuration = 75;
				startOffset = 300;
				frameDuration = 80;
			}
			break;
		case R.id.b4:
			// Check vibration
			if (!vibrateEnabled) {
				// Set the vibrate button image to on state
				vibrateButton.setImageResource(R.drawable.chck_on);
				vibrateEnabled = true;
			} else {
				// Set the vibrate button image to off state
				vibrateButton.setImageResource(R.drawable.chck_off);
				vibrateEnabled = false;
			}
			break;
		case R.id.b5:
			// Check frame animation
			if (!frameAnimEnabled) {
				// Set the frame animation button image to on state
				frameButton.setImageResource(R.drawable.chck_on);
				frameAnimEnabled = true;
			} else {
				// Set the frame animation button image to off state
				frameButton.setImageResource(R.drawable.chck_off);
				frameAnimEnabled = false;
			}
			break;
		// A tap on the gun while the menu is open only toggles the slider instead of firing.
		case R.id.imageGun:
			if (slider.isOpen()) {
				slider.toggle();
			} else
				shoot();
			break;
		case R.id.settings:
			slider.toggle();
			break;
		}
	}

	/**
	 * Finds the views, loads the saved shot count, builds the ads, sound pools, shake listener and
	 * reload handler, and sets the normal timings. Bullets are laid out 350 ms later, with the gun
	 * not clickable until then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dgle);

		redImage = (ImageView) findViewById(R.id.red_id);
		glowImage = (ImageView) findViewById(R.id.igl);
		// Mode 0 is Context.MODE_PRIVATE; the same file and key are written by showMuzzleFlash.
		prefs = this.getSharedPreferences("bf", 0);
		prefs.getInt("lus", 0);
		shotCount = prefs.getInt("lus", 0);
		ejectImage = (ImageView) findViewById(R.id.izvlkc);
		density = this.getResources().getDisplayMetrics().density;

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		munLayout = (RelativeLayout) findViewById(R.id.genMun);
		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);
		animLayout = (RelativeLayout) findViewById(R.id.animFor);
		adLayout = (LinearLayout) findViewById(R.id.ad_rel);
		// The banner sizes itself to the screen width and is added to adLayout before loading;
		// onWindowFocusChanged may later add a divider under it.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adLayout.addView(adView);
		AdRequest bannerRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		// Start loading the ad in the background.
		adView.loadAd(bannerRequest);

		interstitialAd = new InterstitialAd(this);

		// Create ad request.

		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.loadAd(adRequest);

		// set ad listener

		final Dst_a activity = this;
		// If the interstitial fails and a network is up, an interstitial from MobileCore is shown
		// in its place.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				Log.d("adListener", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {

				if (isNetworkConnected()) {

					MobileCore.isInterstitialReady();

					MobileCore
							.showInterstitial(
									activity,
									MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK,
									null);

				}
			}

		});

		fireImage = (ImageView) findViewById(R.id.fireImage);
		animLayout = (RelativeLayout) findViewById(R.id.animFor);
		finLayout = (RelativeLayout) findViewById(R.id.finAnim);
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
		label2 = (TextView) findViewById(R.id.t2);
		label3 = (TextView) findViewById(R.id.t3);
		label4 = (TextView) findViewById(R.id.t5);
		label5 = (TextView) findViewById(R.id.t6);
		settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);

		autoModeButton = (ImageButton) findViewById(R.id.b1);
		autoReloadButton = (ImageButton) findViewById(R.id.b2);
		fastModeButton = (ImageButton) findViewById(R.id.b3);
		vibrateButton = (ImageButton) findViewById(R.id.b4);
		frameButton = (ImageButton) findViewById(R.id.b5);
		idzImage = (ImageView) findViewById(R.id.idz);

		magazineImage = (ImageView) findViewById(R.id.magazine_id);
		gunImageLayout = (RelativeLayout) findViewById(R.id.gunImage);
		gunImage = (ImageView) findViewById(R.id.imageGun);
		okImage = (ImageView) findViewById(R.id.okImage);
		reloadImage = (ImageView) findViewById(R.id.munImage);
		autoModeButton.setOnClickListener(this);
		autoReloadButton.setOnClickListener(this);
		fastModeButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);
		frameButton.setOnClickListener(this);
		gunImage.setOnClickListener(this);

		settingsButton.setOnClickListener(this);
		label1.setTextColor(getResources().getColor(R.color.sivv));
		label2.setTextColor(getResources().getColor(R.color.sivv));
		label3.setTextColor(getResources().getColor(R.color.sivv));
		label4.setTextColor(getResources().getColor(R.color.sivv));
		label5.setTextColor(getResources().getColor(R.color.sivv));
		label1.setTypeface(font);
		label2.setTypeface(font);
		label3.setTypeface(font);
		label4.setTypeface(font);
		label5.setTypeface(font);
		settingsLabel.setTypeface(font);

		// Initialize settings,variables,etc...
		rotateDuration = 1100;
		slideDuration = 600;
		baseDuration = 160;
		vibrateDuration = 75;
		frameDuration = 80;
		startOffset = 300;
		frameAnimEnabled = true;
		autoMode = false;
		autoReload = false;
		vibrateEnabled = true;
		fastMode = false;
		// Four pools with two streams each: shot, empty, reload and chamber sounds each have their
		// own pool, so they can overlap.
		shotSounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		emptySounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		reloadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		reloadSounds = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		shotSoundId = shotSounds.load(this, R.raw.deagle_shot, 1);
		emptySoundId = emptySounds.load(this, R.raw.deagle_empty, 1);

		reloadSoundId = reloadSoundPool.load(this, R.raw.deagle_reload, 1);

		chamberSoundId = reloadSounds.load(this, R.raw.desert_cham, 1);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		getSystemService(Context.AUDIO_SERVICE);

		reloadImage.setImageResource(R.drawable.reload_button_ie);
		reloadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

		reloadImage.setVisibility(View.INVISIBLE);

		// Starting at 2, the second reload click finds 3 and preloads the interstitial, and the
		// next empty magazine finds 4 and shows it.
		reloadCount = 2;
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Manual reload: clears the bullets, sets 7 rounds, plays the reload sound and the
		// magazine animation, and lays out new bullets at once rather than after the animation.
		reloadImage.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				activity.munLayout.removeAllViews();
				activity.munLayout.clearAnimation();
				activity.munLayout.clearDisappearingChildren();
				activity.ammo = 7;

				activity.streamId = activity.reloadSoundPool.play(
						activity.reloadSoundId, 1.0f, 1.0f, 0, 0, 1);

				Animation magazineAnim = AnimationUtils.loadAnimation(
						activity.getApplicationContext(), R.anim.translate);

				activity.magazineImage.startAnimation(magazineAnim);
				// While the magazine moves the gun is not clickable, which also blocks shake
				// shots; on its end the chamber sound plays and the slide moves back into place.
				magazineAnim.setAnimationListener(new AnimationListener() {

					public void onAnimationEnd(Animation animation) {
						activity.gunImage.setClickable(true);
						activity.chamberStreamId = activity.reloadSounds.play(
								activity.chamberSoundId, 1.0f, 1.0f, 0, 0, 1);

						activity.slideBackAnim
								.setDuration(activity.reloadDuration);
						activity.slideBackAnim.setFillAfter(true);
						activity.redImage.startAnimation(activity.slideBackAnim);
					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationStart(Animation animation) {
						activity.gunImage.setClickable(false);
					}

				});

				// The ad is requested one reload ahead of the check in shoot, giving it time to
				// load before it is wanted.
				if (activity.reloadCount == 3) {

					activity.interstitialAd.loadAd(activity.adRequest);
				}
				activity.reloadCount++;
				activity.layoutBullets(activity.ammo, activity.shellImageRes);
			}
		});

		shakeDetector = new ShakeDetector(this);

		// Shake shots respect the same clickable flag as taps, so they stop during startup and
		// reloads.
		shakeDetector.setSensorListener(new ShakeDetector.SensorListener() {
			public void onShake() {
				if (activity.gunImage.isClickable()) {
					activity.shoot();
				}
			}
		});
		idzImage.setVisibility(View.INVISIBLE);

		gunImage.setClickable(false);
		gunImage.postDelayed(new Runnable() {

			public void run() {
				activity.layoutBullets(activity.ammo, activity.shellImageRes);
				activity.gunImage.setClickable(true);

				// If the row did not come out as seven views, it is cleared, ammo is set back to
				// 7 and the row is laid out again.
				if (activity.munLayout.getChildCount() != 7) {
					activity.munLayout.removeAllViews();
					activity.ammo = 7;
					activity.layoutBullets(activity.ammo, activity.shellImageRes);
				}
			}

		}, 350);

	}

	/**
	 * Releases the four sound pools and the banner; no sound plays after this.
	 */
	@Override
	protected void onDestroy() {

		shotSounds.release();
		emptySounds.release();

		reloadSoundPool.release();

		reloadSounds.release();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The menu key opens or closes the settings slider and consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
			slider.toggle();

			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * autoPause halts every stream in each pool and stops shake sensing, so nothing plays or fires
	 * while the activity is hidden.
	 */
	@Override
	protected void onPause() {
		// Pause the sound pools
		shotSounds.autoPause();
		emptySounds.autoPause();
		reloadSoundPool.autoPause();
		reloadSounds.autoPause();
		// Turn shake sensing off

		shakeDetector.pause();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	/**
	 * Undoes onPause: streams paused by autoPause resume, shake sensing restarts and the banner
	 * resumes.
	 */
	@Override
	protected void onResume() {
		// resume the sound pools
		shotSounds.autoResume();
		emptySounds.autoResume();
		// Turn shake sensing on
		shakeDetector.resume();
		reloadSoundPool.autoResume();
		reloadSounds.autoResume();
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
	 * Runs on every focus gain and loss and recomputes all sizes from the gun's measured width m
	 * and height k, the main layout's size and the screen height. It also replaces slideOutAnim
	 * and slideBackAnim, which shots and reloads need to exist.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int heights = metrics.heightPixels;

		float m, k;
		m = gunImage.getMeasuredWidth();
		k = gunImage.getMeasuredHeight();
		gunImageLayout.getMeasuredWidth();
		// adLayout holds the banner, so the divider is added once, and only while a network is up;
		// a later focus change can add it if the first try had no network.
		if (adLayout.getChildCount() < 2) {
			ImageView bottomDivide = new ImageView(Dst_a.this);
			bottomDivide.setBackgroundResource(R.drawable.forbar);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,

					(int) (k * 0.01509965f));
			bottomDivide.setLayoutParams(params1);
			bottomDivide.setScaleType(ImageView.ScaleType.FIT_XY);
			adLayout.setOrientation(LinearLayout.VERTICAL);
			if (isNetworkConnected())
				adLayout.addView(bottomDivide);
		}

		// For a gun 1000 px wide the slide moves 222 px out and back.
		slideDistance = (int) (m * 0.2224292f);

		slideOutAnim = new TranslateAnimation(0.0f, slideDistance, 0.0f, 0.0f);
		slideBackAnim = new TranslateAnimation(slideDistance, 0.0f, 0.0f, 0.0f);
		RelativeLayout.LayoutParams slideParams = new RelativeLayout.LayoutParams(
				(int) (m * 0.64690334f),
				(int) (k * 0.2405695f));

		slideParams.leftMargin = (int) (m * 0.1800292f);

		// Vertical margins add half the screen height left beside the gun, e.g. k = 600 and 1000
		// px screen give 104 + 200 - 1 = 303 px.
		slideParams.topMargin = (int) (k * 0.1739653f + (heights - k) / 2 - 1);

		redImage.setLayoutParams(slideParams);

		RelativeLayout.LayoutParams magazineParams = new RelativeLayout.LayoutParams(
				(int) (m * 0.20460336f),
				(int) (k * 0.5795695f));

		magazineParams.leftMargin = (int) (m * 0.6200292f);
		magazineParams.topMargin = (int) (k * 0.3943653f + (heights - k) / 2 - 1);

		magazineImage.setLayoutParams(magazineParams);
		RelativeLayout.LayoutParams ejectParams = new RelativeLayout.LayoutParams(
				(int) (m * 0.061603364f),

				(int) (k * 0.0895695f));

		ejectParams.leftMargin = (int) (m * 0.7230292f);

		ejectParams.topMargin = (int) (k * 0.2283653f + (heights - k) / 2 - 1);

		ejectImage.setLayoutParams(ejectParams);
		RelativeLayout.LayoutParams glowParams = new RelativeLayout.LayoutParams(
				(int) (m * 0.12160336f),

				(int) (k * 0.1095695f));

		glowParams.leftMargin = (int) (m * 0.7640292f);

		glowParams.topMargin = (int) (k * 0.3243653f + (heights - k) / 2 - 1);

		glowImage.setLayoutParams(glowParams);
		RelativeLayout.LayoutParams okImageParams = new RelativeLayout.LayoutParams(
				(int) (m * 0.03236364f),
				(int) (k * 0.1291695f));
		okImageParams.leftMargin = (int) (m * 0.5621819f);
		okImageParams.topMargin = (int) (k * 0.4617627f + (heights - k) / 2 - 1);

		okImage.setLayoutParams(okImageParams);
		// Shell size and start point used by startSlideOut, in the same gun-relative scheme as the
		// parts above.
		shellWidth = (int) (m * 0.1579091f);
		shellHeight = (int) (k * 0.16655932f);
		shellLeftMargin = (int) (m * 0.577273f);
		shellTopMargin = (int) (k * 0.1730509f + (heights - k) / 2 - 1);

		// Main layout measured size

		float l = mainLayout.getMeasuredWidth();
		float n = mainLayout.getMeasuredHeight();
		float p = mainLayout.getMeasuredWidth();
		float q = mainLayout.getMeasuredHeight();
		float r = mainLayout.getMeasuredWidth();

		// The menu scroll takes 30% of the main layout's width and the full height.
		FrameLayout.LayoutParams menuScrollParams = new FrameLayout.LayoutParams(
				(int) (r * 0.3000364f),
				FrameLayout.LayoutParams.MATCH_PARENT);
		menuScroll.setLayoutParams(menuScrollParams);

		// The five toggles are each 24.3% of the width and 14.1% of the height, stacked b1 to b5
		// with BELOW rules and the same top margin.
		RelativeLayout.LayoutParams autoModeButtonParams = new RelativeLayout.LayoutParams(
				(int) (l * 0.2426036f),
				(int) (n * 0.1411695f));

		autoModeButtonParams.topMargin = (int) ((heights - n) / 2 + n * 0.0179630f - 1);
		autoModeButton.setLayoutParams(autoModeButtonParams);
		autoModeButtonParams = new RelativeLayout.LayoutParams(
				(int) (l * 0.2426036f),
				(int) (n * 0.14117f));
		autoModeButtonParams.addRule(RelativeLayout.BELOW, R.id.b1);

		autoModeButtonParams.topMargin = (int) ((heights - n) / 2 + n * 0.0179630f - 1);
		autoReloadButton.setLayoutParams(autoModeButtonParams);
		autoModeButtonParams = new RelativeLayout.LayoutParams(
				(int) (l * 0.2426036f),
				(int) (n * 0.14117f));
		autoModeButtonParams.addRule(RelativeLayout.BELOW, R.id.b2);

		autoModeButtonParams.topMargin = (int) ((heights - n) / 2 + n * 0.0179630f - 1);
		fastModeButton.setLayoutParams(autoModeButtonParams);

		autoModeButtonParams = new RelativeLayout.LayoutParams(
				(int) (l * 0.2426036f),
				(int) (n * 0.14117f));
		autoModeButtonParams.addRule(RelativeLayout.BELOW, R.id.b3);

		autoModeButtonParams.topMargin = (int) ((heights - n) / 2 + n * 0.0179630f - 1);
		vibrateButton.setLayoutParams(autoModeButtonParams);
		autoModeButtonParams = new RelativeLayout.LayoutParams(
				(int) (l * 0.2426036f),
				(int) (n * 0.14117f));
		autoModeButtonParams.addRule(RelativeLayout.BELOW, R.id.b4);

		autoModeButtonParams.topMargin = (int) (n * 0.0179630f + (heights - n) / 2 - 1);
		frameButton.setLayoutParams(autoModeButtonParams);

		// The title spans nearly the full width; labels t2 to t6 are chained below it with growing
		// top margins.
		RelativeLayout.LayoutParams label1Params = new RelativeLayout.LayoutParams(
				(int) (p * 0.9926037f),
				(int) (q * 0.1811700f));
		label1.setLayoutParams(label1Params);
		RelativeLayout.LayoutParams label2Params = new RelativeLayout.LayoutParams(
				(int) (p * 0.5926036f),
				(int) (q * 0.0611695f));
		label2Params.addRule(RelativeLayout.BELOW, R.id.t1);

		label2Params.topMargin = (int) ((heights - q) / 2 + q * 0.0389627f - 1);
		label2.setLayoutParams(label2Params);
		label2Params = new RelativeLayout.LayoutParams(
				(int) (p * 0.5926036f),
				(int) (q * 0.0611695f));

		label2Params.addRule(RelativeLayout.BELOW, R.id.t2);

		label2Params.topMargin = (int) ((heights - q) / 2 + q * 0.0879627f - 1);
		label3.setLayoutParams(label2Params);
		label2Params = new RelativeLayout.LayoutParams(
				(int) (p * 0.5926036f),
				(int) (q * 0.0611695f));

		label2Params.addRule(RelativeLayout.BELOW, R.id.t3);

		label2Params.topMargin = (int) ((heights - q) / 2 + q * 0.0989627f - 1);
		label4.setLayoutParams(label2Params);
		label2Params = new RelativeLayout.LayoutParams(
				(int) (p * 0.5926036f),
				(int) (q * 0.0611695f));
		label2Params.addRule(RelativeLayout.BELOW, R.id.t5);

		label2Params.topMargin = (int) ((heights - q) / 2 + q * 0.0989627f - 1);
		label5.setLayoutParams(label2Params);
		// Text size scales with width in sp: a 1440 px layout gives 1440 / 80 = 18, a 1080 px one
		// gives 1080 / 40 = 27.
		if (l > 1300) {
			label1.setTextSize(p * 1 / (float) 80);
			label2.setTextSize(p * 1 / (float) 80);
			label3.setTextSize(p * 1 / (float) 80);
			label4.setTextSize(p * 1 / (float) 80);
			label5.setTextSize(p * 1 / (float) 80);
			settingsLabel.setTextSize(p * 1 / (float) 62);
		} else {
			label1.setTextSize(p * 1 / (float) 40);
			label2.setTextSize(p * 1 / (float) 40);
			label3.setTextSize(p * 1 / (float) 40);
			label4.setTextSize(p * 1 / (float) 40);
			label5.setTextSize(p * 1 / (float) 40);
			settingsLabel.setTextSize(p * 1 / (float) 32);
		}

		// -1 is MATCH_PARENT in both directions, pushed down to 77.9% of the layout height.
		RelativeLayout.LayoutParams rr2 = new RelativeLayout.LayoutParams(
				-1, -1);

		rr2.topMargin = (int) ((heights - q) / 2 + q * 0.7789627f - 1);
		optionsLayout.setLayoutParams(rr2);

		rr2 = new RelativeLayout.LayoutParams(
				(int) (p * 0.13236365f),
				(int) (q * 0.20236364f));

		rr2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingsButton.setLayoutParams(rr2);
		// These params size fireImage, the muzzle image that flashFire shows.
		RelativeLayout.LayoutParams whiteImageParams = new RelativeLayout.LayoutParams(
				(int) (m * 0.09090364f),
				(int) (k * 0.1631695f));

		whiteImageParams.topMargin = (int) ((heights - k) / 2 + k * 0.2020627f - 1);
		fireImage.setLayoutParams(whiteImageParams);
		// Flash size and top margin used by showMuzzleFlash for each new frame-flash view.
		flameWidth = (int) (m * 0.09410364f);
		flameHeight = (int) (k * 0.1500819f);
		flameTopMargin = (int) ((heights - k) / 2 + k * 0.1900627f - 1);
		// These bullet sizes only last until layoutBullets runs again, which recomputes them from
		// the measured gun.
		gunWidth = (int) (m * 0.02410364f);
		gunHeight = (int) (k * 0.1000819f);

	}

}
