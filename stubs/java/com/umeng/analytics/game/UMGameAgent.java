// Stand-in for the Umeng analytics SDK: talks to no server, logs each call.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void init(Context context) {
        Log.d("UMGameAgent", "init");
    }

    public static void onKillProcess(Context context) {
        Log.d("UMGameAgent", "onKillProcess");
    }
}
