package com.chen.ad.common;

import android.content.Context;

import com.chen.ad.applovin.AppLovinAd;
import com.chen.ad.chartboost.ChartboostAd;
import com.chen.ad.googleadmob.GoogleAdmobAd;
import com.chen.ad.unity.UnityAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Static registry of ad channel listeners and ad queues. Both maps are filled by init and read by
 * GameAdManager.
 */
public class AdConfig {
    /**
     * One queue entry. mID is the channel ID looked up in mapGameListeners, mIndex is passed to
     * showAD, and mInit marks that a fragment was already built for it.
     */
    static class AdQueueInfo {
        public int mIndex = 0;
        public int mID = -1;
        public boolean mInit = false;
    }

    static class AdQueue {
        Vector<AdQueueInfo>     vecQueuws = new Vector<>();

        /**
         * Parses "id" or "id-index" entries in priority order, so "1,4-2" gives (1,0) and (4,2).
         * Blank entries and entries that fail to parse are dropped, so an empty string gives an
         * empty queue.
         */
        public AdQueue(String adQueue) {
            String[] ids = adQueue.split(",");
            for (int i = 0; i < ids.length; ++i) {
                String adinfo = ids[i];
                String[] infos = adinfo.split("-");
                AdQueueInfo adQueue1 = new AdQueueInfo();
                if(!infos[0].trim().isEmpty()) {
                    try {
                        adQueue1.mID = Integer.valueOf(infos[0].trim());
                        if (infos.length >= 2) {
                            adQueue1.mIndex = Integer.valueOf(infos[1].trim());
                        }
                        vecQueuws.add(adQueue1);
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        public Vector<AdQueueInfo> getVecQueuws() {
            return vecQueuws;
        }

        /**
         * Returns null past the end; a negative index still throws.
         */
        public AdQueueInfo getVecQueue(int index) {
            if (index >= vecQueuws.size()) {
                return null;
            }
            return vecQueuws.get(index);
        }

        public int getVecQueueSize() {
            return vecQueuws.size();
        }
    };
    protected static Map<Integer, GameAdListener> mapGameListeners = new HashMap<>();
    protected static Map<Integer, AdQueue> mapAdQueues = new HashMap<>();

    protected static void initVecGameListeners() {
        mapGameListeners.put(1, new GoogleAdmobAd());
        mapGameListeners.put(3, new ChartboostAd());
        mapGameListeners.put(4, new UnityAd());
        mapGameListeners.put(6, new AppLovinAd());
    }

    protected static void initQueue() {
        mapAdQueues.put(1, new AdQueue(AdConfigInfo.sBanerQueue));
        mapAdQueues.put(3, new AdQueue(AdConfigInfo.sInstersQueue));
        mapAdQueues.put(6, new AdQueue(AdConfigInfo.sNativeQueue));
        mapAdQueues.put(5, new AdQueue(AdConfigInfo.sRewardQueue));
    }

    /**
     * Each listener gets its map key as its channel ID. GameAdManager builds its fragment keys
     * from that ID, so this must run before GameAdManager.init.
     */
    public static void init(Context context) {
        initVecGameListeners();
        initQueue();
        for(Integer integer : mapGameListeners.keySet()) {
            GameAdListener gameAdListener = mapGameListeners.get(integer);
            gameAdListener.initApplication(context);
            gameAdListener.setAdChannelListenerID(integer);
        }
    }

    public static Map<Integer, GameAdListener> getGameListeners() {
        return mapGameListeners;
    }

    public static AdQueue getAdQueue(int index) {
        return mapAdQueues.get(index);
    }
}
