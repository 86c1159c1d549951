// Stand-in for the Google Mobile Ads SDK: talks to no server. A loaded banner is a plain
// solid-coloured view of its size's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always succeeds, calling onAdLoaded on the main looper and ignoring the request, unlike the
     * real SDK, which fetches an ad over the network and can report a failure.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                setBackgroundColor(Color.rgb(0x20, 0x60, 0xc0));
                requestLayout();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = loaded ? Math.round(adSize.heightDp * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
