// Stand-in for the Google Mobile Ads SDK: talks to no server.
package com.google.android.gms.ads;

public class AdSize {
    /** Full width, banner height in dp. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
