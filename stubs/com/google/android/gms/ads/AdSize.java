// Stand-in for the ads library's banner sizes: only the size the game asks for.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * This size carries no width or height, unlike the library's sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
