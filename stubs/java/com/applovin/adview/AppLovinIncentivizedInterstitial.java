// Stand-in for the AppLovin SDK: talks to no server. A preloaded ad is used up by showing it;
// showing plays its video and closes it on the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    /** How much of each video, in percent, the user watches before closing it; a test may lower it. */
    public static double percentWatched = 100;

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

    /** The reward listener the callers pass is null; its type is left open. */
    public void show(Context context, Object rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener) {
        final AppLovinAd ad = preloadedAd;
        preloadedAd = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                playbackListener.videoPlaybackBegan(ad);
                playbackListener.videoPlaybackEnded(ad, percentWatched, percentWatched >= 100);
                displayListener.adHidden(ad);
            }
        });
    }
}
