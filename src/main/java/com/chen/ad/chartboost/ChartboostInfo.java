package com.chen.ad.chartboost;

/**
 * Values read by ChartboostAd.initGameActivity for Chartboost.startWithAppId.
 */
public class ChartboostInfo {
    public static String getAppId(){
        String strChartboostAppId = "YOUR_CHARTBOOST_APP_ID";
        return strChartboostAppId;
    }
    public static String getAppSignature(){
        String strChartboostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
        return strChartboostAppSignature;
    }
}
