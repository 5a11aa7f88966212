/*
 * Runs a single-pistol screen where each tap on the gun, or the reload button, drives one step of
 * a shot cycle: recoil and slide animations, a muzzle flash, an ejected shell, sound, vibration
 * and removal of one bullet view from bulletLayout. fire() handles each shot and calls reload() at
 * zero ammo when auto reload is on; otherwise the reload button, shown at zero, calls reload()
 * through ReloadClickListener. Sizes and positions are fractions of the gun's measured size, so
 * onWindowFocusChanged must lay views out and build slideIn/slideOut before fire can animate the
 * slide, and the first fillMagazine waits 350 ms after onCreate. The option toggles only change
 * fields that later shots read, and each call to showMuzzleFlash adds one to a shot count saved in
 * preferences.
 */
package com.elvito.gunshooting.appsa;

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
 * Single handgun screen. Taps on the gun or shakes fire, bullet views in bulletLayout
 * show the rounds left, and a sliding panel holds five toggles: endless fire, auto reload, slow
 * mode, vibration and flash.
 */
public class Clt extends Activity implements OnClickListener
{
	/**
	 * Shots counted by showMuzzleFlash. Being static, it is shared by every instance of the
	 * screen; onCreate reloads it from preferences key lus.
	 */
	private static int shotCount;
	/**
	 * Muzzle images cycled by showFireImage, one per shot.
	 */
	private static final int[] MUZZLE_FRAMES = { R.drawable.gnf1,
			R.drawable.gunf2, R.drawable.gnf3 };
	/**
	 * Base slide travel time in ms; slow mode uses four times this value.
	 */
	private static final int SLIDE_DURATION = 40;
	private static final int RETURN_DURATION = 40;

	/**
	 * Bullets in a full magazine and in each row drawn by fillMagazine; fire, reload and the
	 * endless-fire toggle all refill to this value.
	 */
	int magazineSize = 7;
	/**
	 * Rounds left. fire removes bullet view index bulletsLeft - 1, so this must equal
	 * bulletLayout's child count with the bullets kept in add order.
	 */
	int bulletsLeft = magazineSize;
	/**
	 * Drawable used for every bullet view.
	 */
	int magazineClip = R.drawable.s1v;
	/**
	 * Placement of each ejected shell view, set in onWindowFocusChanged from the gun's measured
	 * size.
	 */
	private int shellLeft;
	private int shellTop;
	private int shellWidth;
	private int shellHeight;
	/**
	 * Sound ids returned by SoundPool.load in onCreate; each pool holds one sound.
	 */
	private int shotSound = 1;
	private int emptySound = 1;
	private int reloadSound = 1;
	private SoundPool shotPool, emptyPool, reloadPool;
	/**
	 * Timings in ms, set in onCreate and swapped by the slow-mode toggle: recoilDuration feeds
	 * animateSlide, durationBase, delayLong and delayShort feed makeFlyingShell, frameDuration
	 * sets each muzzle flash frame and the flash's removal delay.
	 */
	private int recoilDuration;
	private int durationBase;
	private int delayLong;
	private int delayShort;
	private int vibrateDuration;
	private int frameDuration;
	private Vibrator vibrateMain;
	private ImageView imageBullet;
	private int bulletWidth;
	private int bulletHeight;
	private ImageView imageShell;
	/**
	 * Endless fire: shots neither remove bullet views nor lower bulletsLeft.
	 */
	private boolean autoFire;
	private boolean vibraterChecked;
	private boolean slowModeChecked;
	private boolean autoReloadChecked;
	private boolean flashChecked;
	/**
	 * Current slide durations; onClick for b3 sets them to the base values or to four times them.
	 */
	private int slideDuration = SLIDE_DURATION;
	int returnDuration = RETURN_DURATION;
	private int baseSlideDuration = SLIDE_DURATION;
	private int baseReturnDuration = RETURN_DURATION;
	private SharedPreferences prefs;
	ImageView redImage, fireImage, whiteImage;
	ImageView imageGun;
	private SLD sliderLayout;
	private RotateAnimation shellRotation;
	/**
	 * Counts reloads for interstitial timing; reset to -2 by fire and tested for 2 by reload.
	 */
	private int reloadCount;
	/**
	 * Muzzle flash views in flight, raised in showMuzzleFlash and lowered when each flash's
	 * delayed removal runs.
	 */
	int flashCounter;
	private TranslateAnimation shellSlideY;
	private AnimationSet shellAnimation;
	private TranslateAnimation shellSlideX;
	private float density;
	private Typeface font;
	private TextView label1, label2, label3, label5, label6, settingsLabel;
	private ImageButton optionButton1, optionButton2, optionButton3, optionButton4, optionButton5, settings;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private AdRequest interstitialRequest;

	private TranslateAnimation slideIn;
	private TranslateAnimation slideOut;
	private RelativeLayout animLayout;
	private RelativeLayout OptionRelative;
	private ImageView gun_screen;

	/**
	 * State for animateSlide; recoilDone decides whether a tap starts a full recoil or only its
	 * return.
	 */
	boolean recoilDone;
	boolean returnStarted;
	private int frameIndex;
	private AnimationDrawable frameAnimation;

	/**
	 * Holds one ImageView per round left, in add order.
	 */
	RelativeLayout bulletLayout;
	private ScrollView menuScroll;
	private float side;

	private ShakeDetector shakerForFire;

	private ImageView magazineView;
	private ImageView reloadButton;
	private RelativeLayout mainLayout;
	private RelativeLayout shellLayout;
	private ImageView okView;
	/**
	 * Placement of each muzzle flash view, set in onWindowFocusChanged.
	 */
	private int flashTop;
	private int flashHeight;
	private int flashWidth;
	private int flashLeft;
	private LinearLayout adLinearLayout;

	/**
	 * Fires one shot when the reload button is hidden. With 7 rounds, the seventh tap removes view
	 * 0, bulletsLeft drops to 0, the reload button appears and the empty click plays on that same
	 * tap, then reload() runs at once if auto reload is on.
	 */
	final void fire()
	{
		if(bulletLayout.getChildCount()>=0)
		{
			// Taps fire only while the reload button is hidden, so an empty gun needs reload()
			// first.
			if(reloadButton.getVisibility()==View.INVISIBLE)
			{
				// Show a loaded interstitial after several reloads once ammo runs low
				if(reloadCount >=4 && bulletsLeft <=2 )
				{
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
					// -2 restarts the reload count: four reloads take it to 2, where reload()
					// loads a new interstitial, and six reach 4, so the ad can show again once
					// ammo is low.
					reloadCount=-2;
				}

				if(autoFire)
				{
					// Toggling endless fire on refills bulletsLeft to magazineSize and nothing
					// lowers it here, so the slide moves on every endless shot.
					animateSlide();
					vibrate();
					if (bulletsLeft > 0) {
						slideView(redImage, slideDuration);
					}

					makeFlyingShell();
					showFireImage();
					shellLayout.clearDisappearingChildren();
					shotPool.play(shotSound,1,1,0,0,1);
				}
				else
				{
					if(bulletsLeft > 0)
					{
						// removeViewAt below uses bulletsLeft - 1 before the decrement, so the
						// view removed is the last bullet added.
						animateSlide();

						if (bulletsLeft > 0) {
							slideView(redImage, slideDuration);
							bulletLayout.removeViewAt(bulletsLeft - 1);
						}
						vibrate();
						showFireImage();
						makeFlyingShell();
						shotPool.play(shotSound,1,1,0,0,1);
					}
					else
					{
						if(!autoReloadChecked)
						emptyPool.play(emptySound,1,1,0,0,1);
					}

					// Reached only while the reload button was hidden; at zero the button is shown
					// below, so later taps skip this block until fillMagazine hides it.
					bulletsLeft--;
				}
			}

			if(bulletsLeft==0)
			{
				// The visible button also stops further shots, since fire checks it first.
				reloadButton.setVisibility(View.VISIBLE);
			}
			if(reloadButton.getVisibility()==View.VISIBLE&&bulletsLeft==0)
			{
				emptyPool.play(emptySound,1,1,0,0,1);
			   if(autoReloadChecked)
			   {
				// Auto reload refills at once, so the slide's pending slideView end sees a full
				// magazine and returns the slide.
				reload();
			   }
			}
		}
	}

	/**
	 * Refills the magazine and clears ejected shells. Called by the reload button and, with auto
	 * reload, from fire.
	 */
	final void reload()
	{
		// Bullet views are removed before the refill so view indices again match bulletsLeft.
		bulletLayout.removeAllViews();
		bulletsLeft = magazineSize;
		reloadCount++;
		fillMagazine(bulletsLeft, magazineClip);
		shellLayout.removeAllViews();
		shellLayout.clearAnimation();
		shellLayout.clearDisappearingChildren();
		// Reaches 2 only after fire resets the count to -2, since onCreate starts it at 3.
		if (reloadCount == 2)
		{
			interstitialAd.loadAd(interstitialRequest);
		}
		Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.walther);
		// With auto reload the magazine animation is never started, so its listener never runs:
		// the gun is not made unclickable and the slide's return comes from slideView's end
		// instead.
		if(!autoReloadChecked) {
			magazineView.startAnimation(rotation);
			reloadPool.play(reloadSound, 1, 1, 0, 0, 1);
		}

		// Taps on the gun are blocked while the magazine animation plays. At its end the slide
		// returns to rest over returnDuration.
		rotation.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation arg0)
			{
				imageGun.setClickable(true);
				// This is what brings the slide back after the last shot without auto reload,
				// because slideView's end skips the return while bulletsLeft is 0.
				slideOut.setDuration(returnDuration);
				slideOut.setFillAfter(true);
				redImage.startAnimation(slideOut);
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationStart(Animation arg0)
			{
				imageGun.setClickable(false);
			}
		});
	}

	/**
	 * Taps on the gun fire only while sliderLayout.isOpen() is false; a tap on it otherwise
	 * toggles the slider. b1 to b5 each flip one option and swap their check image.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imageGun:
				if (sliderLayout.isOpen()==false )
					fire();
				else
					sliderLayout.toggle();
				break;
			case R.id.settings:
				sliderLayout.toggle();
				break;
			case R.id.b1:
				if (!autoFire)
				{
					optionButton1.setImageResource(R.drawable.chck_on);
					autoFire = true;
					// Refilling keeps the bullet row in step with bulletsLeft for endless shots;
					// turning endless fire off later leaves that full row for normal shots.
					bulletsLeft=magazineSize;
					bulletLayout.removeAllViews();
					fillMagazine(bulletsLeft, magazineClip);
				}
				else
				{
					optionButton1.setImageResource(R.drawable.chck_off);
					autoFire = false;
				}
				break;
			case R.id.b2:
				if (!autoReloadChecked)
				{
					optionButton2.setImageResource(R.drawable.chck_on);
					autoReloadChecked = true;
				}
				else
				{
					optionButton2.setImageResource(R.drawable.chck_off);
					autoReloadChecked = false;
				}
				break;
			case R.id.b3:

				if (!slowModeChecked)
				{
					optionButton3.setImageResource(R.drawable.chck_on);
					slowModeChecked = true;
					// A left shift by 2 multiplies by four: 40 << 2 = 160 ms for both slide and
					// return.
					slideDuration = baseSlideDuration << 2;
					returnDuration = baseReturnDuration << 2;
					delayLong =3300;
					durationBase = 2800;
					recoilDuration = 640;
					vibrateDuration = 150;
					frameDuration = 80;
					delayShort = 1500;
				}
				else
				{
					optionButton3.setImageResource(R.drawable.chck_off);
					slideDuration = baseSlideDuration;
					returnDuration = baseReturnDuration;
					slowModeChecked = false;
					// These restore the same timings onCreate sets as defaults.
					delayLong = 1100;
					durationBase = 600;
					recoilDuration = 160;
					vibrateDuration = 75;
					delayShort = 300;
					frameDuration = 80;
				}
				break;
			case R.id.b4:
				if (!vibraterChecked)
				{
					optionButton4.setImageResource(R.drawable.chck_on);
					vibraterChecked = true;
				}
				else
				{
					optionButton4.setImageResource(R.drawable.chck_off);
					vibraterChecked = false;
				}
				break;
			case R.id.b5:
				if (!flashChecked)
				{
					optionButton5.setImageResource(R.drawable.chck_on);
					flashChecked = true;
				}
				else
				{
					optionButton5.setImageResource(R.drawable.chck_off);
					flashChecked = false;
				}
				break;
		}
	}

	/**
	 * Counts and saves each shot, then, with flash on, plays a one-shot frame animation in a new
	 * view inside finAnim. commit() writes the preferences synchronously on every shot.
	 */
	private void showMuzzleFlash() {

		shotCount++;
		prefs= getSharedPreferences("bf", 0);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("lus", shotCount);
		editor.commit();

		if (flashChecked) {

			// Each flash gets its own holder so the delayed removal below takes away just that
			// flash.
			final RelativeLayout flashHolder = new RelativeLayout(this);
			frameAnimation = new AnimationDrawable();
			frameAnimation.setOneShot(true);

			// Frames run from fram37 down to fram16, 22 frames of frameDuration each: 1760 ms at
			// 80 ms.
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram37),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram36),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram35),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram34),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram33),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram32),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram31),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram30),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram29),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram28),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram27),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram26),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram25),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram24),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram23),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram22),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram21),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram20),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram19),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram18),
					frameDuration);
			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram17),
					frameDuration);

			frameAnimation.addFrame(
					getResources().getDrawable(R.drawable.fram16),
					frameDuration);
			final ImageView flashView = new ImageView(this);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					flashWidth, flashHeight);
			rlp.topMargin = flashTop;
			rlp.leftMargin = flashLeft;

			flashView.setLayoutParams(rlp);

			Random rand;
			rand = new Random();

			// View rotation and translation need API 11 or higher, hence each of these checks.
			if (Build.VERSION.SDK_INT > 10) {
				// nextInt(150) - 100 gives a rotation from -100 to 49 degrees.
				int number = rand.nextInt(150) - 100;
				flashView.setRotation(number);
				if (flashView.getRotation() > 10) {
					flashView.setTranslationY(1000);
				}
			}

			flashCounter++;
			flashHolder.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

			RelativeLayout finAnim = (RelativeLayout) findViewById(R.id.finAnim);
			finAnim.addView(flashHolder);
			flashHolder.addView(flashView);
			// With four flashes in flight, the oldest container still in finAnim is removed; the
			// others go when their flash ends. Translation is reset because a rotation above 10
			// degrees pushed the view 1000 px down.
			if (flashCounter == 4) {
				finAnim.removeViewAt(0);
				if (Build.VERSION.SDK_INT > 10) {
					flashView.setTranslationY(0);
				}
			}

			// Later flashes are lifted by a random amount that grows with the count: up to 7, 17
			// and 23 px for counts 1, 2 and 3.
			if (flashCounter == 1 && Build.VERSION.SDK_INT > 10) {

				int number = rand.nextInt(8);
				if (Build.VERSION.SDK_INT > 10) {
					flashView.setTranslationY(-number);
				}
			}

			if (flashCounter == 2 && Build.VERSION.SDK_INT > 10) {
				int number = rand.nextInt(18);
				if (Build.VERSION.SDK_INT > 10) {
					flashView.setTranslationY(-number);
				}
			}

			if (flashCounter == 3 && Build.VERSION.SDK_INT > 10) {
				final int number = rand.nextInt(24);
				if (Build.VERSION.SDK_INT > 10) {
					flashView.setTranslationY(-number);
				}
			}

			flashView.setBackgroundDrawable(frameAnimation);
			frameAnimation.setVisible(false, true);
			frameAnimation.start();

			// Removes the holder after frameDuration * 21, 1680 ms at 80. flashCounter drops even
			// when the holder was already taken out at count 4, since removeView then finds
			// nothing.
			flashView.postDelayed(new Runnable() {

				@Override
				public void run() {
					flashView.setVisibility(View.INVISIBLE);
					finAnim.removeView(flashHolder);

					flashCounter--;
				}
			}, frameDuration * 21);
		}
	}

	/**
	 * Plays the shared slideIn on view over speed ms, then slideOut back over returnDuration. Each
	 * call replaces slideIn's listener. The return is skipped when bulletsLeft is 0 at the end,
	 * leaving the slide held back until reload's magazine animation ends.
	 */
	private void slideView(View view, int speed) {
		slideIn.setFillAfter(true);
		slideIn.setDuration(speed);
		view.startAnimation(slideIn);

		slideIn.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (bulletsLeft > 0) {
					slideOut.setDuration(returnDuration);
					slideOut.setFillAfter(true);
					redImage.startAnimation(slideOut);
				}
			}

		});
	}

	/**
	 * True only when there is an active network and it reports connected; no active network counts
	 * as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Cycles MUZZLE_FRAMES starting at index 1, since the index rises before use: 1, 2, 0, 1. The
	 * images and okView animation show only while bulletsLeft > 0; fire calls this before its
	 * decrement, so the last round still shows them.
	 */
	private void showFireImage() {
		frameIndex++;
		if (frameIndex >= MUZZLE_FRAMES.length) {
			frameIndex = 0;
		}
		fireImage.setImageResource(MUZZLE_FRAMES[frameIndex]);
		if (bulletsLeft > 0) {
			// Both overlays are hidden again 50 ms later by the posted runnables.
			fireImage.setVisibility(View.VISIBLE);
			whiteImage.setVisibility(View.VISIBLE);
			fireImage.postDelayed(new Runnable() {

				@Override
				public void run() {
					fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);

			final Animation rotation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.za_colt);
			okView.startAnimation(rotation);

			whiteImage.postDelayed(new Runnable() {

				@Override
				public void run() {
					whiteImage.setVisibility(View.INVISIBLE);
				}
			}, 50);
		}
	}

	private void vibrate() {
		// Vibrates for vibrateDuration ms, 75 normally or 150 in slow mode, only with the
		// vibration option on.
		if (vibraterChecked) {
			vibrateMain.vibrate(vibrateDuration);
		}
	}

	/**
	 * Recoil: recoilSet tilts 3 degrees and moves 24 px, then its end starts returnSet, which brings
	 * both back. The pivot is the view's right edge, twice its height below its top. At
	 * recoilDuration 160: move 53 ms, tilt 80 ms, return 310 ms.
	 */
	private void animateSlide()
	{
		if (slowModeChecked==false) {

			final AnimationSet recoilSet = new AnimationSet(true);
			final AnimationSet returnSet = new AnimationSet(true);

			RotateAnimation tilt = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation shift = new TranslateAnimation(0, 24, 0, 0);

			shift.setDuration(recoilDuration / 3);
			tilt.setDuration(recoilDuration / 2);
			recoilSet.addAnimation(tilt);
			recoilSet.addAnimation(shift);
			// fillBefore true and fillAfter false apply the set from its first frame and drop the
			// 24 px offset when it ends; returnSet then takes over.
			recoilSet.setFillAfter(false);
			recoilSet.setFillBefore(true);

			RotateAnimation tiltBack = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation shiftBack = new TranslateAnimation(24, 0, 0, 0);

			shiftBack.setDuration(recoilDuration+150);
			tiltBack.setDuration(recoilDuration+150);

			returnSet.addAnimation(tiltBack);
			returnSet.addAnimation(shiftBack);
			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);

			// recoilDone is false from the start of a recoil until its return ends, so a shot fired
			// mid-cycle restarts only the return. The flash is shown here because recoilSet's start,
			// which would show it, never runs. recoilDone starts false, so the first shot takes this
			// path.
			if (recoilDone) {
				animLayout.startAnimation(recoilSet);

			} else {
				animLayout.startAnimation(returnSet);
				showMuzzleFlash();

			}
			// Listeners are attached after startAnimation but before the next frame is drawn, so
			// onAnimationStart still fires for this run.
			recoilSet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					recoilDone = false;
					showMuzzleFlash();
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					animLayout.startAnimation(returnSet);
					returnStarted = true;

				     animLayout.startAnimation(returnSet);

				}
			});

			returnSet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					returnStarted = true;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					// The normal branch leaves clickability alone; reload's magazine animation end
					// is what re-enables the gun.
					recoilDone = true;

				}
			});
		}
		else
		{
			final AnimationSet recoilSet = new AnimationSet(true);
			final AnimationSet returnSet = new AnimationSet(true);

			RotateAnimation tilt = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation shift=new TranslateAnimation(0, 24, 0, 0);

			// At the slow recoilDuration of 640: move 220 ms and tilt 320 ms; the return takes 890
			// ms for the move and 790 ms for the tilt.
			shift.setDuration(recoilDuration/2-100);
			tilt.setDuration(recoilDuration/2);
			recoilSet.addAnimation(tilt);
			recoilSet.addAnimation(shift);
			recoilSet.setFillAfter(false);
			recoilSet.setFillBefore(true);

			RotateAnimation tiltBack = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation shiftBack = new TranslateAnimation(24, 0, 0, 0);

			shiftBack.setDuration(recoilDuration+250);
			tiltBack.setDuration(recoilDuration+150);

			returnSet.addAnimation(tiltBack);
			returnSet.addAnimation(shiftBack);
			returnSet.setFillAfter(false);
			returnSet.setFillBefore(true);

			if (recoilDone)
			{
				animLayout.startAnimation(recoilSet);

			} else
			{
				animLayout.startAnimation(returnSet);

				showMuzzleFlash();
			}
			recoilSet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					recoilDone = false;
					showMuzzleFlash();

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					animLayout.startAnimation(returnSet);
					returnStarted = true;
				}
			});

			returnSet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					returnStarted = true;
				}

				public void onAnimationRepeat(Animation animation) {

				}

				public void onAnimationEnd(Animation animation) {
					// Only the slow branch re-enables taps on the gun when its return ends.
					imageGun.setClickable(true);
					recoilDone = true;
				}
			});

		}
	}

	/**
	 * Adds a new shell view and flies it: a quick random toss up and right, then after delayShort
	 * a fall of two to three parent heights while spinning. At the defaults the toss takes 300 ms,
	 * the fall starts at 300 ms and lasts 600 ms, and each spin run takes 1100 ms.
	 */
	private void makeFlyingShell()
	{
		Random rand;
		rand = new Random();
		ImageView shellView=new ImageView(this);
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(shellWidth,shellHeight);
		rlp.leftMargin=shellLeft;
		rlp.topMargin=shellTop;
		shellView.setLayoutParams(rlp);
		shellView.setImageResource(R.drawable.silever_bullet_shla);
		RelativeLayout relLayout=(RelativeLayout) findViewById(R.id.shelll_lay);
		int shellCount = relLayout.getChildCount();

		// Keep only the most recent shells on screen
		if (shellCount > 4)
		{
			relLayout.removeViewAt(0);
		}
		relLayout.addView(shellView);

		shellAnimation = new AnimationSet(true);

		// Toss: x moves 0 to 119 dp right and y rises 30 to 179 dp, both scaled by density to
		// pixels, over durationBase / 2.
		shellSlideX = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0 * density, TranslateAnimation.ABSOLUTE, rand.nextInt(120) * density, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, -1 * (30 + rand
				.nextInt(150)) * density);
		shellSlideX.setDuration(durationBase / 2);

		// Fall: x drifts 0.3 to 0.8 of the parent width and y drops 2 to 3 parent heights, taking
		// the shell off screen; fillAfter keeps it there until the view is removed.
		shellSlideY = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.3f + rand.nextFloat()
				/ 2.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 2 + rand.nextFloat());

		// Spin from 2 to 1460 degrees about the centre, about four turns per run. Repeat count 5
		// gives six runs, and the negative offset of up to 549 ms starts the spin partway in.
		shellRotation = new RotateAnimation(2f, 1460f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		shellRotation
				.setInterpolator(new AccelerateDecelerateInterpolator());
		shellRotation.setDuration(delayLong);
		shellRotation.setRepeatMode(Animation.RESTART);
		shellRotation.setStartOffset(-rand.nextInt(550));
		shellRotation.setRepeatCount(5);

		shellSlideY.setStartOffset(delayShort);
		shellSlideY.setDuration(durationBase);
		shellAnimation.addAnimation(shellRotation);
		shellAnimation.addAnimation(shellSlideY);

		shellAnimation.addAnimation(shellSlideX);
		shellAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		shellAnimation.setFillAfter(true);

		shellView.startAnimation(shellAnimation);

	}

	/**
	 * Draws bulletCount bullets in rows of magazineSize below the gun. A count below magazineSize
	 * gives no full row, so nothing is drawn. Sizes come from measured widths, so this must run
	 * after layout.
	 */
	public void fillMagazine(int bulletCount, int bulletId)
	{
		// With bulletCount 10 and magazineSize 7 there is one full row and remainder 3, so the
		// single row holds min(7, 3) = 3 bullets; with 7 the row holds 7.
		int fullPaths = bulletCount / magazineSize;
		int bulletsInPath = bulletCount % magazineSize;

		boolean hasPartialPath = false;
		if (bulletsInPath != 0)
		{
			hasPartialPath = true;
		}

		float gunWidth = imageGun.getMeasuredWidth();
		float layoutWidth = mainLayout.getMeasuredWidth();

		// Hiding the reload button here lets fire shoot again.
		reloadButton.setVisibility(View.INVISIBLE);

		float gunHeight = imageGun.getMeasuredHeight();

		int bulletImageId;
		int belowId;
		// Wider layouts get thinner, shorter bullets relative to the gun.
		if (layoutWidth >= 1200) {
			bulletWidth = (int) ((gunWidth * 0.02310364F));
			bulletHeight = (int) ((gunHeight * 0.1400819F));
			// Ids start at 1000 and rise one per bullet across rows, so each bullet after the
			// first can sit RIGHT_OF the id just before it.
			bulletImageId = 1000;
			belowId = R.id.imageGun;
		} else {
			bulletWidth = (int) ((gunWidth * 0.02610364F));
			bulletHeight = (int) ((gunHeight * 0.2800819F));
			bulletImageId = 1000;
			belowId = R.id.imageGun;
		}

		// Each row of bullets sits below the previous row, the first one below the gun
		while (fullPaths > 0) {
			int rowSize = (fullPaths == 1 & hasPartialPath) ? Math.min(magazineSize, bulletsInPath) : magazineSize;
			for (int i = 0; i < rowSize; i++) {
				imageBullet = new ImageView(this);
				imageBullet.setId(bulletImageId);

				imageBullet.setImageResource(bulletId);

				RelativeLayout.LayoutParams bulletParam = new RelativeLayout.LayoutParams(
						bulletWidth, bulletHeight);

				imageBullet.setAdjustViewBounds(true);
				if (i == 0) 	//	For First Bullet
				{
					bulletParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				}
				else
				{
					bulletParam.addRule(RelativeLayout.RIGHT_OF,
							imageBullet.getId() - 1);
				}
				bulletParam.addRule(RelativeLayout.BELOW, belowId);
				imageBullet.setLayoutParams(bulletParam);

				bulletLayout.addView(imageBullet);
				bulletImageId++;
			}
			fullPaths--;
			// The next row sits below the last bullet of this one.
			belowId = bulletImageId - 1;
		}
	}

	/**
	 * If sliderLayout.close() returns false, mainLayout's views are cleared when it holds more
	 * than five children and the default back handling runs; otherwise the slider is toggled and
	 * the screen stays.
	 */
	@Override
	public void onBackPressed()
	{

		if (!sliderLayout.close())
		{
			for (int i = 0; i < 20; i++) {
				while (mainLayout.getChildCount() > 5) {
					mainLayout.removeAllViews();
				}
			}
			super.onBackPressed();
		}
		else
			sliderLayout.toggle();
	}

	/**
	 * Sets up views, ads, sounds, option defaults and the shake listener; the gun stays
	 * unclickable until the delayed fill 350 ms later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cltv);

		redImage = (ImageView) findViewById(R.id.red_id);
		gun_screen = (ImageView) findViewById(R.id.gun_back);

		shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);

		prefs = getSharedPreferences("bf", 0);

		prefs.getInt("lus", 0);
		// Restores the saved shot count into the static counter.
		shotCount = prefs.getInt("lus", 0);

		density = getResources().getDisplayMetrics().density;
		// Volume keys control the music stream that all three sound pools play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		bulletLayout = (RelativeLayout)findViewById(R.id.genMun);
		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);
		animLayout = (RelativeLayout)findViewById(R.id.animFor);
		adLinearLayout = (LinearLayout) findViewById(R.id.ad_rel);
		adView=new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adLinearLayout.addView(adView);

		// Requests mark the emulator as a test device.
		AdRequest adRequest =new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		// The interstitial loads here and again from reload(); fire shows it only when isLoaded()
		// is true.
		interstitialAd =new InterstitialAd(this);
		interstitialRequest=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
		interstitialAd.loadAd(interstitialRequest);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				Log.d("adListener", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(final int errorCode) {
				// Fall back to a MobileCore interstitial when the AdMob one fails
				if (isNetworkAvailable()) {
					MobileCore.isInterstitialReady();
					MobileCore.showInterstitial(Clt.this, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
				}
			}
		});

		fireImage = (ImageView) findViewById(R.id.fireImage);
		findViewById(R.id.finAnim);
		mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
		sliderLayout = (SLD) findViewById(R.id.slide);
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);

		settings = (ImageButton) findViewById(R.id.settings);
		OptionRelative = (RelativeLayout) findViewById(R.id.optionsRel);
		whiteImage = (ImageView) findViewById(R.id.white);

		findViewById(R.id.someRel);

		font = Typeface.createFromAsset(getAssets(),
				"fonts/amuro.ttf");

		label1 = (TextView) findViewById(R.id.t1);
		label2 = (TextView) findViewById(R.id.t2);
		label3 = (TextView) findViewById(R.id.t3);
		label5 = (TextView) findViewById(R.id.t5);
		label6 = (TextView) findViewById(R.id.t6);
		settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);

		optionButton1 = (ImageButton) findViewById(R.id.b1);
		optionButton2 = (ImageButton) findViewById(R.id.b2);
		optionButton3 = (ImageButton) findViewById(R.id.b3);
		optionButton4 = (ImageButton) findViewById(R.id.b4);
		optionButton5 = (ImageButton) findViewById(R.id.b5);

		imageShell = (ImageView) findViewById(R.id.idz);
		magazineView = (ImageView) findViewById(R.id.magazine_id);

		findViewById(R.id.gunImage);
		imageGun = (ImageView) findViewById(R.id.imageGun);
		okView = (ImageView) findViewById(R.id.okImage);
		reloadButton = (ImageView) findViewById(R.id.munImage);

		optionButton1.setOnClickListener(this);
		optionButton2.setOnClickListener(this);
		optionButton3.setOnClickListener(this);
		optionButton4.setOnClickListener(this);
		optionButton5.setOnClickListener(this);

		imageGun.setOnClickListener(this);

		settings.setOnClickListener(this);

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

		// Defaults match the timings the slow-mode toggle restores when turned off.
		delayLong = 1100;
		durationBase = 600;
		recoilDuration = 160;
		vibrateDuration = 75;
		frameDuration = 80;

		delayShort = 300;

		flashChecked = true;
		autoFire = false;
		autoReloadChecked = false;
		vibraterChecked = true;
		slowModeChecked = false;

		// One pool per sound, two streams each, so a sound can overlap its previous play.
		shotPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		emptyPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		reloadPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		shotSound = shotPool.load(this,
				R.raw.ggggg_shot, 1);
		emptySound = emptyPool.load(this,
				R.raw.ggggg_empty, 1);
		reloadSound = reloadPool.load(this,
				R.raw.ggggg_reload, 1);

		vibrateMain = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		getSystemService(AUDIO_SERVICE);
		reloadButton.setImageResource(R.drawable.reload_button_ie);
		reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		reloadButton.setVisibility(View.INVISIBLE);
		// Starting at 3 makes the first reload reach 4, so the interstitial can show from then on.
		reloadCount = 3;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		imageShell.setVisibility(View.INVISIBLE);

		// Not clickable means a tap on the gun does not reach onClick, so fire cannot run before
		// bullets are drawn.
		imageGun.setClickable(false);
		// Views are measured only after layout, so the magazine is filled a little later
		imageGun.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				fillMagazine(bulletsLeft, magazineClip);
				imageGun.setClickable(true);

				// If the count is not exactly magazineSize, all bullet views are cleared and
				// bulletsLeft is set to full and laid out again.
				if(bulletLayout.getChildCount() != magazineSize){
					bulletLayout.removeAllViews();
					bulletsLeft = magazineSize ;
					fillMagazine(bulletsLeft, magazineClip);
				}
			}
		}, 350);

		// shakerForFire is paused and resumed with the activity in onPause and onResume.
		shakerForFire = new ShakeDetector(this);
		shakerForFire.setSensorListener(new CltShakeListener(this));
	}

	/**
	 * Releases the three sound pools and the banner; the pools cannot play after release.
	 */
	@Override
	protected void onDestroy()
	{

		shotPool.release();
		emptyPool.release();
		reloadPool.release();

		if(adView !=null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The menu key toggles the options slider and is consumed; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		boolean consumed = false;
		switch(keyCode)
		{

		case KeyEvent.KEYCODE_MENU:
			sliderLayout.toggle();

			consumed = true;
			break;

		default:
			consumed = super.onKeyDown(keyCode, event);

			break;

		}
		return consumed;

	}

	/**
	 * autoPause stops every active stream of each pool until onResume calls autoResume; the shake
	 * detector and banner follow the same pause and resume.
	 */
	@Override
	protected void onPause()
	{

		shotPool.autoPause();
		emptyPool.autoPause();
		reloadPool.autoPause();

		shakerForFire.pause();
		if(adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{

		shotPool.autoResume();
		emptyPool.autoResume();
		shakerForFire.resume();

		reloadPool.autoResume();

		if(adView != null)
		{
			adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs on every focus change, so every size below is recomputed from the gun's measured size
	 * and slideIn/slideOut are rebuilt. Vertical offsets start from (height - gunHeight) / 2, the gun's
	 * top when it is centred on screen.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		final int height;

		height = getResources().getDisplayMetrics().heightPixels;

		float gunWidth = imageGun.getMeasuredWidth();

		float gunHeight = imageGun.getMeasuredHeight();

		// adLinearLayout starts with only the banner, so the divider is added once; with no
		// network nothing is added and a later focus change tries again.
		if (adLinearLayout.getChildCount() < 2) {

			final ImageView bannerLine = new ImageView(this);
			bannerLine.setBackgroundResource(R.drawable.forbar);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((gunHeight * 0.01509965F)));
			bannerLine.setLayoutParams(params);

			{
				bannerLine.setScaleType(ImageView.ScaleType.FIT_XY);

			}
			adLinearLayout.setOrientation(LinearLayout.VERTICAL);

			if (isNetworkAvailable()) {
				adLinearLayout.addView(bannerLine);
			}
		}

		// Slider Animation

		side = (int) (gunWidth * 0.1524292F);

		// side was cut to whole pixels; slideIn moves right by side and slideOut back from side to
		// 0, and both are shared by slideView and reload.
		slideIn = new TranslateAnimation(0, side, 0, 0);
		slideOut = new TranslateAnimation(side, 0, 0, 0);

		// Red Image

		final int redHeight =   (int) (0.2705695F * gunHeight );
		RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams((int) (0.7039034F *gunWidth ), redHeight);
		redParams.leftMargin=(int) (0.1100292F * gunWidth );
		// With height 1920 and gunHeight 1000 the gun top is (1920 - 1000) / 2 = 460, and each
		// view's top is that plus its fraction of the gun height, minus 1.
		redParams.topMargin=(int) ((((height - gunHeight) / 2) + 0.1602653F * gunHeight ) - 1 );
		redImage.setLayoutParams(redParams);

		final int backHeight =   (int) (0.1255695F * gunHeight );
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) (0.75690335F *gunWidth ), backHeight);
		backParams.leftMargin=(int) (0.1080292F * gunWidth );
		backParams.topMargin=(int) ((((height - gunHeight) / 2) + 0.2163653F * gunHeight ) - 1 );
		gun_screen.setLayoutParams(backParams);

		final int magazineHeight =   (int) (0.5795695F * gunHeight );
		RelativeLayout.LayoutParams magazineParams = new RelativeLayout.LayoutParams((int) (0.29460338F *gunWidth ), magazineHeight);
		magazineParams.leftMargin=(int) (0.6000292F * gunWidth );
		magazineParams.topMargin=(int) ((((height - gunHeight) / 2) + 0.3963653F * gunHeight ) - 1 );
		magazineView.setLayoutParams(magazineParams);

		final int okHeight =   (int) (0.1491695F *gunHeight );
		RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams((int) (0.07236364F *gunWidth ), okHeight);
		okParams.leftMargin=(int) (0.5291819F *gunWidth );
		okParams.topMargin=(int) ((((height - gunHeight)/2) + 0.4397627F *gunHeight) - 1 );
		okView.setLayoutParams(okParams);

		// Ejected shell
		shellWidth = (int) ((gunWidth* 0.1579091F));
		shellHeight = (int) ((gunHeight * 0.16655932F));
		shellLeft = (int) ((gunWidth*0.467273F));
		shellTop = (int)  (((height- gunHeight )/ 2)+  (0.1530509F * gunHeight )-1);

		// Menu sizes use mainLayout's measured size, not the gun's.
		float mainWidth = mainLayout.getMeasuredWidth();
		float mainHeight = mainLayout.getMeasuredHeight();

		// Sliding menu

		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams((int) (mainWidth * 0.3000364F), FrameLayout.LayoutParams.MATCH_PARENT);
		menuScroll.setLayoutParams(menuParams);

		// Button 1
		float buttonTop =(int) ((((height - mainHeight) / 2) + 0.017963F * mainHeight ) - 1 );
		// All five buttons share the same topMargin; buttons 2 to 5 each stack BELOW the previous
		// one.
		RelativeLayout.LayoutParams button1Params = new RelativeLayout.LayoutParams((int) (0.2426036F * mainWidth ),(int) (0.1411695F * mainHeight ));
		button1Params.topMargin=(int) buttonTop;
		optionButton1.setLayoutParams(button1Params);

		// Button 2
		RelativeLayout.LayoutParams button2Params = new RelativeLayout.LayoutParams((int) (0.2426036F * mainWidth ),(int) (0.14117F * mainHeight ));
		button2Params.addRule(RelativeLayout.BELOW, R.id.b1);
		button2Params.topMargin=(int) buttonTop;
		optionButton2.setLayoutParams(button2Params);

		// Button 3
		RelativeLayout.LayoutParams button3Params = new RelativeLayout.LayoutParams((int) (0.2426036F * mainWidth ),(int) (0.14117F * mainHeight ));
		button3Params.addRule(RelativeLayout.BELOW, R.id.b2);
		button3Params.topMargin=(int) buttonTop;
		optionButton3.setLayoutParams(button3Params);

		// Button 4
		RelativeLayout.LayoutParams button4Params = new RelativeLayout.LayoutParams((int) (0.2426036F * mainWidth ),(int) (0.14117F * mainHeight ));
		button4Params.addRule(RelativeLayout.BELOW, R.id.b3);
		button4Params.topMargin=(int) buttonTop;
		optionButton4.setLayoutParams(button4Params);

		// Button 5
		RelativeLayout.LayoutParams button5Params = new RelativeLayout.LayoutParams((int) (0.2426036F * mainWidth ),(int) (0.14117F * mainHeight ));
		button5Params.addRule(RelativeLayout.BELOW, R.id.b4);
		button5Params.topMargin = (int) buttonTop;
		optionButton5.setLayoutParams(button5Params);

		// Labels
		RelativeLayout.LayoutParams label1Params = new RelativeLayout.LayoutParams((int) (0.9926037F * mainWidth), (int) (0.18117F * mainHeight ));
		label1.setLayoutParams(label1Params);

		RelativeLayout.LayoutParams label2Params = new RelativeLayout.LayoutParams((int) (0.5926036F * mainWidth), (int) (0.0611695F * mainHeight ));
		label2Params.addRule(RelativeLayout.BELOW, R.id.t1);
		label2Params.topMargin = (int) ((((height - mainHeight) / 2) + 0.0389627F *mainHeight) - 1 );
		label2.setLayoutParams(label2Params);

		RelativeLayout.LayoutParams label3Params = new RelativeLayout.LayoutParams((int) (0.5926036F * mainWidth), (int) (0.0611695F * mainHeight ));
		label3Params.addRule(RelativeLayout.BELOW, R.id.t2);
		label3Params.topMargin = (int) ((((height - mainHeight) / 2) + 0.0879627F *mainHeight) - 1 );
		label3.setLayoutParams(label3Params);

		RelativeLayout.LayoutParams label5Params = new RelativeLayout.LayoutParams((int) (0.5926036F * mainWidth), (int) (0.0611695F * mainHeight ));
		label5Params.addRule(RelativeLayout.BELOW, R.id.t3);
		label5Params.topMargin = (int) ((((height - mainHeight) / 2) + 0.0989627F *mainHeight) - 1 );
		label5.setLayoutParams(label5Params);

		RelativeLayout.LayoutParams label6Params = new RelativeLayout.LayoutParams((int) (0.5926036F * mainWidth), (int) (0.0611695F * mainHeight));
		label6Params.addRule(RelativeLayout.BELOW, R.id.t5);
		label6Params.topMargin = (int) ((((height - mainHeight) / 2) + 0.0989627F *mainHeight) - 1 );
		label6.setLayoutParams(label6Params);

		// setTextSize takes sp: a 1440 width gives 1440 / 80 = 18, a 1080 width gives 1080 / 40 =
		// 27.
		if (mainWidth > 1300) {

			label1.setTextSize(1.0f * mainWidth / 80);
			label2.setTextSize(1.0f * mainWidth / 80);
			label3.setTextSize(1.0f * mainWidth / 80);
			label5.setTextSize(1.0f * mainWidth / 80);
			label6.setTextSize(1.0f * mainWidth / 80);
			settingsLabel.setTextSize(1.0f * mainWidth / 62);

		} else {

			label1.setTextSize(1.0f * mainWidth / 40);
			label2.setTextSize(1.0f * mainWidth / 40);
			label3.setTextSize(1.0f * mainWidth / 40);
			label5.setTextSize(1.0f * mainWidth / 40);
			label6.setTextSize(1.0f * mainWidth / 40);
			settingsLabel.setTextSize(1.0f * mainWidth / 32);

		}

		// Settings button
		float optionsTop =   (int) ((((height - mainHeight) / 2) + 0.7789627F *mainHeight) - 1 );
		RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		optionsParams.topMargin = (int) optionsTop;
		OptionRelative.setLayoutParams(optionsParams);
		RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams((int) (0.13236365F * mainWidth), (int) (0.20236364F * mainHeight ));
		settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settings.setLayoutParams(settingsParams);

		final int fireHeight =  (int) (0.1531695F * gunHeight);

		RelativeLayout.LayoutParams fireParams = new RelativeLayout.LayoutParams((int) (0.10990364F * gunWidth ), fireHeight);
		fireParams.topMargin= (int) ((((height - gunHeight) / 2) + 0.1620627F * gunHeight ) - 1 );
		fireParams.leftMargin= (int) (0.0100819F *gunWidth);
		fireImage.setLayoutParams(fireParams);

		// Flash image
		flashWidth = (int) ((gunWidth* 0.13410364F));
		flashHeight = (int) ((gunHeight * 0.3000819F));
		flashLeft = (int) ((gunWidth*0.0460819F));
		flashTop = (int)  (((height- gunHeight )/ 2)+  (0.0900627F * gunHeight )-1);
		// fillMagazine recomputes bulletWidth and bulletHeight from its own ratios each time it
		// runs.
		bulletWidth = (int)((gunWidth *0.02410364F));
		bulletHeight =(int)((gunHeight *0.1000819F));
	}

}
