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
 * Single handgun screen. Taps on the gun or shakes fire, bullet views in GenearteMagazineLayoyt
 * show the rounds left, and a sliding panel holds five toggles: endless fire, auto reload, slow
 * mode, vibration and flash.
 */
public class Clt extends Activity implements OnClickListener
{
	private static int launchCount;
	private static final int[] MUZZLE_FRAMES = { R.drawable.gnf1,
			R.drawable.gunf2, R.drawable.gnf3 };
	private static final int FLASH_BASE_A = 40;
	private static final int FLASH_BASE_B = 40;

	int magazineSize = 7;
	int bulletsLeft = magazineSize;
	int magazineClip = R.drawable.s1v;
	private int shellLeft;
	private int shellTop;
	private int shellWidth;
	private int shellHeight;
	private int shotSound = 1;
	private int emptySound = 1;
	private int reloadSound = 1;
	private SoundPool songShot, songEmpty, songReload;
	private int reloadDuration;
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
	private boolean autoFire;
	private boolean vibraterChecked;
	private boolean slowModeChecked;
	private boolean autoReloadChecked;
	private boolean flashChecked;
	private int flashDelayA = FLASH_BASE_A;
	int flashDelayB = FLASH_BASE_B;
	private int flashBaseA = FLASH_BASE_A;
	private int flashBaseB = FLASH_BASE_B;
	private SharedPreferences shot;
	ImageView redImage, fireImage, whiteImage;
	ImageView imageGun;
	private SLD sliderLayout;
	private RotateAnimation shellRotation;
	private int shotCount;
	int flashCounter;
	private TranslateAnimation shellSlideY;
	private AnimationSet shellAnimation;
	private TranslateAnimation sHellSlideX;
	private float density;
	private Typeface font;
	private TextView got, got2, got3, got5, got6, setsS;
	private ImageButton chnk1, chnk2, chnk3, chnk4, chnk5, settings;
	private AdView adView;
	private InterstitialAd nader;
	private AdRequest apnaRequest;

	private TranslateAnimation slideIn;
	private TranslateAnimation slideOut;
	private RelativeLayout RE_L;
	private RelativeLayout OptionRelative;
	private ImageView gun_screen;

	boolean Action;
	boolean swp;
	private int frameIndex;
	private AnimationDrawable frameAnimation;

	RelativeLayout GenearteMagazineLayoyt;
	private ScrollView scrollLayoutForce;
	private float side;

	private ShakeDetector shakerForFire;

	private ImageView MagazineBACK;
	private ImageView reloadButton;
	private RelativeLayout mainLayout;
	private RelativeLayout shellLayout;
	private ImageView okView;
	private int flashTop;
	private int flashHeight;
	private int flashWidth;
	private int flashLeft;
	private LinearLayout adLinearLayout;

	/**
	 * Fires one shot, from a tap on the gun or from a shake.
	 */
	final void FireAction()
	{
		if(GenearteMagazineLayoyt.getChildCount()>=0)
		{
			// 4 is View.INVISIBLE. Taps fire only while the reload button is hidden, so an empty
			// gun needs reload() first.
			if(reloadButton.getVisibility()==4)
			{
				// Show a loaded interstitial after several reloads once ammo runs low
				if(shotCount >=4 && bulletsLeft <=2 )
				{
					if (nader.isLoaded()) {
						nader.show();
					}
					// Reset to -2 even when no ad was loaded, so another show needs six more
					// reloads: reload() counts -1, 0, 1, 2 (the fourth loads the next ad), then 3,
					// 4.
					shotCount=-2;
				}

				// Endless mode: bulletsLeft is never decremented and no bullet view is removed.
				if(autoFire)
				{
					animateSlide();
					vibrete();
					if (bulletsLeft > 0) {
						slideView(redImage, flashDelayA);
					}

					makeFlyingShell();
					showFireImage();
					shellLayout.clearDisappearingChildren();
					songShot.play(shotSound,1,1,0,0,1);
				}
				else
				{
					if(bulletsLeft > 0)
					{
						animateSlide();

						if (bulletsLeft > 0) {
							slideView(redImage, flashDelayA);
							// Bullet views are added in order, so index bulletsLeft - 1 is the
							// last one drawn. This relies on the child count matching bulletsLeft.
							GenearteMagazineLayoyt.removeViewAt(bulletsLeft - 1);
						}
						vibrete();
						showFireImage();
						makeFlyingShell();
						songShot.play(shotSound,1,1,0,0,1);
					}
					else
					{
						if(!autoReloadChecked)
						songEmpty.play(emptySound,1,1,0,0,1);
					}

					bulletsLeft--;
				}
			}

			// The reload button shows, and the empty click plays, right after the last round. With
			// auto reload the magazine refills at once, so the next tap fires.
			if(bulletsLeft==0)
			{
				// 0 is View.VISIBLE.
				reloadButton.setVisibility(0);
			}
			if(reloadButton.getVisibility()==0&&bulletsLeft==0)
			{
				songEmpty.play(emptySound,1,1,0,0,1);
			   if(autoReloadChecked)
			   {
				reload();
			   }
			}
		}
	}

	/**
	 * Refills the magazine and clears ejected shells. Called by the reload button and, with auto
	 * reload, from FireAction.
	 */
	final void reload()
	{
		GenearteMagazineLayoyt.removeAllViews();
		bulletsLeft = magazineSize;
		shotCount++;
		fillMagazine(bulletsLeft, magazineClip);
		shellLayout.removeAllViews();
		shellLayout.clearAnimation();
		shellLayout.clearDisappearingChildren();
		// Interstitials are loaded here only when the reload count is exactly 2.
		if (shotCount == 2)
		{
			nader.loadAd(apnaRequest);
		}
		Animation gun_rotatopm = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.walther);
		// With auto reload there is no magazine animation or sound, so the listener below never
		// runs and the gun's clickable state stays as it was.
		if(!autoReloadChecked) {
			MagazineBACK.startAnimation(gun_rotatopm);
			songReload.play(reloadSound, 1, 1, 0, 0, 1);
		}

		// Taps on the gun are blocked while the magazine animation plays. At its end the slide
		// returns to rest over flashDelayB.
		gun_rotatopm.setAnimationListener(new AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation arg0)
			{
				imageGun.setClickable(true);
				slideOut.setDuration(flashDelayB);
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

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imageGun:
				// While the panel is open, a tap on the gun only toggles the panel.
				if (sliderLayout.isOpen()==false )
					FireAction();
				else
					sliderLayout.toggle();
				break;
			case R.id.settings:
				sliderLayout.toggle();
				break;
			case R.id.b1:
				if (!autoFire)
				{
					chnk1.setImageResource(R.drawable.chck_on);
					autoFire = true;
					// Turning endless mode on refills the magazine, so the display starts full.
					bulletsLeft=magazineSize;
					GenearteMagazineLayoyt.removeAllViews();
					fillMagazine(bulletsLeft, magazineClip);
				}
				else
				{
					chnk1.setImageResource(R.drawable.chck_off);
					autoFire = false;
				}
				break;
			case R.id.b2:
				if (!autoReloadChecked)
				{
					chnk2.setImageResource(R.drawable.chck_on);
					autoReloadChecked = true;
				}
				else
				{
					chnk2.setImageResource(R.drawable.chck_off);
					autoReloadChecked = false;
				}
				break;
			case R.id.b3:

				if (!slowModeChecked)
				{
					chnk3.setImageResource(R.drawable.chck_on);
					slowModeChecked = true;
					// Slow mode quadruples the slide times: 40 << 2 = 160 ms. frameDuration stays
					// 80 in both modes.
					flashDelayA = flashBaseA << 2;
					flashDelayB = flashBaseB << 2;
					delayLong =3300;
					durationBase = 2800;
					reloadDuration = 640;
					vibrateDuration = 150;
					frameDuration = 80;
					delayShort = 1500;
				}
				else
				{
					chnk3.setImageResource(R.drawable.chck_off);
					flashDelayA = flashBaseA;
					flashDelayB = flashBaseB;
					slowModeChecked = false;
					// These must match the defaults set in onCreate.
					delayLong = 1100;
					durationBase = 600;
					reloadDuration = 160;
					vibrateDuration = 75;
					delayShort = 300;
					frameDuration = 80;
				}
				break;
			case R.id.b4:
				if (!vibraterChecked)
				{
					chnk4.setImageResource(R.drawable.chck_on);
					vibraterChecked = true;
				}
				else
				{
					chnk4.setImageResource(R.drawable.chck_off);
					vibraterChecked = false;
				}
				break;
			case R.id.b5:
				if (!flashChecked)
				{
					chnk5.setImageResource(R.drawable.chck_on);
					flashChecked = true;
				}
				else
				{
					chnk5.setImageResource(R.drawable.chck_off);
					flashChecked = false;
				}
				break;
		}
	}

	private void showMuzzleFlash() {

		// Every flash bumps the persisted count under "bf"/"lus". commit() writes synchronously on
		// the UI thread.
		launchCount++;
		shot= getSharedPreferences("bf", 0);

		SharedPreferences.Editor getV = shot.edit();

		getV.putInt("lus", launchCount);
		getV.commit();

		// 22 frames, fram37 down to fram16, each shown for frameDuration ms.
		if (flashChecked) {

			final RelativeLayout linearLayout = new RelativeLayout(this);
			frameAnimation = new AnimationDrawable();
			frameAnimation.setOneShot(true);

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
			final ImageView flashViewtt = new ImageView(this);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					flashWidth, flashHeight);
			rlp.topMargin = flashTop;
			rlp.leftMargin = flashLeft;

			flashViewtt.setLayoutParams(rlp);

			Random rand;
			rand = new Random();

			// setRotation and setTranslationY need API 11. nextInt(150) - 100 gives -100 to 49
			// degrees. Angles above 10 move the flash 1000 px down, out of view.
			if (Build.VERSION.SDK_INT > 10) {
				int number = rand.nextInt(150) - 100;
				float vue = (float) number;
				flashViewtt.setRotation(vue);
				if (flashViewtt.getRotation() > 10) {
					flashViewtt.setTranslationY(1000);
				}
			}

			// Counts flashes still playing. Each one hides and decrements after 21 frame
			// durations.
			flashCounter++;
			linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

			RelativeLayout finalyAnimation = (RelativeLayout) findViewById(R.id.finAnim);
			finalyAnimation.addView(linearLayout);
			linearLayout.addView(flashViewtt);
			// With four flashes in flight, the oldest container still in finAnim is removed; the
			// others go when their flash ends. Translation is reset because a rotation above 10
			// degrees pushed the view 1000 px down.
			if (flashCounter == 4) {
				finalyAnimation.removeViewAt(0);
				if (Build.VERSION.SDK_INT > 10) {
					flashViewtt.setTranslationY(0);
				}
			}

			// Overlapping flashes are lifted further the more there are: up to 7, 17 and 23 px for
			// the first, second and third.
			if (flashCounter == 1 && Build.VERSION.SDK_INT > 10) {

				int number = rand.nextInt(8);
				if (Build.VERSION.SDK_INT > 10) {
					flashViewtt.setTranslationY(-number);
				}
			}

			if (flashCounter == 2 && Build.VERSION.SDK_INT > 10) {
				int number = rand.nextInt(18);
				if (Build.VERSION.SDK_INT > 10) {
					flashViewtt.setTranslationY(-number);
				}
			}

			if (flashCounter == 3 && Build.VERSION.SDK_INT > 10) {
				final int number = rand.nextInt(24);
				if (Build.VERSION.SDK_INT > 10) {
					flashViewtt.setTranslationY(-number);
				}
			}

			flashViewtt.setBackgroundDrawable(frameAnimation);
			// restart=true rewinds to the first frame, so each shot plays the whole one-shot
			// sequence.
			frameAnimation.setVisible(false, true);
			frameAnimation.start();

			flashViewtt.postDelayed(new Runnable() {

				@Override
				public void run() {
					flashViewtt.setVisibility(View.INVISIBLE);
					finalyAnimation.removeView(linearLayout);

					flashCounter--;
				}
			}, frameDuration * 21);
		}
	}

	/**
	 * The listener is set on the shared slideIn, so each call replaces the previous one.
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
				// With no bullets left the slide stays back (fillAfter) until reload() returns it.
				if (bulletsLeft > 0) {
					slideOut.setDuration(flashDelayB);
					slideOut.setFillAfter(true);
					redImage.startAnimation(slideOut);
				}
			}

		});
	}

	/**
	 * Returns false when there is no active network.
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

	private void showFireImage() {
		frameIndex++;
		// Cycles 1, 2, 0, …; the first shot uses index 1 because the index is advanced before use.
		if (frameIndex >= MUZZLE_FRAMES.length) {
			frameIndex = 0;
		}
		fireImage.setImageResource(MUZZLE_FRAMES[frameIndex]);
		// Called before bulletsLeft is decremented, so the round being fired still counts. The
		// fire and white images show for 50 ms.
		if (bulletsLeft > 0) {
			fireImage.setVisibility(View.VISIBLE);
			whiteImage.setVisibility(View.VISIBLE);
			fireImage.postDelayed(new Runnable() {

				@Override
				public void run() {
					fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);

			final Animation gun_rotatopm = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.za_colt);
			okView.startAnimation(gun_rotatopm);

			whiteImage.postDelayed(new Runnable() {

				@Override
				public void run() {
					whiteImage.setVisibility(View.INVISIBLE);
				}
			}, 50);
		}
	}

	/**
	 * vibrate takes milliseconds: 75, or 150 in slow mode.
	 */
	private void vibrete() {
		if (vibraterChecked) {
			vibrateMain.vibrate(vibrateDuration);
		}
	}

	/**
	 * Recoil: rrSet tilts 3 degrees and moves 24 px, then its end starts finalySet, which brings
	 * both back. The pivot is the view's right edge, twice its height below its top. At
	 * reloadDuration 160: move 53 ms, tilt 80 ms, return 310 ms.
	 */
	private void animateSlide()
	{
		if (slowModeChecked==false) {

			final AnimationSet rrSet = new AnimationSet(true);
			final AnimationSet finalySet = new AnimationSet(true);

			RotateAnimation rrr = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation traanim = new TranslateAnimation(0, 24, 0, 0);

			traanim.setDuration(reloadDuration / 3);
			rrr.setDuration(reloadDuration / 2);
			rrSet.addAnimation(rrr);
			rrSet.addAnimation(traanim);
			rrSet.setFillAfter(false);
			rrSet.setFillBefore(true);

			RotateAnimation juggerAni = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation transanimC = new TranslateAnimation(24, 0, 0, 0);

			transanimC.setDuration(reloadDuration+150);
			juggerAni.setDuration(reloadDuration+150);

			finalySet.addAnimation(juggerAni);
			finalySet.addAnimation(transanimC);
			finalySet.setFillAfter(false);
			finalySet.setFillBefore(true);

			// Action is false from the start of a recoil until its return ends, so a shot fired
			// mid-cycle restarts only the return. The flash is shown here because rrSet's start,
			// which would show it, never runs. Action starts false, so the first shot takes this
			// path.
			if (Action) {
				RE_L.startAnimation(rrSet);

			} else {
				RE_L.startAnimation(finalySet);
				showMuzzleFlash();

			}
			rrSet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					Action = false;
					showMuzzleFlash();
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					RE_L.startAnimation(finalySet);
					swp = true;

				     RE_L.startAnimation(finalySet);

				}
			});

			finalySet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					swp = true;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					Action = true;

				}
			});
		}
		else
		{
			final AnimationSet rrSet = new AnimationSet(true);
			final AnimationSet finalySet = new AnimationSet(true);

			RotateAnimation rrr = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation MOVE=new TranslateAnimation(0, 24, 0, 0);

			// At the slow reloadDuration of 640: move 220 ms and tilt 320 ms; the return takes 890
			// ms for the move and 790 ms for the tilt.
			MOVE.setDuration(reloadDuration/2-100);
			rrr.setDuration(reloadDuration/2);
			rrSet.addAnimation(rrr);
			rrSet.addAnimation(MOVE);
			rrSet.setFillAfter(false);
			rrSet.setFillBefore(true);

			RotateAnimation juggerAni = new RotateAnimation(3, 0, Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 2f);
			final TranslateAnimation TRANSFORM = new TranslateAnimation(24, 0, 0, 0);

			TRANSFORM.setDuration(reloadDuration+250);
			juggerAni.setDuration(reloadDuration+150);

			finalySet.addAnimation(juggerAni);
			finalySet.addAnimation(TRANSFORM);
			finalySet.setFillAfter(false);
			finalySet.setFillBefore(true);

			if (Action)
			{
				RE_L.startAnimation(rrSet);

			} else
			{
				RE_L.startAnimation(finalySet);

				showMuzzleFlash();
			}
			rrSet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					Action = false;
					showMuzzleFlash();

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					RE_L.startAnimation(finalySet);
					swp = true;
				}
			});

			finalySet.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation animation) {
					swp = true;
				}

				public void onAnimationRepeat(Animation animation) {

				}

				// In slow mode the end of the return also re-enables taps on the gun.
				public void onAnimationEnd(Animation animation) {
					imageGun.setClickable(true);
					Action = true;
				}
			});

		}
	}

	private void makeFlyingShell()
	{
		Random rand;
		rand = new Random();
		int hightprevious=0;
		ImageView pit=new ImageView(this);
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(shellWidth,shellHeight);
		rlp.leftMargin=shellLeft;
		rlp.topMargin=shellTop;
		pit.setLayoutParams(rlp);
		pit.setImageResource(R.drawable.silever_bullet_shla);
		RelativeLayout relLayout=(RelativeLayout) findViewById(R.id.shelll_lay);
		int hight = relLayout.getChildCount();

		// Keep only the most recent shells on screen
		if (hight > 4)
		{
			// Index 0 is the oldest shell, so at most five stay on screen.
			relLayout.removeViewAt(hightprevious);
		}
		relLayout.addView(pit);

		shellAnimation = new AnimationSet(true);

		// ABSOLUTE values are scaled by density: 0 to 119 dp right and 30 to 179 dp up.
		sHellSlideX = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0 * density, TranslateAnimation.ABSOLUTE, rand.nextInt(120) * density, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, -1 * (30 + rand
				.nextInt(150)) * density);
		sHellSlideX.setDuration(durationBase / 2);

		// After delayShort the shell drifts 0.3 to 0.8 of the parent's width right and falls 2 to
		// 3 parent heights, out of view.
		shellSlideY = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.3f + rand.nextFloat()
				/ 2.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 2 + rand.nextFloat());

		// About four turns per run (2 to 1460 degrees), and six runs in all with a repeat count of
		// 5.
		shellRotation = new RotateAnimation(2f, 1460f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		shellRotation
				.setInterpolator(new AccelerateDecelerateInterpolator());
		shellRotation.setDuration(delayLong);
		shellRotation.setRepeatMode(Animation.RESTART);
		// A negative offset of up to 549 ms varies each shell's spin phase.
		shellRotation.setStartOffset(-rand.nextInt(550));
		shellRotation.setRepeatCount(5);

		shellSlideY.setStartOffset(delayShort);
		shellSlideY.setDuration(durationBase);
		shellAnimation.addAnimation(shellRotation);
		shellAnimation.addAnimation(shellSlideY);

		shellAnimation.addAnimation(sHellSlideX);
		shellAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		// fillAfter keeps each shell at its final off-screen position until its view is removed.
		shellAnimation.setFillAfter(true);

		pit.startAnimation(shellAnimation);

	}

	/**
	 * Draws bulletsLeft1 bullets in rows of magazineSize below the gun. A count below magazineSize
	 * gives no full row, so nothing is drawn. Sizes come from measured widths, so this must run
	 * after layout.
	 */
	public void fillMagazine(int bulletsLeft1, int bulletId)
	{
		int fullPaths = bulletsLeft1 / magazineSize;
		int bulletsInPath = bulletsLeft1 % magazineSize;

		boolean hasPartialPath = false;
		if (bulletsInPath != 0)
		{
			hasPartialPath = true;
		}

		float herbal = imageGun.getMeasuredWidth();
		float drug = mainLayout.getMeasuredWidth();

		reloadButton.setVisibility(View.INVISIBLE);

		float y = imageGun.getMeasuredHeight();

		int bulletImageId;
		int belowId;
		// Layouts at least 1200 px wide get narrower, shorter bullets.
		if (drug >= 1200) {
			bulletWidth = (int) ((herbal * 0.02310364F));
			bulletHeight = (int) ((y * 0.1400819F));
			// Bullet ids run up from 1000, so RIGHT_OF getId() - 1 places each bullet after the
			// one just added.
			bulletImageId = 1000;
			belowId = R.id.imageGun;
		} else {
			bulletWidth = (int) ((herbal * 0.02610364F));
			bulletHeight = (int) ((y * 0.2800819F));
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

				GenearteMagazineLayoyt.addView(imageBullet);
				bulletImageId++;
			}
			fullPaths--;
			// The next row sits below the last bullet of this row.
			belowId = bulletImageId - 1;
		}
	}

	@Override
	public void onBackPressed()
	{

		// If close() returns false, mainLayout is cleared when it holds more than five children
		// and the activity finishes. Otherwise the panel is toggled.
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

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cltv);

		redImage = (ImageView) findViewById(R.id.red_id);
		gun_screen = (ImageView) findViewById(R.id.gun_back);

		shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);

		shot = getSharedPreferences("bf", 0);

		shot.getInt("lus", 0);
		launchCount = shot.getInt("lus", 0);

		density = getResources().getDisplayMetrics().density;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		GenearteMagazineLayoyt = (RelativeLayout)findViewById(R.id.genMun);
		scrollLayoutForce = (ScrollView) findViewById(R.id.scrlMenu);
		RE_L = (RelativeLayout)findViewById(R.id.animFor);
		adLinearLayout = (LinearLayout) findViewById(R.id.ad_rel);
		adView=new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adLinearLayout.addView(adView);

		AdRequest adRequest =new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		nader =new InterstitialAd(this);
		apnaRequest=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		nader.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
		nader.loadAd(apnaRequest);

		nader.setAdListener(new AdListener() {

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

		got = (TextView) findViewById(R.id.t1);
		got2 = (TextView) findViewById(R.id.t2);
		got3 = (TextView) findViewById(R.id.t3);
		got5 = (TextView) findViewById(R.id.t5);
		got6 = (TextView) findViewById(R.id.t6);
		setsS = (TextView) findViewById(R.id.settingIdTEXT);

		chnk1 = (ImageButton) findViewById(R.id.b1);
		chnk2 = (ImageButton) findViewById(R.id.b2);
		chnk3 = (ImageButton) findViewById(R.id.b3);
		chnk4 = (ImageButton) findViewById(R.id.b4);
		chnk5 = (ImageButton) findViewById(R.id.b5);

		imageShell = (ImageView) findViewById(R.id.idz);
		MagazineBACK = (ImageView) findViewById(R.id.magazine_id);

		findViewById(R.id.gunImage);
		imageGun = (ImageView) findViewById(R.id.imageGun);
		okView = (ImageView) findViewById(R.id.okImage);
		reloadButton = (ImageView) findViewById(R.id.munImage);

		chnk1.setOnClickListener(this);
		chnk2.setOnClickListener(this);
		chnk3.setOnClickListener(this);
		chnk4.setOnClickListener(this);
		chnk5.setOnClickListener(this);

		imageGun.setOnClickListener(this);

		settings.setOnClickListener(this);

		got.setTextColor(getResources().getColor(R.color.sivv));
		got2.setTextColor(getResources().getColor(R.color.sivv));
		got3.setTextColor(getResources().getColor(R.color.sivv));
		got5.setTextColor(getResources().getColor(R.color.sivv));

		got6.setTextColor(getResources().getColor(R.color.sivv));

		got.setTypeface(font);
		got2.setTypeface(font);

		got3.setTypeface(font);

		got5.setTypeface(font);
		got6.setTypeface(font);

		setsS.setTypeface(font);

		// Normal-speed timings; b3 restores these same values when slow mode is turned off.
		delayLong = 1100;
		durationBase = 600;
		reloadDuration = 160;
		vibrateDuration = 75;
		frameDuration = 80;

		delayShort = 300;

		flashChecked = true;
		autoFire = false;
		autoReloadChecked = false;
		vibraterChecked = true;
		slowModeChecked = false;

		// Each pool plays at most two streams at once. load() is asynchronous, so play() before
		// loading ends plays nothing.
		songShot = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		songEmpty = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		songReload = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		shotSound = songShot.load(this,
				R.raw.ggggg_shot, 1);
		emptySound = songEmpty.load(this,
				R.raw.ggggg_empty, 1);
		reloadSound = songReload.load(this,
				R.raw.ggggg_reload, 1);

		vibrateMain = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		getSystemService(AUDIO_SERVICE);
		reloadButton.setImageResource(R.drawable.reload_button_ie);
		reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		reloadButton.setVisibility(View.INVISIBLE);
		// Starting at 3, the first reload makes it 4, so an interstitial can show once ammo runs
		// low in the second magazine. reload() loads a new ad only at exactly 2.
		shotCount = 3;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		imageShell.setVisibility(View.INVISIBLE);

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
				if(GenearteMagazineLayoyt.getChildCount() != magazineSize){
					GenearteMagazineLayoyt.removeAllViews();
					bulletsLeft = magazineSize ;
					fillMagazine(bulletsLeft, magazineClip);
				}
			}
		}, 350);

		shakerForFire = new ShakeDetector(this);
		// Shakes fire only while the gun is clickable.
		shakerForFire.setSensorListener(new CltShakeListener(this));
	}

	@Override
	protected void onDestroy()
	{

		// The pools are released here, so no play() may follow.
		songShot.release();
		songEmpty.release();
		songReload.release();

		if(adView !=null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		boolean consumed = false;
		switch(keyCode)
		{

		case KeyEvent.KEYCODE_MENU:
			// The menu key toggles the settings panel and consumes the event.
			sliderLayout.toggle();

			consumed = true;
			break;

		default:
			consumed = super.onKeyDown(keyCode, event);

			break;

		}
		return consumed;

	}

	@Override
	protected void onPause()
	{

		songShot.autoPause();
		songEmpty.autoPause();
		songReload.autoPause();

		// Shake firing stops while paused and restarts in onResume.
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

		songShot.autoResume();
		songEmpty.autoResume();
		shakerForFire.resume();

		songReload.autoResume();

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
	 * and slideIn/slideOut are rebuilt. Vertical offsets start from (height - a11) / 2, the gun's
	 * top when it is centred on screen.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		final int height;

		height = getResources().getDisplayMetrics().heightPixels;

		float Herbal = imageGun.getMeasuredWidth();

		float a11 = imageGun.getMeasuredHeight();

		// adView is child 0. The separator line is added once, and only with a network connection;
		// otherwise it is retried on a later focus change.
		if (adLinearLayout.getChildCount() < 2) {

			final ImageView BannerLine = new ImageView(this);
			BannerLine.setBackgroundResource(R.drawable.forbar);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((a11 * 0.01509965F)));
			BannerLine.setLayoutParams(params);

			{
				BannerLine.setScaleType(ImageView.ScaleType.FIT_XY);

			}
			adLinearLayout.setOrientation(LinearLayout.VERTICAL);

			if (isNetworkAvailable()) {
				adLinearLayout.addView(BannerLine);
			}
		}

		// Slider Animation

		side = (int) (Herbal * 0.1524292F);

		// side is 15.24% of the gun's width, so a 1000 px gun slides 152 px.
		slideIn = new TranslateAnimation(0, side, 0, 0);
		slideOut = new TranslateAnimation(side, 0, 0, 0);

		// Red Image

		final int nineze =   (int) (0.2705695F * a11 );
		RelativeLayout.LayoutParams RED_IMAGE = new RelativeLayout.LayoutParams((int) (0.7039034F *Herbal ), nineze);
		RED_IMAGE.leftMargin=(int) (0.1100292F * Herbal );
		// Example: with a 1920 px screen and an 800 px gun, 560 + 128 - 1 = 687 px.
		RED_IMAGE.topMargin=(int) ((((height - a11) / 2) + 0.1602653F * a11 ) - 1 );
		redImage.setLayoutParams(RED_IMAGE);

		final int GunForceNine =   (int) (0.1255695F * a11 );
		RelativeLayout.LayoutParams RED_IMAGE2 = new RelativeLayout.LayoutParams((int) (0.75690335F *Herbal ), GunForceNine);
		RED_IMAGE2.leftMargin=(int) (0.1080292F * Herbal );
		RED_IMAGE2.topMargin=(int) ((((height - a11) / 2) + 0.2163653F * a11 ) - 1 );
		gun_screen.setLayoutParams(RED_IMAGE2);

		final int two =   (int) (0.5795695F * a11 );
		RelativeLayout.LayoutParams OptionR = new RelativeLayout.LayoutParams((int) (0.29460338F *Herbal ), two);
		OptionR.leftMargin=(int) (0.6000292F * Herbal );
		OptionR.topMargin=(int) ((((height - a11) / 2) + 0.3963653F * a11 ) - 1 );
		MagazineBACK.setLayoutParams(OptionR);

		final int threeFive =   (int) (0.1491695F *a11 );
		RelativeLayout.LayoutParams OKImage = new RelativeLayout.LayoutParams((int) (0.07236364F *Herbal ), threeFive);
		OKImage.leftMargin=(int) (0.5291819F *Herbal );
		OKImage.topMargin=(int) ((((height - a11)/2) + 0.4397627F *a11) - 1 );
		okView.setLayoutParams(OKImage);

		// Ejected shell
		shellWidth = (int) ((Herbal* 0.1579091F));
		shellHeight = (int) ((a11 * 0.16655932F));
		shellLeft = (int) ((Herbal*0.467273F));
		shellTop = (int)  (((height- a11 )/ 2)+  (0.1530509F * a11 )-1);

		float facility = mainLayout.getMeasuredWidth();
		float term = mainLayout.getMeasuredHeight();

		float healthCare = mainLayout.getMeasuredWidth();
		float tacks = mainLayout.getMeasuredHeight();

		// Sliding menu

		float moving = mainLayout.getMeasuredWidth();
		// The menu takes 30% of the main layout's width.
		FrameLayout.LayoutParams layLayDency = new FrameLayout.LayoutParams((int) (moving * 0.3000364F), FrameLayout.LayoutParams.MATCH_PARENT);
		scrollLayoutForce.setLayoutParams(layLayDency);

		// Button 1
		float OpZote =(int) ((((height - term) / 2) + 0.017963F * term ) - 1 );
		RelativeLayout.LayoutParams LayButForcetv = new RelativeLayout.LayoutParams((int) (0.2426036F * facility ),(int) (0.1411695F * term ));
		// Every button gets the same top margin; the BELOW rules stack them.
		LayButForcetv.topMargin=(int) OpZote;
		chnk1.setLayoutParams(LayButForcetv);

		// Button 2
		RelativeLayout.LayoutParams LayButForceTwo = new RelativeLayout.LayoutParams((int) (0.2426036F * facility ),(int) (0.14117F * term ));
		LayButForceTwo.addRule(RelativeLayout.BELOW, R.id.b1);
		LayButForceTwo.topMargin=(int) OpZote;
		chnk2.setLayoutParams(LayButForceTwo);

		// Button 3
		RelativeLayout.LayoutParams LayButForceTheree = new RelativeLayout.LayoutParams((int) (0.2426036F * facility ),(int) (0.14117F * term ));
		LayButForceTheree.addRule(RelativeLayout.BELOW, R.id.b2);
		LayButForceTheree.topMargin=(int) OpZote;
		chnk3.setLayoutParams(LayButForceTheree);

		// Button 4
		RelativeLayout.LayoutParams layButForce4 = new RelativeLayout.LayoutParams((int) (0.2426036F * facility ),(int) (0.14117F * term ));
		layButForce4.addRule(RelativeLayout.BELOW, R.id.b3);
		layButForce4.topMargin=(int) OpZote;
		chnk4.setLayoutParams(layButForce4);

		// Button 5
		RelativeLayout.LayoutParams layButForce5 = new RelativeLayout.LayoutParams((int) (0.2426036F * facility ),(int) (0.14117F * term ));
		layButForce5.addRule(RelativeLayout.BELOW, R.id.b4);
		layButForce5.topMargin = (int) OpZote;
		chnk5.setLayoutParams(layButForce5);

		// Labels
		RelativeLayout.LayoutParams layLay = new RelativeLayout.LayoutParams((int) (0.9926037F * healthCare), (int) (0.18117F * tacks ));
		got.setLayoutParams(layLay);

		RelativeLayout.LayoutParams FineDoctorForce = new RelativeLayout.LayoutParams((int) (0.5926036F * healthCare), (int) (0.0611695F * tacks ));
		FineDoctorForce.addRule(RelativeLayout.BELOW, R.id.t1);
		FineDoctorForce.topMargin = (int) ((((height - tacks) / 2) + 0.0389627F *tacks) - 1 );
		got2.setLayoutParams(FineDoctorForce);

		RelativeLayout.LayoutParams doctorForce = new RelativeLayout.LayoutParams((int) (0.5926036F * healthCare), (int) (0.0611695F * tacks ));
		doctorForce.addRule(RelativeLayout.BELOW, R.id.t2);
		doctorForce.topMargin = (int) ((((height - tacks) / 2) + 0.0879627F *tacks) - 1 );
		got3.setLayoutParams(doctorForce);

		RelativeLayout.LayoutParams labelDoctor = new RelativeLayout.LayoutParams((int) (0.5926036F * healthCare), (int) (0.0611695F * tacks ));
		labelDoctor.addRule(RelativeLayout.BELOW, R.id.t3);
		labelDoctor.topMargin = (int) ((((height - tacks) / 2) + 0.0989627F *tacks) - 1 );
		got5.setLayoutParams(labelDoctor);

		RelativeLayout.LayoutParams labelDoctor14 = new RelativeLayout.LayoutParams((int) (0.5926036F * healthCare), (int) (0.0611695F * tacks));
		labelDoctor14.addRule(RelativeLayout.BELOW, R.id.t5);
		labelDoctor14.topMargin = (int) ((((height - tacks) / 2) + 0.0989627F *tacks) - 1 );
		got6.setLayoutParams(labelDoctor14);

		// setTextSize takes sp. Wide layouts divide the width by 80, others by 40, so 1280 px
		// gives 32 sp.
		if (facility > 1300) {

			got.setTextSize(1.0f * healthCare / 80);
			got2.setTextSize(1.0f * healthCare / 80);
			got3.setTextSize(1.0f * healthCare / 80);
			got5.setTextSize(1.0f * healthCare / 80);
			got6.setTextSize(1.0f * healthCare / 80);
			setsS.setTextSize(1.0f * healthCare / 62);

		} else {

			got.setTextSize(1.0f * healthCare / 40);
			got2.setTextSize(1.0f * healthCare / 40);
			got3.setTextSize(1.0f * healthCare / 40);
			got5.setTextSize(1.0f * healthCare / 40);
			got6.setTextSize(1.0f * healthCare / 40);
			setsS.setTextSize(1.0f * healthCare / 32);

		}

		// Settings button
		float idTouGIve =   (int) ((((height - tacks) / 2) + 0.7789627F *tacks) - 1 );
		RelativeLayout.LayoutParams HighestLE = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		HighestLE.topMargin = (int) idTouGIve;
		OptionRelative.setLayoutParams(HighestLE);
		RelativeLayout.LayoutParams setto = new RelativeLayout.LayoutParams((int) (0.13236365F * healthCare), (int) (0.20236364F * tacks ));
		setto.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settings.setLayoutParams(setto);

		final int t =  (int) (0.1531695F * a11);

		RelativeLayout.LayoutParams relFlash = new RelativeLayout.LayoutParams((int) (0.10990364F * Herbal ), t);
		relFlash.topMargin= (int) ((((height - a11) / 2) + 0.1620627F * a11 ) - 1 );
		relFlash.leftMargin= (int) (0.0100819F *Herbal);
		fireImage.setLayoutParams(relFlash);

		// Flash image
		flashWidth = (int) ((Herbal* 0.13410364F));
		// These place each flash view built in showMuzzleFlash.
		flashHeight = (int) ((a11 * 0.3000819F));
		flashLeft = (int) ((Herbal*0.0460819F));
		flashTop = (int)  (((height- a11 )/ 2)+  (0.0900627F * a11 )-1);
		// fillMagazine recomputes the bullet size on each call.
		bulletWidth = (int)((Herbal *0.02410364F));
		bulletHeight =(int)((a11 *0.1000819F));
	}

}
