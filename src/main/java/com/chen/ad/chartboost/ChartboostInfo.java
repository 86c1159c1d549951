/*
 * Supplies the app id and signature that ChartboostAd passes to Chartboost.startWithAppId.
 */
package com.chen.ad.chartboost;

public class ChartboostInfo {
    public static String getAppId(){
        return "YOUR_CHARTBOOST_APP_ID";
    }
    public static String getAppSignature(){
        return "YOUR_CHARTBOOST_APP_SIGNATURE";
    }
}
