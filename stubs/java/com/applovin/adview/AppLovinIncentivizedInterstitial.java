// Stand-in for the AppLovin SDK: talks to no server. A preloaded ad is used up by showing it.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    private final Context context;
    private AppLovinAd preloadedAd;

    public AppLovinIncentivizedInterstitial(Context context) {
        this.context = context;
    }

    public void preload(final AppLovinAdLoadListener listener) {
        AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
                new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        preloadedAd = ad;
                        listener.adReceived(ad);
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        listener.failedToReceiveAd(errorCode);
                    }
                });
    }

    public boolean isAdReadyToDisplay() {
        return preloadedAd != null;
    }

    /** The reward and playback listeners the callers pass are null; their types are left open. */
    public void show(Context context, Object rewardListener, Object playbackListener,
                     AppLovinAdDisplayListener displayListener) {
        AppLovinAd ad = preloadedAd;
        preloadedAd = null;
        AppLovinInterstitialAdDialog.display(ad, displayListener);
    }
}
