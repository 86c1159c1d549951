// Stand-in for the AppLovin SDK: talks to no server.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    /**
     * Only logs; the real SDK starts initialization here.
     */
    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "initializeSdk");
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
