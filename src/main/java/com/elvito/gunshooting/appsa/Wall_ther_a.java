/*
 * Runs a single-screen pistol toy. A tap on the gun view, or a shake reported through
 * ShakeTriggerListener while the gun is clickable, calls fire. fire plays the shot sound,
 * vibrates, animates recoil, the slide, a muzzle flash and an ejected shell, and removes one
 * bullet view from the row built by layoutBullets. onCreate wires views, sound pools, ads and
 * listeners, and enables the gun 350 ms later once the row exists. onWindowFocusChanged sizes and
 * places the parts as fractions of the measured gun and root views, and the flash, shell and
 * bullet code reads those sizes. Five toggle buttons set flags and timings that fire and the
 * animation helpers read, and package-private fields such as gunView are reached by the listener
 * classes.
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
 * Serves as its own click listener for the five option buttons, the settings button and the gun
 * view, and onClick tells them apart by view id. reloadButton and shakes go through separate
 * listener objects instead.
 */
public class Wall_ther_a extends Activity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance in the process. onCreate seeds it from the "lus"
	 * entry of the "bf" preferences, and playMuzzleFlash raises and stores it on each call.
	 */
	private static int launchCount;

	/**
	 * Images that showMuzzleFrame cycles into fireView. frameIndex is raised before use, so it
	 * walks 1, 2, 0, 1, ... across shots.
	 */
	private final static int[] gunFrames = {
		      R.drawable.gnf1,
		      R.drawable.gunf2,
		      R.drawable.gnf3
	};
    /**
     * Length of one shell spin in ms: 1100 normally and 3300 with fastMode.
     */
    private int spinDuration;
    /**
     * Base for the shell's motion in ms: 600 normally and 2800 with fastMode. spawnShell uses half
     * of it for the upward arc and all of it for the drop.
     */
    private int shellDuration;
	private TranslateAnimation shellMove;
	private TranslateAnimation shellDrift;
	private AnimationSet shellSet;
	/**
	 * Display density, read in onCreate, that scales the shell's random arc from dp to pixels.
	 */
	private float mDensity;
	private RotateAnimation shellSpin;
	private SLD slider;
	private Vibrator vibrator;
	private ImageView idView;
	/**
	 * Bullet image size in pixels. onWindowFocusChanged sets it first, and layoutBullets replaces
	 * it each time it lays out the row.
	 */
	private int bulletWidth;
	private int bulletHeight;
	private RelativeLayout gunLayout;
	/**
	 * Shell size and start point, computed in onWindowFocusChanged from the gun's measured size
	 * and read by spawnShell. They stay 0 until the window first gains focus.
	 */
	private int shellHeight;
	private int shellLeft;
	private int shellTop;
	private int shellWidth;
	/**
	 * Size and margins of the muzzle-flash container, set in onWindowFocusChanged and read by
	 * playMuzzleFlash.
	 */
	private int flashHeight;
	private int flashLeft;
	private int flashTop;
	private int flashWidth;
	private ImageView okView;
	ImageView gunView;
	private ImageView reloadButton;
	ImageView magazineView;
	RelativeLayout shellLayout;
	private LinearLayout adLayout;
	private ScrollView menuScroll;
	/**
	 * Option flags toggled by buttons b1 to b5. onCreate starts with the flash and vibration on
	 * and the rest off.
	 */
	private boolean magazineMode;
	private boolean vibrationOn;
	private boolean fastMode;
	private boolean endlessAmmo;
	private boolean muzzleFlashOn;
	private RelativeLayout optionsLayout;
	AdRequest mAdRequest;
	/**
	 * Recoil base in ms: 160 normally and 640 with fastMode. animateRecoil derives every recoil
	 * duration from it.
	 */
	private int fireDelay;
	/**
	 * Vibration length: 75 ms normally and 150 ms with fastMode.
	 */
	private int vibrateMs;
	/**
	 * Time per muzzle-flash frame: 80 ms in both modes, so a 22-frame flash lasts 1760 ms.
	 */
	private int frameDuration;
	/**
	 * The shot, empty-click and reload sounds each load into their own pool of two streams. The
	 * pools are created in onCreate and released in onDestroy.
	 */
	private SoundPool shotPool;
	private SoundPool emptyPool;
	private AnimationDrawable muzzleFlash;
	private ShakeDetector shakeDetector;
	private AdView mAdView;
	InterstitialAd mInterstitialAd;
	private ImageButton settingsButton;
	private ImageButton magazineButton;
	private ImageButton endlessButton;
	private ImageButton fastButton;
	private ImageButton vibrateButton;
	private ImageButton flashButton;
	private ImageView bulletView;
	private Typeface typeface;
	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView t5;
	private TextView t6;
	private TextView settingIdTEXT;
	private RelativeLayout animLayout;
	private RelativeLayout rel_main;
	ImageView redView;
	ImageView fireView;
	ImageView whiteView;
	int lastSoundId;
	/**
	 * Starts at 1 and is raised by each reload. MagazineReloadListener loads an interstitial when it
	 * is 3, and fire shows the ad at 4 and resets it to -2. The first show comes after the third
	 * reload, and later ones after six more reloads.
	 */
	int reloadCount;
	/**
	 * Muzzle flashes currently on screen. playMuzzleFlash raises it and its delayed cleanup lowers
	 * it, and its value from 1 to 4 decides how far each new flash is nudged.
	 */
	int flashCount;
	SoundPool reloadPool;
	/**
	 * Set true by the recoil listeners when the return movement starts or the forward movement
	 * ends.
	 */
	boolean shotReady;
	/**
	 * Whether the last recoil finished its return movement. animateRecoil starts with the forward
	 * movement only when this is true, and otherwise goes straight into the return. It starts
	 * false, so the first shot plays the return movement alone.
	 */
	boolean recoilDone;
	RelativeLayout magazineLayout;
	/**
	 * Slide-back and slide-return movements for redView. Each focus change rebuilds them over the
	 * distance shiftDistance.
	 */
	private TranslateAnimation shiftIn;
	private SharedPreferences prefs;
	TranslateAnimation shiftOut;
	private ImageView gunBackView;
	private float shiftDistance;
	/**
	 * Delay in ms before a shell starts its drop: 300 normally and 1500 with fastMode.
	 */
	private int reloadDelay;
	/**
	 * Slide-back time for redView. fastMode sets it and fadeDuration to four times their bases (40
	 * << 2 = 160, 60 << 2 = 240), and turning fastMode off restores the bases.
	 */
	private int shotDuration = 40;
	int fadeDuration = 60;
	private int shotDurationBase = 40;
	private int fadeDurationBase = 60;
	/**
	 * Count that endless ammo refills to. Magazine mode and onCreate use the literal 14 instead.
	 */
	private int magazineSize = 14;
	int bulletImage = R.drawable.d9mm2usvpr;
	private int shotSoundId = 1;
	private int emptySoundId = 1;
	int reloadSoundId = 1;
	/**
	 * Bullets still shown in magazineLayout. In normal mode fire removes the view at index
	 * bulletsLeft - 1 and then decrements, so the view count and this value move together while it
	 * is positive.
	 */
	int bulletsLeft = 14;
	private int frameIndex = 0;

	/**
	 * Raises and stores the launch counter. If muzzleFlashOn is set, it then builds a one-shot
	 * 22-frame flash in a fresh view inside finAnim, gives it a random tilt and an upward nudge,
	 * and removes it after 21 frames. Rotation and translation need API 11, so older releases get
	 * the flash without them.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void playMuzzleFlash() {
		// Counted on every call, even when the flash is off. commit writes the preference
		// synchronously on the UI thread on each shot.
		launchCount++;
		prefs = getSharedPreferences("bf", 0);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt("lus",launchCount);
	    editor.commit();
		    if (muzzleFlashOn) {
		    	// A new drawable is built for each shot, so several flashes can play at once in
		    	// their own views without sharing frame state.
		    	muzzleFlash = new AnimationDrawable();
		    	muzzleFlash.setOneShot(true);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram37), frameDuration);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram36), frameDuration);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram35), frameDuration);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram34), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram33), frameDuration);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram32), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram31), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram30), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram29), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram28), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram27), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram26), frameDuration);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram25), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram24), frameDuration);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram23), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram22), frameDuration);  
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram21), frameDuration);  
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram20), frameDuration);  
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram19), frameDuration);  
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram18), frameDuration);
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram17), frameDuration); 
		    	muzzleFlash.addFrame(this.getResources().getDrawable(R.drawable.fram16), frameDuration);
		      
		      final ImageView gunFlash = new ImageView(this);
		      
		      RelativeLayout flashRel = new RelativeLayout(this);
		      
		      // Size and place come from onWindowFocusChanged; before that they are 0, and the
		      // flash view has no size.
		      RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(flashWidth,flashHeight);    
		      flashParams.topMargin=flashTop;
		      flashParams.leftMargin=flashLeft;  
		     
			      gunFlash.setLayoutParams(flashParams); 
			      Random r= new Random();
			      if (android.os.Build.VERSION.SDK_INT >= 11){
			    	  // Tilt ranges from -100 to 49 degrees, and any tilt over 10 first pushes the
			    	  // flash 1000 px down. For the first three pending flashes the nudge below
			    	  // replaces that shift, and the fourth resets it to 0. The shift therefore
			    	  // remains only when five or more flashes are pending.
			    	  gunFlash.setRotation(r.nextInt(150)-100);
			    	 if (gunFlash.getRotation() > 10) {
			    		 gunFlash.setTranslationY(1000);
			    	 }
			      }   		      
			    
			      // Counted before insertion, so the branches below see this flash's own number.
			      flashCount++;
			flashRel.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			RelativeLayout finLayout=(RelativeLayout) findViewById(R.id.finAnim);
			finLayout.addView(flashRel);
			flashRel.addView(gunFlash);
			// With four flashes pending, the oldest flash still in finAnim is removed, keeping the
			// newest.
			if (flashCount==4) {
				finLayout.removeViewAt(0);
				if (android.os.Build.VERSION.SDK_INT >= 11){
		    	  gunFlash.setTranslationY(0);
				}
			}
		      // The more flashes already pending, the wider the random upward nudge: 0–7 px for
		      // the first, 0–17 px for the second and 0–23 px for the third.
		      if (flashCount==1) {
		      if (android.os.Build.VERSION.SDK_INT >= 11){
				  int offset=r.nextInt(8);
		    	  gunFlash.setTranslationY(-offset);
		      }
		      }
		      if (flashCount==2) {
		      if (android.os.Build.VERSION.SDK_INT >= 11){
				  int offset=r.nextInt(18);
		    	  gunFlash.setTranslationY(-offset);
		      }
		      }
		      if (flashCount==3) {
		      if (android.os.Build.VERSION.SDK_INT >= 11){
				  int offset=r.nextInt(24);
		    	  gunFlash.setTranslationY(-offset);
		      }
		      }
		      gunFlash.setBackgroundDrawable(muzzleFlash);
		      muzzleFlash.setVisible(false, true);
		      muzzleFlash.start();
		     final Wall_ther_a activity = this;
		     // Hidden after 21 frames' time, which is 1680 ms at 80 ms per frame, one frame before
		     // the 22-frame animation ends, and taken out of finAnim.
		     gunFlash.postDelayed(new Runnable() {
		       @Override public final void run() {		    	 
		        gunFlash.setVisibility(View.INVISIBLE);
		        finLayout.removeView(flashRel);
		      	activity.flashCount--;
		       }
		      }, frameDuration*21);
		    }
	}

/**
 * Plays shiftIn on view for offset ms, keeping the moved position, and when it ends plays shiftOut
 * on redView for fadeDuration ms if bullets remain. In normal mode fire decrements before the end
 * arrives, so the last shot leaves redView slid back. shiftIn and shiftOut are shared objects
 * built in onWindowFocusChanged, and each call replaces the listener on shiftIn.
 */
private void animateView(View view, int offset) {
	   shiftIn.setFillAfter(true);
	   shiftIn.setDuration(offset);
	   view.startAnimation(shiftIn);
	   final Wall_ther_a activity = this;
	   shiftIn.setAnimationListener(new Animation.AnimationListener() {

	   @Override public final void onAnimationEnd(Animation animation) {
		   if (activity.bulletsLeft>0) {
		   shiftOut.setDuration(fadeDuration);
		   shiftOut.setFillAfter(true);
		   redView.startAnimation(shiftOut);
		   }
	   }

	   @Override public final void onAnimationRepeat(Animation animation) {}
	   @Override public final void onAnimationStart(Animation animation) {}
	   });
	   
}
	
	/**
	 * When slider.close() returns false, rel_main is emptied if it holds more than five children,
	 * and default back handling follows. When it returns true, slider.toggle() is called instead
	 * and the activity stays.
	 */
	@Override 
	  public void onBackPressed() {
	    if (!slider.close()) {
	    	for (int i = 0; i < 20; i++) {	    			    	
		    	while (rel_main.getChildCount() > 5){
		    		rel_main.removeAllViews();
		    	}
	    }
	    	super.onBackPressed();
	    } else {
	      slider.toggle();
	    }
	  }

	/**
	 * Each option button flips its flag and swaps its image between the on and off check
	 * drawables. The settings button calls slider.toggle(), and a tap on the gun fires only when
	 * slider.isOpen() is false; otherwise it toggles.
	 */
	@Override 
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.b1: {
	         // Turning magazine mode on refills to 14 and rebuilds the row. The old views are
	         // removed first, so the row holds 14 views rather than the leftovers plus 14.
	         if (!magazineMode){
	          magazineButton.setImageResource(R.drawable.chck_on);
	          magazineMode=true;
	          bulletsLeft=14;
	          magazineLayout.removeAllViews();
	          layoutBullets(bulletsLeft, bulletImage);
	         }
	         else {
	          magazineButton.setImageResource(R.drawable.chck_off);
	          magazineMode=false;
	         }}
	      break;
	    case R.id.b2:{
	         if (!endlessAmmo){
	          endlessButton.setImageResource(R.drawable.chck_on);
	          endlessAmmo=true;
	         }
	         else {
	          endlessButton.setImageResource(R.drawable.chck_off);
	          endlessAmmo=false;
	         }}
	      break;
	    case R.id.b3:
	         if (!fastMode){
	          fastButton.setImageResource(R.drawable.chck_on);
	          fastMode=true;
              // Sets four times the base slide times, longer shell, recoil, vibration and drop
              // timings, and leaves frameDuration at 80.
              shotDuration=shotDurationBase<<2;
              fadeDuration=fadeDurationBase<<2;
              spinDuration=3300;
              shellDuration=2800;
              fireDelay=640;
              vibrateMs=150;
              frameDuration=80;
              reloadDelay=1500;
	         }
	         else {
	          fastButton.setImageResource(R.drawable.chck_off);
              // Restores the values onCreate sets.
              shotDuration=shotDurationBase;
              fadeDuration=fadeDurationBase;
              fastMode=false;
              spinDuration=1100;
              shellDuration=600;
              fireDelay=160;
              vibrateMs=75;
              reloadDelay=300;
              frameDuration=80;
	         }
	      break;  
	    case R.id.b4:{
	         if (!vibrationOn){
	          vibrateButton.setImageResource(R.drawable.chck_on);
	          vibrationOn=true;
	         }
	         else {
	          vibrateButton.setImageResource(R.drawable.chck_off);
	          vibrationOn=false;
	         }}
	      break;
	    case R.id.b5:{
	         if (!muzzleFlashOn){
	          flashButton.setImageResource(R.drawable.chck_on);
	          muzzleFlashOn=true;
	         }
	         else {
	          flashButton.setImageResource(R.drawable.chck_off);
	          muzzleFlashOn=false;
	         }}
	      break; 
	    case R.id.settings:
	  	      slider.toggle();
	      break;
	    case R.id.imageGun:
	    	if (slider.isOpen()) {
	    		slider.toggle();
	    	} 
	    	else { 
	    		fire();
	    	}	
	    	break;
	    default:
	      break;
	    }   
	  }
	 
	  /**
	   * Builds the screen in order: views and the saved counter, the banner and interstitial ads,
	   * listeners and fonts, default timings and flags, sound pools, and then the shake listener.
	   * The gun stays unclickable until a step delayed by 350 ms lays out the bullets.
	   */
	  @Override 
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		    
	     setContentView(R.layout.walterc);
		    redView= (ImageView) findViewById(R.id.red_id);
			gunBackView=(ImageView) findViewById(R.id.gun_back);
		    shellLayout =(RelativeLayout) findViewById(R.id.shelll_lay);
	        prefs = getSharedPreferences("bf", 0);
	        prefs.getInt("lus", 0);
	        // Restores the shared launch counter that playMuzzleFlash saves.
	        launchCount=prefs.getInt("lus", 0);
	        mDensity = getResources().getDisplayMetrics().density;
	    
	    	// Volume keys adjust the music stream, which all three sound pools play on.
	    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
		    Boolean shouldAd=true;
		    magazineLayout= (RelativeLayout) findViewById(R.id.genMun);
	    	menuScroll = (ScrollView) findViewById(R.id.scrlMenu);	    	
	    	animLayout = (RelativeLayout) findViewById(R.id.animFor);
		    
		    adLayout = (LinearLayout) findViewById(R.id.ad_rel);

		    mAdView = new AdView(this);
		    mAdView.setAdSize(AdSize.SMART_BANNER);
		    mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		    adLayout.addView(mAdView);
		    
		    // Both requests mark the emulator as a test device. The banner request is used once,
		    // while the interstitial request is kept in the package-private mAdRequest field.
		    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		    mAdView.loadAd(adRequest);
		    
		    mInterstitialAd = new InterstitialAd(this);
			mAdRequest = new AdRequest.Builder().addTestDevice(AdRequest
					.DEVICE_ID_EMULATOR).build();
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
			mInterstitialAd.loadAd(mAdRequest);
			final Wall_ther_a activity = this;
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// fall back to a MobileCore interstitial when online
					if (activity.isOnline()){ MobileCore.isInterstitialReady();
					MobileCore.showInterstitial(activity,MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);}
				}

				@Override
				public void onAdLoaded() {
					Log.d("adListener", "onAdLoaded");

				}
			});
		      
		fireView=  (ImageView) findViewById(R.id.fireImage);
		    
		animLayout = (RelativeLayout) findViewById(R.id.animFor);    
		RelativeLayout finAnim =(RelativeLayout) findViewById(R.id.finAnim);

		rel_main=(RelativeLayout) findViewById(R.id.rel_main);

	    slider = (SLD) findViewById(R.id.slide);
	    RelativeLayout tab2=(RelativeLayout) findViewById(R.id.tab2); 
	    RelativeLayout tab1=(RelativeLayout) findViewById(R.id.tab1); 
	    
	    settingsButton = (ImageButton) findViewById(R.id.settings);
	    optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);

		whiteView = (ImageView) findViewById(R.id.white);
	    RelativeLayout someRel= (RelativeLayout) findViewById(R.id.someRel);
	    
		typeface = Typeface.createFromAsset(getAssets(), "fonts/amuro.ttf");
		
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		t5 = (TextView) findViewById(R.id.t5);
		t6 = (TextView) findViewById(R.id.t6);
		settingIdTEXT = (TextView) findViewById(R.id.settingIdTEXT);
		
		magazineButton = (ImageButton) findViewById(R.id.b1);
		endlessButton = (ImageButton) findViewById(R.id.b2);
		fastButton = (ImageButton) findViewById(R.id.b3);
		vibrateButton = (ImageButton) findViewById(R.id.b4);
		flashButton = (ImageButton) findViewById(R.id.b5);
		
	    idView = (ImageView) findViewById(R.id.idz);
		    magazineView = (ImageView) findViewById(R.id.magazine_id);
		    
		    gunLayout = (RelativeLayout) findViewById(R.id.gunImage);
	        gunView = (ImageView) findViewById(R.id.imageGun);
			okView = (ImageView) findViewById(R.id.okImage);
			reloadButton = (ImageView) findViewById(R.id.munImage);
		    // setOnClickListener also makes a view clickable, so gunView's setClickable(false)
		    // further down must come after these calls.
		    magazineButton.setOnClickListener(this);
		    endlessButton.setOnClickListener(this);
		    fastButton.setOnClickListener(this);
		    vibrateButton.setOnClickListener(this);
		    flashButton.setOnClickListener(this);
		    gunView.setOnClickListener(this);
		    settingsButton.setOnClickListener(this);

		    t1.setTextColor(getResources().getColor(R.color.sivv));
		    t2.setTextColor(getResources().getColor(R.color.sivv));
		    t3.setTextColor(getResources().getColor(R.color.sivv));
		    t5.setTextColor(getResources().getColor(R.color.sivv));
		    t6.setTextColor(getResources().getColor(R.color.sivv));
		    
		    t1.setTypeface(typeface);
		    t2.setTypeface(typeface);
		    t3.setTypeface(typeface);
		    t5.setTypeface(typeface);
		    t6.setTypeface(typeface);
		    settingIdTEXT.setTypeface(typeface);
		    
	        // Normal-mode timings. The b3 handler switches between these and the fastMode values.
	        spinDuration=1100;
	        shellDuration=600;
	        fireDelay=160;
	        vibrateMs=75;
	        frameDuration=80;   
	        reloadDelay=300;
		 
		    muzzleFlashOn=true;
		    magazineMode=false;		    
		    endlessAmmo=false;
		    vibrationOn=true;
		    fastMode=false;

	    // Each pool mixes up to two streams on the music stream. load returns the sample id that
	    // play later takes.
	    shotPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    emptyPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    reloadPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    shotSoundId=shotPool.load(this,R.raw.walter_shot,1);	    
	    emptySoundId=emptyPool.load(this,R.raw.ggggg_empty,1);	 
	    reloadSoundId=reloadPool.load(this,R.raw.ggggg_reload,1);	 
	    vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	    AudioManager audioManager = (AudioManager) getSystemService (Context.AUDIO_SERVICE); 
  
	    reloadButton.setImageResource(R.drawable.reload_button_ie);
	    reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    reloadButton.setVisibility(View.INVISIBLE);
	    // Starts the ad cycle described on reloadCount.
	    reloadCount=1;

	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	       
		reloadButton.setOnClickListener(new MagazineReloadListener(this));
		    
		// ShakeTriggerListener fires only while gunView is clickable, so the setClickable(false)
		// below also blocks shakes until the bullets are laid out.
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setSensorListener(new ShakeTriggerListener(this));
		idView.setVisibility(View.INVISIBLE);
		gunView.setClickable(false);
		    
		// layoutBullets sizes bullets from gunView's measured size, which is 0 before the first
		// layout pass. Waiting 350 ms gives the views time to be measured before the row is built
		// and the gun is enabled.
		gunView.postDelayed(new Runnable() {
			       @Override public final void run() {

			    	activity.layoutBullets(bulletsLeft,bulletImage);
			    	activity.gunView.setClickable(true);
			      // If the layout did not yield 14 bullet views, they are cleared, the counter
			      // is reset to 14 and the row is laid out again.
			      if (magazineLayout.getChildCount()!=14) {
			    	  magazineLayout.removeAllViews();
			      bulletsLeft=14;
			      activity.layoutBullets(bulletsLeft,bulletImage);
			      }
			      }
			      }, 350);
	}

	/**
	 * Runs one trigger pull. While reloadButton is hidden, it may show the interstitial, then
	 * fires without using a bullet in magazine mode, or fires and removes the last bullet view in
	 * normal mode, or plays the empty click. Afterward an empty magazine shows reloadButton and
	 * plays the empty click, and with endlessAmmo it refills to magazineSize at once.
	 */
	final void fire() {	
		  if (magazineLayout.getChildCount()>=0){    
			  	// While reloadButton is shown this block is skipped, so with bulletsLeft at 0 a
			  	// tap only plays the empty click below.
			  	if (reloadButton.getVisibility() == View.INVISIBLE ){
			  		// The ad waits until two or fewer bullets remain. reloadCount is reset even
			  		// when the ad has not loaded, so that cycle's chance is passed over.
			  		if (reloadCount==4&&bulletsLeft<=2) {			
						if (mInterstitialAd.isLoaded()) mInterstitialAd.show(); 
							
						reloadCount=-2;		
						
					}
				// in magazine mode a shot does not use up a bullet
				if (magazineMode){
		              animateRecoil();
		              vibrateIfEnabled();
				      // b1 sets bulletsLeft to 14 when it turns this mode on, and this branch does
				      // not decrement it.
				      if (bulletsLeft>0) animateView(redView, shotDuration);
		              spawnShell();
		              showMuzzleFrame();
		              
		              shellLayout.clearDisappearingChildren();
		              shotPool.play(shotSoundId, 1, 1, 0, 0, 1);
				}
				else {
				  if (bulletsLeft>0){
		              animateRecoil();
				      if (bulletsLeft>0) {
				    	  animateView(redView, shotDuration);
				      // The rightmost bullet is the last view added, at index bulletsLeft - 1. The
				      // remaining bullets refer only to earlier bullets through RIGHT_OF, so their
				      // places do not shift.
				      magazineLayout.removeViewAt(bulletsLeft-1);
				  }
				  	vibrateIfEnabled();
				    showMuzzleFrame();

					spawnShell();
		            shotPool.play(shotSoundId, 1, 1, 0, 0, 1);
				  }
				  else {if (!endlessAmmo) emptyPool.play(emptySoundId, 1, 1, 0, 0, 1);
					 	}
				  bulletsLeft--;
				  }
			  	}
			  	// Example in normal mode with one bullet left: the view at index 0 is removed,
			  	// bulletsLeft drops to 0, reloadButton appears, and the empty click sounds on the
			  	// same pull.
			  	if (bulletsLeft==0) reloadButton.setVisibility(View.VISIBLE);
			  	            
				  if (reloadButton.getVisibility() == View.VISIBLE && bulletsLeft==0){
					  emptyPool.play(emptySoundId, 1, 1, 0, 0, 1);
					  // Endless ammo refills straight away: the row is cleared and rebuilt with
					  // magazineSize bullets, the shells' animations are cleared, and
					  // layoutBullets hides reloadButton again.
					  if (endlessAmmo) {
						    magazineLayout.removeAllViews();
						    shellLayout.clearAnimation();
						   	shellLayout.clearDisappearingChildren();
						    bulletsLeft=magazineSize;	
						      layoutBullets(bulletsLeft, bulletImage);
						
					  }
				  }
		  }
	}
	
	/**
	 * Always swaps fireView to the next gunFrames image. While bulletsLeft > 0 it also shows
	 * fireView and whiteView for 50 ms and tilts okView from -20 to 0 degrees over 100 ms about
	 * its top center. In normal mode fire calls it before decrementing, so the final bullet still
	 * gets the effect.
	 */
	private void showMuzzleFrame() {
		if(++frameIndex >= gunFrames.length) frameIndex = 0;
		fireView.setImageResource(gunFrames[frameIndex]);
		if (bulletsLeft>0) {
	    	fireView.setVisibility(View.VISIBLE);
	    	whiteView.setVisibility(View.VISIBLE);
			fireView.postDelayed(new Runnable() {
	            @Override
	            public final void run() {
	                fireView.setVisibility(View.INVISIBLE);

	            }
	        }, 50);	  
			final RotateAnimation rotation = new RotateAnimation(-20, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0);
			rotation.setDuration(100);
			rotation.setFillAfter(true);
			okView.startAnimation(rotation);
			whiteView.postDelayed(new Runnable() {
	            @Override
	            public final void run() {
	                whiteView.setVisibility(View.INVISIBLE);

	            }
	        }, 50);	  
		} 
	}
	
	private void vibrateIfEnabled() {
		if (vibrationOn) vibrator.vibrate(vibrateMs);
	}

		/**
		 * Moves animLayout in two phases: a forward phase that rotates it 3 degrees about a pivot
		 * at its right edge and twice its height down while shifting it 24 px right, and a return
		 * phase that undoes both. When recoilDone is true the forward phase starts and its end
		 * starts the return; otherwise only the return plays. Either way playMuzzleFlash runs once
		 * per shot, from here or from the forward start callback.
		 */
		private void animateRecoil () {
					if (!fastMode) { 
						final AnimationSet forward =new AnimationSet(true);
						final AnimationSet backward = new AnimationSet(true);
						RotateAnimation rotation=new RotateAnimation(0.0f,3.0f,RotateAnimation.RELATIVE_TO_SELF,1.0f,RotateAnimation.RELATIVE_TO_SELF,2.0f);
						
						TranslateAnimation shift=
					            new TranslateAnimation( 0, 24 , 0, 0);	
						// With fireDelay at 160, the shift takes 53 ms, the rotation 80 ms, and
						// each return part 310 ms.
						shift.setDuration(fireDelay/3);
						rotation.setDuration(fireDelay/2);
						    forward.addAnimation(rotation);
						    forward.addAnimation(shift);
						    forward.setFillAfter(false);
						    forward.setFillBefore(true);
						
						RotateAnimation back=new RotateAnimation(3.0f,0.0f,RotateAnimation.RELATIVE_TO_SELF,1.0f,RotateAnimation.RELATIVE_TO_SELF,2.0f);
						TranslateAnimation right=
					            new TranslateAnimation(24,0, 0, 0);	
						right.setDuration(fireDelay+150);
						back.setDuration(fireDelay+150);
						backward.addAnimation(back);
						backward.addAnimation(right);
						backward.setFillAfter(false);
						backward.setFillBefore(true);
						if(recoilDone){
							animLayout.startAnimation(forward);
						}
						else {
							animLayout.startAnimation(backward);
							playMuzzleFlash();
						}
						
						// Listeners are attached after startAnimation. The animation begins only
						// on the next drawn frame, so its start callback still reaches them.
						forward.setAnimationListener(new Animation.AnimationListener() {
							@Override public void onAnimationEnd(Animation arg0) {
								animLayout.startAnimation(backward);
								shotReady=true;
								animLayout.startAnimation(backward);
							}
							@Override public final void onAnimationRepeat(Animation animation) {}
							@Override public final void onAnimationStart(Animation animation) {
								recoilDone=false;
								playMuzzleFlash();
							}
						} );
						
						backward.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationEnd(Animation arg0) {
							recoilDone=true;
						}

						@Override public final void onAnimationRepeat(Animation animation) {}
						@Override public final void onAnimationStart(Animation animation) {
							shotReady=true;
						}
					} );
				}
				
				else {
					final AnimationSet forward =new AnimationSet(true);
					final AnimationSet backward = new AnimationSet(true);
					RotateAnimation rotation=new RotateAnimation(0.0f,3.0f,RotateAnimation.RELATIVE_TO_SELF,1.0f,RotateAnimation.RELATIVE_TO_SELF,2.0f);
					TranslateAnimation shift=
				            new TranslateAnimation( 0, 24 , 0, 0);	
					// With fireDelay at 640, the shift takes 220 ms, the rotation 320 ms, the
					// return rotation 790 ms and the return shift 890 ms.
					shift.setDuration(fireDelay/2-100);
					rotation.setDuration(fireDelay/2);
					    forward.addAnimation(rotation);
					    forward.addAnimation(shift);
					    forward.setFillAfter(false);
					    forward.setFillBefore(true);
					
					RotateAnimation back=new RotateAnimation(3.0f,0.0f,RotateAnimation.RELATIVE_TO_SELF,1.0f,RotateAnimation.RELATIVE_TO_SELF,2.0f);
					TranslateAnimation right=
				            new TranslateAnimation(24,0, 0, 0);	
					right.setDuration(fireDelay+250);
					back.setDuration(fireDelay+150);
					backward.addAnimation(back);
					backward.addAnimation(right);
					backward.setFillAfter(false);
					backward.setFillBefore(true);
					
					if(recoilDone){
						animLayout.startAnimation(forward);
					}
					else {
						animLayout.startAnimation(backward);
						playMuzzleFlash();
					}
					
					forward.setAnimationListener(new Animation.AnimationListener() {
						@Override public void onAnimationEnd(Animation arg0) {
							animLayout.startAnimation(backward);
							shotReady=true;
						}
						@Override public final void onAnimationRepeat(Animation animation) {}
						@Override public final void onAnimationStart(Animation animation) {
							recoilDone=false;
							playMuzzleFlash();
						}
					} );
					
					backward.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation arg0) {
						// Only this fastMode branch makes gunView clickable again when the return
						// ends.
						gunView.setClickable(true);
						recoilDone=true;
					}

					@Override public final void onAnimationRepeat(Animation animation) {}
					@Override public final void onAnimationStart(Animation animation) {	
						shotReady=true;
					}
				} );
			}
		}
	
/**
 * Adds a shell image at the ejection spot and animates it with three movements together: a quick
 * random arc up and right, a delayed long drop across and below the parent, and a spin. At most
 * five shells stay in shelll_lay, and fillAfter leaves each one where its animation ends.
 */
private void spawnShell() {
	Random r = new Random();
    
    final ImageView shellView = new ImageView(this);
    RelativeLayout.LayoutParams shellParams = new RelativeLayout.LayoutParams(shellWidth,shellHeight);   
    
    shellParams.leftMargin=shellLeft;
    shellParams.topMargin=shellTop;
    shellView.setLayoutParams(shellParams);
    shellView.setImageResource(R.drawable.d9mm2_shll);
    
    RelativeLayout shellL= (RelativeLayout) findViewById(R.id.shelll_lay);
    // With five shells present, the one at index 0, which is the oldest, is removed before adding,
    // so the count stays at five.
    if (shellL.getChildCount()>4) shellL.removeViewAt(0);
    shellL.addView(shellView);    

	    shellSet = new AnimationSet(true);
	   
              // The arc moves 0–119 dp right and 30–179 dp up over half of shellDuration. Example
              // at density 2: nextInt values of 60 and 100 give 120 px right and 260 px up.
              shellMove =
	            new TranslateAnimation(
                Animation.ABSOLUTE,
	               0 * mDensity,
                Animation.ABSOLUTE,
                (r.nextInt(120)) * mDensity,
                Animation.ABSOLUTE,
               0, 
                Animation.ABSOLUTE,
              (-1)*(r.nextInt(150)+30) * mDensity);
	    shellMove.setDuration(shellDuration/2);

	    // The drop moves across by 0.3–0.8 of the parent width and down by 2–3 parent heights,
	    // starting after reloadDelay and lasting shellDuration.
	    shellDrift=
	       new TranslateAnimation(
      TranslateAnimation.RELATIVE_TO_PARENT,
      0,
      TranslateAnimation.RELATIVE_TO_PARENT,
      0.3f + (r.nextFloat() / 2),
      TranslateAnimation.RELATIVE_TO_PARENT,
      0,
      TranslateAnimation.RELATIVE_TO_PARENT,
      2+r.nextFloat()
      );
      // Spins from 2 to 1460 degrees about the shell's center. The negative start offset of up to
      // 549 ms starts each shell partway into a turn, so shells spin out of step.
      shellSpin = 
            new RotateAnimation(
                 2, 
                 1460 ,
                 RotateAnimation.RELATIVE_TO_SELF, 
                 0.5f, 
                 RotateAnimation.RELATIVE_TO_SELF, 
                 0.5f);
            shellSpin.setInterpolator(new AccelerateDecelerateInterpolator());
      shellSpin.setDuration(spinDuration);
      shellSpin.setRepeatMode(Animation.RESTART);
      shellSpin.setStartOffset(-r.nextInt(550));
      shellSpin.setRepeatCount(5);
	    shellDrift.setStartOffset(reloadDelay);
	    shellDrift.setDuration(shellDuration);
	    // AnimationSet(true) shares the set's interpolator with all three children.
	    shellSet.addAnimation(shellSpin);
	    shellSet.addAnimation(shellDrift);
	    shellSet.addAnimation(shellMove);
	    shellSet.setInterpolator(new AccelerateDecelerateInterpolator());
	    shellSet.setFillAfter(true);
	    shellView.startAnimation(shellSet);
}

	/**
	 * Builds num bullet views in magazineLayout with ids counting up from 1000. Each row's first
	 * bullet aligns to the parent's left, the rest sit right of the previous id, and every row
	 * sits below view i: first the gun view, then the last bullet of the row before. Callers clear
	 * the layout first, and each call hides reloadButton.
	 */
	public final void layoutBullets(int num, int image) {		 
	    // Example: num 14 gives one row of 14 with ids 1000–1013, num 28 gives two rows of 14, and
	    // num 0 adds nothing.
	    int rows = num/14;
		int remainder = num % 14;
	    int objectsAdded;
	    int id;	    
	    float gunWidth = gunView.getMeasuredWidth();
	    float mainWidth = rel_main.getMeasuredWidth();	
		reloadButton.setVisibility(View.INVISIBLE);
		float gimagHeight = gunView.getMeasuredHeight();	
		// Bullet size depends on rel_main's measured width. At 1200 px or more a bullet is 2.31%
		// of the gun's width by 14% of its height; below that, 2.61% by 28%. Example: a 1000 × 400
		// px gun on a narrow screen gives 26 × 112 px.
		if (mainWidth>=1200)	    	{
			bulletWidth=(int) (gunWidth*0.02310364f);
			bulletHeight=(int) (gimagHeight*0.1400819f);
		    	id = 1000;
		}  else {  
			bulletWidth=(int) (gunWidth*0.02610364f);
			bulletHeight=(int) (gimagHeight*0.2800819f);
			id=1000;}
			int i = R.id.imageGun;
	
	while(rows>0){

	        // Only the last row uses the remainder, capped at 14. Full rows and a zero remainder
	        // get 14.
	        objectsAdded = (rows==1 & remainder != 0) ? Math.min(14, (remainder)) : 14;      

	                for (int k=0; k<objectsAdded; k++) {	                
	                 bulletView = new ImageView(this);
			        	bulletView.setId(id);
			        	
			        	bulletView.setImageResource(image);
			        	RelativeLayout.LayoutParams layParams2 = new RelativeLayout.LayoutParams(bulletWidth,bulletHeight);
						bulletView.setAdjustViewBounds(true);	        	
			        	     	      
						 if (k == 0) {
						    	layParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						    	} else { layParams2.addRule(RelativeLayout.RIGHT_OF,  bulletView.getId()-1); }
						    			
						        layParams2.addRule(RelativeLayout.BELOW, i);	        	        	

					   bulletView.setLayoutParams(layParams2);

					   magazineLayout.addView(bulletView);	
					   id++;

	                 } 			   
			 rows--; 
			 // The next row goes below the last bullet just added.
			 i=id-1;
			 }
	}

	/**
	 * Frees the three sound pools and the banner when the activity is destroyed.
	 */
	@Override
	  protected void onDestroy() {	
		shotPool.release();
		emptyPool.release();
		reloadPool.release();
	    // Clean up the banner.
	    if (mAdView != null) mAdView.destroy();

	    super.onDestroy();
	  }
		    
	/**
	 * The hardware menu key calls slider.toggle() and is consumed. Other keys keep their default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			slider.toggle();
			state = true;
			break;
		default:
			state = super.onKeyDown(keyCode, event);
		}
		return state;
	}

	/**
	 * Pauses the sounds, the shake detector and the banner; onResume resumes the same set.
	 */
	@Override
	  protected void onPause() {
	    shotPool.autoPause();
	    emptyPool.autoPause();
	    reloadPool.autoPause();
	    shakeDetector.pause();
	    if (mAdView != null) mAdView.pause();

	    super.onPause();
	  }
	  
	  @Override
	  protected void onResume() {
	    shotPool.autoResume();
	    emptyPool.autoResume();
	    shakeDetector.resume();
	    reloadPool.autoResume();

	    if (mAdView != null) mAdView.resume();
	    super.onResume();
	    
	  }

	  /** Called when leaving the activity */
	  @Override
	  protected void onStop() {
	    super.onStop();

	  }

	/**
	 * Runs on every focus gain and loss. It lays out the gun parts, the shell and flash spots, the
	 * slide movements and the option menu as fractions of the measured gun and rel_main sizes,
	 * overwriting the previous values each time. Vertical offsets take the form (screen height −
	 * view height) / 2 + fraction × view height − 1, which places a part relative to a view
	 * centered in the display height.
	 */
	@Override 
	  public void onWindowFocusChanged(boolean hasFocus) {
		  super.onWindowFocusChanged(hasFocus); 
		int height = getResources().getDisplayMetrics().heightPixels;	 
		float gunWidth = gunView.getMeasuredWidth();	
		float gunHeight = gunView.getMeasuredHeight();		    
		    float gimagHeight = gunView.getMeasuredHeight();	
			float gunFrameHeight = gunLayout.getMeasuredWidth();
			
		 // The banner is the first child, so fewer than two children means the thin bar below it
		 // is not there yet. The bar is added only while online, so a later focus change retries
		 // if the device was offline.
		 if (adLayout.getChildCount()<2) {
			 ImageView forBar=new ImageView(this);
	    		forBar.setBackgroundResource(R.drawable.forbar);
	    		LinearLayout.LayoutParams forParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (gimagHeight*0.01509965f)
);
	    		forBar.setLayoutParams(forParams);
	    		forBar.setScaleType(ImageView.ScaleType.FIT_XY);
	    		adLayout.setOrientation(LinearLayout.VERTICAL);	
	    		if (isOnline()) adLayout.addView(forBar);
	 
			 }
				 
			 // Example: a gun 1000 px wide gives redView a 142 px slide.
			 shiftDistance = (int) (gunWidth*0.1424292f);
	   
		 	    shiftIn =
		           new TranslateAnimation( 0, shiftDistance, 0, 0);
		 	   shiftOut =
		           new TranslateAnimation( shiftDistance, 0, 0, 0);
			   
		   RelativeLayout.LayoutParams paramRed= new RelativeLayout.LayoutParams((int) (gunWidth*0.58290340f),(int) (gimagHeight*0.2055695f));
		  paramRed.leftMargin=(int) (gunWidth*0.3030292f);
		  // Example: a screen height of 1080 and a gun height of 800 give (1080 − 800) / 2 + 73.57
		  // − 1 = 212.57, truncated to 212.
		  paramRed.topMargin=(int) (((height-gimagHeight)/2+gunHeight*0.0919653f)-1);
		  redView.setLayoutParams(paramRed);
		  
		  RelativeLayout.LayoutParams paramDownGun= new RelativeLayout.LayoutParams((int) (gunWidth*0.337603360f),(int) (gimagHeight*0.1225695f));
		  paramDownGun.leftMargin=(int) (gunWidth*0.2920292f);
		  paramDownGun.topMargin=(int) (((height-gimagHeight)/2+gunHeight*0.1223653f)-1);
		  gunBackView.setLayoutParams(paramDownGun);
		  
		  RelativeLayout.LayoutParams paramMagazine= new RelativeLayout.LayoutParams((int) (gunWidth*0.204603360f),(int) (gimagHeight*0.5795695f));
		  paramMagazine.leftMargin=(int) (gunWidth*0.6400292f);
		  paramMagazine.topMargin=(int) (((height-gimagHeight)/2+gunHeight*0.3893653f)-1);
		  magazineView.setLayoutParams(paramMagazine);
		  
		  RelativeLayout.LayoutParams paramStamp= new RelativeLayout.LayoutParams((int) (gunWidth*0.04336364f),(int) (gimagHeight*0.1391695f));
		  paramStamp.leftMargin=(int) (gunWidth*0.5591819f);
		  paramStamp.topMargin=(int) (((height-gimagHeight)/2+gunHeight*0.4007627f)-1);
		  okView.setLayoutParams(paramStamp);
		  
		  // Shell size and start point for spawnShell.
		  shellWidth = (int) (gunWidth*0.07790909f);
		  shellHeight = (int) (gimagHeight*0.05655932f);
		
		shellLeft = (int) (gunWidth*0.587273f);
		shellTop = (int) (((height-gimagHeight)/2+gunHeight*0.1530509f)-1);
      
		float heightHelper = rel_main.getMeasuredHeight();
		float widthHelper = rel_main.getMeasuredWidth();
		float menuWidth = rel_main.getMeasuredWidth();
		float menHeight = rel_main.getMeasuredHeight();

	    // The menu panel takes 30% of rel_main's width and its full height.
	    FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams((int) (menuWidth*0.3000364f), FrameLayout.LayoutParams.FILL_PARENT);
	    menuScroll.setLayoutParams(menuParams);
		
		// The five option buttons share one size and one top margin, and each is stacked below the
		// previous one by id.
		RelativeLayout.LayoutParams bParam1= new RelativeLayout.LayoutParams((int) (widthHelper*0.242603360f),(int) (heightHelper*0.1411695f));	  
		bParam1.topMargin = (int) (((height-heightHelper)/2+0.017963f*heightHelper)-1);
		magazineButton.setLayoutParams(bParam1);
		
		RelativeLayout.LayoutParams bParam2= new RelativeLayout.LayoutParams((int) (widthHelper*0.242603360f),(int) (heightHelper*0.14117f));	  
		bParam2.addRule(RelativeLayout.BELOW, R.id.b1); 
		bParam2.topMargin = (int) (((height-heightHelper)/2+0.017963f*heightHelper)-1);
		endlessButton.setLayoutParams(bParam2);
		
		RelativeLayout.LayoutParams bParam3= new RelativeLayout.LayoutParams((int) (widthHelper*0.242603360f),(int) (heightHelper*0.14117f));	  
		bParam3.addRule(RelativeLayout.BELOW, R.id.b2); 
		bParam3.topMargin = (int) (((height-heightHelper)/2+0.017963f*heightHelper)-1);
		fastButton.setLayoutParams(bParam3);

		RelativeLayout.LayoutParams bParam4= new RelativeLayout.LayoutParams((int) (widthHelper*0.242603360f),(int) (heightHelper*0.14117f));	  
		bParam4.addRule(RelativeLayout.BELOW, R.id.b3); 
		bParam4.topMargin = (int) (((height-heightHelper)/2+0.017963f*heightHelper)-1);
		vibrateButton.setLayoutParams(bParam4);
		
		RelativeLayout.LayoutParams bParam5= new RelativeLayout.LayoutParams((int) (widthHelper*0.242603360f),(int) (heightHelper*0.14117f));	  
		bParam5.addRule(RelativeLayout.BELOW, R.id.b4);
		bParam5.topMargin = (int) (((height-heightHelper)/2+0.017963f*heightHelper)-1);
		flashButton.setLayoutParams(bParam5);	
		
			RelativeLayout.LayoutParams optionParam1= new RelativeLayout.LayoutParams((int) (menuWidth*0.992603360f),(int) (menHeight*0.18117f));	  
		t1.setLayoutParams(optionParam1);
		
		RelativeLayout.LayoutParams optionParam2= new RelativeLayout.LayoutParams((int) (menuWidth*0.592603360f),(int) (menHeight*0.0611695f));	  
		optionParam2.addRule(RelativeLayout.BELOW, R.id.t1); 
		optionParam2.topMargin = (int) (((height-menHeight)/2+0.0389627f*menHeight)-1);
		t2.setLayoutParams(optionParam2);

		RelativeLayout.LayoutParams optionParam3= new RelativeLayout.LayoutParams((int) (menuWidth*0.592603360f),(int) (menHeight*0.0611695f));	  
		optionParam3.addRule(RelativeLayout.BELOW, R.id.t2); 
		optionParam3.topMargin = (int) (((height-menHeight)/2+0.0879627f*menHeight)-1);
		t3.setLayoutParams(optionParam3);
		
		RelativeLayout.LayoutParams optionParam5= new RelativeLayout.LayoutParams((int) (menuWidth*0.592603360f),(int) (menHeight*0.0611695f));	  
		optionParam5.addRule(RelativeLayout.BELOW, R.id.t3);
		optionParam5.topMargin = (int) (((height-menHeight)/2+0.0989627f*menHeight)-1);
		t5.setLayoutParams(optionParam5);	
		RelativeLayout.LayoutParams optionParam6= new RelativeLayout.LayoutParams((int) (menuWidth*0.592603360f),(int) (menHeight*0.0611695f));	  
		optionParam6.addRule(RelativeLayout.BELOW, R.id.t5);
		optionParam6.topMargin = (int) (((height-menHeight)/2+0.0989627f*menHeight)-1);
		t6.setLayoutParams(optionParam6);	
		
		// setTextSize takes sp. Example: a width of 1920 gives 24 for the options and about 31 for
		// settingIdTEXT, while a width of 1280 gives 32 and 40.
		if (widthHelper>1300) {
			t1.setTextSize(1.0f*menuWidth/80);
			t2.setTextSize(1.0f*menuWidth/80);
			t3.setTextSize(1.0f*menuWidth/80);
			t5.setTextSize(1.0f*menuWidth/80);
			t6.setTextSize(1.0f*menuWidth/80);
			settingIdTEXT.setTextSize(1.0f*menuWidth/62);
		}

		else {
			t1.setTextSize(1.0f*menuWidth/40);
			t2.setTextSize(1.0f*menuWidth/40);
			t3.setTextSize(1.0f*menuWidth/40);
			t5.setTextSize(1.0f*menuWidth/40);
			t6.setTextSize(1.0f*menuWidth/40);
			settingIdTEXT.setTextSize(1.0f*menuWidth/32);	
		}		
		
		RelativeLayout.LayoutParams optParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		optParams.topMargin=(int) (((height-menHeight)/2+0.7789627f*menHeight)-1);
		optionsLayout.setLayoutParams(optParams);
		
		RelativeLayout.LayoutParams setParams = new RelativeLayout.LayoutParams((int) (menuWidth*0.13236365f),(int) (menHeight*0.20236364f));
		setParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		settingsButton.setLayoutParams(setParams);
		
		RelativeLayout.LayoutParams fireParams= new RelativeLayout.LayoutParams((int) (gunWidth*0.10990364f),(int) (gunHeight*0.1531695f));
		fireParams.topMargin = (int) (((height-gunHeight)/2+gunHeight*0.1220627f)-1);
		fireParams.leftMargin = (int) (gunWidth*0.1700819f);
		fireView.setLayoutParams(fireParams);
	
		// Size and position of the flash container, read by playMuzzleFlash.
		flashWidth = (int) (gunWidth*0.13410364f);
	  flashHeight = (int) (gimagHeight*0.3000819f);
	  flashLeft = (int) (gunWidth*0.2160819f);
	  flashTop = (int) (((height-gimagHeight)/2+gunHeight*0.0500627f)-1);
	
	   // Default bullet size, replaced by layoutBullets whenever it rebuilds the row.
	   bulletWidth=(int) (gunWidth*0.02410364f);
	   bulletHeight=(int) (gunHeight*0.1000819f);	
		  	 	
	   } 

	  /**
	   * Returns true when an active network exists and reports itself connected.
	   * getActiveNetworkInfo returns null when there is none, which counts as offline. The result
	   * decides whether the ad bar is added and whether the fallback interstitial is shown.
	   */
	  private boolean isOnline() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()){
				return true;
			} else {
				return false;
			}
		}
	}
