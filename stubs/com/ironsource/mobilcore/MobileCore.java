// Stand-in for the fallback ad network's entry point: it never has an interstitial ready, so
// showInterstitial shows nothing.
package com.ironsource.mobilcore;

import android.app.Activity;

public final class MobileCore {
    public enum AD_UNIT_SHOW_TRIGGER { BUTTON_CLICK }

    private MobileCore() {
    }

    public static boolean isInterstitialReady() {
        // This is always false here; the real call reports whether an ad is ready.
        return false;
    }

    public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, Object callback) {
    }
}
