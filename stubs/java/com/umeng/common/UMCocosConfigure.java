// Stand-in for the Umeng analytics SDK: talks to no server, logs each call.
package com.umeng.common;

import android.content.Context;
import android.util.Log;

public class UMCocosConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMCocosConfigure", "init:" + appKey + "," + channel + "," + deviceType);
    }
}
