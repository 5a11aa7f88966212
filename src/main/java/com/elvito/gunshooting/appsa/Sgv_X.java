/*
 * Runs a one-screen gun simulator. Tapping the gun image or shaking the device calls fire(), which
 * plays a shot sound, animates recoil, a slide, a muzzle flash and an ejected shell, and removes
 * one bullet icon from the row that loadBullets builds. Shared counters (bulletsLeft, reloadCount,
 * flashCount, animReady) carry state from one pull to the next, and a settings panel toggles five
 * flags that change the firing path and the animation timings. onCreate wires views, sounds and
 * ads and builds the first magazine after a delay. onWindowFocusChanged sizes every overlay from
 * the gun image's measured size and creates slideInAnim, slideOutAnim and the fin* and bullet*
 * geometry, so it has to run before the first shot.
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

public class Sgv_X extends Activity implements OnClickListener{
	
	/**
	 * Static, so every instance shares it. onCreate loads it from the preferences key "lus", and
	 * spawnFlash adds one and saves it on every call.
	 */
	private static int launchCount; 
	
	/**
	 * showMuzzleFlash cycles these into fireImage, and the index wraps at the array length.
	 */
	private static final int[] gunFrames = {
		R.drawable.gnf1,
        R.drawable.gunf2,
        R.drawable.gnf3,
		
	};
	private ImageView gunBack;
	private Vibrator vibrator;

	ImageView redImage;
	private AnimationSet bulletAnimSet;

	/**
	 * Size and margins of each flash view that spawnFlash adds, computed in onWindowFocusChanged.
	 */
	private int finWidth;
	private int finHeight;
	private int finLeftMargin;
	private int finTopMargin;
	private RotateAnimation bulletSpinAnim;
	 TranslateAnimation slideOutAnim;
	private TranslateAnimation bulletTranslateAnim;
	private TranslateAnimation bulletSlideAnim;
	/**
	 * Slide durations in ms: slideStart for the slide going back, slideEnd for it returning. Fast
	 * mode sets both to four times their *Base values.
	 */
	private int slideStart = 40;
	private int slideEndBase=60;
	int slideEnd = 60;
	/**
	 * Timings that the b3 handler switches between normal and fast mode; onCreate sets the normal
	 * values.
	 */
	private int rotateDuration;
	private int slideDuration;
	private int animTime;
	private int vibrateMs;
	private int frameDuration;
	private int startOffset;
	
	private boolean flashEnabled;
	private boolean autoReload;
	private boolean muteEmptySound;
	private boolean vibrateEnabled;
	private boolean fastMode;
	private SharedPreferences prefs;

	private int slideStartBase=40;
	/**
	 * Rounds per row and per automatic refill.
	 */
	int columnCount = 8;
	int shellDrawable = R.drawable.s1v;
	private AnimationDrawable flashFrames;
	SoundPool soundLoaded;
	private ImageButton autoReloadButton;
	private ImageButton soundButton;
	private ImageButton fastModeButton;
	private ImageButton vibrateButton;
	private ImageButton flashButton;
	private ImageButton settingsButton;
	ImageView gunImage;
	private ImageView reloadImage;
	private ShakeDetector shakeDetector;
	ImageView magazineImage;
	private ImageView bulletImage;
	private ImageView okImage;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label5;
	private TextView label6;
	private TextView settingsLabel;
	private TranslateAnimation slideInAnim;
	private SLD slidePanel;
 int reloadStreamId;
 int shotStreamId;
	ImageView whiteImage;
	private ImageView idImage;
	ImageView fireImage;
	private RelativeLayout animFrame;
	/**
	 * Index into gunFrames of the last frame shown; showMuzzleFlash increments it before using it.
	 */
	private int frameIndex = 0;
	/**
	 * Gates the interstitial: fire() shows it at 4 and resets this to -2, and the reload handler
	 * adds one per reload.
	 */
	int reloadCount;
	/**
	 * Number of flash containers still attached to finAnim.
	 */
	int flashCount = 0;
	private RelativeLayout optionsLayout;
	SoundPool soundReload;
	private float density;
	/**
	 * Rounds left. In manual mode fire() removes the icon at index bulletsLeft-1, so this matches
	 * bulletLayout's child count while the magazine is in use.
	 */
	int bulletsLeft = 8;
	private Typeface fontTypeface;
	private int modelSoundId = 1;
	private int  emptySoundId = 1;
	int reloadSoundId = 1;
	int loadedSoundId = 1;
	private SoundPool soundChamber;
	private SoundPool soundModel;
	private SoundPool soundEmpty;
	/**
	 * True once a return recoil set has finished; animateRecoil uses it to choose between the full
	 * kick and the return-only set.
	 */
	boolean animReady;
	AdRequest adRequest;
	boolean animDone;
	RelativeLayout bulletLayout;
	private RelativeLayout gunImageLayout;
	/**
	 * Start box for ejected shells, set in onWindowFocusChanged.
	 */
	private int bulletWidth;
	private int bulletHeight;
	private int bulletLeftMargin;
	private int bulletTopMargin;
	private RelativeLayout shellLayout;
	private RelativeLayout mainLayout;
	private LinearLayout adLayout;
    private ScrollView menuScroll;
	private AdView adView;
	InterstitialAd interstitial;

	/**
	 * Bullet icon size; loadBullets recomputes it before each use.
	 */
	private int shotWidth;
	private int shotHeight;
	private float slideDistance;

	/**
	 * Adds one flash view under finAnim, placed from the fin* sizes, and hides and removes it after
	 * a delay.
	 */
	@TargetApi(11)
	private void spawnFlash()
	{  
		// Each call, with flashes on or off, adds one to the static launchCount and writes it
		// under "lus" in the "bf" preferences, where onCreate reads it back. The stored number
		// therefore counts calls across launches.
		launchCount++;
		
		
		prefs = this.getSharedPreferences("bf", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("lus", launchCount);
		editor.commit();
		// With flashes turned off (b5), only the counter above changes and no view is added.
		if(!flashEnabled){return;}
		
		// A new drawable per call lets overlapping flashes each keep their own frame position. The
		// 22 frames run from fram37 down to fram16 at frameDuration ms apiece, which is 80 ms in
		// both modes.
		flashFrames = new AnimationDrawable();
		flashFrames.setOneShot(true);
		
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram37),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram36),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram35),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram34),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram33),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram32),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram31),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram30),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram29),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram28),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram27),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram26),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram25),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram24),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram23),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram22),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram21),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram20),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram19),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram18),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram17),frameDuration);
		flashFrames.addFrame( this.getResources().getDrawable(R.drawable.fram16),frameDuration);
		
		final ImageView flashImage = new ImageView(this);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		// Uses the fin* values from onWindowFocusChanged; before that has run they are all 0.
		RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(finWidth,finHeight);
		layoutParams.topMargin = finTopMargin;
		layoutParams.leftMargin = finLeftMargin;
		flashImage.setLayoutParams(layoutParams);
		Random random = new Random();
		if(android.os.Build.VERSION.SDK_INT >= 11){
		// setRotation and setTranslationY need API 11, hence the guard. nextInt(150)-100 gives
		// -100 to 49 degrees, and angles from 11 to 49 also push the view 1000 px down. The
		// flashCount branches below overwrite that offset for counts 1 to 4, so it only lasts when
		// more than four flashes are counted.
		flashImage.setRotation(random.nextInt(150)-(100));
		if(flashImage.getRotation() > 10){flashImage.setTranslationY(1000);}
		}
		
		// The delayed task below subtracts one again when it removes its container.
		flashCount++;
		
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		RelativeLayout flashRel = (RelativeLayout)findViewById(R.id.finAnim);
		flashRel.addView(relativeLayout);
		
		relativeLayout.addView(flashImage);
		// Each call adds one container, so at the fourth live flash the oldest one still there is
		// dropped, and the new flash loses any 1000 px drop.
		if(flashCount==4)
		{
			flashRel.removeViewAt(0);
			if(android.os.Build.VERSION.SDK_INT >= 11){flashImage.setTranslationY(0);}
		}
		// Counts 1, 2 and 3 lift the flash by a random 0 to 7, 0 to 17 and 0 to 23 px
		// respectively.
		if(flashCount==1)
		{
			int diff = 0-random.nextInt(8);
			if(android.os.Build.VERSION.SDK_INT >= 11){flashImage.setTranslationY(diff);}
		}
		if(flashCount==2)
		{
			int diff = 0-random.nextInt(18);
			if(android.os.Build.VERSION.SDK_INT >= 11){flashImage.setTranslationY(diff);}
		}
		if(flashCount==3)
		{
			int diff = random.nextInt(24);
			if(android.os.Build.VERSION.SDK_INT >= 11){flashImage.setTranslationY(0-diff);}
			
		}
		
		flashImage.setBackgroundDrawable(flashFrames);
		// Restarting through setVisible rewinds the one-shot drawable to its first frame before
		// start() plays it.
		flashFrames.setVisible(false, true);
		flashFrames.start();
		
		// hide the flash once all 21 frame intervals have passed
		flashImage.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				// With the default frameDuration this runs 21 × 80 = 1680 ms after the post.
				flashImage.setVisibility(View.INVISIBLE);
				
				// The count drops and the container leaves finAnim.
				flashRel.removeView(relativeLayout);
				// Lowered even when the count-4 branch has already dropped this container, since
				// that branch does not touch the counter.
				flashCount=flashCount-1;
				
				
			}
		}, frameDuration*21);
	}
	
	/**
	 * Plays slideInAnim on the view for the given duration and holds it at the end position. When
	 * it ends, redImage slides back with slideOutAnim over slideEnd ms, unless the magazine is
	 * empty. Callers pass slideStart, which is 40 ms normally and 160 ms in fast mode.
	 */
	private void slideView(View imageView, int duration)
	{
		slideInAnim.setFillAfter(true);
		slideInAnim.setDuration(duration);
		imageView.startAnimation(slideInAnim);
		// slideInAnim is one shared object, so this listener is replaced on every call. It only
		// has to be attached before the animation ends.
		slideInAnim.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				
				// bulletsLeft is read when the animation ends, after fire() has already lowered
				// it. On the last round (1 to 0) the slide therefore stays back until the reload
				// handler slides redImage forward.
				if(bulletsLeft>0){
				slideOutAnim.setDuration(slideEnd);
				slideOutAnim.setFillAfter(true);
				redImage.startAnimation(slideOutAnim);}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}});
		}

	/**
	 * Returns true only when an active network exists and is connected; a null active network
	 * gives false.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	
	 
	/**
	 * Handles one trigger pull. Nothing fires while the reload image is showing. Otherwise it
	 * either fires without using up rounds (autoReload) or fires and removes one bullet icon,
	 * clicking empty when none are left. At 0 rounds it then shows the reload image, or, with
	 * muteEmptySound set, refills the magazine at once.
	 */
	final void fire()
	{

     	int bullets = bulletLayout.getChildCount();
 		
     	if(bullets>=0)
     	{
     		
    // A hidden reload image stands for a loaded gun: loadBullets hides it and the code below shows
    // it at 0 rounds.
    if(reloadImage.getVisibility()==View.INVISIBLE)
    {		
    	
		// reloadCount starts at 4, so the interstitial can show during the first magazine once 2
		// or fewer rounds remain. After the reset to -2 it takes six reloads (-2 up to 3, where
		// the reload handler loads a new ad, then 4) before the next chance. While bulletsLeft
		// stays above 2 this check never passes.
		if(reloadCount==4 && bulletsLeft<=2)
		{
			if(interstitial.isLoaded()){interstitial.show();}
			reloadCount=-2;
		} 
    	// In autoReload mode bulletsLeft is never lowered, so the magazine never runs dry and no
    	// icon is removed.
    	if(autoReload)
     	{
    		animateRecoil();
     		vibrateIfEnabled();
     		
     		if(bulletsLeft>0)
     		{
				slideView(redImage, slideStart);
				
			}
    		ejectShell();
    		showMuzzleFlash();
    		// Drops views that are still animating out after earlier removals from shellLayout.
    		shellLayout.clearDisappearingChildren();
    	
    		soundModel.play(modelSoundId, 1, 1, 0, 0, 1);
    		
     	}
    	
     	else
     	{
			if(bulletsLeft>0)
     		{
				animateRecoil();
				if (bulletsLeft>0)
		     	{
					slideView(redImage, slideStart);
					
					// Children keep insertion order, so index bulletsLeft-1 is the rightmost icon;
					// with 8 left, index 7 goes. Removing from the right keeps the RIGHT_OF rules
					// of the remaining icons pointing at views that still exist.
					bulletLayout.removeViewAt(bulletsLeft-1);
					
			
		     	}
				vibrateIfEnabled();
				ejectShell();
 	    		// Runs before the decrement at the end of this branch, so it still sees
 	    		// bulletsLeft of at least 1 and the last round gets its flash.
 	    		showMuzzleFlash();
				
				soundModel.play(modelSoundId, 1, 1, 0, 0, 1);
				
     		}
			else
			{
				// Pulling with no rounds left gives only the empty click, and only when
				// muteEmptySound is off.
				if(!muteEmptySound)
				{
					soundEmpty.play(emptySoundId, 1, 1, 0, 0, 1);
					
				}
			}
     		// Lowered once per pull in manual mode, including an empty pull.
     		bulletsLeft--;
     	}
    }
	// Reaching 0 shows the reload image, which blocks further shots through the visibility check
	// above until it is tapped or the refill below runs.
	if(bulletsLeft==0)
	{
		
		reloadImage.setVisibility(View.VISIBLE);
	
	}

		if(reloadImage.getVisibility()==View.VISIBLE && bulletsLeft==0)
		{
			if(!muteEmptySound)
				soundEmpty.play(emptySoundId, 1, 1, 0, 0, 1);
			
			// With muteEmptySound set, the magazine refills right away. The icons are cleared
			// first so loadBullets does not add a second set with the same ids. bulletsLeft then
			// becomes columnCount (8), and loadBullets hides the reload image again. This path
			// leaves reloadCount unchanged.
			if(muteEmptySound)
			{
					bulletLayout.removeAllViews();
					shellLayout.clearAnimation();
					shellLayout.clearDisappearingChildren();
					this.bulletsLeft = this.columnCount;

					loadBullets(this.columnCount,this.shellDrawable);
					
				
			}
		}
     }
     	}
	
	
	/**
	 * Steps through gunFrames on each call and wraps to 0: the first shot shows index 1, then 2,
	 * then 0. The image changes on every call, but the flash views and okImage's za_colt animation
	 * only run while bulletsLeft is above 0.
	 */
	private void showMuzzleFlash() {
		frameIndex++;
		if(frameIndex>=gunFrames.length)
		{
			frameIndex=0;
		}
		fireImage.setImageResource(gunFrames[frameIndex]);
		if(bulletsLeft>0)
		{
			// Both flash images show for 50 ms.
			fireImage.setVisibility(View.VISIBLE);
			whiteImage.setVisibility(View.VISIBLE);
			fireImage.postDelayed(new Runnable() 
			{
				@Override
				public void run() {
					fireImage.setVisibility(View.INVISIBLE);
				}
			}, 50);
			Animation recoilAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.za_colt);
			okImage.startAnimation(recoilAnim);
			
			whiteImage.postDelayed(new Runnable() 
			{
				@Override
				public void run() {
					whiteImage.setVisibility(View.INVISIBLE);
				}
			}, 50);
			
		}
	}

	
	/**
	 * Vibrates for vibrateMs (75 ms, or 150 ms in fast mode) only while vibration is on in the
	 * settings.
	 */
	private void vibrateIfEnabled() {
		if(this.vibrateEnabled){this.vibrator.vibrate(this.vibrateMs);}
	}

	/**
	 * Moves animFrame through a forward set (rotate 0 to 3 degrees, shift 24 px right) and a
	 * return set back to rest, building new sets on each call. animReady stays false until a
	 * return set finishes, so the very first shot, and any shot fired mid-recoil, plays only the
	 * return set and spawns its flash directly. Otherwise the forward set spawns the flash when it
	 * starts and starts the return set when it ends.
	 */
	private void animateRecoil() {
	
		if(!fastMode)
		{
		 final AnimationSet recoilAnimSet = new AnimationSet(true);
		 final AnimationSet recoilAnimSetReverse = new AnimationSet(true);
		 // Pivot type 1 is RELATIVE_TO_SELF, so the pivot sits at the right edge, two view heights
		 // below the top. With animTime 160 the forward shift lasts 53 ms and the turn 80 ms, and
		 // both parts of the return set last 310 ms.
		 final RotateAnimation recoilRotate = new RotateAnimation(0F, 3f,  Animation.RELATIVE_TO_SELF,1f,1,2f);
		 final TranslateAnimation recoilTranslate= new TranslateAnimation(0F, 24.0F, 0.0F, 0.0F);
		 recoilTranslate.setDuration(this.animTime/3);
		 recoilRotate.setDuration(this.animTime/2);
		 recoilAnimSet.addAnimation(recoilRotate);
		 recoilAnimSet.addAnimation(recoilTranslate);
		 recoilAnimSet.setFillAfter(false);
		 recoilAnimSet.setFillBefore(true);
		 final RotateAnimation recoilRotateReverse = new RotateAnimation(3f,0F,  Animation.RELATIVE_TO_SELF,1f,1,2f);
		 final TranslateAnimation recoilTranslateReverse= new TranslateAnimation(24.0F,0.0F,   0.0F, 0.0F);
		 recoilTranslateReverse.setDuration(this.animTime+150);
		 recoilRotateReverse.setDuration(this.animTime+150);
		 recoilAnimSetReverse.addAnimation(recoilRotateReverse);
		 recoilAnimSetReverse.addAnimation(recoilTranslateReverse);
		 recoilAnimSetReverse.setFillAfter(false);
		 recoilAnimSetReverse.setFillBefore(true);
		 if(animReady){animFrame.startAnimation(recoilAnimSet);}
		 else{animFrame.startAnimation(recoilAnimSetReverse);spawnFlash();}
		 recoilAnimSet.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				animFrame.startAnimation(recoilAnimSetReverse);	animDone=true;	
				animFrame.startAnimation(recoilAnimSetReverse);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
					// Cleared at the start so that a tap during the kick takes the return-only
					// branch.
					animReady=false;
					spawnFlash();	
				
			}
			 
		 });
		 recoilAnimSetReverse.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					// Set once the gun is back at rest, so the next shot gets the full kick.
					animReady=true;	

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					animDone=true;
					
				}
				 
			 });
		}
		
		else
		{
			 // Fast-mode timing with animTime 640: the forward shift takes 640/2-100 = 220 ms and
			 // the turn 320 ms. On the way back the shift takes 890 ms and the turn 790 ms.
			 final AnimationSet recoilAnimSet = new AnimationSet(true);
			 final AnimationSet recoilAnimSetReverse = new AnimationSet(true);
			 final RotateAnimation recoilRotate = new RotateAnimation(0F, 3f,  Animation.RELATIVE_TO_SELF,1f,1,2f);
			 final TranslateAnimation recoilTranslate= new TranslateAnimation(0F, 24.0F, 0.0F, 0.0F);
			 recoilTranslate.setDuration((this.animTime/2)-100);
			 recoilRotate.setDuration(this.animTime/2);
			 recoilAnimSet.addAnimation(recoilRotate);
			 recoilAnimSet.addAnimation(recoilTranslate);
			 recoilAnimSet.setFillAfter(false);
			 recoilAnimSet.setFillBefore(true);
			 final RotateAnimation recoilRotateReverse = new RotateAnimation(3f,0F,  Animation.RELATIVE_TO_SELF,1f,1,2f);
			 final TranslateAnimation recoilTranslateReverse= new TranslateAnimation(24.0F,0.0F,   0.0F, 0.0F);
			 recoilTranslateReverse.setDuration(this.animTime+250);
			 recoilRotateReverse.setDuration(this.animTime+150);
			 recoilAnimSetReverse.addAnimation(recoilRotateReverse);
			 recoilAnimSetReverse.addAnimation(recoilTranslateReverse);
			 recoilAnimSetReverse.setFillAfter(false);
			 recoilAnimSetReverse.setFillBefore(true);
			 if(animReady){animFrame.startAnimation(recoilAnimSet);}
			 else{animFrame.startAnimation(recoilAnimSetReverse);spawnFlash();}
			 recoilAnimSet.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					animFrame.startAnimation(recoilAnimSetReverse);	animDone=true;	
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
						animReady=false;
						spawnFlash();	
					
				}
				 
			 });
			 recoilAnimSetReverse.setAnimationListener(new AnimationListener(){

					@Override
					public void onAnimationEnd(Animation animation) {
						// Only this fast-mode return set makes the gun clickable again when it
						// finishes.
						gunImage.setClickable(true);
						animReady=true;	

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationStart(Animation animation) {
						animDone=true;
						
					}
					 
				 });
		}
	}

	/**
	 * Adds one spent-shell image at the bullet* position inside shelll_lay and throws it with
	 * three combined animations: a quick random toss up and sideways, a slower fall that carries
	 * it two to three parent heights down, and a spin. FillAfter keeps each shell at its end point
	 * until it is removed as a sixth one arrives.
	 */
	private void ejectShell() {
		Random rand = new Random();
		

				ImageView shell = new ImageView(this);

		 	RelativeLayout.LayoutParams params = 
            new RelativeLayout.LayoutParams(bulletWidth, bulletHeight);
		 	params.leftMargin = bulletLeftMargin;
            params.topMargin = bulletTopMargin;

            shell.setLayoutParams(params);

			shell.setImageResource(R.drawable.silever_bullet_shla);
			
			
			final RelativeLayout shellLay = (RelativeLayout) findViewById(R.id.shelll_lay);
			
			// keep at most five shells on screen
			if(shellLay.getChildCount()>4){shellLay.removeViewAt(0);}
			shellLay.addView(shell);

			this.bulletAnimSet = new AnimationSet(true);
			int sideways = ((rand.nextInt(120)));
			int upward = ((rand.nextInt(150))+30);
			// The toss travels 0 to 119 dp sideways and 30 to 179 dp up; density turns both into
			// pixels.
			this.bulletTranslateAnim = new TranslateAnimation(
					Animation.ABSOLUTE, (float)(0F*density),   Animation.ABSOLUTE, (float)(sideways*density),
					 Animation.ABSOLUTE, 0.0F,  Animation.ABSOLUTE, (float)(-upward*density));
			// The toss lasts half of slideDuration: 300 ms, or 1400 ms in fast mode.
			this.bulletTranslateAnim.setDuration(this.slideDuration/2);
			// Measured against the parent: 0.3 to 0.8 of its width sideways and 2 to 3 of its
			// height down. It starts startOffset ms after the set begins (300 ms, or 1500 in fast
			// mode) and lasts slideDuration (600 or 2800 ms).
			this.bulletSlideAnim = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,(0.3f + (rand.nextFloat())/2), Animation.RELATIVE_TO_PARENT, 0.0f,  Animation.RELATIVE_TO_PARENT, 2f + rand.nextFloat());
			
			// Turns 1458 degrees about the centre over rotateDuration (1100 or 3300 ms) and plays
			// 6 times in all (repeat count 5, mode 1 = RESTART). The negative start offset of up
			// to 549 ms starts each shell partway into its spin.
			this.bulletSpinAnim =  new RotateAnimation(2f, 1460, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			this.bulletSpinAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			this.bulletSpinAnim.setDuration(this.rotateDuration);
			this.bulletSpinAnim.setRepeatMode(1);
			this.bulletSpinAnim.setStartOffset(-(rand.nextInt(550)));
			this.bulletSpinAnim.setRepeatCount(5);
			
			this.bulletSlideAnim.setStartOffset(this.startOffset);
			this.bulletSlideAnim.setDuration(this.slideDuration);
			this.bulletAnimSet.addAnimation(this.bulletSpinAnim);
			this.bulletAnimSet.addAnimation(this.bulletSlideAnim);
			this.bulletAnimSet.addAnimation(this.bulletTranslateAnim);
			// The set was created with a shared interpolator, so this one interpolator drives all
			// three parts.
			this.bulletAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
			this.bulletAnimSet.setFillAfter(true);
			shell.startAnimation(this.bulletAnimSet);
		
	}

	/**
	 * Hides the reload image and adds bulletCount icons to bulletLayout in rows of columnCount.
	 * Ids count up from 1000 so that each icon can be placed RIGHT_OF the one before it and each
	 * row BELOW the last id of the previous row; the first row goes below imageGun. The callers
	 * pass 8 with columnCount 8, which gives one full row, remainder 0, ids 1000 to 1007. Callers
	 * that refill clear bulletLayout first.
	 */
	public void loadBullets(int bulletCount, int bulletResId)
	{

		 int fullColumns = bulletCount / columnCount;
		 int remainderColumns = bulletCount % columnCount;
		int imageViewId = 1000;
		
		int previousBoxId;
		int width = (int) mainLayout.getMeasuredWidth();
		
		float gunWidth = (float) (gunImage.getMeasuredWidth());
		float gunHeight = (float) (gunImage.getMeasuredHeight());
		
		reloadImage.setVisibility(View.INVISIBLE);

		// Icon size is a fraction of the gun image's measured size, with smaller fractions once
		// mainLayout is 1200 px wide or more. This overwrites the shot* values set in
		// onWindowFocusChanged; for example, a 1000 × 400 gun on a narrower screen gives 26 × 112
		// px icons.
		if(width>=1200)
		{
			shotWidth = (int) (gunWidth * (0.02310364f));
		    shotHeight = (int) (gunHeight * (0.14008190f));
			previousBoxId = R.id.imageGun;
			    
		    
		}
		else
		{
			shotWidth = (int) (gunWidth * (0.02610364f));
			shotHeight = (int) (gunHeight * (0.28008190f));
			previousBoxId = R.id.imageGun;
			    
		    
		}
		
		
	    for(int row=0;row<fullColumns;row++)
	    {
	    	 boolean lastRow = ((row == fullColumns-1) & (remainderColumns!=0));
	    	 int noOfColumns = lastRow ? Math.min(columnCount, remainderColumns) : columnCount; 
		    
	    	 for(int boxX=0;boxX<noOfColumns;boxX++)
	    	 {
	    		 bulletImage = new ImageView(this);
	    		 bulletImage.setId(imageViewId);

			    
			    bulletImage.setImageResource(bulletResId);

			    RelativeLayout.LayoutParams bulletLayoutParams = new RelativeLayout.LayoutParams(shotWidth, shotHeight);
			    bulletImage.setAdjustViewBounds(true);
			    // The first icon of a row is pinned to the left edge. Each later one is placed
			    // against the id just before it, which is the icon added immediately before.
			    if(boxX == 0)
			    {
			    	bulletLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			    }
			    else
			    {
			    	bulletLayoutParams.addRule(RelativeLayout.RIGHT_OF, bulletImage.getId() - 1);
			    }
			    bulletLayoutParams.addRule(RelativeLayout.BELOW, previousBoxId);
			    bulletImage.setLayoutParams(bulletLayoutParams);

			    bulletLayout.addView(bulletImage);				
			    
			    imageViewId++;
	    	}
	    	previousBoxId = imageViewId-1;
	    }
	}

	/**
	 * Routes Back through slidePanel. When close() returns false, mainLayout is cleared if it
	 * holds more than five views and the default Back handling runs. When it returns true, the
	 * panel is toggled instead and the activity stays.
	 */
	@Override
    public void onBackPressed()
    {
		if(!slidePanel.close()){ 
			for(int i=0;i<20;i++){
				while(mainLayout.getChildCount()>5){mainLayout.removeAllViews();}
			}
			super.onBackPressed();
		}
		else
		{
			slidePanel.toggle();
			
		}
        return;
    }
	
	/**
	 * Dispatches taps on the gun, the settings button and the five option buttons b1 to b5. Each
	 * option flips its flag and swaps the button image between chck_on and chck_off to match.
	 */
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.settings:
			{
				slidePanel.toggle();
				break;
			}


			case R.id.imageGun:
			{
				// With the panel open, a gun tap only closes it and does not fire.
				if(slidePanel.isOpen())
				{
					slidePanel.toggle();
				}
				else
				{
					fire();
				}
				break;
			}
			case R.id.b1:
			{
				if(!autoReload)
				{
					autoReloadButton.setImageResource(R.drawable.chck_on);
					this.autoReload = true;
					// Turning autoReload on also refills to 8 rounds, and loadBullets hides the
					// reload image, so an empty gun is ready again. Turning it off keeps the
					// current count.
					bulletsLeft = 8;
					bulletLayout.removeAllViews();
					loadBullets(bulletsLeft,this.shellDrawable);
				
				}
				else
				{
					autoReloadButton.setImageResource(R.drawable.chck_off);
					this.autoReload = false;
				}
				break;
			}
	
			case R.id.b2:
			{
				// Besides silencing the empty click, this flag makes fire() refill an empty
				// magazine on its own.
				if(!muteEmptySound)
				{
					soundButton.setImageResource(R.drawable.chck_on);
					this.muteEmptySound=true;
				}
				else
				{
					soundButton.setImageResource(R.drawable.chck_off);
					this.muteEmptySound=false;
					
				}
				break;
			}
			case R.id.b3:
			{
				if(!this.fastMode)
				{
					fastModeButton.setImageResource(R.drawable.chck_on);
					this.fastMode = true;
					// A left shift by 2 multiplies by 4: the slide back goes from 40 to 160 ms and
					// the return from 60 to 240 ms. The other timings go up with it, and
					// frameDuration stays 80 in both modes.
					slideStart = (slideStartBase)<<2;
					slideEnd = (slideEndBase)<<2;
					rotateDuration = 3300;
					slideDuration = 2800;
					animTime = 640;
					vibrateMs = 150;
					frameDuration = 80;
					startOffset = 1500;
					
											
				}
				else
				{
					fastModeButton.setImageResource(R.drawable.chck_off);
					// These restore the values onCreate starts with, so toggling twice returns to
					// the same state.
					slideStart = slideStartBase;
					slideEnd = slideEndBase;
					this.fastMode = false;
					rotateDuration = 1100;
					slideDuration = 600;
					animTime = 160;
					vibrateMs = 75;
					startOffset = 300;
					frameDuration = 80;
					
				}
				break;
			}
			case R.id.b4:
			{
				if(!this.vibrateEnabled)
				{
					vibrateButton.setImageResource(R.drawable.chck_on);
					this.vibrateEnabled = true;
				}
				else
				{
					vibrateButton.setImageResource(R.drawable.chck_off);
					this.vibrateEnabled = false;
				}
				break;
			}
			case R.id.b5:
			{
				if(!this.flashEnabled)
				{
					flashButton.setImageResource(R.drawable.chck_on);
					this.flashEnabled = true;
				}
				else
				{
					flashButton.setImageResource(R.drawable.chck_off);
					this.flashEnabled = false;
				}
				break;
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
			 super.onCreate(savedInstanceState);
				setContentView(R.layout.sig_x);

				redImage = (ImageView) findViewById(R.id.red_id);
				gunBack=(ImageView) findViewById(R.id.gun_back);
				prefs = this.getSharedPreferences("bf", Context.MODE_PRIVATE);
				prefs.getInt("lus", 0);
				// Reloaded from preferences on each create, so spawnFlash counts up from the
				// stored value.
				launchCount = prefs.getInt("lus", 0);
		
				shellLayout = (RelativeLayout) findViewById(R.id.shelll_lay);
				this.density=getResources().getDisplayMetrics().density;
            
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				Boolean valid = true;
				bulletLayout = (RelativeLayout) findViewById(R.id.genMun);
				 menuScroll = (ScrollView) findViewById(R.id.scrlMenu);
				 
				 animFrame = (RelativeLayout) this
				            .findViewById(R.id.animFor);
				 adLayout = (LinearLayout) findViewById(R.id.ad_rel);
				// The banner becomes adLayout's only child, which the divider check in
				// onWindowFocusChanged relies on.
				adView = new AdView(this);
				   adView.setAdSize(AdSize.SMART_BANNER);
				   adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
				   adLayout.addView(adView);
				   AdRequest request = (new AdRequest.Builder()).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				    // Start loading the ad in the background.
				   adView.loadAd(request);
				   interstitial = new InterstitialAd(this);

	               // Kept in a field because the reload handler reuses it to load the next
	               // interstitial.
	               adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

	                interstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
	                interstitial.loadAd(adRequest);

	                interstitial.setAdListener(new AdListener() {

	                    @Override
	                    public void onAdLoaded() {
	                        Log.d("adListener","onAdLoaded");
	                    }

	                    
	                    @Override
	                    public void onAdFailedToLoad(int errorCode) {
	                    	   // The fallback runs only when loading fails while a network is up.
	                    	   if(isNetworkAvailable())
	                       {
                               // fall back to a MobileCore interstitial
                               MobileCore.isInterstitialReady();
                               MobileCore.showInterstitial(Sgv_X.this, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, null);
                           }
                         
	                    }
	                });
			       
				fireImage = (ImageView) findViewById(R.id.fireImage);	
				animFrame = (RelativeLayout) this
			            .findViewById(R.id.animFor);
				findViewById(R.id.finAnim);
	                mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
                
					slidePanel = (SLD) findViewById(R.id.slide);
		
					findViewById(R.id.tab2);
					findViewById(R.id.tab1);
					settingsButton = (ImageButton) findViewById(R.id.settings);
					optionsLayout = (RelativeLayout) findViewById(R.id.optionsRel);
					whiteImage = (ImageView)findViewById(R.id.white);
					findViewById(R.id.someRel);
					
		
					
		                    fontTypeface = Typeface.createFromAsset(getAssets(),"fonts/amuro.ttf");
							label1 = (TextView) findViewById(R.id.t1);
							label2 = (TextView) findViewById(R.id.t2);
							label3 = (TextView) findViewById(R.id.t3);
							label5 = (TextView) findViewById(R.id.t5);
							label6 = (TextView) findViewById(R.id.t6);
							settingsLabel = (TextView) findViewById(R.id.settingIdTEXT);
			                autoReloadButton = (ImageButton) findViewById(R.id.b1);
			                soundButton = (ImageButton) findViewById(R.id.b2);
			                fastModeButton = (ImageButton) findViewById(R.id.b3);
			                vibrateButton = (ImageButton) findViewById(R.id.b4);
			                flashButton = (ImageButton) findViewById(R.id.b5);
			                idImage = (ImageView) findViewById(R.id.idz);
			                magazineImage = (ImageView) findViewById(R.id.magazine_id);
			                gunImageLayout = (RelativeLayout) findViewById(R.id.gunImage);
			                gunImage = (ImageView) findViewById(R.id.imageGun);
			                okImage = (ImageView) findViewById(R.id.okImage);
		
							reloadImage = (ImageView) findViewById(R.id.munImage);
			                autoReloadButton.setOnClickListener(this);
			                soundButton.setOnClickListener(this);
			                fastModeButton.setOnClickListener(this);
			                vibrateButton.setOnClickListener(this);
			                flashButton.setOnClickListener(this);
			                gunImage.setOnClickListener(this);
			                
			                settingsButton.setOnClickListener(this);
			                label1.setTextColor(getResources().getColor(R.color.sivv));
			                label2.setTextColor(getResources().getColor(R.color.sivv));
			                label3.setTextColor(getResources().getColor(R.color.sivv));
			                label5.setTextColor(getResources().getColor(R.color.sivv));
			                label6.setTextColor(getResources().getColor(R.color.sivv));
			                label1.setTypeface(fontTypeface);
			                label2.setTypeface(fontTypeface);
			                label3.setTypeface(fontTypeface);
			                label5.setTypeface(fontTypeface);
			                label6.setTypeface(fontTypeface);
			                settingsLabel.setTypeface(fontTypeface);
		
			       // Default timings and flags; they equal the non-fast values in the b3 handler.
			       this.rotateDuration=1100;
                   this.slideDuration = 600;
                   this.animTime = 160;
                   this.vibrateMs = 75;
                   this.frameDuration = 80;
                   this.startOffset = 300;
                   this.flashEnabled = true;
				   this.autoReload = false;
				   this.muteEmptySound = false;
				   this.vibrateEnabled = true;
				   this.fastMode = false;
		
					// One pool per sound, each allowing 2 overlapping streams. load() returns the
					// sample id that play() needs later; the chamber sample's id is not kept.
					soundModel = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    			soundEmpty = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    			soundReload = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    			soundLoaded = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	    			soundChamber = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		    		modelSoundId = soundModel.load(this, R.raw.model_2, 1);
		    		emptySoundId = soundEmpty.load(this, R.raw.empty_new, 1);
		    		reloadSoundId = soundReload.load(this, R.raw.deagle_reload, 1);
		    		loadedSoundId = soundLoaded.load(this, R.raw.sig_loaded, 1);
		    		soundChamber.load(this, R.raw.chamber4, 1);
		    		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		    		
		    		 getSystemService(AUDIO_SERVICE);
		    		
		    		reloadImage.setImageResource(R.drawable.reload_button_ie);
		    		reloadImage.setScaleType(ScaleType.FIT_CENTER);
		    		reloadImage.setVisibility(View.INVISIBLE);
		    		// Starting at 4 makes the interstitial check in fire() pass during the first
		    		// magazine.
		    		reloadCount = 4; 
		    		setVolumeControlStream(AudioManager.STREAM_MUSIC);
					
					reloadImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) 
						{
							// Reload: clear the icons, reset to 8 rounds, play the reload sound
							// and run the magazine animation. loadBullets at the end of this
							// handler rebuilds the icons at once, while the gun stays unclickable
							// until the animation finishes.
							bulletLayout.removeAllViews();
							bulletLayout.clearAnimation();
							bulletLayout.clearDisappearingChildren();
							bulletsLeft = 8;
							

							
							reloadStreamId = soundReload.play(reloadSoundId, 1, 1, 0, 0, 1);
							
							Animation loadAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.walther);
							magazineImage.startAnimation(loadAnim);
							loadAnim.setAnimationListener(new AnimationListener()
							{

								@Override
								public void onAnimationEnd(Animation animation) {
									// Re-enabling the gun and sliding redImage forward here undoes
									// the locked-back slide left by the last shot.
									gunImage.setClickable(true);
									slideOutAnim.setDuration(slideEnd);
									slideOutAnim.setFillAfter(true);
									redImage.startAnimation(slideOutAnim);
											shotStreamId = soundLoaded.play(loadedSoundId, 1, 1, 0, 0, 1);
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
									
								}

								@Override
								public void onAnimationStart(Animation animation) {
									gunImage.setClickable(false);
								}
								
							}
							);
							
							// reload the interstitial on the fourth reload
							if(reloadCount==3)
							{
								interstitial.loadAd(adRequest);
							}	
							
							
							// Incremented after the check, so the ad loads on the reload that
							// moves the count from 3 to 4, and fire() can show it from then on.
							reloadCount=reloadCount+1;

							loadBullets(bulletsLeft,shellDrawable);

						}
					});
					
					idImage.setVisibility(View.INVISIBLE);
					// The gun stays unclickable for 500 ms. loadBullets sizes icons from measured
					// widths, which stay 0 until a layout pass, so the first magazine is built
					// after this delay.
					gunImage.setClickable(false);
					gunImage.postDelayed(new Runnable() 
		            {      
		                @Override
		                public void run() 
		                { 
						loadBullets(bulletsLeft,shellDrawable);
						gunImage.setClickable(true);
						
						if(bulletLayout.getChildCount()!=columnCount)
						{
							gunImage.setClickable(true);
						}}}, 500);
			
				       	// Shakes go through the same fire() as taps, but only while the gun is
				       	// clickable. They are therefore ignored during the first 500 ms and while
				       	// the magazine animation runs.
				       	shakeDetector = new ShakeDetector(this);
				       	shakeDetector.setSensorListener(new ShakeDetector.SensorListener() {
				       	@Override
				         	public void onShake() {
				     	 	
				     		if(gunImage.isClickable())
				     		{
				     		 fire();}
				     		 
				      	}
				     	});

   }
		
		/**
		 * Releases every SoundPool and the banner; no sound may be played after this.
		 */
		@Override
		protected void onDestroy() {
			 soundModel.release();
			soundEmpty.release();
			soundReload.release();
			soundLoaded.release();
			soundChamber.release();
		     if (adView != null) {
		            adView.destroy();
		          }
			super.onDestroy();
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			
		}
		
		/**
		 * The hardware menu key opens or closes the settings panel, and the event is consumed.
		 */
		@Override
		public boolean onKeyDown(final int keyCode, final KeyEvent event) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_MENU:
					slidePanel.toggle();
					return true;
			}
			
			return super.onKeyDown(keyCode, event);
		}
		
		/**
		 * autoPause stops all active streams of each pool and onResume resumes them. The shake
		 * detector and the banner are paused and resumed in the same pairs.
		 */
		@Override
		protected void onPause()
		{
			soundModel.autoPause();
			 soundEmpty.autoPause();
			 
			soundReload.autoPause();
			soundLoaded.autoPause();
			soundChamber.autoPause();
			shakeDetector.pause();
			 if (adView != null) {
		    	            adView.pause();
		    	          }
		        
			super.onPause();
		}
		
		@Override
		protected void onResume() 
		{
	                 soundModel.autoResume();
			soundEmpty.autoResume();
			shakeDetector.resume();
			soundReload.autoResume();
			soundLoaded.autoResume();
			soundChamber.autoResume();
			if (adView != null) {
		            adView.resume();
		          }
			super.onResume();
		}
	
	/**
	 * Lays out the overlays on every focus change. Positions are fractions of the gun image's
	 * measured size plus (screen height - gun height)/2, the offset that centres a gun of that
	 * height. A 1080 px screen and a 1000 × 600 gun give a 240 px offset, so redImage is 650 × 159
	 * px at top 240 + 57.58 - 1 = 296 px. It also creates slideInAnim and slideOutAnim and sets
	 * the fin*, bullet* and shot* values that the firing code uses.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int height = getResources().getDisplayMetrics().heightPixels;
		
		float width1 = (float) (gunImage.getMeasuredWidth());
		float height1 = (float) (gunImage.getMeasuredHeight());
		gunImageLayout.getMeasuredWidth();
		// adLayout holds only the banner at first, and the divider brings it to 2 children, so
		// later focus changes add no more. Without a network no divider is added, and the check
		// passes again next time. The divider is 1.5% of the gun height, 9 px for a 600 px gun.
		if (adLayout.getChildCount() < 2) {
			final ImageView imageView = new ImageView(this);

			imageView.setBackgroundResource(R.drawable.forbar);
			imageView
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							(int) (height1 * (0.01509965F))));
			
			imageView.setScaleType(ScaleType.FIT_XY); 

			adLayout.setOrientation(LinearLayout.VERTICAL);
			
			if(isNetworkAvailable())
			{
				adLayout.addView(imageView);
			}
		}
		
		// The slide moves 15% of the gun width, cast to int first, so a 1000 px gun slides 152 px.
		// The out slide mirrors the in slide and ends where it started.
		slideDistance = (int) (width1 * (0.15242920f));
		slideInAnim = new TranslateAnimation(0.0f, slideDistance, 0.0f, 0.0f);
	    slideOutAnim = new TranslateAnimation(slideDistance,0.0f, 0.0f, 0.0f);
		
		
		RelativeLayout.LayoutParams redLayoutParams = new RelativeLayout.LayoutParams(
				(int) (width1 * (0.65090334f)), (int) (height1 * (0.2655695f)));
		redLayoutParams.leftMargin = (int) (width1 * (0.1920292f));
		redLayoutParams.topMargin = (int) ((height - height1) / 2f
				+ (height1 * (0.0959653f)) -1);
		redImage.setLayoutParams(redLayoutParams);

		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				(int) (width1 * (0.64690334f)), (int) (height1 * (0.1555695f)));
		backLayoutParams.leftMargin = (int) (width1 * (0.1890292f));
		backLayoutParams.topMargin = (int) ((height - height1) / 2f
				+ (height1 * (0.1293653f)) -1);
		gunBack.setLayoutParams(backLayoutParams);	
		
		RelativeLayout.LayoutParams magLayoutParams = new RelativeLayout.LayoutParams(
				(int) (width1 * (0.20460336f)), (int) (height1 * (0.5795695f)));
		magLayoutParams.leftMargin = (int) (width1 * (0.6400292f));
		magLayoutParams.topMargin = (int) ((height - height1) / 2f
				+ (height1 * (0.4103653f)) -1);
		magazineImage.setLayoutParams(magLayoutParams);	
		
		
		RelativeLayout.LayoutParams okLayoutParams = new RelativeLayout.LayoutParams(
				(int) (width1 * (0.04236364f)), (int) (height1 * (0.1391695f)));
		okLayoutParams.leftMargin = (int) (width1 * (0.5691819f));
		okLayoutParams.topMargin = (int) ((height - height1) / 2f
				+ (height1 * (0.4037627f)) -1);
		okImage.setLayoutParams(okLayoutParams);	
	
		
		// Start box for ejected shells; spawnFlash uses the fin* box set further down.
		this.bulletWidth = (int) (width1 * (0.15790910f));
		this.bulletHeight =(int) (height1 * (0.16655932f));
		this.bulletLeftMargin = (int) (width1 * (0.527273f));
		this.bulletTopMargin = (int) ((height - height1) / 2f + (height1 * (0.1130509f))-1);
		
		int width = (int) mainLayout.getMeasuredWidth();
		
			// The menu column is 30% of mainLayout's width and fills its height (-1 is
			// MATCH_PARENT).
			FrameLayout.LayoutParams menuLayoutParam = new FrameLayout.LayoutParams((int)(mainLayout.getMeasuredWidth()*0.3000364f),-1);
			menuScroll.setLayoutParams(menuLayoutParam);
			
			
		    
			int heightRel = (int) mainLayout.getMeasuredHeight();
			int widthRel = (int) mainLayout.getMeasuredWidth();
			
			RelativeLayout.LayoutParams button1Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.2426036f)), (int)(heightRel*(0.1411695f)));
			// The first term is nonzero only when mainLayout is shorter than the display.
			button1Params.topMargin = (int) ((height - heightRel) / 2f	+ (heightRel * (0.017963f)) -1);
			
			autoReloadButton.setLayoutParams(button1Params);
			

			RelativeLayout.LayoutParams button2Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.2426036f)), (int)(heightRel*(0.14117f)));
			button2Params.addRule(RelativeLayout.BELOW, R.id.b1);
			button2Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.017963f)) -1);
			soundButton.setLayoutParams(button2Params);
			
			
			
			RelativeLayout.LayoutParams button3Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.2426036f)), (int)(heightRel*(0.14117f)));
			button3Params.addRule(RelativeLayout.BELOW, R.id.b2);
			button3Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.017963f))-1);
			fastModeButton.setLayoutParams(button3Params);
			
			
			RelativeLayout.LayoutParams button4Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.2426036f)), (int)(heightRel*(0.14117f)));
			button4Params.addRule(RelativeLayout.BELOW, R.id.b3);
			button4Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.017963f))-1);
			vibrateButton.setLayoutParams(button4Params);
			
			RelativeLayout.LayoutParams button5Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.2426036f)), (int)(heightRel*(0.14117f)));
			button5Params.addRule(RelativeLayout.BELOW, R.id.b4);
			button5Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.017963f))-1);
			flashButton.setLayoutParams(button5Params);
			
			
			RelativeLayout.LayoutParams label1Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.9926037f)), (int)(heightRel*(0.18117f)));
			label1.setLayoutParams(label1Params);
			
			RelativeLayout.LayoutParams label2Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.5926036f)), (int)(heightRel*(0.0611695f)));
			label2Params.addRule(RelativeLayout.BELOW, R.id.t1);
			label2Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.0389627f))-1);
			label2.setLayoutParams(label2Params);
			
			RelativeLayout.LayoutParams label3Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.5926036f)), (int)(heightRel*(0.0611695f)));
			label3Params.addRule(RelativeLayout.BELOW, R.id.t2);
			label3Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.0879627f))-1);
			label3.setLayoutParams(label3Params);
			
			
			RelativeLayout.LayoutParams label5Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.5926036f)), (int)(heightRel*(0.0611695f)));
			label5Params.addRule(RelativeLayout.BELOW, R.id.t3);
			label5Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.0989627f))-1);
			label5.setLayoutParams(label5Params);
			
			RelativeLayout.LayoutParams label6Params = new RelativeLayout.LayoutParams((int)(widthRel*(0.5926036f)), (int)(heightRel*(0.0611695f)));
			label6Params.addRule(RelativeLayout.BELOW, R.id.t5);
			label6Params.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.0989627f))-1);
			label6.setLayoutParams(label6Params);
			
			// setTextSize takes sp, and the size is a fraction of mainLayout's width, halved above
			// 1300 px. A 1280 px width gives 32 sp labels and a 40 sp settingsLabel; 1440 px gives
			// 18 sp and about 23.2 sp.
			if(width>1300){
			
			label1.setTextSize(widthRel*1.0f/80);
			label2.setTextSize(widthRel*1.0f/80);
			label3.setTextSize(widthRel*1.0f/80);
			label5.setTextSize(widthRel*1.0f/80);
			label6.setTextSize(widthRel*1.0f/80);
			settingsLabel.setTextSize(widthRel*1.0f/62);
			}
		else
			{
			label1.setTextSize(widthRel*1.0f/40);
			label2.setTextSize(widthRel*1.0f/40);
			label3.setTextSize(widthRel*1.0f/40);
			label5.setTextSize(widthRel*1.0f/40);
			label6.setTextSize(widthRel*1.0f/40);
			settingsLabel.setTextSize(widthRel*1.0f/32);
			}
			RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			optionsParams.topMargin =  (int) ((height - heightRel) / 2f	+ (heightRel * (0.7789627f))-1);
			optionsLayout.setLayoutParams(optionsParams);
			
			
			
			RelativeLayout.LayoutParams  switchParams = new RelativeLayout.LayoutParams((int)(widthRel*(0.13236365f)), (int)(heightRel*(0.20236364f)));
			switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			settingsButton.setLayoutParams(switchParams);
			
			RelativeLayout.LayoutParams fireParams = new RelativeLayout.LayoutParams((int) (width1 * (0.10990364f)), (int) (height1 * (0.1531695f)));
			fireParams.leftMargin = (int) (width1 * (0.0430819f));
			fireParams.topMargin = (int) ((height - height1) / 2f + (height1 * (0.1220627f)) -1);
			fireImage.setLayoutParams(fireParams);
			
			this.finWidth = (int) (width1 * (0.13410364f));
 			this.finHeight =(int) (height1 * (0.3000819f));
			this.finLeftMargin = (int) (width1 * (0.0670819f));
		
			this.finTopMargin = (int) ((height - height1) / 2f + (height1 * (0.0800627f))-1);
			
			// loadBullets overwrites these on every refill with its own width-dependent fractions.
			this.shotWidth = (int) (width1 * (0.02410364f));
		    this.shotHeight = (int) (height1 * (0.1000819f));
		
	}
}
