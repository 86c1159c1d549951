package com.chen.ad.common;

import android.content.Context;

/**
 * One ad channel. AdConfig.init gives it its channel ID, which GameAdManager puts in the fragment
 * keys.
 */
public abstract class GameAdListener {
    protected int mAdChannelListenerID = -1;

    public abstract void initApplication(Context application);

    public abstract void initGameActivity(Context gameActivity);

    public abstract AdFragmentInterface createADFragment(int nAdType);

    public abstract boolean getIsCanShow(int nAdType);

    public void setAdChannelListenerID(int id) {
        mAdChannelListenerID = id;
    }

    public int getAdChannelListenerID() {
        return mAdChannelListenerID;
    }
}
