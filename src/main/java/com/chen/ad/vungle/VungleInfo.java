/*
 * Supplies the app ID that VungleAd passes to Vungle.init.
 */
package com.chen.ad.vungle;

public class VungleInfo {
    public static String getAppID()
    {
        return "YOUR_VUNGLE_APP_ID";
    }
}
