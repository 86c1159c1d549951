package com.chen.ad.common;

import android.app.Fragment;

/**
 * What GameAdManager asks of every ad fragment, whatever its channel.
 */
public interface AdFragmentInterface {
    boolean showAD(int nIndex);

    void hideAD();

    void setViewInfo(int l, int t, int b, int r);

    void setIsShow(boolean bShow);

    boolean getIsShow();

    boolean getIsCanShow();

    float getAdViewHeight();

    Fragment getFragment();
}
