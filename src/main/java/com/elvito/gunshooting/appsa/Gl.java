/*
 * Runs a single pistol screen where each tap on the gun image, or a shake, calls fire(). fire()
 * removes one bullet icon from the row drawn by loadBullets and plays the shot sound, and it calls
 * the other effects: vibration, a kick of the gun layer, a frame-by-frame muzzle flash and a
 * spinning shell casing. onCreate finds the views, sets the normal-mode timings, loads three
 * SoundPools and the ads, and draws the magazine 550 ms later. onWindowFocusChanged sizes every
 * overlay as a fraction of the gun image's measured size and creates slideOutAnim, which fire()
 * uses, so it must have run before the first shot. The b1–b5 buttons in the settings panel switch
 * the flags that fire() and animatePanel read.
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

public class Gl extends Activity implements View.OnClickListener
{
	/**
	 * Started in onResume and stopped in onPause; its listener (GlShakeListener) fires only while gunImage is
	 * clickable.
	 */
	private ShakeDetector shakeDetector;

	/**
	 * Recoil and return durations, current and base values.
	 */
	private int recoilDuration = 40;
	/**
	 * Package-visible because GlReloadAnimationListener reads it for the return slide after a reload.
	 */
	int returnDuration = 60;
	/**
	 * Normal-mode values, restored when slow mode is turned off; slow mode shifts them left by 2,
	 * which multiplies by four (40 → 160 ms, 60 → 240 ms).
	 */
	private int baseRecoilDuration = 40, baseReturnDuration = 60;

	/**
	 * Animation configuration.
	 */
	private int spinDuration;
	/**
	 * The shell casing drifts for this many ms and makes its first jump in half of it: 600 → 300
	 * ms in normal mode, 2800 → 1400 ms in slow mode.
	 */
	private int slideDuration;
	/**
	 * Milliseconds per shot passed to Vibrator.vibrate: 75 in normal mode, 150 in slow mode.
	 */
	private int vibrateDuration;
	/**
	 * Base of the kick timings in animatePanel; in normal mode 160 gives a 53 ms slide (integer
	 * division by 3), an 80 ms tilt and a 310 ms return.
	 */
	private int baseAnimDuration;
	/**
	 * Delay before the casing's sideways drift begins, so the upward jump shows first: 300 ms
	 * normal, 1500 ms slow.
	 */
	private int slideStartOffset;
	/**
	 * Length of each muzzle-flash frame; the flash view is removed after 21 of these, 1680 ms at
	 * 80.
	 */
	private int frameDuration;
	/**
	 * Distance in pixels that slideOutAnim and slideInAnim move, set to 0.1524292 of the gun width
	 * and truncated, so a 1000 px gun gives 152.
	 */
	private float slideOffset;

	/**
	 * Sizes and positions computed from the measured views.
	 */
	private int bulletWidth;
	private int bulletHeight;
	/**
	 * Casing size and start margins, set in onWindowFocusChanged and read by ejectShell for every
	 * new casing.
	 */
	private int shellWidth;
	private int shellHeight;
	private int shellLeft;
	private int shellTop;
	/**
	 * Box and margins of each muzzle-flash view, set in onWindowFocusChanged and read by
	 * showMuzzleFlash.
	 */
	private int finWidth;
	private int finHeight;
	private int finLeft;
	private int finTop;

	/**
	 * Magazine configuration.
	 */
	int magazineSize = 17;
	/**
	 * Image used for every bullet icon that loadBullets draws.
	 */
	int bulletDrawable = R.drawable.d9xmmc2_1;
	/**
	 * Starts true in onCreate and is flipped by the b4 button.
	 */
	private boolean vibrationEnabled;
	/**
	 * Flipped by b3; it selects the longer timings in onClick and the slow branch of animatePanel.
	 */
	private boolean slowMode;
	/**
	 * Flipped by b2. When true, dry taps make no click, and emptying the magazine refills it at
	 * once in fire().
	 */
	private boolean emptySoundMuted;
	/**
	 * Flipped by b5; when false, showMuzzleFlash still counts the shot but builds no flash view.
	 */
	private boolean animatedFlash;
	/**
	 * Flipped by b1. When true, fire() never lowers bulletsLeft or removes icons, so the magazine
	 * never empties.
	 */
	private boolean autoFire;
	/**
	 * Chooses the kick-then-return path in animatePanel. The return's end sets it true and the
	 * kick's start sets it false. It starts false, so the first shot plays only the return.
	 */
	boolean recoilDone;
	boolean returnStarted;

	/**
	 * Sound effects.
	 */
	private SoundPool shotPool;
	/**
	 * Separate pools for the shot, empty and reload sounds, each created with room for two
	 * streams.
	 */
	private SoundPool emptyPool;
	SoundPool reloadPool;
	/**
	 * Replaced in onCreate by the id that SoundPool.load returns.
	 */
	private int shotSoundId = 1;
	private int emptySoundId = 1;
	int reloadSoundId = 1;

	/**
	 * Animation sets.
	 */
	ImageView redImage;
	/**
	 * Created in onWindowFocusChanged. startRecoil reuses this single instance on every shot and
	 * sets a new listener on it each time.
	 */
	private TranslateAnimation slideOutAnim;
	TranslateAnimation slideInAnim;
	/**
	 * Rebuilt on every shot, so the field only ever holds the newest flash.
	 */
	private AnimationDrawable flashAnimation;
	/**
	 * Parent of the flying casings; ejectShell keeps at most five children in it.
	 */
	RelativeLayout shellLayout;
	/**
	 * These four are rebuilt for each casing; only the newest casing's animations stay referenced.
	 */
	private TranslateAnimation shellTranslation;
	private TranslateAnimation shellDrift;
	private RotateAnimation shellSpin;
	private AnimationSet shellAnimSet;

	/**
	 * General counters and timing state.
	 */
	private int frameIndex = 0;
	/**
	 * Display density; ejectShell multiplies the random absolute offsets of shellTranslation by
	 * it.
	 */
	private float density;
	/**
	 * Number of flash wrappers now in finAnim. showMuzzleFlash raises it and each flash's delayed
	 * runnable lowers it, so overlapping shots see 1, 2, 3 or 4.
	 */
	int activeFrames;

	/**
	 * UI view references.
	 */
	ImageView fireImage;
	/**
	 * Only positioned and sized, in onWindowFocusChanged.
	 */
	private ImageView gunBack;

	/**
	 * Toggled by the settings button, the menu key, the back key and a gun tap while it is open.
	 */
	private SLD slidePanel;
	/**
	 * Shown together with fireImage on each shot that has rounds, and hidden 50 ms later.
	 */
	ImageView whiteFlash;

	/**
	 * Loaded from assets once in onCreate and applied to the five labels and the settings title.
	 */
	private Typeface font;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;
	private TextView label5;
	private TextView settingsLabel;

	private RelativeLayout optionsLayout;
	private ImageButton settingsButton;
	private ImageButton optionButton1;
	private ImageButton optionButton2;
	private ImageButton optionButton3;
	private ImageButton optionButton4;
	private ImageButton optionButton5;
	private ImageView okImage;
	/**
	 * Tap target and size reference: most layout fractions in onWindowFocusChanged and loadBullets
	 * multiply its measured width or height. It stays unclickable until the delayed runnable in
	 * onCreate has drawn the bullets.
	 */
	ImageView gunImage;
	/**
	 * Becomes visible when bulletsLeft reaches 0 and is hidden again by loadBullets; while it is
	 * visible, fire() skips the firing block.
	 */
	private ImageView reloadButton;
	ImageView magazineView;
	private ImageView idView;
	/**
	 * Given 30 % of the main layout's width in onWindowFocusChanged.
	 */
	private ScrollView menuScroll;
	/**
	 * Holds the icon just created; RIGHT_OF uses its id minus one to anchor to the previous icon.
	 */
	private ImageView bulletImage;

	/**
	 * Ad-related.
	 */
	private AdView adView;
	/**
	 * Holds the banner, and, once the network is up, a thin separator added in
	 * onWindowFocusChanged.
	 */
	private LinearLayout adLayout;
	private Vibrator vibrator;
	/**
	 * Static shot counter; onCreate loads it from preferences and showMuzzleFlash writes it back
	 * after every shot.
	 */
	private static int shotCount;
	private SharedPreferences prefs;
	/**
	 * The request used to load the interstitial in onCreate.
	 */
	AdRequest adRequest;
	/**
	 * The three muzzle images that cycleFireFrame steps through, wrapping back to the first.
	 */
	private static final int[] fireFrames = {
			R.drawable.gnf1, R.drawable.gunf2, R.drawable.gnf3
	};
	int reloadStreamId;
	/**
	 * Counts reloads for the ad calls. It starts at 4 and fire() resets it to -2; GlReloadListener increments
	 * it after checking for 3. Six reloads after a reset bring it back to 4.
	 */
	int reloadCount;
	/**
	 * Its measured width picks the phone or tablet icon size in loadBullets and scales the
	 * settings controls.
	 */
	private RelativeLayout mainLayout;
	/**
	 * The layer that animatePanel tilts and slides for the kick.
	 */
	private RelativeLayout animLayer;
	/**
	 * Interstitial ad.
	 */
	InterstitialAd interstitial;

	/**
	 * Checks network access.
	 */
	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager;
		connectivityManager = (ConnectivityManager)
				getSystemService(CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// offline here; otherwise the network must also report connected.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return ((networkInfo != null) && networkInfo.isConnected());
	}

	/**
	 * Shows muzzle flash.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) private void showMuzzleFlash()
	{
		// The counter is raised and saved before the animatedFlash check, so shots are counted
		// even with the flash off; commit() writes synchronously on the UI thread.
		shotCount++;
		prefs = getSharedPreferences("bf", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor;
		editor = prefs.edit();
		editor.putInt("lus", shotCount);
		editor.commit();
		if (!animatedFlash)
			return;

		// A one-shot animation of 22 frames, each frameDuration long; it is built fresh so that
		// overlapping shots do not share frame state.
		flashAnimation = new AnimationDrawable();
		flashAnimation.setOneShot(true);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram37),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram36),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram35),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram34),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram33),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram32),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram31),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram30),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram29),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram28),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram27),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram26),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram25),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram24),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram23),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram22),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram21),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram20),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram19),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram18),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram17),
				frameDuration);
		flashAnimation.addFrame(getResources().getDrawable(R.drawable.fram16),
				frameDuration);

		// Each flash gets its own ImageView inside its own wrapper layout, so overlapping flashes
		// play independently and the delayed runnable can remove exactly its own wrapper.
		final ImageView flashView = new ImageView(this);
		RelativeLayout thisLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams animParams;
		animParams = new RelativeLayout.LayoutParams(finWidth, finHeight);
		animParams.topMargin = finTop;
		animParams.leftMargin = finLeft;
		flashView.setLayoutParams(animParams);

		final Random random = new Random();

		if (android.os.Build.VERSION.SDK_INT >= 11)
		{
			// nextInt(150) gives 0..149, so the angle is -100..49 degrees. Angles above 10 move
			// the view 1000 px down, but the checks below overwrite that offset when activeFrames
			// is 1 to 4.
			flashView.setRotation(random.nextInt(150) -100);
			if (flashView.getRotation() > 10)
				flashView.setTranslationY(1000);
		}

		// Raised before the checks below, so a flash with no others running sees 1.
		activeFrames++;

		animParams = new RelativeLayout.LayoutParams(-2, -2);
		thisLayout.setLayoutParams(animParams);

		RelativeLayout finAnim;
		finAnim = (RelativeLayout) findViewById(R.id.finAnim);
		finAnim.addView(thisLayout);
		thisLayout.addView(flashView);

		// The delayed runnable takes each wrapper out of finAnim when its flash ends. The fourth
		// overlapping flash removes the oldest wrapper still there and clears this view's offset.
		if (activeFrames == 4)
		{
			finAnim.removeViewAt(0);
			if (android.os.Build.VERSION.SDK_INT >= 11)
				flashView.setTranslationY(0);
		}

		// Stacked flashes get random upward offsets that grow with overlap: up to 7 px for the
		// first, 17 px for the second and 23 px for the third.
		if (activeFrames == 1)
		{
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{
				int i = -random.nextInt(8);
				if (android.os.Build.VERSION.SDK_INT >= 11)
					flashView.setTranslationY(i);
			}
		}
		if (activeFrames == 2)
		{
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{
				int i = -random.nextInt(18);
				if (android.os.Build.VERSION.SDK_INT >= 11)
					flashView.setTranslationY(i);
			}
		}
		if (activeFrames == 3)
		{
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{
				int i = random.nextInt(24);
				if (android.os.Build.VERSION.SDK_INT >= 11)
					flashView.setTranslationY(-i);
			}
		}
		flashView.setBackgroundDrawable(flashAnimation);
		flashAnimation.setVisible(false, true);
		flashAnimation.start();

		// When the flash is over, this hides the view, removes its wrapper from finAnim and lowers
		// the count; at frameDuration 80 it runs after 1680 ms.
		flashView.postDelayed(new Runnable() {
			public void run()
			{
				flashView.setVisibility(View.INVISIBLE);
				finAnim.removeView(thisLayout);
				activeFrames--;
			}
		}, 21 * frameDuration);
	}

	/**
	 * Starts slide-out (recoil) animation.
	 */
	private void startRecoil(View view, int duration)
	{
		// fillAfter holds the view at the slid-back position until slideInAnim moves it home.
		this.slideOutAnim.setFillAfter(true);
		this.slideOutAnim.setDuration(duration);
		view.startAnimation(this.slideOutAnim);

		// The listener is set after startAnimation, which still works because the end callback
		// comes later on the same thread; each shot replaces the previous listener on the shared
		// animation.
		this.slideOutAnim.setAnimationListener(new Animation.AnimationListener()
		{
			final Gl activity = Gl.this;

			public void onAnimationEnd(Animation animation)
			{
				// This runs after fire() has lowered the count. On the last round bulletsLeft is
				// already 0, so the slide stays back: 1 → startRecoil → 0 → no return.
				if (activity.bulletsLeft > 0)
				{
					activity.slideInAnim.setDuration(activity.returnDuration);
					activity.slideInAnim.setFillAfter(true);
					activity.redImage.startAnimation(activity.slideInAnim);
				}
			}

			public void onAnimationRepeat(Animation arg0)
			{
			}

			public void onAnimationStart(Animation arg0)
			{
			}
		});
	}

	RelativeLayout bulletLayout;
	int bulletsLeft = 17;

	/**
	 * Fires!
	 */
	final void fire()
	{
		if (this.bulletLayout.getChildCount() >= 0)
		{
			// While the reload button is showing, taps skip straight to the empty-magazine check
			// below.
			if (this.reloadButton.getVisibility() == View.INVISIBLE)
			{
				// The interstitial is tried when the counter is at 4 and two or fewer rounds
				// remain; resetting it to -2 means six reloads must pass before the next try.
				if ((this.reloadCount == 4) && (this.bulletsLeft <= 2))
				{
					if (this.interstitial.isLoaded())
						this.interstitial.show();
					this.reloadCount = -2;
				}

				if (!autoFire)
				{
					if (this.bulletsLeft > 0)
					{
						animatePanel();
						if (this.bulletsLeft > 0)
						{
							startRecoil(this.redImage, recoilDuration);
							// Icons are added left to right, so index bulletsLeft - 1 is the
							// rightmost one. Removing from the end keeps every remaining icon's
							// RIGHT_OF anchor in place.
							this.bulletLayout.removeViewAt(bulletsLeft - 1);
						}
						vibrateIfEnabled();
						cycleFireFrame();
						ejectShell();
						this.shotPool.play(this.shotSoundId, 1.0F, 1.0F, 0, 0,
								1.0F);
					}
					else if (!this.emptySoundMuted)
						this.emptyPool.play(this.emptySoundId, 1.0F, 1.0F, 0, 0,
								1.0F);
					// The count drops on the dry-click branch as well as after a shot; going from
					// 1 to 0 triggers the empty handling below.
					this.bulletsLeft -= 1;
				}
				else
				{
					// Auto fire plays all the effects but leaves bulletsLeft and the icons
					// unchanged. clearDisappearingChildren drops casings that are still fading out
					// of the shell layout.
					animatePanel();
					vibrateIfEnabled();
					if (this.bulletsLeft > 0)
						startRecoil(this.redImage, recoilDuration);
					ejectShell();
					cycleFireFrame();
					shellLayout.clearDisappearingChildren();
					this.shotPool.play(this.shotSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
				}
			}
			// When the magazine is empty, the reload button appears and the empty click plays,
			// whatever emptySoundMuted is. With emptySoundMuted set, the icons are cleared and
			// redrawn full at once, and loadBullets hides the reload button again.
			if (this.bulletsLeft == 0)
			{
				this.reloadButton.setVisibility(View.VISIBLE);
				if ((this.reloadButton.getVisibility() == View.VISIBLE)
						&& (this.bulletsLeft == 0))
				{
					this.emptyPool.play(this.emptySoundId, 1.0F, 1.0F, 0, 0,
							1.0F);
					if (this.emptySoundMuted)
					{
						this.bulletLayout.removeAllViews();
						shellLayout.clearAnimation();
						shellLayout.clearDisappearingChildren();
						this.bulletsLeft = this.magazineSize;
						loadBullets(this.bulletsLeft, this.bulletDrawable);
					}
				}
			}
		}
	}

	/**
	 * Cycles muzzle flash frames.
	 */
	private void cycleFireFrame()
	{
		// The index advances before use, so the frames go 1, 2, 0, 1 …, and the first shot shows
		// the second image.
		frameIndex++;
		if (frameIndex >= fireFrames.length)
		{
			frameIndex = 0;
		}
		fireImage.setImageResource(fireFrames[frameIndex]);
		// The flash and the okImage tilt need rounds; from fire() this runs before the decrement,
		// so the last round still flashes.
		if (bulletsLeft > 0)
		{
			fireImage.setVisibility(View.VISIBLE);
			whiteFlash.setVisibility(View.VISIBLE);

			// Both flash images are hidden after 50 ms, so each shot lights them only briefly.
			fireImage.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					Gl.this.fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);

			RotateAnimation spinAnim;
			// Rotates from -30 to 0 degrees about the top centre in 70 ms.
			spinAnim = new RotateAnimation(-30.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
			spinAnim.setDuration(70L);
			spinAnim.setFillAfter(true);
			okImage.startAnimation(spinAnim);

			whiteFlash.postDelayed(new Runnable() {

				public void run()
				{
					whiteFlash.setVisibility(View.INVISIBLE);
				}
			}, 50);
		}
	}

	/**
	 * Vibrates if enabled.
	 */
	private void vibrateIfEnabled()
	{
		// The int duration widens to the long milliseconds that Vibrator.vibrate takes.
		if (this.vibrationEnabled)
			this.vibrator.vibrate(this.vibrateDuration);
	}

	/**
	 * Loads and displays bullets in the UI.
	 */
	public final void loadBullets(int total, int drawableId)
	{
		// rows = total / magSize and remainder = total % magSize. For example, 17 with a size of
		// 17 gives one full row of 17. Any total below magazineSize gives 0 rows and draws
		// nothing.
		int magSize = this.magazineSize;
		int rows = total / magSize;
		int remainder = total % magSize;

		float gunWidth = this.gunImage.getMeasuredWidth();
		float screenWidth = this.mainLayout.getMeasuredWidth();

		// Layouts narrower than 1200 px use phone sizes: 0.0261 of the gun width by 0.28 of its
		// height, against 0.0231 by 0.14 on wider layouts. The sizes set in onWindowFocusChanged
		// are overwritten here.
		boolean phoneMode = !(screenWidth >= 1200);

		this.reloadButton.setVisibility(View.INVISIBLE);

		float gunHeight = this.gunImage.getMeasuredHeight();

		if (!phoneMode)
		{
			this.bulletWidth = ((int) (gunWidth * 0.02310364F));
			this.bulletHeight = ((int) (0.1400819F * gunHeight));
			// Icon ids count up from 1000. The first icon of a row aligns to the parent's left
			// edge, and each later one sits RIGHT_OF the id before it. Each row is placed BELOW
			// layoutId, which starts as the gun image id and becomes the last id of the previous
			// row.
			int bulletId = 1000;
			int layoutId = R.id.imageGun;
			for (int r = 0; rows > 0; rows--)
			{
				// Only the last row can be partial: with rows == 1 and a non-zero remainder, the
				// row holds remainder icons (capped at magSize) instead of magSize.
				boolean partialRow = (rows == 1) && (remainder != 0);
				if (partialRow)
				{
					r = Math.min(magSize, remainder);
				}
				else
				{
					r = magSize;
				}
				for (int c = 0; c < r; c++)
				{

					RelativeLayout.LayoutParams bulletParams;
					this.bulletImage = new ImageView(this);
					this.bulletImage.setId(bulletId);
					this.bulletImage.setImageResource(drawableId);
					bulletParams = new RelativeLayout.LayoutParams(
							this.bulletWidth, this.bulletHeight);
					this.bulletImage.setAdjustViewBounds(true);
					if (c == 0)
					{
						bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					}
					else
					{
						bulletParams.addRule(RelativeLayout.RIGHT_OF,
								this.bulletImage.getId() - 1);
					}
					bulletParams.addRule(RelativeLayout.BELOW, layoutId);
					this.bulletImage.setLayoutParams(bulletParams);
					this.bulletLayout.addView(this.bulletImage);
					bulletId++;
				}
				layoutId = bulletId - 1;
			}
		}
		else
		{
			this.bulletWidth = ((int) (gunWidth * 0.02610364F));
			this.bulletHeight = ((int) (0.2800819F * gunHeight));

			int bulletId = 1000;
			int layoutId = R.id.imageGun;

			for (int r = 0; rows > 0; rows--)
			{
				boolean partialRow = (rows == 1) && (remainder != 0);
				if (partialRow)
				{
					r = Math.min(magSize, remainder);
				}
				else
				{
					r = magSize;
				}

				for (int c = 0; c < r; c++)
				{
					RelativeLayout.LayoutParams bulletParams;
					this.bulletImage = new ImageView(this);
					this.bulletImage.setId(bulletId);
					this.bulletImage.setImageResource(drawableId);
					bulletParams = new RelativeLayout.LayoutParams(this.bulletWidth, this.bulletHeight);
					this.bulletImage.setAdjustViewBounds(true);
					if (c == 0)
					{
						bulletParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					}
					else
					{
						bulletParams.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
					}
					bulletParams.addRule(RelativeLayout.BELOW, layoutId);
					this.bulletImage.setLayoutParams(bulletParams);
					this.bulletLayout.addView(this.bulletImage);
					bulletId++;
				}
				layoutId = bulletId - 1;
			}
		}
	}

	/**
	 * Animates the panel.
	 */
	private void animatePanel()
	{
		// Normal mode. The kick slides 24 px right in baseAnimDuration / 3 and tilts 3 degrees in
		// baseAnimDuration / 2. The return takes baseAnimDuration + 150 for both parts, so at 160
		// that is 53 ms, 80 ms and 310 ms.
		if (!this.slowMode)
		{
			RotateAnimation spinAnim;
			TranslateAnimation slideAnim;
			final RotateAnimation spinBack;
			final TranslateAnimation slideBack;
			final AnimationSet slideOutSet = new AnimationSet(true);
			final AnimationSet slideInSet = new AnimationSet(true);
			// The pivot lies at 100 % of the layer's width and 200 % of its height, below its
			// right edge, so the 3-degree tilt swings the whole layer.
			spinAnim = new RotateAnimation(0.0F, 3.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 2.0F);
			slideAnim = new TranslateAnimation(0.0F, 24.0F, 0.0F, 0.0F);
			slideAnim.setDuration(baseAnimDuration / 3);
			spinAnim.setDuration(baseAnimDuration / 2);
			slideOutSet.addAnimation(spinAnim);
			slideOutSet.addAnimation(slideAnim);
			// With fillBefore and without fillAfter, the layer snaps back when a set ends, and the
			// return set begins by jumping to the 24 px offset itself.
			slideOutSet.setFillAfter(false);
			slideOutSet.setFillBefore(true);
			spinBack = new RotateAnimation(3.0F, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 2.0F);
			slideBack = new TranslateAnimation(24.0F, 0.0F, 0.0F, 0.0F);
			slideBack.setDuration(baseAnimDuration + 150);
			spinBack.setDuration(baseAnimDuration + 150);
			slideInSet.addAnimation(spinBack);
			slideInSet.addAnimation(slideBack);
			slideInSet.setFillAfter(false);
			slideInSet.setFillBefore(true);

			// When recoilDone, the kick plays first and its end listener starts the return.
			// Otherwise the return plays at once with the flash.
			if (recoilDone)
			{
				this.animLayer.startAnimation(slideOutSet);
			}
			else
			{
				this.animLayer.startAnimation(slideInSet);
				showMuzzleFlash();
			}

			final Gl activity = this;
			slideOutSet.setAnimationListener(new Animation.AnimationListener()
			{
				public void onAnimationEnd(Animation arg0)
				{
					activity.animLayer.startAnimation(slideInSet);
					activity.returnStarted = true;
					activity.animLayer.startAnimation(slideInSet);
				}

				public void onAnimationRepeat(Animation arg0)
				{
				}

				public void onAnimationStart(Animation arg0)
				{
					// The flash is shown at kick start on this path, and before the return on the
					// other. Either way, one flash per shot.
					activity.recoilDone = false;
					activity.showMuzzleFlash();
				}
			});
			slideInSet.setAnimationListener(new Animation.AnimationListener()
			{
				// recoilDone turns true only when the return finishes, so a tap during the return
				// takes the else branch: the return restarts with a flash and no kick.
				public void onAnimationEnd(Animation arg0)
				{
					activity.recoilDone = true;
				}

				public void onAnimationRepeat(Animation arg0)
				{
				}

				public void onAnimationStart(Animation arg0)
				{
					activity.returnStarted = true;
				}
			});
		}
		else
		{
			// Slow mode. At 640 the kick slides for 220 ms (640 / 2 - 100) and tilts for 320 ms;
			// the return tilts for 790 ms and slides for 890 ms.
			RotateAnimation slideAnim;
			TranslateAnimation slideOut;
			final RotateAnimation spinBack;
			final TranslateAnimation slideBack;
			final AnimationSet slideOutSet = new AnimationSet(true);
			final AnimationSet slideBackSet = new AnimationSet(true);
			slideAnim = new RotateAnimation(0.0F, 3.0F, Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 2.0F);
			slideOut = new TranslateAnimation(0.0F, 24.0F,
					0.0F, 0.0F);
			slideOut.setDuration(baseAnimDuration / 2 - 100);
			slideAnim.setDuration(baseAnimDuration / 2);
			slideOutSet.addAnimation(slideAnim);
			slideOutSet.addAnimation(slideOut);
			slideOutSet.setFillAfter(false);
			slideOutSet.setFillBefore(true);
			spinBack = new RotateAnimation(3.0F, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 2.0F);
			slideBack = new TranslateAnimation(24.0F,
					0.0F, 0.0F, 0.0F);
			slideBack.setDuration(baseAnimDuration + 250);
			spinBack.setDuration(baseAnimDuration + 150);
			slideBackSet.addAnimation(spinBack);
			slideBackSet.addAnimation(slideBack);
			slideBackSet.setFillAfter(false);
			slideBackSet.setFillBefore(true);
			if (this.recoilDone)
				this.animLayer.startAnimation(slideOutSet);
			else
			{
				this.animLayer.startAnimation(slideBackSet);
				showMuzzleFlash();
			}
			final Gl activity = this;
			slideOutSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation arg0)
				{
					activity.animLayer.startAnimation(slideBackSet);
					activity.returnStarted = true;
				}

				public void onAnimationRepeat(Animation arg0)
				{
				}

				public void onAnimationStart(Animation arg0)
				{
					activity.recoilDone = false;
					activity.showMuzzleFlash();
				}
			});
			slideBackSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation arg0)
				{
					// Only the slow-mode return makes the gun clickable again here.
					activity.gunImage.setClickable(true);
					activity.recoilDone = true;
				}

				public void onAnimationRepeat(Animation arg0)
				{
				}

				public void onAnimationStart(Animation arg0)
				{
					activity.returnStarted = true;
				}
			});
		}
	}

	/**
	 * Ejects shell casing.
	 */
	private void ejectShell()
	{
		// Each shot adds a new casing at the stored shell position, and it is not reused.
		Random random = new Random();
		ImageView shellImage = new ImageView(this);

		RelativeLayout.LayoutParams shellParams;
		shellParams = new RelativeLayout.LayoutParams(this.shellWidth, this.shellHeight);
		shellParams.leftMargin = this.shellLeft;
		shellParams.topMargin = this.shellTop;

		shellImage.setLayoutParams(shellParams);
		shellImage.setImageResource(R.drawable.d9mm2_shll);
		RelativeLayout thisLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
		// With five or more casings present, the oldest is removed before adding, so the layout
		// holds at most five.
		if (thisLayout.getChildCount() > 4)
		{
			thisLayout.removeViewAt(0);
		}
		thisLayout.addView(shellImage);

		this.shellAnimSet = new AnimationSet(true);

		// First jump: 0..119 units right and 30..179 units up, each times density. It lasts
		// slideDuration / 2, which is 300 ms in normal mode.
		this.shellTranslation = new TranslateAnimation(Animation.ABSOLUTE, 0F * density, Animation.ABSOLUTE,
				random.nextInt(120) * density, Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, (float) ((random.nextInt(150) + 30) * -1.0F) * density);
		this.shellTranslation.setDuration(this.slideDuration / 2);
		// Drifts 0.3..0.8 of the parent's width right and 2..3 heights down, after
		// slideStartOffset.
		this.shellDrift = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.3F + random.nextFloat() / 2.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 2.0F + random.nextFloat());
		// About four turns about the centre, restarted five extra times. The
		// negative offset of up to 549 ms starts the spin mid-turn, so casings differ.
		this.shellSpin = new RotateAnimation(2.0F, 1460.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
		this.shellSpin.setDuration(this.spinDuration);
		this.shellSpin.setRepeatMode(Animation.RESTART);
		this.shellSpin.setStartOffset(-random.nextInt(550));
		this.shellSpin.setRepeatCount(5);
		this.shellDrift.setStartOffset(slideStartOffset);
		this.shellDrift.setDuration(this.slideDuration);
		this.shellAnimSet.addAnimation(this.shellSpin);
		this.shellAnimSet.addAnimation(this.shellDrift);
		this.shellAnimSet.addAnimation(this.shellTranslation);
		// AnimationSet(true) makes the three children share this interpolator; fillAfter leaves
		// the casing where it lands until it is removed.
		this.shellAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
		this.shellAnimSet.setFillAfter(true);
		shellImage.startAnimation(this.shellAnimSet);
	}

	@Override
	public void onBackPressed()
	{

		// When close() returns false, the main layout is emptied if it has more than five
		// children, and the default back action finishes the activity; otherwise the panel is
		// toggled.
		if (!slidePanel.close())
		{

			for (int i = 0; i < 20; i++)
			{
				while (mainLayout.getChildCount() > 5)
				{
					mainLayout.removeAllViews();
				}
			}

			super.onBackPressed();
			return;
		}
		slidePanel.toggle();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.settings:
				slidePanel.toggle();
				break;
			// A gun tap fires only while the panel is closed; if the panel is open, the tap
			// toggles it instead.
			case R.id.imageGun:
				if (!slidePanel.isOpen())
					fire();
				else
					slidePanel.toggle();
				break;
			case R.id.b1:
				// Turning auto fire on also refills the magazine and redraws it; turning it off
				// keeps the current count.
				if (!autoFire)
				{
					optionButton1.setImageResource(R.drawable.chck_on);
					autoFire = true;
					this.bulletsLeft = this.magazineSize;
					this.bulletLayout.removeAllViews();
					loadBullets(this.bulletsLeft, this.bulletDrawable);
				}
				else
				{
					optionButton1.setImageResource(R.drawable.chck_off);
					autoFire = false;
				}
				break;
			case R.id.b2:
				if (!this.emptySoundMuted)
				{
					optionButton2.setImageResource(R.drawable.chck_on);
					emptySoundMuted = true;
				}
				else
				{
					optionButton2.setImageResource(R.drawable.chck_off);
					emptySoundMuted = false;
				}
				break;
			case R.id.b3:
				// Slow mode sets fixed slow timings and four times the base recoil and return;
				// turning it off restores the same values onCreate sets.
				if (!slowMode)
				{
					optionButton3.setImageResource(R.drawable.chck_on);
					slowMode = true;
					this.recoilDuration = (this.baseRecoilDuration << 2);
					this.returnDuration = (this.baseReturnDuration << 2);
					this.spinDuration = 3300;
					this.slideDuration = 2800;
					this.baseAnimDuration = 640;
					this.vibrateDuration = 150;
					this.frameDuration = 80;
					this.slideStartOffset = 1500;
				}
				else
				{
					optionButton3.setImageResource(R.drawable.chck_off);
					this.recoilDuration = this.baseRecoilDuration;
					this.returnDuration = this.baseReturnDuration;
					slowMode = false;
					this.spinDuration = 1100;
					this.slideDuration = 600;
					this.baseAnimDuration = 160;
					this.vibrateDuration = 75;
					this.slideStartOffset = 300;
					this.frameDuration = 80;
				}
				break;
			case R.id.b4:
				if (!vibrationEnabled)
				{
					optionButton4.setImageResource(R.drawable.chck_on);
					vibrationEnabled = true;
				}
				else
				{
					optionButton4.setImageResource(R.drawable.chck_off);
					vibrationEnabled = false;
				}
				break;
			case R.id.b5:
				if (!animatedFlash)
				{
					optionButton5.setImageResource(R.drawable.chck_on);
					animatedFlash = true;
				}
				else
				{
					optionButton5.setImageResource(R.drawable.chck_off);
					animatedFlash = false;
				}
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.glckv);
		this.redImage = (ImageView) findViewById(R.id.red_id);
		this.gunBack = (ImageView) findViewById(R.id.gun_back);
		// Restores the saved shot count before any shot can raise it.
		this.prefs = getSharedPreferences("bf", Context.MODE_PRIVATE);
		this.prefs.getInt("lus", 0);
		shotCount = this.prefs.getInt("lus", 0);
		this.shellLayout = ((RelativeLayout) findViewById(R.id.shelll_lay));
		this.density = getResources().getDisplayMetrics().density;
		// The SoundPools below use STREAM_MUSIC, so the volume keys control shot volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.bulletLayout = ((RelativeLayout) findViewById(R.id.genMun));
		this.menuScroll = ((ScrollView) findViewById(R.id.scrlMenu));
		this.animLayer = ((RelativeLayout) findViewById(R.id.animFor));
		this.adLayout = ((LinearLayout) findViewById(R.id.ad_rel));
		// The banner is added to adLayout, which onWindowFocusChanged later counts to decide
		// whether to add the separator.
		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.SMART_BANNER);
		this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
		this.adLayout.addView(this.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		this.adView.loadAd(adRequest);
		this.interstitial = new InterstitialAd(this);
		this.adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		this.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
		this.interstitial.loadAd(this.adRequest);

		final Gl activity = this;

		// If the interstitial fails to load while a network is available,
		// MobileCore.showInterstitial is called whatever isInterstitialReady returns.
		this.interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int i)
			{

				if (activity.isNetworkAvailable()) {
					if (!MobileCore.isInterstitialReady())
					{
						MobileCore.showInterstitial(activity,
								MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
					}
					else
					{
						MobileCore.showInterstitial(activity,
								MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
					}
				}
			}

			@Override
			public void onAdLoaded()
			{
				Log.d("adListener", "onAdLoaded");
			}
		});
		this.fireImage = ((ImageView) findViewById(R.id.fireImage));
		this.animLayer = ((RelativeLayout) findViewById(R.id.animFor));
		findViewById(R.id.finAnim);
		this.mainLayout = ((RelativeLayout) findViewById(R.id.rel_main));
		this.slidePanel = ((SLD) findViewById(R.id.slide));
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);
		this.settingsButton = ((ImageButton) findViewById(R.id.settings));
		this.optionsLayout = ((RelativeLayout) findViewById(R.id.optionsRel));
		this.whiteFlash = ((ImageView) findViewById(R.id.white));
		findViewById(R.id.someRel);
		this.font = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
		this.label1 = ((TextView) findViewById(R.id.t1));
		this.label2 = ((TextView) findViewById(R.id.t2));
		this.label3 = ((TextView) findViewById(R.id.t3));
		this.label4 = ((TextView) findViewById(R.id.t5));
		this.label5 = ((TextView) findViewById(R.id.t6));
		this.settingsLabel = ((TextView) findViewById(R.id.settingIdTEXT));
		this.optionButton1 = ((ImageButton) findViewById(R.id.b1));
		this.optionButton2 = ((ImageButton) findViewById(R.id.b2));
		this.optionButton3 = ((ImageButton) findViewById(R.id.b3));
		this.optionButton4 = ((ImageButton) findViewById(R.id.b4));
		this.optionButton5 = ((ImageButton) findViewById(R.id.b5));
		this.idView = ((ImageView) findViewById(R.id.idz));
		this.magazineView = ((ImageView) findViewById(R.id.magazine_id));
		findViewById(R.id.gunImage);
		this.gunImage = ((ImageView) findViewById(R.id.imageGun));
		this.okImage = ((ImageView) findViewById(R.id.okImage));
		this.reloadButton = ((ImageView) findViewById(R.id.munImage));
		this.optionButton1.setOnClickListener(this);
		this.optionButton2.setOnClickListener(this);
		this.optionButton3.setOnClickListener(this);
		this.optionButton4.setOnClickListener(this);
		this.optionButton5.setOnClickListener(this);
		this.gunImage.setOnClickListener(this);
		this.settingsButton.setOnClickListener(this);
		this.label1.setTextColor(getResources().getColor(R.color.sivv));
		this.label2.setTextColor(getResources().getColor(R.color.sivv));
		this.label3.setTextColor(getResources().getColor(R.color.sivv));
		this.label4.setTextColor(getResources().getColor(R.color.sivv));
		this.label5.setTextColor(getResources().getColor(R.color.sivv));
		this.label1.setTypeface(this.font);
		this.label2.setTypeface(this.font);
		this.label3.setTypeface(this.font);
		this.label4.setTypeface(this.font);
		this.label5.setTypeface(this.font);
		this.settingsLabel.setTypeface(this.font);

		// Normal-mode timings, the same ones that b3 restores when slow mode is turned off.
		spinDuration = 1100;
		slideDuration = 600;
		baseAnimDuration = 160;
		vibrateDuration = 75;
		frameDuration = 80;
		slideStartOffset = 300;
		this.animatedFlash = true;
		this.autoFire = false;
		this.emptySoundMuted = false;
		this.vibrationEnabled = true;
		this.slowMode = false;

		// Each pool allows two simultaneous streams on stream type 3 (AudioManager.STREAM_MUSIC)
		// with quality 0.
		this.shotPool = new SoundPool(2, 3, 0);
		this.emptyPool = new SoundPool(2, 3, 0);
		this.reloadPool = new SoundPool(2, 3, 0);
		this.shotSoundId = this.shotPool.load(this, R.raw.glock_shot, 1);
		this.emptySoundId = this.emptyPool.load(this, R.raw.glock_empty, 1);
		this.reloadSoundId = this.reloadPool.load(this, R.raw.glock_reload, 1);
		this.vibrator = ((Vibrator) getSystemService("vibrator"));

		getSystemService("audio");
		this.reloadButton.setImageResource(R.drawable.reload_button_ie);
		this.reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.reloadButton.setVisibility(View.INVISIBLE);
		// Starting at 4 lets the interstitial show during the first magazine, once two or fewer
		// rounds remain.
		this.reloadCount = 4;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.reloadButton.setOnClickListener(new GlReloadListener(this));
		this.idView.setVisibility(View.INVISIBLE);
		// The gun stays unclickable, and the shake listener stays inert, until the runnable below
		// has drawn the bullets.
		this.gunImage.setClickable(false);
		// The 550 ms delay lets the layout measure gunImage and mainLayout, whose sizes
		// loadBullets reads.
		this.gunImage.postDelayed(new Runnable() {
			public void run()
			{
				loadBullets(bulletsLeft, bulletDrawable);
				gunImage.setClickable(true);
				// If the drawn icons do not match magazineSize, the row is cleared, the count
				// reset and the row drawn again, keeping the icons-equal-count rule for fire().
				if (bulletLayout.getChildCount() != magazineSize)
				{
					bulletLayout.removeAllViews();
					bulletsLeft = magazineSize;
					loadBullets(bulletsLeft, bulletDrawable);
				}
			}
		}, 550);

		// The detector is created here but only started in onResume.
		this.shakeDetector = new ShakeDetector(this);
		this.shakeDetector.setSensorListener(new GlShakeListener(this));
	}
	@Override
	protected void onDestroy()
	{
		// Frees the three SoundPools; nothing may play after this.
		this.shotPool.release();
		this.emptyPool.release();
		this.reloadPool.release();
		if (this.adView != null) {
			this.adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent e)
	{
		switch (i)
		{
			case KeyEvent.KEYCODE_MENU:
				this.slidePanel.toggle();
				return true;
			default:
				return super.onKeyDown(i, e);
		}
	}

	@Override
	protected void onPause()
	{
		// autoPause stops every active stream in each pool until autoResume is called in onResume.
		this.shotPool.autoPause();
		this.emptyPool.autoPause();
		this.reloadPool.autoPause();
		this.shakeDetector.pause();
		if (this.adView != null) {
			this.adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		this.shotPool.autoResume();
		this.emptyPool.autoResume();
		this.shakeDetector.resume();
		this.reloadPool.autoResume();
		if (this.adView != null) {
			this.adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean flag)
	{
		super.onWindowFocusChanged(flag);
		// Runs on every focus gain and loss. It rebuilds slideOutAnim and slideInAnim and
		// recomputes every size from the measured gun and main layout.
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		float gunWidth = this.gunImage.getMeasuredWidth();
		float gunHeight = this.gunImage.getMeasuredHeight();

		// The banner is the layout's only child until the separator is added. The < 2 check stops
		// later focus changes from adding the separator twice, and without a network the separator
		// is retried on the next call.
		if (this.adLayout.getChildCount() < 2)
		{
			ImageView separator = new ImageView(
					this);
			separator.setBackgroundResource(R.drawable.forbar);

			int separatorHeight = (int) (0.01509965F * gunHeight);

			separator.setLayoutParams(new LinearLayout.LayoutParams(-1,
					separatorHeight));
			separator.setScaleType(ImageView.ScaleType.FIT_XY);
			// Orientation 1 is LinearLayout.VERTICAL, so the separator stacks under the banner.
			this.adLayout.setOrientation(1);
			if (isNetworkAvailable())
				this.adLayout.addView(separator);
		}
		this.slideOffset = (int) (0.1524292F * gunWidth);
		this.slideOutAnim = new TranslateAnimation(0.0F, this.slideOffset,
				0.0F, 0.0F);
		this.slideInAnim = new TranslateAnimation(this.slideOffset, 0.0F, 0.0F,
				0.0F);

		int oWidth = (int) (0.62590337F * gunWidth);
		int oHeight = (int) (0.1755695F * gunHeight);
		RelativeLayout.LayoutParams oParams = new RelativeLayout.LayoutParams(
				oWidth, oHeight);

		oParams.leftMargin = (int) (0.1950292F * gunWidth);
		// Top margins centre the gun vertically, then add a fraction of its height. With a screen
		// 720 px tall and a gun 400 px tall: (720 - 400) / 2 = 160, plus 0.1509653 × 400 = 60.4,
		// minus 1 gives 219.
		oParams.topMargin = (int) ((heightPixels - gunHeight) / 2.0F + gunHeight
				* 0.1509653F - 1);

		this.redImage.setLayoutParams(oParams);

		oWidth = (int) (0.32660335F * gunWidth);
		oHeight = (int) (0.0625695F * gunHeight);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.leftMargin = (int) (0.1910292F * gunWidth);
		oParams.topMargin = (int) ((heightPixels - gunHeight) / 2.0F + gunHeight
				* 0.2163653F - 1);

		this.gunBack.setLayoutParams(oParams);

		oWidth = (int) (0.20460336F * gunWidth);
		oHeight = (int) (0.5795695F * gunHeight);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.leftMargin = (int) (0.6200292F * gunWidth);
		oParams.topMargin = (int) ((heightPixels - gunHeight) / 2.0F + gunHeight
				* 0.3793653F - 1);

		this.magazineView.setLayoutParams(oParams);

		oWidth = (int) (0.04536364F * gunWidth);
		oHeight = (int) (0.1041695F * gunHeight);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.leftMargin = (int) (0.5241819F * gunWidth);
		oParams.topMargin = (int) ((heightPixels - gunHeight) / 2.0F + gunHeight
				* 0.4277627F - 1);

		this.okImage.setLayoutParams(oParams);

		this.shellWidth = ((int) (0.08992909F * gunWidth));
		this.shellHeight = ((int) (0.05955932F * gunHeight));
		this.shellLeft = ((int) (0.527273F * gunWidth));
		this.shellTop = ((int) ((heightPixels - gunHeight) / 2.0F + gunHeight
				* 0.2330509F - 1));

		float width = this.mainLayout.getMeasuredWidth();
		float height = this.mainLayout.getMeasuredHeight();

		width = this.mainLayout.getMeasuredWidth();
		height = this.mainLayout.getMeasuredHeight();

		width = this.mainLayout.getMeasuredWidth();
		// The menu gets 30 % of the main width, 384 px on a 1280 px layout.
		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
				(int) (width * 0.3000364F), FrameLayout.LayoutParams.MATCH_PARENT);

		this.menuScroll.setLayoutParams(menuParams);

		oWidth = (int) (0.2426036F * width);
		oHeight = (int) (0.1411695F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.017963F - 1);

		this.optionButton1.setLayoutParams(oParams);

		oWidth = (int) (0.2426036F * width);
		oHeight = (int) (0.14117F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		// Buttons b2–b5 each sit BELOW the previous one, every one with the same top margin.
		oParams.addRule(RelativeLayout.BELOW, R.id.b1);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.017963F - 1);

		this.optionButton2.setLayoutParams(oParams);

		oWidth = (int) (0.2426036F * width);
		oHeight = (int) (0.14117F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.BELOW, R.id.b2);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.017963F - 1);

		this.optionButton3.setLayoutParams(oParams);

		oWidth = (int) (0.2426036F * width);
		oHeight = (int) (0.14117F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.BELOW, R.id.b3);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.017963F - 1);

		this.optionButton4.setLayoutParams(oParams);

		oWidth = (int) (0.2426036F * width);
		oHeight = (int) (0.14117F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.BELOW, R.id.b4);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.017963F - 1);

		this.optionButton5.setLayoutParams(oParams);

		oWidth = (int) (0.9926037F * width);
		oHeight = (int) (0.18117F * height);

		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		this.label1.setLayoutParams(oParams);

		oWidth = (int) (0.5926036F * width);
		oHeight = (int) (0.0611695F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.BELOW, R.id.t1);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.0389627F - 1);

		this.label2.setLayoutParams(oParams);

		oWidth = (int) (0.5926036F * width);
		oHeight = (int) (0.0611695F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.BELOW, R.id.t2);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.0879627F - 1);

		this.label3.setLayoutParams(oParams);

		oWidth = (int) (0.5926036F * width);
		oHeight = (int) (0.0611695F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.BELOW, R.id.t3);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.0989627F - 1);

		this.label4.setLayoutParams(oParams);

		oWidth = (int) (0.5926036F * width);
		oHeight = (int) (0.0611695F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.BELOW, R.id.t5);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.0989627F - 1);

		this.label5.setLayoutParams(oParams);

		// setTextSize takes sp. A 1280 px layout gives 32 for the labels and 40 for the title; a
		// 1920 px layout gives 24 and 31.
		if (width > 1300)
		{

			this.label1.setTextSize(width * 1 / 80);
			this.label2.setTextSize(width * 1 / 80);
			this.label3.setTextSize(width * 1 / 80);
			this.label4.setTextSize(width * 1 / 80);
			this.label5.setTextSize(width * 1 / 80);
			this.settingsLabel.setTextSize(width * 1 / 62);
		}
		else
		{
			this.label1.setTextSize(width * 1 / 40);
			this.label2.setTextSize(width * 1 / 40);
			this.label3.setTextSize(width * 1 / 40);
			this.label4.setTextSize(width * 1 / 40);
			this.label5.setTextSize(width * 1 / 40);
			this.settingsLabel.setTextSize(width * 1 / 32);
		}

		oParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		oParams.topMargin = (int) ((heightPixels - height) / 2.0F + height
				* 0.7789627F - 1);
		this.optionsLayout.setLayoutParams(oParams);

		oWidth = (int) (0.13236365F * width);
		oHeight = (int) (0.20236364F * height);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);
		oParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		this.settingsButton.setLayoutParams(oParams);

		oWidth = (int) (0.10990364F * gunWidth);
		oHeight = (int) (0.1531695F * gunHeight);
		oParams = new RelativeLayout.LayoutParams(oWidth, oHeight);

		oParams.topMargin = (int) ((heightPixels - gunHeight) / 2.0F + gunHeight
				* 0.1620627F - 1);

		oParams.leftMargin = (int) (0.0640819F * gunWidth);

		this.fireImage.setLayoutParams(oParams);

		// Flash box used by showMuzzleFlash, placed with the same centring formula as the other
		// overlays.
		this.finWidth = ((int) (0.13410364F * gunWidth));
		this.finHeight = ((int) (0.3000819F * gunHeight));
		this.finLeft = ((int) (0.0710819F * gunWidth));
		this.finTop = ((int) ((heightPixels - gunHeight) / 2.0F + gunHeight
				* 0.1100627F - 1));

		// Starting icon size; the next loadBullets call replaces it with the phone or tablet size.
		this.bulletWidth = ((int) (0.02410364F * gunWidth));
		this.bulletHeight = ((int) (0.1000819F * gunHeight));
	}

}
