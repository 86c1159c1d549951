package com.chen.ad.common;

import static com.chen.ad.common.StartActivityTest.launch;
import static com.chen.ad.common.StartActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdService;
import com.chen.ad.googleadmob.fragments.BannerFragment;
import com.chen.common.StartActivity;
import com.unity3d.ads.UnityAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameAdManagerTest {
    /**
     * JniAdAbout logs under its class name, so this is the tag that carries the reward results.
     */
    private static final String JNI_AD_ABOUT = "com.chen.ad.common.JniAdAbout";
    private static final String APPLOVIN_REWARD = "com.chen.ad.applovin.fragments.RewardVideoFragment";

    private StartActivity activity;
    private GameAdManager manager;

    /**
     * launch clears the manager singleton, so the manager fetched here belongs to this test's
     * activity.
     */
    @Before
    public void start() throws Exception {
        activity = launch();
        manager = GameAdManager.getIntance();
    }

    /**
     * Moves the main looper clock forward and runs every task that falls due within that many
     * milliseconds.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean isVisible(String key) {
        // Keys are channel ID, underscore, ad type; "1_3" is channel 1's interstitial.
        return manager.gMapAdFragments.get(key).getFragment().isVisible();
    }

    private boolean touchesBlocked() {
        // The window is made untouchable while a rewarded video is being fetched.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    @Test
    public void bannerShowsReportsItsHeightTakesBoundsAndHides() {
        manager.showAd(1);
        idle(100);
        assertTrue(manager.getAdIsShow(1));
        // The banner reports a height of 50 while shown and 0 once hidden, as checked below.
        assertEquals(50f, manager.getAdViewHeight(1), 0f);

        // The first argument is the ad type; the banner keeps the fourth, 300, as its view width.
        manager.setViewInfo(1, 10, 20, 300, 50);
        BannerFragment banner = (BannerFragment) manager.gMapAdFragments.get("1_1");
        assertEquals(300, banner.nViewWidth);

        manager.hideAd(1);
        idle(100);
        assertFalse(manager.getAdIsShow(1));
        assertEquals(0f, manager.getAdViewHeight(1), 0f);
    }

    @Test
    public void bannerViewCanBeMadeAgain() {
        Fragment banner = manager.gMapAdFragments.get("1_1").getFragment();
        // Detaching and attaching again destroys and rebuilds the fragment's view, and a later
        // show must still give a banner of height 50.
        activity.getFragmentManager().beginTransaction().detach(banner).commitNow();
        activity.getFragmentManager().beginTransaction().attach(banner).commitNow();
        manager.showAd(1);
        idle(100);
        assertEquals(50f, manager.getAdViewHeight(1), 0f);
    }

    @Test
    public void interstitialStopsReloadingOnceDestroyed() {
        manager.showAd(3);
        idle(100);
        // The AdMob ad was shown and closed, so its slot has a reload queued.
        activity.getFragmentManager().beginTransaction()
                .remove(manager.gMapAdFragments.get("1_3").getFragment()).commitNow();
        // Once the fragment is destroyed, nothing may stay scheduled; Robolectric gives
        // Duration.ZERO as the next task time when the queue is empty.
        idle(100);
        // Nothing is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void interstitialShowsFirstReadyChannelOfTheQueue() {
        // Channel 1 leads the interstitial queue, so only AdMob's fragment logs a successful show.
        manager.showAd(3);
        idle(100);
        assertTrue(isVisible("1_3"));
        assertTrue(logged("com.chen.ad.googleadmob.fragments.InterstitialFragment", "ADInfo showAD nIndex0,suc"));
        assertFalse(logged("com.chen.ad.unity.fragments.InterstitialFragment", "ADInfo showAD nIndex0,suc"));
    }

    @Test
    public void showingAChannelHidesLowerChannelsOnly() {
        manager.showAd(3);
        idle(100);
        // Channels 3 and 6 are forced visible; after channel 4 shows, 1 and 3, numbered below 4,
        // are hidden while 6 stays visible.
        activity.getFragmentManager().beginTransaction()
                .show(manager.gMapAdFragments.get("3_3").getFragment())
                .show(manager.gMapAdFragments.get("6_3").getFragment()).commitNow();

        // The AdMob interstitial is used up, so channel 4 shows next.
        manager.showAd(3);
        idle(100);
        assertTrue(logged("com.chen.ad.unity.fragments.InterstitialFragment", "ADInfo showAD nIndex0,suc"));
        assertFalse(isVisible("1_3"));
        assertFalse(isVisible("3_3"));
        assertTrue(isVisible("6_3"));
    }

    @Test
    public void rewardedVideoReportsTheRewardToTheGame() {
        manager.showAd(5);
        idle(100);
        assertTrue(logged(APPLOVIN_REWARD, "ADInfo showAD nIndex0,suc"));
        assertTrue(logged(JNI_AD_ABOUT, "watchVedioResult:true"));
        assertEquals(View.GONE, manager.progressLayout.getVisibility());
        assertFalse(touchesBlocked());
    }

    @Test
    public void rewardedVideoClosedBeforeItsEndReportsNoReward() {
        // At 0 percent watched, the playback-ended callback says the video was not fully watched,
        // so the game gets false.
        AppLovinIncentivizedInterstitial.percentWatched = 0;
        try {
            manager.showAd(5);
            idle(100);
        } finally {
            AppLovinIncentivizedInterstitial.percentWatched = 100;
        }
        assertTrue(logged(APPLOVIN_REWARD, "ADInfo showAD nIndex0,suc"));
        assertTrue(logged(JNI_AD_ABOUT, "watchVedioResult:false"));
        assertFalse(logged(JNI_AD_ABOUT, "watchVedioResult:true"));
    }

    @Test
    public void rewardedVideoSkippedReportsNoRewardAndHides() {
        // Taking channel 6 out lets Unity on channel 4 serve, and a skipped finish gives false and
        // hides the fragment.
        manager.gMapAdFragments.remove("6_5");
        UnityAds.finishState = UnityAds.FinishState.SKIPPED;
        try {
            manager.showAd(5);
            idle(100);
        } finally {
            UnityAds.finishState = UnityAds.FinishState.COMPLETED;
        }
        assertTrue(logged("com.chen.ad.unity.fragments.RewardVideoFragment", "ADInfo showAD nIndex0,suc"));
        assertTrue(logged(JNI_AD_ABOUT, "watchVedioResult:false"));
        assertFalse(isVisible("4_5"));
    }

    @Test
    public void rewardedVideoPreloadRetriesAfterAFailure() {
        // The first show uses the ad preloaded at launch, and the next preload fails while
        // offline.
        AppLovinAdService.offline = true;
        try {
            // Shows the ad preloaded at start; the next preload fails.
            manager.showAd(5);
            idle(1000);
        } finally {
            AppLovinAdService.offline = false;
        }
        // With the network back, 3000 ms lets the retried preload succeed, so the second show also
        // succeeds and two success logs are expected.
        idle(3000);
        manager.showAd(5);
        idle(100);
        assertEquals(2, ShadowLog.getLogsForTag(APPLOVIN_REWARD).stream()
                .filter(log -> log.msg.equals("ADInfo showAD nIndex0,suc")).count());
    }

    @Test
    public void rewardedVideoTriesThreeTimesThenItsDialogReportsFailure() {
        final int[] tries = {0};
        // Every rewarded fragment is replaced by a single one that always fails, so only the retry
        // path runs.
        manager.gMapAdFragments.keySet().removeIf(key -> key.endsWith("_5"));
        manager.gMapAdFragments.put("6_5", new GameAdFragment() {
            @Override
            public boolean showAD(int nIndex) {
                tries[0]++;
                return false;
            }

            @Override
            public void hideADHandler() {
            }
        });

        // Showing puts up the progress overlay and blocks touches at once, before any try has run.
        manager.showAd(5);
        assertEquals(View.VISIBLE, manager.progressLayout.getVisibility());
        assertTrue(touchesBlocked());
        // At 1900 ms one try has failed and no dialog is up yet.
        idle(1900);
        assertEquals(1, tries[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // At 4100 ms in all, the third try has failed, so the overlay goes, touches return and a
        // dialog that cannot be cancelled appears.
        idle(2200);
        assertEquals(3, tries[0]);
        assertEquals(View.GONE, manager.progressLayout.getVisibility());
        assertFalse(touchesBlocked());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        // The negative button reports false to the game, closes the dialog, and 5000 ms later
        // there have been no further tries.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(logged(JNI_AD_ABOUT, "watchVedioResult:false"));
        assertFalse(dialog.isShowing());
        idle(5000);
        assertEquals(3, tries[0]);
    }

    @Test
    public void hasAdOnlyForTypesWithFragments() {
        // Type 5 has fragments and type 6 has none.
        assertTrue(manager.getHasAD(5));
        assertFalse(manager.getHasAD(6));
    }
}
