// Stand-in for the AppLovin SDK: talks to no server. Showing runs the display callbacks in
// order on the main looper.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void showAndRender(final AppLovinAd ad) {
        display(ad, displayListener);
    }

    static void display(final AppLovinAd ad, final AppLovinAdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(ad);
                listener.adHidden(ad);
            }
        });
    }
}
