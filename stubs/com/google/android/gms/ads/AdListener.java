// Stand-in for the ads library's listener: the callbacks the game overrides.
package com.google.android.gms.ads;

/**
 * Only two callbacks are declared here; the library's class also has others, such as onAdClosed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
