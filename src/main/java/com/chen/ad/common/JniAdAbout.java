/*
 * Passes the rewarded-video outcome from Java to the native game: a lazily made single instance
 * logs each result, which the tests read, then calls the native method, which needs the game
 * library loaded.
 */
package com.chen.ad.common;

import android.util.Log;

/**
 * Hands the rewarded-video result to the native game.
 */
public class JniAdAbout {
    private static final String TAG = JniAdAbout.class.getName();
    private static JniAdAbout gJniAdAbout = null;

    public static JniAdAbout getIntance() {
        if (gJniAdAbout == null) {
            gJniAdAbout = new JniAdAbout();
        }
        return gJniAdAbout;
    }

    public void watchVedioResult(boolean bRet) {
        Log.d(TAG, "watchVedioResult:" + bRet);
        nativeWatchVedioResult(bRet);
    }

    protected static native void nativeWatchVedioResult(boolean bRet);
}
