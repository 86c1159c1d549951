// Stand-in for the AppLovin SDK: talks to no server. Every request gets an ad, answered on the
// main looper, unless it is offline.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    /** While true, as with no network, every request fails; a test may set it. */
    public static boolean offline = false;

    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (offline) {
                    listener.failedToReceiveAd(-1);
                } else {
                    listener.adReceived(new AppLovinAd() {
                    });
                }
            }
        });
    }
}
