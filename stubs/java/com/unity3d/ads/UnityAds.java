// Stand-in for the Unity Ads SDK: talks to no server. Every placement is ready once initialize
// has run; showing one plays it until the user ends it, on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    public enum FinishState {
        COMPLETED, SKIPPED
    }

    /** Its calls never fail, so no error is made. */
    public enum UnityAdsError {
    }

    /** How the user ends each ad; a test may set another. */
    public static FinishState finishState = FinishState.COMPLETED;

    private static IUnityAdsListener listener;
    private static boolean initialized = false;

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener,
                                  boolean testMode) {
        Log.d("UnityAds", "initialize:" + gameId);
        listener = unityAdsListener;
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, finishState);
            }
        });
    }
}
