/*
 * Handles the reload tap on Wall_ther_a by writing its shared fields: shellLayout and
 * magazineLayout are cleared, bulletsLeft is refilled, lastSoundId takes the reload stream and
 * reloadCount advances, and then layoutBullets redraws from the new count. The R.anim.walther
 * animation it starts carries a ReloadRotationListener, which owns the gun lock.
 */
package com.elvito.gunshooting.appsa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvito.gunshooting.R;

/**
 * Listens for clicks on the reload button.
 */
final class MagazineReloadListener implements View.OnClickListener {

    private Wall_ther_a activity;

    /**
     * Create a {@code MagazineReloadListener}.
     * 
     * @param contextActivity the activity whose magazine is reloaded
     */
    MagazineReloadListener(Wall_ther_a contextActivity) {
        this.activity = contextActivity;
    }

    /**
     * Refills to 14, plays the reload sound, rotates the magazine and redraws the bullets. The
     * animation listener blocks shooting until the rotation ends.
     */
    @Override
    public final void onClick(View view) {

        // Stops shells in flight and drops views still animating out, so old shells do not linger
        // after a refill.
        activity.shellLayout.clearAnimation();
        activity.shellLayout.clearDisappearingChildren();
        // Cleared before layoutBullets runs, so old and new rounds are never drawn together.
        activity.magazineLayout.removeAllViews();

        // Must match the 14-per-row layout in layoutBullets, or fewer views than bullets are
        // drawn.
        activity.bulletsLeft = 14;

        // Plays at full volume on both channels, with priority 0, no loop and normal rate.
        activity.lastSoundId = activity.reloadPool.play(activity.reloadSoundId, 1, 1, 0, 0, 1);

        Animation rotation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                                                          R.anim.walther);
        activity.magazineView.startAnimation(rotation);

        // Set after startAnimation but still in time, because the animation begins on the next
        // drawn frame and onAnimationStart fires then.
        rotation.setAnimationListener(new ReloadRotationListener(activity));

        // Load an interstitial on the third reload
        if (activity.reloadCount == 3) activity.mInterstitialAd.loadAd(activity.mAdRequest);
        // Counting continues past 3. fire shows the ad at 4 and resets the count to -2.
        activity.reloadCount++;

        // Also hides the reload button.
        activity.layoutBullets(activity.bulletsLeft, activity.bulletImage);
    }
}
