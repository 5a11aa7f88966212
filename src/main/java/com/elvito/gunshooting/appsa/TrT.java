/*
 * Runs a single-screen pistol: gun taps and shakes reported through FireSensorListener call
 * fire(), which removes the rightmost bullet view from bulletRow, plays sound and vibration, and
 * starts the recoil, casing and muzzle animations. onCreate binds views, loads sounds through
 * initVariables and fills eight bullets after a 350 ms delay. onWindowFocusChanged sizes and
 * places the overlays from measured view sizes and builds flashIn and flashOut, which fire()
 * needs. ammo and bulletRow's child count are kept equal, and package-private fields are shared
 * with the two listener classes. Toggles in the panel behind slideLock switch firing without using
 * up ammo, auto reload, slow timings, vibration and animated casings, and banner and interstitial
 * ads start loading at creation.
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
 * Main gun screen: firing, reloading, shell and slide animations, ads and the settings panel.
 */
public class TrT extends Activity implements View.OnClickListener {

	/**
	 * Its measured size drives the settings panel and text sizes, and fillMagazine compares its
	 * width with 1200 to pick bullet proportions.
	 */
	private RelativeLayout rootLayout;

	/**
	 * Paused in onPause and resumed in onResume together with the sound pools.
	 */
	private ShakeDetector sensorController;
	/**
	 * Target of the pick and push recoil animations built in startSlideAnimation.
	 */
	private RelativeLayout animLayer;

	/**
	 * Shown together with fireFlash for 50 ms on each shot that leaves ammo above zero.
	 */
	ImageView whiteFlash;

	private ImageView cevView;

	/**
	 * Muzzle image that flashMuzzle cycles through gunFrames.
	 */
	ImageView fireFlash;

	private RelativeLayout optionsLayout;

	/**
	 * Holds the dry-fire sound, played when ammo reaches 0 without auto reload.
	 */
	private SoundPool emptySound;

	private ImageView bulletView;

	private Vibrator vibrator;

	private TranslateAnimation shellTranslate;

	/**
	 * Slides redFlash right by flashTravel. It is null until the first onWindowFocusChanged, is
	 * rebuilt on every focus change, and is reused by animateFlash on each shot.
	 */
	private TranslateAnimation flashIn;

	/**
	 * One-shot casing frame sequence, rebuilt by playShellFrames on every call.
	 */
	private AnimationDrawable flashAnim;

	private TranslateAnimation shellSlide;

	/**
	 * Settings panel holder; its isOpen and close results decide whether a tap fires and whether
	 * back leaves the activity.
	 */
	private SLD slideLock;

	private RotateAnimation shellSpin;

	private AnimationSet shellAnim;

	private RelativeLayout gunLayout;

	/**
	 * Display density, used to turn spawnShell's first translation from dp into px.
	 */
	private float density;

	private ImageView reloadView;

	ImageView gunView;

	private ImageView okImage;

	private int frameIndex = 0; // Variable to hold the current animation frame

	private static final int[] gunFrames = {  // Array with the explode image id's
		R.drawable.gnf1,
		R.drawable.gunf2,
		R.drawable.gnf3
	};

	/**
	 * Bullet size in px. It is set in onWindowFocusChanged, but fillMagazine recomputes it before
	 * each fill.
	 */
	private int bulletWidth;

	private int bulletHeight;

	private TextView labelThree;

	/**
	 * Holds one ImageView per loaded bullet. fire() removes the child at index ammo - 1, so its
	 * child count must equal ammo.
	 */
	RelativeLayout bulletRow;

	private Typeface fontFace;

	private TextView settingsText;

	private TextView labelFive;

	private TextView labelSix;

	private TextView labelTwo;

	private TextView titleText;

	private ScrollView menuScroll;

	private LinearLayout adLayout;

	/**
	 * Timings in ms. initVariables sets the normal values, and the b3 toggle switches between the
	 * normal and slow sets.
	 */
	private int slideDuration;

	private int rotateDuration;

	ImageView magazineView;

	private int animDuration;

	private int shellDelay;

	private ImageButton reloadToggle;

	private ImageButton autoReloadToggle;

	private ImageButton slowToggle;

	private ImageButton vibrateToggle;

	private ImageView idImage;

	/**
	 * When false, playShellFrames still raises and saves launchCount but shows no casing frames.
	 */
	private boolean animatedShell;

	/**
	 * When set, emptying the magazine refills it to 8 instead of playing the dry-fire sound.
	 */
	private boolean autoReload;

	private boolean vibrateEnabled;

	private boolean slowMode;

	/**
	 * When set, fire() shoots without lowering ammo or removing bullet views.
	 */
	private boolean reloadMode;

	private int vibrateDuration;

	private ImageButton animToggle;

	/**
	 * animateFlash uses this as flashOut's duration in ms: 60 normally, 240 in slow mode.
	 */
	int flashDistance = 60;

	/**
	 * Duration of flashIn in ms. The base values below are what the slow toggle multiplies by 4
	 * and later restores.
	 */
	private int flashDuration = 40;
	private int baseDistance = 60;
	private int baseDuration = 40;

	boolean animDone;

	/**
	 * Chooses how the recoil starts. False runs push alone, and true runs pick and then push.
	 * Push's end sets it true, and pick's start sets it false.
	 */
	boolean animReversed;

	/**
	 * Drawable that fillMagazine gives each bullet view.
	 */
	int bulletResource = R.drawable.bullt_cdn1;

	/**
	 * Sound ids returned by SoundPool.load in initVariables. fire() checks shotSoundId and
	 * emptySoundId against 0 before playing.
	 */
	private int shotSoundId = 1;

	private int emptySoundId = 1;

	int reloadSoundId = 1;

	int tapSoundId = 1;

	int shotStreamId;

	/**
	 * Stream id of the last tap sound, written by ReloadAnimListener.
	 */
	int reloadStreamId;

	SoundPool reloadSoundPool;

	SoundPool tapSoundPool;

	private SoundPool shotSound;

	/**
	 * Progress toward the next interstitial. It starts at 4 in onCreate, so the first emptied
	 * magazine can already show one.
	 */
	int reloadStep;
	/**
	 * Bullets left, from 0 to 8. fire() uses it as the index of the bullet view to remove, so it
	 * must match bulletRow's child count.
	 */
	int ammo = 8;

	/**
	 * Places overlays, menu controls and text using measured sizes, which exist only after layout.
	 * It runs on every focus gain or loss, since hasFocus is not checked, so each call rebuilds
	 * flashIn and flashOut and repeats the placement. fire() must not run before the first call.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		int height = getResources().getDisplayMetrics().heightPixels;

		float gunWidth = gunView.getMeasuredWidth();
		float gunHeight = gunView.getMeasuredHeight();
		gunLayout.getMeasuredWidth();

		// adView is added in onCreate, so fewer than 2 children means the bar is not yet added.
		// Without a network nothing is added, and a later focus change tries again.
		if (adLayout.getChildCount() < 2) {

			ImageView barImage = new ImageView(this);
			barImage.setBackgroundResource(R.drawable.forbar);
			// The bar height is a fraction of the gun height: a 1000 px gun gives a 15 px bar.
			barImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (gunHeight * 0.01509965f)));
			barImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adLayout.setOrientation(LinearLayout.VERTICAL);
			if (isNetworkAvailable()) {
				adLayout.addView(barImage);
			}
		}

		// Horizontal travel of redFlash, 14.2% of the gun width: 142 px for a 1000 px gun.
		flashTravel = (int) (gunWidth * 0.1424292f);
		flashIn = new TranslateAnimation(0f, flashTravel, 0f, 0f);
		flashOut = new TranslateAnimation(flashTravel, 0f, 0f, 0f);

		RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.08196364f), (int) (gunHeight * 0.1971695f));
		okParams.leftMargin = (int) (gunWidth * 0.5297819f);
		// Top margins center the gun vertically as (height - gunHeight) / 2 plus a fraction of
		// gunHeight, minus 1. With height 1080 and gunHeight 800 this is 140 + 327.01 - 1,
		// truncated to 466.
		okParams.topMargin = (int) ((height - gunHeight) / 2 + gunHeight * 0.4087627f - 1);
		okImage.setLayoutParams(okParams);

		RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.71960336f), (int) (gunHeight * 0.2765695f));
		redParams.leftMargin = (int) (gunWidth * 0.1570292f);
		redParams.topMargin = (int) ((height - gunHeight) / 2 + gunHeight * 0.1553653f - 1);
		redFlash.setLayoutParams(redParams);

		RelativeLayout.LayoutParams cevParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.48160335f), (int) (gunHeight * 0.1795695f));
		cevParams.leftMargin = (int) (gunWidth * 0.1540292f);
		cevParams.topMargin = (int) ((height - gunHeight) / 2 + gunHeight * 0.2203653f - 1);
		cevView.setLayoutParams(cevParams);

		// Stored rather than applied, because spawnShell builds a new casing view from these
		// values on every shot.
		shellWidth = (int) (gunWidth * 0.1579091f);
		shellHeight = (int) (gunHeight * 0.16655932f);
		shellLeft = (int) (gunWidth * 0.517273f);
		shellTop = (int) ((height - gunHeight) / 2 + gunHeight * 0.2330509f - 1);
		RelativeLayout.LayoutParams magazineParams = new RelativeLayout.LayoutParams((int) (gunWidth * 0.20460336f), (int) (gunHeight * 0.5795695f));
		magazineParams.leftMargin = (int) (gunWidth * 0.6200292f);
		magazineParams.topMargin = (int) ((height - gunHeight) / 2 + gunHeight * 0.4543653f - 1);
		magazineView.setLayoutParams(magazineParams);

		float uiWidth = rootLayout.getMeasuredWidth();
		float uiHeight = rootLayout.getMeasuredHeight();

		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
				(int) (uiWidth * 0.3000364f), FrameLayout.LayoutParams.MATCH_PARENT);

		menuScroll.setLayoutParams(scrollParams);

		// Each later toggle is placed BELOW the previous id, from b1 to b4, so the five form a
		// column in that order.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.2426036f), (int) (uiHeight * 0.1411695f));
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.017963f - 1);
		reloadToggle.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.2426036f), (int) (uiHeight * 0.14117f));
		lp1.addRule(RelativeLayout.BELOW, R.id.b1);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.017963f - 1);
		autoReloadToggle.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.2426036f), (int) (uiHeight * 0.14117f));
		lp1.addRule(RelativeLayout.BELOW, R.id.b2);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.017963f - 1);
		slowToggle.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.2426036f), (int) (uiHeight * 0.14117f));
		lp1.addRule(RelativeLayout.BELOW, R.id.b3);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.017963f - 1);
		vibrateToggle.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.2426036f), (int) (uiHeight * 0.14117f));
		lp1.addRule(RelativeLayout.BELOW, R.id.b4);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.017963f - 1);
		animToggle.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.9926037f), (int) (uiHeight * 0.18117f));
		titleText.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.5926036f), (int) (uiHeight * 0.0611695f));
		lp1.addRule(RelativeLayout.BELOW, R.id.t1);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.0389627f - 1);
		labelTwo.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.5926036f), (int) (uiHeight * 0.0611695f));
		lp1.addRule(RelativeLayout.BELOW, R.id.t2);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.0879627f - 1);
		labelThree.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.5926036f), (int) (uiHeight * 0.0611695f));
		lp1.addRule(RelativeLayout.BELOW, R.id.t3);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.0989627f - 1);
		labelFive.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams(
				(int) (uiWidth * 0.5926036f), (int) (uiHeight * 0.0611695f));
		lp1.addRule(RelativeLayout.BELOW, R.id.t5);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.0989627f - 1);
		labelSix.setLayoutParams(lp1);

		// Wide roots use a larger divisor: 1440 px gives text size 18 with /80, while 800 px gives
		// 20 with /40. setTextSize(float) takes sp.
		if (uiWidth > 1300) {
			titleText.setTextSize(uiWidth * 1 / 80);
			labelTwo.setTextSize(uiWidth * 1 / 80);
			labelThree.setTextSize(uiWidth * 1 / 80);
			labelFive.setTextSize(uiWidth * 1 / 80);
			labelSix.setTextSize(uiWidth * 1 / 80);
			settingsText.setTextSize(uiWidth * 1 / 62);
		} else {
			titleText.setTextSize(uiWidth * 1 / 40);
			labelTwo.setTextSize(uiWidth * 1 / 40);
			labelThree.setTextSize(uiWidth * 1 / 40);
			labelFive.setTextSize(uiWidth * 1 / 40);
			labelSix.setTextSize(uiWidth * 1 / 40);
			settingsText.setTextSize(uiWidth * 1 / 32);
		}

		lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp1.topMargin = (int) ((height - uiHeight) / 2 + uiHeight * 0.7789627f - 1);
		optionsLayout.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams((int) (uiWidth * 0.13236365f), (int) (uiHeight * 0.20236364f));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingsButton.setLayoutParams(lp1);

		lp1 = new RelativeLayout.LayoutParams((int) (gunWidth * 0.10990364f), (int) (gunHeight * 0.1531695f));
		lp1.topMargin = (int) ((height - gunHeight) / 2 + gunHeight * 0.2020627f - 1);
		lp1.leftMargin = (int) (gunWidth * 0.0500819f);
		fireFlash.setLayoutParams(lp1);

		// Geometry of the casing frame view, read by playShellFrames on each shot.
		flashWidth = (int) (gunWidth * 0.13410364f);
		flashHeight = (int) (gunHeight * 0.3000819f);
		flashLeft = (int) (gunWidth * 0.0860819f);
		flashTop = (int) ((height - gunHeight) / 2 + gunHeight * 0.1000627f - 1);
		// fillMagazine recomputes both before it adds bullets, so these values last only until the
		// next fill.
		bulletWidth = (int) (gunWidth * 0.02410364f);
		bulletHeight = (int) (gunHeight * 0.1000819f);
	}

	/**
	 * Binds views and listeners, starts ad loading, loads sounds and schedules the first magazine
	 * fill. Values that depend on layout are left to onWindowFocusChanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ttv);

		density = getResources().getDisplayMetrics().density;

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // Initialization of the volume control for the right slider should be handled with music.

		bulletRow = (RelativeLayout) findViewById(R.id.genMun);

		menuScroll = (ScrollView) findViewById(R.id.scrlMenu);

		animLayer = (RelativeLayout) findViewById(R.id.animFor);
		adLayout = (LinearLayout) findViewById(R.id.ad_rel);
		// The banner goes into adLayout first, so onWindowFocusChanged can read a child count
		// below 2 as the bar still missing.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);

		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		adLayout.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest bannerRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

		adView.loadAd(bannerRequest);

		// Loaded once here and shown from fire() when reloadStep is 4.
		interstitial = new InterstitialAd(this);
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

		// Begin loading your interstitial
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				Log.d("adListener", "onAdLoaded");
			}

			// After a failed load with a network connected, a MobileCore interstitial is shown
			// instead. onAdLoaded only logs.
			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (isNetworkAvailable()) {
					MobileCore.isInterstitialReady();
					MobileCore.showInterstitial(TrT.this, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
				}
			}
		});

		fireFlash = (ImageView) findViewById(R.id.fireImage);

		prefs = getSharedPreferences("bf", MODE_PRIVATE);

		prefs.getInt("lus", 0);

		// launchCount is static and comes from key lus in preferences file bf. playShellFrames
		// raises it and saves it on each call.
		launchCount = prefs.getInt("lus", 0);

		cevView = (ImageView) findViewById(R.id.cev_id);
		redFlash = (ImageView) findViewById(R.id.red_id);
		animLayer = (RelativeLayout) findViewById(R.id.animFor);
		findViewById(R.id.finAnim);
		rootLayout = (RelativeLayout) findViewById(R.id.rel_main);
		slideLock = (SLD) findViewById(R.id.slide);
		findViewById(R.id.tab2);
		findViewById(R.id.tab1);
		settingsButton = (ImageButton) findViewById(R.id.settings);
		optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
		whiteFlash = (ImageView) findViewById(R.id.white);

		findViewById(R.id.someRel);

		fontFace = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
		titleText = (TextView) findViewById(R.id.t1);
		labelTwo = (TextView) findViewById(R.id.t2);
		labelThree = (TextView) findViewById(R.id.t3);
		labelFive = (TextView) findViewById(R.id.t5);
		labelSix = (TextView) findViewById(R.id.t6);
		settingsText = (TextView) findViewById(R.id.settingIdTEXT);

		// onClick maps these ids to flags: b1 to reloadMode, b2 to autoReload, b3 to slowMode, b4
		// to vibrateEnabled and b5 to animatedShell.
		reloadToggle = (ImageButton) findViewById(R.id.b1);
		autoReloadToggle = (ImageButton) findViewById(R.id.b2);
		slowToggle = (ImageButton) findViewById(R.id.b3);
		vibrateToggle = (ImageButton) findViewById(R.id.b4);
		animToggle = (ImageButton) findViewById(R.id.b5);

		idImage = (ImageView) findViewById(R.id.idz);

		magazineView = (ImageView) findViewById(R.id.magazine_id);
		gunLayout = (RelativeLayout) findViewById(R.id.gunImage);
		gunView = (ImageView) findViewById(R.id.imageGun);
		okImage = (ImageView) findViewById(R.id.okImage);
		reloadView = (ImageView) findViewById(R.id.munImage);

		reloadToggle.setOnClickListener(this);
		autoReloadToggle.setOnClickListener(this);
		slowToggle.setOnClickListener(this);
		vibrateToggle.setOnClickListener(this);
		animToggle.setOnClickListener(this);
		// A gun tap reaches onClick, which calls fire() while the panel is closed.
		gunView.setOnClickListener(this);

		settingsButton.setOnClickListener(this);

		titleText.setTextColor(getResources().getColor(R.color.sivv));
		labelTwo.setTextColor(getResources().getColor(R.color.sivv));
		labelThree.setTextColor(getResources().getColor(R.color.sivv));
		labelFive.setTextColor(getResources().getColor(R.color.sivv));
		labelSix.setTextColor(getResources().getColor(R.color.sivv));

		titleText.setTypeface(fontFace);
		labelTwo.setTypeface(fontFace);
		labelThree.setTypeface(fontFace);
		labelFive.setTypeface(fontFace);
		labelSix.setTypeface(fontFace);
		settingsText.setTypeface(fontFace);

		// This must run before any shot, since it creates the sound pools and sets the durations
		// fire() and the animations read.
		initVariables();   // Initialization of  various properties

		reloadView.setImageResource(R.drawable.reload_button_ie);

		reloadView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Stays hidden until the last bullet is fired, and fillMagazine hides it again.
		reloadView.setVisibility(View.INVISIBLE);

		reloadStep = 4;
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // Initialization of the volume control for the right slider should be handled with music.

		reloadView.setOnClickListener(new ReloadPressListener(this));

		idImage.setVisibility(View.INVISIBLE);

		// While the gun is not clickable, taps do nothing and FireSensorListener ignores shakes,
		// until the delayed fill below has run.
		gunView.setClickable(false);

		// fillMagazine sizes bullets from measured widths, which are 0 before the first layout
		// pass, so the fill is deferred rather than done here.
		gunView.postDelayed(new Runnable() {
			@Override
			public void run() {
				fillMagazine(ammo, bulletResource);

				gunView.setClickable(true);

				// The row must hold exactly eight bullets. Otherwise it is emptied, ammo is set
				// back to 8 and the row is filled again.
				if (bulletRow.getChildCount() != 8) { bulletRow.removeAllViews(); ammo = 8;
					fillMagazine(ammo, bulletResource); }
			}
		}, 350);

		sensorController = new ShakeDetector(this);
		sensorController.setSensorListener(new FireSensorListener(this));
	}

	/**
	 * Plays the casing frames for one shot in a fresh view inside finAnim, offset at random by how
	 * many runs are still on screen. It raises and commits launchCount on every call, including
	 * when animatedShell is false. The 22 frames last flashDelay ms each, 1760 ms at 80.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void playShellFrames() {
		launchCount++;
		prefs = getSharedPreferences("bf", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("lus", launchCount);
		edit.commit();

		if (animatedShell == true) {

			// Frames are added from fram37 down to fram16, and each is shown for flashDelay ms.
			flashAnim = new AnimationDrawable();
			flashAnim.setOneShot(true);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram37), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram36), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram35), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram34), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram33), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram32), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram31), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram30), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram29), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram28), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram27), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram26), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram25), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram24), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram23), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram22), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram21), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram20), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram19), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram18), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram17), flashDelay);
			flashAnim.addFrame(getResources().getDrawable(R.drawable.fram16), flashDelay);

			final ImageView flashShell = new ImageView(this);

			final RelativeLayout flashHolder = new RelativeLayout(this);

			RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(flashWidth, flashHeight);
			flashParams.topMargin = flashTop;
			flashParams.leftMargin = flashLeft;

			flashShell.setLayoutParams(flashParams);

			Random genericRandom = new Random();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Rotation is -100 to 49 degrees. Above 10 the view is moved 1000 px down, but the
				// activeShells cases below overwrite translationY for counts 1 to 4. That offset
				// stays only when activeShells is above 4 after the increment.
				flashShell.setRotation(genericRandom.nextInt(150) - 100);

				if (flashShell.getRotation() > 10) { flashShell.setTranslationY(1000); }
			}

			// Counts runs whose hide runnable has not fired yet; that runnable decrements it.
			activeShells++;

			flashHolder.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			RelativeLayout finAnim = (RelativeLayout) findViewById(R.id.finAnim);
			finAnim.addView(flashHolder);
			flashHolder.addView(flashShell);
			// A fourth concurrent run removes the oldest layer still in finAnim. This run's view is
			// then moved back into place.
			if (activeShells == 4) {
				finAnim.removeViewAt(0);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					flashShell.setTranslationY(0);
				}
			}

			// The lift grows with the count: up to 7 px up for the first run, 17 for the second
			// and 23 for the third, so overlapping casings spread apart.
			if (activeShells == 1 &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				int lift = -genericRandom.nextInt(8);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					flashShell.setTranslationY(lift);
				}
			}

			if (activeShells == 2 &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				int lift = -genericRandom.nextInt(18);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					flashShell.setTranslationY(lift);
				}
			}

			if (activeShells == 3 &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				int lift = +genericRandom.nextInt(24);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					flashShell.setTranslationY(-lift);
				}
			}

			// The frames are drawn as the view's background, since the view has no image set.
			flashShell.setBackgroundDrawable(flashAnim);

			flashAnim.setVisible(false, true);

			flashAnim.start();

			// The view is hidden after 21 frame times (1680 ms at 80), one frame before the run
			// ends, and its layer leaves finAnim.
			flashShell.postDelayed(new Runnable() {
				@Override
				public void run() {
					flashShell.setVisibility(View.INVISIBLE);
					finAnim.removeView(flashHolder);
					activeShells--;
				}
			}, flashDelay * 21);
		}
	}

	/**
	 * Sets the normal timings and default flags, and creates four SoundPools of two streams each
	 * on the music stream, with one sound loaded into each. SoundPool loads asynchronously, and
	 * each load returns the id play() needs. These timings must match the off branch of the b3
	 * toggle, which restores them.
	 */
	private void initVariables() {
		rotateDuration = 1100;
		slideDuration = 600;
		animDuration = 160;
		vibrateDuration = 75;
		flashDelay = 80;
		shellDelay = 300;
		animatedShell = true;
		reloadMode = false;
		autoReload = false;
		vibrateEnabled = true;
		slowMode = false;

		shotSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

		emptySound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		reloadSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		tapSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		shotSoundId = shotSound.load(this, R.raw.deagle_shot, 1);
		emptySoundId = emptySound.load(this, R.raw.deagle_empty, 1);
		reloadSoundId = reloadSoundPool.load(this, R.raw.deagle_reload, 1);
		tapSoundId = tapSoundPool.load(this, R.raw.tt_load, 1);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Fires one shot. With nonzero sound ids the normal-mode loop runs once: it removes the
	 * rightmost bullet view, spawns a casing, starts the recoil, plays the shot, vibrates and
	 * decrements ammo. At ammo 1 there is no break, so the same pass reaches the ammo == 0 branch
	 * right after the last shot. At ammo 0 only the dry branch runs.
	 */
	final void fire() {

		// okImage animates on every call, including dry pulls and reloadMode shots.
		Animation scaleAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.za_colt);
		okImage.startAnimation(scaleAnim);

		if (reloadMode == false) {
			while (true) {
				// redFlash slides only while bullets remain. This is checked before the decrement.
				if (ammo > 0) animateFlash(redFlash, flashDuration);

				bulletRow.getChildCount();
				if (ammo == 8 && shotSoundId != 0) {
					// Index ammo - 1 is the last child, the rightmost bullet, so no remaining
					// bullet's RIGHT_OF rule points at the removed view.
					bulletRow.removeViewAt(ammo - 1);
					spawnShell();
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					ammo--;
					break;
				}
				if (ammo == 7 && shotSoundId != 0) {
					bulletRow.removeViewAt(ammo - 1);
					spawnShell();
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					ammo--;

					break;
				}
				if (ammo == 6 && shotSoundId != 0) {

					spawnShell();
					bulletRow.removeViewAt(ammo - 1);
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					ammo--;
					break;
				}
				if (ammo == 5 && shotSoundId != 0) {

					spawnShell();
					bulletRow.removeViewAt(ammo - 1);
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					ammo--;
					break;
				}
				if (ammo == 4 && shotSoundId != 0) {

					spawnShell();
					bulletRow.removeViewAt(ammo - 1);
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					ammo--;
					break;
				}
				if (ammo == 3 && shotSoundId != 0) {

					spawnShell();
					bulletRow.removeViewAt(ammo - 1);
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					ammo--;
					break;
				}
				if (ammo == 2 && shotSoundId != 0) {

					spawnShell();
					bulletRow.removeViewAt(ammo - 1);
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					ammo--;
					break;
				}
				if (ammo == 1 && shotSoundId != 0) {

					spawnShell();
					bulletRow.removeViewAt(ammo - 1);
					startSlideAnimation();
					shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
					vibrate();
					// Shows the reload control once the magazine is empty.
					reloadView.setVisibility(View.VISIBLE);
					ammo--;
					// reloadStep starts at 4 and ReloadPressListener raises it once per reload. An
					// interstitial is therefore offered at most once per four emptied magazines,
					// and the step is reset to 0 even when no ad has loaded.
					if (reloadStep == 4) {
						if (interstitial.isLoaded()) {
							interstitial.show(); reloadStep = 0; }
						reloadStep = 0;
					}
				}
				// This is reached by a dry pull and also straight after the last shot. With
				// autoReload on, ammo 1 becomes 0, the row is refilled to 8, and flashMuzzle then
				// sees 8 and shows the flash. Otherwise the dry-fire sound plays.
				if (ammo == 0 && emptySoundId != 0) {
					if (autoReload) {
						ammo = 8;
						bulletRow.removeAllViews();
						fillMagazine(ammo, bulletResource);
					} else {
						emptySound.play(emptySoundId, 1, 1, 0, 0, 1);
					}
					break;
				}
			}
			// Runs after the loop, so it sees ammo after the decrement or refill.
			flashMuzzle();
		} else {

			// Gives the same effects as a normal shot, but ammo and bulletRow stay unchanged, so
			// the magazine never empties.
			startSlideAnimation();
			shotSound.play(shotSoundId, 1, 1, 0, 0, 1);
			vibrate();
			spawnShell();
			flashMuzzle();

			if (ammo > 0) animateFlash(redFlash, flashDuration);
		}
	}

	/**
	 * Advances frameIndex before use, so the first shot shows gunFrames[1] and the cycle runs 1,
	 * 2, 0. The frame advances even at ammo 0, but both flashes appear, for 50 ms, only when ammo
	 * is above 0.
	 */
	private void flashMuzzle() {
		frameIndex++;
		if (frameIndex >= gunFrames.length) {
			frameIndex = 0;
		}
		fireFlash.setImageResource(gunFrames[frameIndex]);

		if (ammo > 0) {
			fireFlash.setVisibility(View.VISIBLE);
			whiteFlash.setVisibility(View.VISIBLE);
			fireFlash.postDelayed(new Runnable() {
				@Override
				public void run() {
					fireFlash.setVisibility(View.INVISIBLE);
				}
			}, 50);
			whiteFlash.postDelayed(new Runnable() {
				@Override
				public void run() {
					whiteFlash.setVisibility(View.INVISIBLE);
				}
			}, 50);
		}
	}

	private void vibrate() {
		if (vibrateEnabled) {
			// Vibrates for 75 ms normally and 150 ms in slow mode.
			vibrator.vibrate(vibrateDuration);
		}
	}

	/**
	 * Plays the recoil on animLayer as two sets: pick tilts to 3 degrees while shifting 24 px
	 * right, and push returns to rest. playShellFrames runs once per call, either directly when
	 * push runs alone or from pick's start. The two branches differ only in durations, and in slow
	 * mode push's end also makes gunView clickable.
	 */
	private void startSlideAnimation() {

		if (slowMode == false) {
			final AnimationSet gunPick = new AnimationSet(true);
			final AnimationSet gunPush = new AnimationSet(true);

			// The pivot sits at the view's right edge, twice the view height below its top.
			final RotateAnimation pickUp = new RotateAnimation(0f, 3f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
					2f);
			TranslateAnimation pickPull = new TranslateAnimation(0f, 24f, 0f,
					0f);
			// With animDuration 160 the pull takes 53 ms, the tilt 80 ms and the return 310 ms.
			pickPull.setDuration(animDuration / 3);
			pickUp.setDuration(animDuration / 2);
			gunPick.addAnimation(pickUp);
			gunPick.addAnimation(pickPull);
			gunPick.setFillAfter(false);
			gunPick.setFillBefore(true);

			final RotateAnimation putDown = new RotateAnimation(3f, 0f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
					2f);
			final TranslateAnimation pushDrill = new TranslateAnimation(24f,
					0f, 0f, 0f);
			pushDrill.setDuration(animDuration + 150);
			putDown.setDuration(animDuration + 150);
			gunPush.addAnimation(putDown);
			gunPush.addAnimation(pushDrill);
			gunPush.setFillAfter(false);
			gunPush.setFillBefore(true);

			// On the first shot animReversed is false, so push runs alone. After push ends it is
			// true, and the next shot runs pick, whose end starts push. The listeners are set
			// after startAnimation, and they still fire because a view animation begins on the
			// next draw, on this same thread.
			if (animReversed) { animLayer.startAnimation(gunPick); } else
			{ animLayer.startAnimation(gunPush); playShellFrames(); }

			gunPick.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation arg0) {
					animLayer.startAnimation(gunPush); animDone = true;
					animLayer.startAnimation(gunPush);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation arg0) {
					animReversed = false; playShellFrames();
				}

			});
			gunPush.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					animReversed = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
					animDone = true;
				}

			});

		} else {
			final AnimationSet gunPick = new AnimationSet(true);
			final AnimationSet gunPush = new AnimationSet(true);

			final RotateAnimation pickUp = new RotateAnimation(0f, 3f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
					2f);
			TranslateAnimation pickPull = new TranslateAnimation(0f, 24f, 0f,
					0f);
			// With slow animDuration 640: pull 220 ms, tilt 320 ms, return shift 890 ms and return
			// rotation 790 ms.
			pickPull.setDuration((animDuration / 2) - 100);
			pickUp.setDuration(animDuration / 2);
			gunPick.addAnimation(pickUp);
			gunPick.addAnimation(pickPull);
			gunPick.setFillAfter(false);
			gunPick.setFillBefore(true);

			final RotateAnimation putDown = new RotateAnimation(3f, 0f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
					2f);
			final TranslateAnimation pushDrill = new TranslateAnimation(24f,
					0f, 0f, 0f);
			pushDrill.setDuration(animDuration + 250);
			putDown.setDuration(animDuration + 150);
			gunPush.addAnimation(putDown);
			gunPush.addAnimation(pushDrill);
			gunPush.setFillAfter(false);
			gunPush.setFillBefore(true);

			if (animReversed) { animLayer.startAnimation(gunPick); } else
			{ animLayer.startAnimation(gunPush); playShellFrames(); }

			gunPick.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation arg0) {
					animLayer.startAnimation(gunPush); animDone = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation arg0) {
					animReversed = false; playShellFrames();
				}

			});
			gunPush.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					// In slow mode the end of push re-enables gun taps and shakes.
					gunView.setClickable(true);
					animReversed = true;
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
	 * Adds a casing at the saved shell position to shelll_lay and flings it: a quick random rise,
	 * a delayed fall across the parent, and a spin. The three share one interpolator, and
	 * fillAfter keeps the casing where it lands until it is removed.
	 */
	private void spawnShell() {

		Random random = new Random();

		final ImageView bulletShell = new ImageView(this);
		RelativeLayout.LayoutParams shellParams = new RelativeLayout.LayoutParams(shellWidth, shellHeight);

		shellParams.leftMargin = shellLeft;
		shellParams.topMargin = shellTop;
		bulletShell.setLayoutParams(shellParams);
		bulletShell.setImageResource(R.drawable.blt_shll762tt);

		RelativeLayout shellHolder = (RelativeLayout) findViewById(R.id.shelll_lay);

		// Keeps at most 5 casings. With 5 present, the oldest is removed before the new one is
		// added.
		if (shellHolder.getChildCount() > 4) {
			shellHolder.removeViewAt(0);
		}

		shellHolder.addView(bulletShell);

		shellAnim = new AnimationSet(true);

		// These are absolute deltas. x moves 0 to 119 dp right and y moves 30 to 179 dp up, both
		// scaled to px by density. The 0f * density terms are 0.
		shellTranslate = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0f * density,
				TranslateAnimation.ABSOLUTE, 0f * density + (random.nextInt(120) * density),
				TranslateAnimation.ABSOLUTE, 0f,
				TranslateAnimation.ABSOLUTE, 0f - 0f * density - (random.nextInt(150) + 30) * density);

		shellTranslate.setDuration(slideDuration / 2);
		// Relative to the parent: it ends 0.30 to under 0.80 of the parent's width to the right
		// and 2 to under 3 of its height down, and it starts after shellDelay.
		shellSlide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.30F + random
						.nextFloat() / 2, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 2.0F + random.nextFloat());

		// Spins about its center from 2 to 1460 degrees and repeats 5 more times. The negative
		// start offset moves its start up to 549 ms earlier.
		shellSpin = new RotateAnimation(2f, 1460f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
		shellSpin.setDuration(rotateDuration);
		shellSpin.setRepeatMode(Animation.RESTART);
		shellSpin.setStartOffset(-random.nextInt(550));
		shellSpin.setRepeatCount(5);

		shellSlide.setStartOffset(shellDelay);
		shellSlide.setDuration(slideDuration);

		shellAnim.addAnimation(shellSpin);
		shellAnim.addAnimation(shellSlide);
		shellAnim.addAnimation(shellTranslate);
		// The set was built with shareInterpolator true, so this interpolator replaces the one
		// given to shellSpin.
		shellAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		shellAnim.setFillAfter(true);
		bulletShell.startAnimation(shellAnim);
	}

	/**
	 * Slides the given view right by flashTravel over duration ms and holds it there. When that
	 * slide ends with ammo still above 0, redFlash slides back over flashDistance ms. After the
	 * last shot without auto reload, redFlash stays out, and ReloadAnimListener's end is the shown
	 * code that slides it back. Each call replaces flashIn's listener.
	 */
	private void animateFlash(View view, int duration) {

		flashIn.setFillAfter(true);
		flashIn.setDuration(duration);
		view.startAnimation(flashIn);

		flashIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {

				// ammo is read when the slide ends, after fire() has decremented or refilled it.
				if (ammo > 0) {
					flashOut.setDuration(flashDistance);

					flashOut.setFillAfter(true);
					redFlash.startAnimation(flashOut);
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
	 * Returns true only when an active network is reported as connected. It gates the bar image
	 * and the fallback interstitial.
	 */
	private boolean isNetworkAvailable() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Adds bullet views to bulletRow in rows of 8, with ids counting up from 1000. Each view is
	 * right of the previous id and below belowId. Ids restart at 1000 on each call, so the shown
	 * callers clear the row first or call it on an empty row. They pass 8, giving one row with ids
	 * 1000 to 1007. It also hides reloadView.
	 */
	public final void fillMagazine(int amountBullets, int skin) {
		int amountRows, amountCarts;

		amountCarts = amountBullets / 8;
		amountRows = amountBullets % 8;

		float uiWidth = gunView.getMeasuredWidth();
		float redWidth = rootLayout.getMeasuredWidth();
		reloadView.setVisibility(View.INVISIBLE);
		float uiHeight = gunView.getMeasuredHeight();
		int bulletId = 1000;
		int belowId = R.id.imageGun;

		// Example with a 1000 by 500 px gun and a root narrower than 1200: bullets are 26 px wide
		// and 140 px tall.
		if (redWidth >= 1200) {
			bulletWidth = ((int) (uiWidth * 0.02310364f));
			bulletHeight = (int) (uiHeight * 0.1400819f);
		} else {
			bulletWidth = ((int) (uiWidth * 0.02610364f));
			bulletHeight = (int) (uiHeight * 0.2800819f);
		}

		for (int i = amountCarts; i > 0; i--) {

			// The count is 8 except on the last row when there is a remainder. With 16 bullets,
			// carts is 2 and rows is 0, which gives two rows of 8.
			int quantity = i == 1 & amountRows != 0 ?
					Math.min(8, amountRows) : 8;

			for (int j = 0; j < quantity; j++) {
				bulletView = new ImageView(this);
				bulletView.setId(bulletId);
				bulletView.setImageResource(skin);

				RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
						bulletWidth, bulletHeight);

				bulletView.setAdjustViewBounds(true);

				if (j == 0) {
					viewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
							RelativeLayout.TRUE);
				} else {
					viewParams.addRule(RelativeLayout.RIGHT_OF,
							bulletView.getId() - 1);
				}
				viewParams.addRule(RelativeLayout.BELOW,
						belowId);
				bulletView.setLayoutParams(viewParams);
				bulletRow.addView(bulletView);
				bulletId++;
			}
			// The next row goes below the last bullet of this one.
			belowId = bulletId - 1;
		}
	}

	/**
	 * When slideLock.close() returns false, the root's children are cleared if there are more than
	 * 5, and the activity leaves through super. Otherwise the panel is toggled and the activity
	 * stays.
	 */
	@Override
	public void onBackPressed() {
		if (slideLock.close() == false) {
			// Once the views are cleared the count is 0, so the rest of the 20 passes change
			// nothing.
			for (int i = 0; i < 20; i++) { while (rootLayout.getChildCount() > 5) { rootLayout.removeAllViews(); } }
			super.onBackPressed(); } else { slideLock.toggle(); }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.settings): { slideLock.toggle(); break;
			}
		case (R.id.imageGun): {
			// Taps fire only when the panel reports it is not open. Otherwise the tap toggles the
			// panel instead.
			if (slideLock.isOpen() == false) { fire(); }
			else { slideLock.toggle(); }

			break;
			}

		// Turning reloadMode on refills the magazine to 8, so the row matches ammo. Turning it off
		// keeps the current count.
		case (R.id.b1): { if (reloadMode == false) {

			reloadToggle.setImageResource(R.drawable.chck_on);
			reloadMode = true;
			ammo = 8;
			bulletRow.removeAllViews();
			fillMagazine(ammo, bulletResource);
		} else { reloadToggle.setImageResource(R.drawable.chck_off);
			reloadMode = false; }

			break; }
		case (R.id.b2): {
			if (autoReload == false) { autoReloadToggle.setImageResource(R.drawable.chck_on);
				autoReload = true;
			} else
			{ autoReloadToggle.setImageResource(R.drawable.chck_off);
				autoReload = false;
			}
			break; }
		case (R.id.b3): {
			if (slowMode == false) { slowToggle.setImageResource(R.drawable.chck_on);
				slowMode = true;
				// Shifting left by 2 multiplies by 4: flashIn goes from 40 to 160 ms and flashOut
				// from 60 to 240 ms. flashDelay is 80 in both branches, so the casing frame speed
				// does not change.
				flashDuration = (int) (baseDuration << 2);

				flashDistance = baseDistance << 2;
				rotateDuration = 3300;
				slideDuration = 2800;
				animDuration = 640;
				vibrateDuration = 150;
				flashDelay = 80;

				shellDelay = 1500;
			} else
			{ slowToggle.setImageResource(R.drawable.chck_off);
				// Restores the same values that initVariables sets.
				flashDuration = baseDuration;
				flashDistance = baseDistance;
				slowMode = false;
				rotateDuration = 1100;
				slideDuration = 600;
				animDuration = 160;
				vibrateDuration = 75;
				shellDelay = 300;
				flashDelay = 80;
			}
			break; }
		case (R.id.b4): {
			if (vibrateEnabled == false) { vibrateToggle.setImageResource(R.drawable.chck_on);
				vibrateEnabled = true;
			} else
			{ vibrateToggle.setImageResource(R.drawable.chck_off);
				vibrateEnabled = false;
			} break;
			}
		case (R.id.b5): { if (animatedShell == false) { animToggle.setImageResource(R.drawable.chck_on);
			animatedShell = true;

		} else
		{ animToggle.setImageResource(R.drawable.chck_off);
			animatedShell = false;
		} break;
		}
		default:
			break;
		}
	}

	/**
	 * Releases all four sound pools, which cannot play after this, and destroys the banner.
	 */
	@Override
	protected void onDestroy() {
		shotSound.release();
		emptySound.release();
		reloadSoundPool.release();
		tapSoundPool.release();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The menu key toggles the settings panel and reports the key as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			slideLock.toggle();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	/**
	 * autoPause pauses all active streams in each pool, and onResume resumes them with autoResume.
	 */
	@Override
	protected void onPause() {
		shotSound.autoPause();
		emptySound.autoPause();
		reloadSoundPool.autoPause();
		tapSoundPool.autoPause();
		sensorController.pause();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		shotSound.autoResume();
		emptySound.autoResume();
		sensorController.resume();
		reloadSoundPool.autoResume();
		tapSoundPool.autoResume();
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
	 * Opens and closes the settings panel and is pinned to the parent's right edge in
	 * onWindowFocusChanged.
	 */
	private ImageButton settingsButton;
	/**
	 * Casing and frame geometry in px, written in onWindowFocusChanged and read on each shot.
	 */
	private int flashHeight;
	private int flashLeft;
	private int flashTop;
	private int shellHeight;
	private int shellLeft;
	private int shellTop;
	private int shellWidth;
	int activeShells;
	private int flashWidth;
	/**
	 * Slid right by animateFlash and back by flashOut, either in animateFlash or in
	 * ReloadAnimListener.
	 */
	ImageView redFlash;
	TranslateAnimation flashOut;
	/**
	 * Horizontal travel in px for flashIn and flashOut.
	 */
	private float flashTravel;

	/**
	 * Static counter of playShellFrames calls, saved under key lus.
	 */
	private static int launchCount;
	private SharedPreferences prefs;
	private AdView adView;
	InterstitialAd interstitial;
	AdRequest adRequest;

	/**
	 * Per-frame time in ms of the casing sequence. The hide delay in playShellFrames is 21 times
	 * this value.
	 */
	private int flashDelay;
}
