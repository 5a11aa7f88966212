package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        fire(15);
        assertTrue(activity.interstitial.isLoaded());
        fire(1);
        assertFalse(activity.interstitial.isLoaded());
        fire(1);
        for (int reload = 1; reload <= 6; reload++) {
            tap(R.id.munImage);
            idle(700);
            assertEquals(reload == 6, activity.interstitial.isLoaded());
            fire(17);
        }
        assertFalse(activity.interstitial.isLoaded());
    }
}
