/*
 * Runs the shared gun-screen checks on Clt, a seven-round screen that clicks before auto reload
 * refills, and pins down its interstitial schedule.
 */
package com.elvito.gunshooting.appsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvito.gunshooting.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class CltTest extends GunScreenTest<Clt> {
    public CltTest() {
        super(Clt.class, 7, "shotPool", R.raw.ggggg_shot, "emptyPool", R.raw.ggggg_empty,
                "reloadPool", R.raw.ggggg_reload);
        clicksBeforeAutoReload = true;
    }

    @Test
    public void interstitialShowsInTheSecondMagazineAndIsRequestedAgainOnTheFourthReloadAfter() {
        InterstitialAd ad = (InterstitialAd) field("interstitialAd");
        fire(7);
        tap(R.id.munImage);
        idle(700);
        // Five shots into the second magazine leave two rounds; the ad is still loaded there, and
        // the next shot shows it.
        fire(5);
        assertTrue(ad.isLoaded());
        fire(1);
        assertFalse(ad.isLoaded());
        fire(1);
        // Only the fourth reload after that requests a new ad.
        for (int reload = 1; reload <= 4; reload++) {
            tap(R.id.munImage);
            idle(700);
            assertEquals(reload == 4, ad.isLoaded());
            fire(7);
        }
    }
}
