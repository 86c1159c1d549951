/*
 * Loads AdMob unified native ads, binds each one into an inflated UnifiedNativeAdView and places
 * that view at a caller-given position and size. onCreateView inflates the layout once and posts
 * the first load 100 ms later to a Handler whose callback calls refreshAd. refreshAd builds an
 * AdLoader with muted video. A loaded ad is handed to the main looper, where the previous ad is
 * destroyed and populateUnifiedNativeAdView binds the new one. A load failure calls refreshAd
 * again at once, and each hideADHandler call also requests a new ad.
 */
package com.chen.ad.googleadmob.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.ad.common.GameAdFragment;
import com.chen.common.ResourceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAdFragment extends GameAdFragment {

    private String sUnitID = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * Inflated once and reused; once it is non-null, later onCreateView calls return it early.
     */
    UnifiedNativeAdView adView = null;
    /**
     * The ad currently bound to adView; it is destroyed only when a newer ad replaces it.
     */
    UnifiedNativeAd currentNativeAd = null;
    RelativeLayout bgLayout = null;
    Handler mLoadHandler;
    /**
     * Set true on a successful load, and nothing in this class sets it back to false, so
     * getIsCanShow stays true from then on.
     */
    boolean bIsLoading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(adView!=null){
            return adView;
        }
        bgLayout = new RelativeLayout(getActivity());

        // The layout is found by name at run time through ResourceUtil; attachToRoot is false
        // because the fragment manager adds the returned view itself.
        adView= (UnifiedNativeAdView) inflater.inflate(
                ResourceUtil.getLayoutId(getActivity(),"google_admob_ad_unified"),
                container, false);

        // Ad loading runs on the background handler thread of the base fragment.
        mLoadHandler = new Handler(mHandlerThread.getLooper(), new LoadADCallBack());
        loadADDelayTime(100);
        return adView;
    }

    protected void loadADDelayTime(long delayTime) {
        mLoadHandler.sendEmptyMessageDelayed(MSG_LOAD_NATIVE_AD, delayTime);
    }

    private void refreshAd() {
        Activity activity=getActivity();
        // A detached fragment has no Activity, so the load is skipped, and nothing schedules it
        // again in that case.
        if(activity==null){
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), sUnitID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                // View binding and the swap of currentNativeAd are posted to the main looper so
                // that the views are touched on the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ad bound before is no longer shown, so it is released.
                        if (currentNativeAd != null) {
                            currentNativeAd.destroy();
                        }
                        currentNativeAd = unifiedNativeAd;
                        populateUnifiedNativeAdView(unifiedNativeAd,adView);
                    }
                });
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retries straight away with a new AdLoader, with no delay between attempts.
                refreshAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bIsLoading = true;

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The position and size are applied before the assets are bound.
        upViewInfo();

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        Activity activity=getActivity();
        MediaView mediaView = adView.findViewById(ResourceUtil.getId(activity,"ad_media"));

        ImageView mainImageView = adView.findViewById(ResourceUtil.getId(activity,"ad_image"));
        // A video ad uses the MediaView and hides the image; otherwise the ImageView shows the
        // first image, if there is one, and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mediaView.setVisibility(View.VISIBLE);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mainImageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (!images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(ResourceUtil.getId(activity,"ad_headline")));
        adView.setCallToActionView(adView.findViewById(ResourceUtil.getId(activity,"ad_call_to_action")));
        adView.setIconView(adView.findViewById(ResourceUtil.getId(activity,"ad_app_icon")));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((Button)(adView.getCallToActionView())).setText(nativeAd.getCallToAction());

        // This method never registers body, price or store views on adView, so these views are
        // hidden only if they were registered somewhere else.
        if (adView.getBodyView() != null) {
            adView.getBodyView().setVisibility(View.GONE);
        }

        if (adView.getPriceView() != null) {
            adView.getPriceView().setVisibility(View.GONE);
        }

        if (adView.getStoreView() != null) {
            adView.getStoreView().setVisibility(View.GONE);
        }

        // Visibility is set on both branches because adView is reused across ads, and an earlier
        // ad without an icon may have hidden it.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Registers the ad with the view last, after every asset view has been assigned and
        // filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public boolean getIsCanShow() {
        return bIsLoading;
    }

    protected final static int MSG_LOAD_NATIVE_AD = 1000;

    @Override
    public boolean showAD(int nIndex) {
        // nIndex is ignored; the view is repositioned and the fragment shown even if no ad has
        // been bound yet, and true is always returned.
        upViewInfo();
        getActivity().getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        return true;
    }

    public int nViewX = 0;
    public int nViewY = 0;
    public int nViewWidth = 0;
    public int nViewHeight = 0;

    @Override
    public void setViewInfo(int nViewX, int nViewY, int nViewWidth, int nViewHeight) {
        this.nViewX = nViewX;
        this.nViewY = nViewY;
        this.nViewWidth = nViewWidth;
        this.nViewHeight = nViewHeight;
        upViewInfo();
    }

    /**
     * Moves adView to (nViewX, nViewY) and sizes it to nViewWidth by nViewHeight; for example,
     * setViewInfo(0, 1500, 1080, 420) puts its top-left corner at x 0, y 1500 in a 1080 by 420
     * box.
     */
    public void upViewInfo() {
        if (adView == null) {
            return;
        }

        adView.setX(nViewX);
        adView.setY(nViewY);
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        // When the view has no layout params yet, a plain ViewGroup.LayoutParams is created;
        // otherwise the existing object keeps its type and only its size changes.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(nViewWidth, nViewHeight);
        } else {
            layoutParams.height = nViewHeight;
            layoutParams.width = nViewWidth;
        }
        adView.setLayoutParams(layoutParams);
    }

    @Override
    public void hideADHandler() {
        // A new ad is requested on every hide, by calling refreshAd directly on the calling thread
        // rather than posting to mLoadHandler.
        refreshAd();
        if (isVisible()) {
            getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    class LoadADCallBack implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Any message code triggers refreshAd, and MSG_LOAD_NATIVE_AD is the only code posted
            // here.
            refreshAd();
            return false;
        }
    }
}
