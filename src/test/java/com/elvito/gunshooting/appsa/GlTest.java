/*
 * Runs the shared gun-screen checks on Gl, a 17-round screen that clicks before auto reload. It
 * also checks the slide return and the interstitial schedule shared with other screens whose count
 * starts at 4.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertSame;

import com.elvito.gunshooting.R;

import org.junit.Test;

public class GlTest extends GunScreenTest<Gl> {
    public GlTest() {
        super(Gl.class, 17, "shotPool", R.raw.glock_shot, "emptyPool", R.raw.glock_empty,
                "reloadPool", R.raw.glock_reload);
        clicksBeforeAutoReload = true;
    }

    @Test
    public void slideReturnsWhenTheReloadAnimationEnds() {
        fire(17);
        tap(R.id.munImage);
        idle(700);
        assertSame(activity.slideInAnim, view(R.id.red_id).getAnimation());
    }

    @Test
    public void interstitialShowsWithTwoRoundsLeftAndIsRequestedOnTheSixthReloadAfter() {
        assertShownWithTwoRoundsLeftAndRequestedSixReloadsLater(activity.interstitial);
    }
}
