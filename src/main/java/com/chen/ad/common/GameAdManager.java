/*
 * Places each channel's ad fragments in the activity and decides which one shows. init adds a
 * full-screen container and gives each listener the activity. Then, for every show type with a
 * queue, it asks each queued channel for a fragment, adds it hidden to the top, center or
 * full-screen container, and records it under a "channelId_showType" key. The queries, showAd,
 * hideAd and showADLayer all find fragments by that key. Rewarded ads (type 5) also get a
 * touch-blocking loading overlay, timed retries and a failure dialog.
 */
package com.chen.ad.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.common.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class GameAdManager {
    private static GameAdManager gGameAdManager = null;
    /**
     * Maps keys such as "4_5" (channel 4, show type 5) to fragments. Only init fills it.
     */
    protected Map<String, AdFragmentInterface> gMapAdFragments = new HashMap<>();
    protected GameADView fragmentContainer   = null;
    protected ViewGroup                 fragmentTopContainer = null;
    protected ViewGroup                 fragmentCenterContainer = null;
    protected Activity                  mActivity = null;
    /**
     * Counts rewarded attempts in the current retry cycle. It is reset to 0 on success and after
     * the third failure.
     */
    protected int                       rewardAdTries       = 0;

    /**
     * Needs AdConfig.init to have run first. topContainer receives show types 1, 7 and 11;
     * centerContainer receives type 6 and the loading overlay, so both need valid IDs.
     */
    public void init(Activity activity, ViewGroup topContainer, ViewGroup centerContainer) {
        mActivity = activity;
        fragmentContainer = new GameADView(mActivity);
        int adviewid = ResourceUtil.getId(mActivity, "game_ad_view");
        fragmentContainer.setId(adviewid);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mActivity.addContentView(fragmentContainer, layoutParams);

        fragmentTopContainer = topContainer;
        fragmentCenterContainer = centerContainer;
        Map<Integer, GameAdListener> gameListeners = AdConfig.getGameListeners();
        for(Integer channelId : gameListeners.keySet()) {
            GameAdListener gameAdListener = gameListeners.get(channelId);
            if (gameAdListener == null) {
                continue;
            }
            gameAdListener.initGameActivity(mActivity);
        }

        FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
        // Show types 0 to 11 are scanned, but only types with a queue in AdConfig (1, 3, 5, 6)
        // produce fragments.
        for (int showType = 0; showType < 12; ++showType) {
            AdConfig.AdQueue adQueue = AdConfig.getAdQueue(showType);
            if (adQueue == null) {
                continue;
            }
            int size = adQueue.getVecQueueSize();
            for (int j = 0; j < size; ++j) {
                AdConfig.AdQueueInfo adQueueInfo = adQueue.getVecQueue(j);
                if (adQueueInfo == null) {
                    continue;
                }

                // The flag is set before the listener and fragment checks, so an entry that yields
                // nothing is not retried either.
                if (adQueueInfo.mInit) {
                    continue;
                }
                adQueueInfo.mInit = true;
                GameAdListener gameAdListener = gameListeners.get(adQueueInfo.mID);
                if (gameAdListener == null) {
                    continue;
                }
                AdFragmentInterface frag = gameAdListener.createADFragment(showType);
                if (frag == null) {
                    continue;
                }

                Fragment fragment = frag.getFragment();
                // Types 1, 7 and 11 go to the top container and 6 to the center container. All
                // others, such as interstitial 3 and rewarded 5, go to the full-screen view added
                // above.
                if (showType == 1 || showType == 11 || showType == 7) {
                    transaction = transaction.add(fragmentTopContainer.getId(), fragment);
                } else if (showType == 6) {
                    transaction = transaction.add(fragmentCenterContainer.getId(), fragment);
                } else {
                    transaction = transaction.add(adviewid, fragment);
                }

                transaction.hide(fragment);
                // Uses the ID that AdConfig.init gave the listener, which equals its map key, so
                // it matches the mID + "_" + showType key built in showAd.
                String key = gameAdListener.getAdChannelListenerID() + "_" + showType;
                gMapAdFragments.put(key, frag);
            }
        }
        // A single commit covers all fragments. Allowing state loss lets it proceed even if the
        // activity state was already saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Forwards the bounds to every channel's fragment registered for this show type.
     */
    public void setViewInfo(int showType, int l, int t, int r, int b) {
        Map<Integer, GameAdListener> gameListeners = AdConfig.getGameListeners();
        for(Integer channelId : gameListeners.keySet()) {
            GameAdListener gameAdListener = gameListeners.get(channelId);
            if (gameAdListener == null) {
                continue;
            }

            String key = gameAdListener.getAdChannelListenerID() + "_" + showType;
            AdFragmentInterface adFragmentInterface = gMapAdFragments.get(key);
            if (adFragmentInterface == null) {
                continue;
            }
            adFragmentInterface.setViewInfo(l,t,r,b);
        }

    }

    public boolean getAdIsShow(int showType) {
        Map<Integer, GameAdListener> gameListeners = AdConfig.getGameListeners();
        for(Integer channelId : gameListeners.keySet()) {
            GameAdListener gameAdListener = gameListeners.get(channelId);
            if (gameAdListener == null) {
                continue;
            }

            String key = gameAdListener.getAdChannelListenerID() + "_" + showType;
            AdFragmentInterface adFragmentInterface = gMapAdFragments.get(key);
            if (adFragmentInterface == null) {
                continue;
            }

            Fragment fragment = adFragmentInterface.getFragment();
            if(fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first channel, in HashMap iteration order, that has a fragment of this type. It
     * returns that fragment's height if it can show and is visible, otherwise 0, and later
     * channels are not checked.
     */
    public float getAdViewHeight(int showType) {
        Map<Integer, GameAdListener> gameListeners = AdConfig.getGameListeners();
        for(Integer channelId : gameListeners.keySet()) {
            GameAdListener gameAdListener = gameListeners.get(channelId);
            if (gameAdListener == null) {
                continue;
            }

            String key = gameAdListener.getAdChannelListenerID() + "_" + showType;
            AdFragmentInterface adFragmentInterface = gMapAdFragments.get(key);
            if (adFragmentInterface == null) {
                continue;
            }

            if (!adFragmentInterface.getIsCanShow()) {
                return 0;
            }

            Fragment fragment = adFragmentInterface.getFragment();
            if(fragment.isVisible()) {
                return adFragmentInterface.getAdViewHeight();
            }
            return 0;
        }
        return 0;
    }

    /**
     * True as soon as one channel has a fragment of this type whose getIsCanShow is true; the
     * fragment need not be visible.
     */
    public boolean getHasAD(int showType) {
        Map<Integer, GameAdListener> gameListeners = AdConfig.getGameListeners();
        for(Integer channelId : gameListeners.keySet()) {
            GameAdListener gameAdListener = gameListeners.get(channelId);
            if (gameAdListener == null) {
                continue;
            }

            String key = gameAdListener.getAdChannelListenerID() + "_" + showType;
            AdFragmentInterface adFragmentInterface = gMapAdFragments.get(key);
            if (adFragmentInterface == null) {
                continue;
            }

            if (!adFragmentInterface.getIsCanShow()) {
                continue;
            }
            return true;
        }
        return false;
    }
    /**
     * Tries channels in queue order and stops at the first one that shows. For rewarded type 5,
     * rewardAdTries counts attempts across delayed retries.
     */
    public void showAd(int showType) {
        // A count left above 2 restarts the cycle, so a fresh call gets the full number of tries.
        if (rewardAdTries > 2) {
            rewardAdTries = 0;
        }
        AdConfig.AdQueue adQueue = AdConfig.getAdQueue(showType);
        if (adQueue == null) {
            return;
        }
        boolean  bRet = false;
        // Only rewarded ads count tries and show the overlay; other types walk the queue once.
        if (showType == 5) {
            rewardAdTries++;
            showLoadingBar(true);
        }
        int size = adQueue.getVecQueueSize();
        for (int i = 0; i < size; ++i) {
            AdConfig.AdQueueInfo adQueueInfo = adQueue.getVecQueue(i);
            if (adQueueInfo == null) {
                continue;
            }
            // Skips queue entries whose channel got no fragment in init.
            String key = adQueueInfo.mID + "_" + showType;
            if (gMapAdFragments.get(key) == null) {
                continue;
            }

            // Example: with rewarded queue 6,4,3,1, if channel 6 has no fragment and channel 4's
            // showAD returns true, channels 3 and 1 are never tried.
            bRet = showADLayer(showType, adQueueInfo);
            if (bRet) {
                break;
            }
        }

        if (showType == 5) {
            if (bRet) {
                rewardAdTries = 0;
                showLoadingBar(false);
            } else {
                // Retry the rewarded ad a few times before giving up
                if (rewardAdTries <= 2) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAd(5);
                        }
                    }, 2000);
                } else {
                    rewardAdTries = 0;
                    showLoadingBar(false);
                    showMessageBox();
                }
            }
        }
    }

    /**
     * Matches keys by the part after the underscore. For fragments based on GameAdFragment, hideAD
     * posts the hide to their handler instead of running it at once.
     */
    public void hideAd(int showType) {
        if (gMapAdFragments == null) {
            return;
        }
        for(String key : gMapAdFragments.keySet()) {
            String[] ids = key.split("_");
            if (ids.length <= 1) {
                continue;
            }
            if (!ids[1].equals(String.valueOf(showType))) {
                continue;
            }
            AdFragmentInterface adFragmentInterface = gMapAdFragments.get(key);
            if (adFragmentInterface == null) {
                continue;
            }
            adFragmentInterface.hideAD();
        }
    }

    /**
     * Calls showAD with the entry's mIndex on the chosen channel's fragment and returns its
     * result. Other fragments of the same type are hidden only if their channel ID is numerically
     * lower. For example, showing channel 4 hides channel 1's fragment but leaves channel 6's
     * untouched.
     */
    public boolean showADLayer(int showType, AdConfig.AdQueueInfo adQueueInfo) {

        boolean bRet = false;
        int channelId = adQueueInfo.mID;
        String showKey = channelId + "_" + showType;
        for(String key : gMapAdFragments.keySet()) {
            String[] ids = key.split("_");
            if (ids.length <= 1) {
                continue;
            }
            if (!ids[1].equals(String.valueOf(showType))) {
                continue;
            }
            AdFragmentInterface adFragmentInterface = gMapAdFragments.get(key);
            if (adFragmentInterface == null) {
                continue;
            }

            if (key.equals(showKey)) {
                bRet = adFragmentInterface.showAD(adQueueInfo.mIndex);
            } else {
               if (Integer.valueOf(ids[0]) < channelId) {
                   adFragmentInterface.hideAD();
               }
            }
        }

        // Redraws the window only when a fragment reported that it showed.
        if (bRet) {
            mActivity.getWindow().getDecorView().invalidate();
        }
        return bRet;
    }

    public static GameAdManager getIntance() {
        if (gGameAdManager == null) {
            gGameAdManager = new GameAdManager();
        }
        return gGameAdManager;
    }
    LinearLayout progressLayout = null;
    /**
     * On first use, builds a spinner and the "net_loading" text on a translucent dark layout
     * centered in the center container, so init must have run. Showing it also sets
     * FLAG_NOT_TOUCHABLE, so the activity window gets no touches until hiding clears the flag.
     */
    protected void showLoadingBar(boolean bShow)
    {
        if (progressLayout == null) {
            progressLayout = new LinearLayout(mActivity);
            progressLayout.setBackgroundColor(Color.argb(0x44,0,0,0));
            fragmentCenterContainer.addView(progressLayout,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams)progressLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);

            ProgressBar progressBar = new ProgressBar(mActivity);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.setMargins(20,20,10,20);
            progressLayout.addView(progressBar, layoutParams);

            int loadingId = ResourceUtil.getStringId(mActivity, "net_loading");
            TextView textView = new TextView(mActivity);
            textView.setTextSize(20);
            textView.setText(loadingId);
            textView.setTextColor(Color.argb(0x80,0xff,0xff,0xff));
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(10,20,20,20);
            progressLayout.addView(textView, layoutParams);
        }
        if (bShow) {
            progressLayout.setVisibility(View.VISIBLE);
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Non-cancelable dialog built from the "net_disconnect" strings. Its only button passes false
     * to JniAdAbout.watchVedioResult before dismissing.
     */
    protected void showMessageBox() {
        int title = ResourceUtil.getStringId(mActivity, "net_disconnect_title");
        int content = ResourceUtil.getStringId(mActivity, "net_disconnect_content");
        int btnOk = ResourceUtil.getStringId(mActivity, "net_disconnect_ok");

        TextView textView = new TextView(mActivity);
        textView.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams
                (ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10,20,10,10);
        textView.setTextSize(20);

        textView.setText(title);
        textView.setLayoutParams(layoutParams);
        new AlertDialog.Builder(mActivity).setCustomTitle(textView)
                .setMessage(content).setCancelable(false).setNegativeButton(btnOk,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JniAdAbout.getIntance().watchVedioResult(false);
                        dialog.dismiss();
                    }
                }).create().show();
    }
    /**
     * Full-screen container that init adds to the activity. It holds fragments of every show type
     * other than 1, 6, 7 and 11.
     */
    class GameADView extends LinearLayout {

        public GameADView(Context context) {
            super(context);
        }
    }
}
