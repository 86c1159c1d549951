package com.chen.ad.chartboost.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.chen.ad.common.GameAdFragment;

/**
 * Fragment that caches and shows the Chartboost interstitial for one location. This class never
 * calls Chartboost.setDelegate, so its delegate runs only if other code registers it.
 */
public class InterstitialFragment extends GameAdFragment {
    private static final String TAG = InterstitialFragment.class.getName();

    /**
     * This name keys the cached ad. cacheInterstitial, hasInterstitial and showInterstitial must
     * all receive the same value, or showAD finds nothing cached.
     */
    private String location = "Game Screen";
    private View adView = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls reuse the first view, so cacheInterstitial is requested only once per
        // fragment instance.
        if(adView != null)
        {
            return adView;
        }
        adView = new View(getActivity());
        Chartboost.cacheInterstitial(location);

        return adView;
    }

    @Override
    public boolean showAD(final int nIndex) {
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex);
        // Nothing cached yet: this returns false without asking for a new cache. Nothing in this
        // class caches again after a show or a failed check.
        if(!Chartboost.hasInterstitial(location)){
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            return false;
        }
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
        // Display is asynchronous; true means the request was made, and the delegate callbacks
        // report what follows.
        Chartboost.showInterstitial(location);
        return true;
    }

    /**
     * Every callback only logs. The should* methods all return true, so no request or display is
     * ever held back.
     */
    public ChartboostDelegate delegate = new ChartboostDelegate() {
        /**
         * Called before requesting an interstitial via the Chartboost API server.
         * 在通过Chartboost服务器请求插入式广告之前调用
         * @param location The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         * 您想展示的插页式广告的位置 ( mainActivity - e.g. 主界面)
         * @return Whether or not to actually execute the interstitial request.
         * true->>执行
         * false->>不执行
         */

        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            Log.d(TAG, "Should request interstitial at " + location + "?");
            return true;
        }

        /**
         * Called before an interstitial will be displayed on the screen.
         * 在插页广告展示之前调用
         * @param location The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         * 您想展示的插页式广告的位置 ( mainActivity - e.g. 主界面)
         * @return Whether or not to actually display the interstitial.
         * true- Display falseDo not display.
         */
        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
            Log.d(TAG, "Should display interstitial at " + location + "?");
            return true;
        }

        /**
         * Called after an interstitial has been loaded from the Chartboost API server and cached locally.
         * 从Chartboost API 服务器上将插页广告缓存在本地之后调用
         * Note: this will only get called if the interstitial is being cached
         * in response to cacheInterstitial() being called.
         * 注意：只有在调用 cacheInterstitial() 缓存插页广告时才会调用
         * @param location The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didCacheInterstitial(String location)
        {
            Log.d(TAG, "Interstitial cached at " + location);
        }

        /**
         * Called after a video interstitial has failed to load.
         * 在视频广告加载失败之后调用
         * @param location    The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         * @param error      Reason for failure.
         */
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
        {
            // Calls error.name(), so error must be non-null.
            Log.d(TAG, "Interstitial failed to load at " + location + " with error: " + error.name());
        }


//        ---Interstitial Delegate Methods---


        /**
         * Called before an interstitial is displayed on the screen.
         * 在插页广告显示在屏幕上之前调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void willDisplayInterstitial(String location)
        {
            Log.d(TAG, "Will display interstitial at " + location);
        }

        /**
         * Called after an interstitial has been dismissed.
         * 在插页广告被取消之后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didDismissInterstitial(String location)
        {
            Log.d(TAG, "Interstitial dismissed at " + location);
        }

        /**
         * Called after an interstitial has been closed.
         * 在插页广告被关闭之后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didCloseInterstitial(String location)
        {
            Log.d(TAG, "Interstitial closed at " + location);
        }

        /**
         * Called after an interstitial has been clicked.
         * 在插页广告被点击之后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didClickInterstitial(String location)
        {
            Log.d(TAG, "Interstitial clicked at " + location);
        }

        /**
         * Called after an interstitial has been displayed on the screen.
         * 在插页广告已经显示在屏幕上之后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didDisplayInterstitial(String location)
        {
            Log.d(TAG, "Interstitial displayed at " + location);
        }

        /**
         * Called after a click event when it fails to record with Chartboost API server.
         * 在点击事件记录到 Chartboost API 服务器失败后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         * @param error     Reason for failure
         */
        @Override
        public void didFailToRecordClick(String location, CBError.CBClickError error)
        {
            // A null location is logged as "null"; error must still be non-null.
            Log.d(TAG, "Failed to record click " + (location==null?"null":location) + ", error: " + error.name() );
        }


        //---REWARDVIDEO Delegate Methods---

        /**
         * Called before a rewarded video will be displayed on the screen.
         * 在奖励视频显示之前调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         * @return Whether or not to actually display the rewarded video.
         */
        @Override
        public boolean shouldDisplayRewardedVideo (String location)
        {
            Log.d(TAG, "Should display rewarded video at " + location + "?");
            return true;
        }

        /**
         * Called after an rewarded video has been loaded from the Chartboost API server and cached locally.
         * 从 Chartboost 服务器加载奖励视频并缓存在本地之后调用
         * Note: this will only get called if the rewarded video is being cached
         * in response to cacheRewardedVideo() being called.
         * 注意：只有在调用 cacheRewardedVideo() 缓存奖励视频时才会调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didCacheRewardedVideo (String location)
        {
            Log.d(TAG, "Did cache rewarded video " + location);
        }

        /**
         * Called after a rewarded video has failed to load.
         * 在奖励视频加载失败后调用
         * @param location    The location for the rewarded video ad where you intend to show the rewarded video.
         * @param error      Reason for failure.
         */
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            // Calls error.name(), so error must be non-null.
            Log.d(TAG, "Rewarded Video failed to load at " + location + " with error: " + error.name());
        }

        /**
         * Called after a rewarded video has been dismissed.
         * 在奖励视频被取消之后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didDismissRewardedVideo (String location)
        {
            Log.d(TAG, "Rewarded video dismissed at " + location);
        }

        /**
         * Called after a rewarded video has been closed.
         * 在奖励视频被关闭之后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didCloseRewardedVideo (String location)
        {
            Log.d(TAG, "Rewarded video closed at " + location);
        }

        /**
         * Called after a rewarded video has been clicked.
         * 在奖励视频被点击之后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didClickRewardedVideo (String location)
        {
            Log.d(TAG, "Rewarded video clicked at " + location);
        }

        /**
         * Called after a rewarded video has been viewed completely and user is eligible for reward.
         * 在奖励视频完整观看、用户可以获得奖励之后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         * @param reward   The reward quantity.
         */
        @Override
        public void didCompleteRewardedVideo (String location, int reward)
        {
            // The reward is only logged; this delegate grants nothing to the player.
            Log.d(TAG, "Rewarded video completed at " + location + "for reward: " + reward);
        }

        // The display, video, In Play and initialization callbacks below only log.
        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.d(TAG, "Rewarded video displayed at " + location);
        }

        @Override
        public void willDisplayVideo(String location) {
            Log.d(TAG, "Will display video at " + location);
        }

        @Override
        public void didCacheInPlay(String location) {
            Log.d(TAG, "In Play loaded at " + location);
        }

        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
            Log.d(TAG, "In play failed to load at " + location + ", with error: " + error);
        }

        @Override
        public void didInitialize() {
            Log.d(TAG, "Chartboost SDK is initialized and ready!");
        }
    };

    /**
     * isVisible implies the fragment is attached, so getActivity is non-null here.
     * commitAllowingStateLoss keeps the hide from throwing after the activity has saved its state.
     */
    @Override
    public void hideADHandler() {
        if (isVisible()) {
            this.getActivity().getFragmentManager()
                    .beginTransaction()
                    .hide(this)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Always true; the real cache check happens in showAD.
     */
    @Override
    public boolean getIsCanShow() {
        return true;
    }
}
