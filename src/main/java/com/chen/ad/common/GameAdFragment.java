/*
 * Base ad fragment that keeps the shown flag for AdFragmentInterface and supplies default size and
 * availability answers. Hide requests and rewarded-video results go through a Handler, so
 * subclasses' hideADHandler and the JniAdAbout callback run on the looper that handler was built
 * with, whatever thread calls hideAD or watchVedioResultGetResult.
 */
package com.chen.ad.common;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;

public abstract class GameAdFragment extends Fragment implements AdFragmentInterface {
    protected static HandlerThread mHandlerThread = null;
    protected static final int MSG_HIDE_AD = 1001;
    protected static final int MSG_WATCH_RESULT = 1002;
    protected Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what)
            {
                case MSG_HIDE_AD:
                    hideADHandler();
                    break;
                case MSG_WATCH_RESULT:
                {
                    JniAdAbout.getIntance().watchVedioResult(msg.arg1 == 1);
                }
                    break;
            }
        }
    };

    protected  boolean      mBIsShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HandlerThread is static, so only the first fragment created in the process starts
        // it.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread(GameAdFragment.class.getName());
            mHandlerThread.start();
        }
    }

    public abstract void hideADHandler();

    @Override
    public void hideAD() {
        mHandler.sendEmptyMessage(MSG_HIDE_AD);
    }

    public void watchVedioResultGetResult(boolean bRet) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_WATCH_RESULT;
        // dispatchMessage treats only arg1 == 1 as success, so -1 reports failure.
        message.arg1 = bRet ? 1 : -1;
        mHandler.sendMessage(message);
    }


    @Override
    public void setViewInfo(int l, int t, int b, int r) {

    }

    @Override
    public void setIsShow(boolean bShow) {
        mBIsShow = bShow;
    }

    /**
     * The defaults say the ad can always show and has zero height. GameAdManager.getHasAD and
     * getAdViewHeight return these unless a subclass overrides them.
     */
    @Override
    public boolean getIsCanShow() {
        return true;
    }

    @Override
    public float getAdViewHeight() {
        return 0;
    }

    @Override
    public boolean getIsShow() {
        return mBIsShow;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }


}
