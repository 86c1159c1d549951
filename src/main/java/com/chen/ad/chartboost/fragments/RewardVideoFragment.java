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
import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdFragment;

/**
 * Fragment for the Chartboost rewarded video at one location. It installs its own delegate and
 * reports the reward result when the video closes.
 */
public class RewardVideoFragment extends GameAdFragment implements AdFragmentInterface {
    private static final String TAG = RewardVideoFragment.class.getName();

    private String location = "Game Screen";
    private View adView = null;
    /**
     * Set false by every showAD and true only by didCompleteRewardedVideo. didCloseRewardedVideo
     * reads it.
     */
    private boolean bIsGetReward = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls reuse the first view, so caching and delegate registration happen once per
        // fragment instance.
        if(adView != null)
        {
            return adView;
        }
        adView = new View(getActivity());
        Chartboost.cacheRewardedVideo(location);
        // setDelegate replaces any delegate set earlier. This fragment then also receives the
        // interstitial callbacks.
        Chartboost.setDelegate(delegate);
        return adView;
    }

    @Override
    public boolean showAD(final int nIndex) {
        // Reset before the readiness check, so a completion from an earlier video cannot carry
        // over into this one.
        bIsGetReward = false;
        Log.d(TAG, "ADInfo showAD nIndex="+nIndex);
        if(!Chartboost.hasRewardedVideo(location)){
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            // A new cache request starts here so a later call can succeed; this call still reports
            // false.
            Chartboost.cacheRewardedVideo(location);
            return false;
        }
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
        // The outcome arrives later: didCompleteRewardedVideo sets the flag, and
        // didCloseRewardedVideo reports it.
        Chartboost.showRewardedVideo(location);
        return true;
    }

    @Override
    public void hideADHandler() {
        // isVisible implies the fragment is attached, so getActivity is non-null.
        // commitAllowingStateLoss keeps the hide from throwing after the activity has saved its
        // state.
        Log.d(TAG, "hideADHandler");
        if (isVisible()) {
            this.getActivity().getFragmentManager()
                    .beginTransaction()
                    .hide(this)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Only the rewarded complete and close callbacks change state; everything else only logs.
     * Because this may be the registered delegate, its true returns also let interstitial requests
     * and displays go ahead.
     */
    public ChartboostDelegate delegate = new ChartboostDelegate() {
        /**
         * Called before requesting an interstitial via the Chartboost API server.
         * 通过Chartboost服务器请求插入式广告之前调用
         * @param location The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         * @return Whether or not to actually execute the interstitial request.
         */

        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            Log.d(TAG, "Should request interstitial at " + location + "?");
            return true;
        }

        /**
         * Called before an interstitial will be displayed on the screen.
         * 插页式广告将在屏幕上显示之前调用
         * @param location The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         * @return Whether or not to actually display the interstitial.
         * true- Display false-Do not display.
         */
        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
            Log.d(TAG, "Should display interstitial at " + location + "?");
            return true;
        }

        /**
         * Called after an interstitial has been loaded from the Chartboost API server and cached locally.
         * 从 Chartboost服务器加载和本地缓存一个插页式广告之后调用
         * Note: this will only get called if the interstitial is being cached
         * in response to cacheInterstitial() being called.
         * 注意：只有在调用 cacheInterstitial() 缓存插页式广告时才会调用
         * @param location The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didCacheInterstitial(String location)
        {
            Log.d(TAG, "Interstitial cached at " + location);
        }

        /**
         * Called after a video interstitial has failed to load.
         * 视频插页式广告加载失败后调用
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
         * 插页式广告显示在屏幕上之前调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void willDisplayInterstitial(String location)
        {
            Log.d(TAG, "Will display interstitial at " + location);
        }

        /**
         * Called after an interstitial has been dismissed.
         * 插页式广告被解除后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didDismissInterstitial(String location)
        {
            Log.d(TAG, "Interstitial dismissed at " + location);
        }

        /**
         * Called after an interstitial has been closed.
         * 插页式广告被关闭后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didCloseInterstitial(String location)
        {
            Log.d(TAG, "Interstitial closed at " + location);
        }

        /**
         * Called after an interstitial has been clicked.
         * 插页式广告被点击后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didClickInterstitial(String location)
        {
            Log.d(TAG, "Interstitial clicked at " + location);
        }

        /**
         * Called after an interstitial has been displayed on the screen.
         * 插页式广告显示在屏幕上后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         */
        @Override
        public void didDisplayInterstitial(String location)
        {
            Log.d(TAG, "Interstitial displayed at " + location);
        }

        /**
         * Called after a click event when it fails to record with Chartboost API server.
         * 记录点击事件失败 chartboost api 服务器之后调用
         * @param location  The location for the Interstitial ad (e.g. the mainActivity menu) where you intend to show the interstitial.
         * @param error     Reason for failure
         */
        @Override
        public void didFailToRecordClick(String location, CBError.CBClickError error)
        {
            // A null location is logged as "null"; error must still be non-null.
            Log.d(TAG, "Failed to record click " + (location==null?"null":location) + ", error: " + error.name() );
        }


        // ---REWARDVIDEO Delegate Methods---

        /**
         * Called before a rewarded video will be displayed on the screen.
         * 奖励视频显示之前调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         * @return Whether or not to actually display the rewarded video.
         */
        @Override
        public boolean shouldDisplayRewardedVideo(String location)
        {
            Log.d(TAG, "Should display rewarded video at " + location + "?");
            return true;
        }

        /**
         * Called after an rewarded video has been loaded from the Chartboost API server and cached locally.
         * 奖励视频已经通过chartboost api 服务器加载并在本地缓存后，调用
         * Note: this will only get called if the rewarded video is being cached
         * in response to cacheRewardedVideo() being called.
         * 注：这个只有缓存奖励视频时才调用的
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didCacheRewardedVideo(String location)
        {
            Log.d(TAG, "Did cache rewarded video " + location);
        }

        /**
         * Called after a rewarded video has failed to load.
         * 奖励视频加载失败之后调用
         * @param location    The location for the rewarded video ad where you intend to show the rewarded video.
         * @param error      Reason for failure.
         */
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            // Calls error.name(), so error must be non-null. A failed load is only logged, and the
            // next showAD requests a new cache.
            Log.d(TAG, "Rewarded Video failed to load at " + location + " with error: " + error.name());
        }

        /**
         * Called after a rewarded video has been dismissed.
         * 奖励视频dismissed 之后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didDismissRewardedVideo(String location)
        {
            Log.d(TAG, "Rewarded video dismissed at " + location);
        }

        /**
         * Called after a rewarded video has been closed.
         * 奖励视频 closed 之后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didCloseRewardedVideo(String location)
        {
            Log.d(TAG, "Rewarded video closed at " + location);
            // The fragment is hidden before the result is reported. The result is false if the
            // video closed without didCompleteRewardedVideo running since the last showAD.
            hideAD();
            watchVedioResultGetResult(bIsGetReward);

        }

        /**
         * Called after a rewarded video has been clicked.
         * 奖励视频点击之后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         */
        @Override
        public void didClickRewardedVideo(String location)
        {
            Log.d(TAG, "Rewarded video clicked at " + location);
        }

        /**
         * Called after a rewarded video has been viewed completely and user is eligible for reward.
         * 奖励视频完整观看、用户可以获得奖励后调用
         * @param location The location for the rewarded video ad where you intend to show the rewarded video.
         * @param reward   The reward quantity.
         */
        @Override
        public void didCompleteRewardedVideo(String location, int reward)
        {
            Log.d(TAG, "Rewarded video completed at " + location + "for reward: " + reward);
            // Only the flag is set. The reward amount is logged but never passed on.
            bIsGetReward = true;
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
}
