/*
 * Builds the channel registry and the per-show-type ad queues that GameAdManager reads. init
 * registers one listener per channel ID and parses each AdConfigInfo queue string into ordered
 * entries. It then gives every listener the application context and its own channel ID. It must
 * run before GameAdManager.init, whose lookups otherwise find empty maps.
 */
package com.chen.ad.common;

import android.content.Context;

import com.chen.ad.applovin.AppLovinAd;
import com.chen.ad.chartboost.ChartboostAd;
import com.chen.ad.googleadmob.GoogleAdmobAd;
import com.chen.ad.unity.UnityAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AdConfig {
    /**
     * One queue entry: mID is the channel ID and mIndex is passed to the fragment's showAD. mInit
     * is set by GameAdManager.init so that a repeated init skips the entry.
     */
    static class AdQueueInfo {
        public int mIndex = 0;
        public int mID = -1;
        public boolean mInit = false;
    }

    static class AdQueue {
        Vector<AdQueueInfo>     vecQueues = new Vector<>();

        /**
         * Splits on commas, then splits each entry on a dash; "1,4-2" gives (mID 1, mIndex 0) then
         * (mID 4, mIndex 2). Blank entries are skipped, and an entry with a non-numeric part is
         * dropped after its stack trace is printed.
         */
        public AdQueue(String adQueue) {
            String[] ids = adQueue.split(",");
            for (int i = 0; i < ids.length; ++i) {
                String[] infos = ids[i].split("-");
                AdQueueInfo adQueueInfo = new AdQueueInfo();
                if(!infos[0].trim().isEmpty()) {
                    try {
                        adQueueInfo.mID = Integer.valueOf(infos[0].trim());
                        if (infos.length >= 2) {
                            adQueueInfo.mIndex = Integer.valueOf(infos[1].trim());
                        }
                        vecQueues.add(adQueueInfo);
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        public Vector<AdQueueInfo> getVecQueues() {
            return vecQueues;
        }

        public AdQueueInfo getVecQueue(int index) {
            if (index >= vecQueues.size()) {
                return null;
            }
            return vecQueues.get(index);
        }

        public int getVecQueueSize() {
            return vecQueues.size();
        }
    };
    protected static Map<Integer, GameAdListener> mapGameListeners = new HashMap<>();
    /**
     * Keyed by show type (1, 3, 5, 6), unlike mapGameListeners, which is keyed by channel ID (1,
     * 3, 4, 6).
     */
    protected static Map<Integer, AdQueue> mapAdQueues = new HashMap<>();

    protected static void initGameListeners() {
        mapGameListeners.put(1, new GoogleAdmobAd());
        mapGameListeners.put(3, new ChartboostAd());
        mapGameListeners.put(4, new UnityAd());
        mapGameListeners.put(6, new AppLovinAd());
    }

    protected static void initQueue() {
        mapAdQueues.put(1, new AdQueue(AdConfigInfo.sBannerQueue));
        mapAdQueues.put(3, new AdQueue(AdConfigInfo.sInterstitialQueue));
        mapAdQueues.put(6, new AdQueue(AdConfigInfo.sNativeQueue));
        mapAdQueues.put(5, new AdQueue(AdConfigInfo.sRewardQueue));
    }

    public static void init(Context context) {
        initGameListeners();
        initQueue();
        for(Integer channelId : mapGameListeners.keySet()) {
            GameAdListener gameAdListener = mapGameListeners.get(channelId);
            gameAdListener.initApplication(context);
            gameAdListener.setAdChannelListenerID(channelId);
        }
    }

    public static Map<Integer, GameAdListener> getGameListeners() {
        return mapGameListeners;
    }

    public static AdQueue getAdQueue(int index) {
        return mapAdQueues.get(index);
    }
}
