/*
 * Shows an AdMob smart banner inside a full-width RelativeLayout and keeps trying to load it.
 * onCreateView builds the AdView and its container once. It then schedules the first load 100 ms
 * later through a main-thread Handler, whose callback calls reload. Every load failure posts
 * another delayed message to the same handler, so loading continues until onDestroy clears the
 * queue and destroys the AdView. showAD and hideADHandler only change the fragment's visibility
 * through fragment transactions; the AdView stays attached to its container.
 */
package com.chen.ad.googleadmob.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chen.ad.common.GameAdFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerFragment extends GameAdFragment {

    Handler mLoadHandler;
    /**
     * Built once in onCreateView and null until then, which is how showAD and getAdViewHeight tell
     * that no banner exists yet.
     */
    AdView mAdView = null;
    String unitID = "YOUR_BANNER_AD_UNIT_ID";
    RelativeLayout adBgLayout = null;
    boolean bIsCanShow = false;
    /**
     * Bounds stored by setViewInfo; while the width or height is zero, upViewInfo returns at once.
     */
    public int nViewX = 0;
    public int nViewY = 0;
    public int nViewWidth = 0;
    public int nViewHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A view recreated for the same fragment instance reuses the existing container, so the
        // AdView, its listener and its load loop are set up only once.
        if(mAdView!=null){
            return adBgLayout;
        }
        mAdView = new AdView(getActivity());
        // With the smart banner size the SDK picks the height for the screen, which is why
        // getAdViewHeight reads the height from the laid-out view.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(unitID);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("BannerFragment:onAdLoaded");
                bIsCanShow=true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("BannerFragment:onAdFailedToLoad:errorCode="+errorCode);
                if(!bIsCanShow){
                    bIsCanShow=false;
                }
                // Each failure schedules exactly one retry 5000 ms later, so a unit that keeps
                // failing retries at that interval until the fragment is destroyed.
                reloadDelayTime(5000);
            }

            @Override
            public void onAdOpened() {
                System.out.println("BannerFragment:onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                System.out.println("BannerFragment:onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                System.out.println("BannerFragment:onAdClosed");
            }
        });

        adBgLayout = new RelativeLayout(getActivity());
        // Full width and content height; the bottom-alignment rule takes effect only when the
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adBgLayout.setLayoutParams(params);
        adBgLayout.addView(mAdView);

        // The handler must exist before the first reloadDelayTime call, which posts to it; because
        // it uses the main looper, reload and loadAd run on the UI thread.
        mLoadHandler = new Handler(Looper.getMainLooper(), new LoadADCallBack());
        reloadDelayTime(100);

        return adBgLayout;
    }

    /**
     * Posts message code 1000 after delayTime ms; the callback ignores the code and always calls
     * reload, so each posted message yields one load request.
     */
    public void reloadDelayTime(int delayTime){
        mLoadHandler.sendEmptyMessageDelayed(1000,delayTime);
    }
    public void reload(){
        // A fresh request is built on every call and tagged with the test-device id before
        // loading.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);
    }
    @Override
    public boolean showAD(int nIndex) {
        // With no AdView yet, the fragment is hidden through the base hideAD and the call reports
        // failure; nIndex is not used on either path.
        if(mAdView==null){
            this.hideAD();
            return false;
        }
        upViewInfo();
        // Showing only when hidden avoids committing a transaction that would change nothing.
        if(isHidden()) {
            getActivity().getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
        return true;
    }

    @Override
    public boolean getIsCanShow() {
        // Always reports true, even before any banner has loaded.
        return true;
    }

    @Override
    public void setViewInfo(int nViewX, int nViewY, int nViewWidth, int nViewHeight) {
        this.nViewX=nViewX;
        this.nViewY=nViewY;
        this.nViewWidth=nViewWidth;
        this.nViewHeight=nViewHeight;
        upViewInfo();
    }

    public void upViewInfo(){
        if(mAdView==null||nViewWidth==0||nViewHeight==0){
            return;
        }
    }

    @Override
    public float getAdViewHeight() {
        if(mAdView==null){
            return 0;
        }
        // getHeight stays 0 until the view has been laid out, so callers get 0 shortly after
        // creation as well as before it.
        return mAdView.getHeight();
    }

    @Override
    public void hideADHandler() {
        if(isVisible()){
            getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    class LoadADCallBack implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            reload();
            // Returning false lets the Handler's own handleMessage run as well, and the plain
            // Handler does nothing there.
            return false;
        }
    }

    @Override
    public void onPause() {
        // The AdView is paused before the fragment's own pause and resumed after its resume, so it
        // is active only while the fragment is.
        if(mAdView!=null){
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Pending reload messages are cleared first so that no load request reaches the AdView
        // after it is destroyed.
        if (mLoadHandler != null) {
            mLoadHandler.removeCallbacksAndMessages(null);
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
