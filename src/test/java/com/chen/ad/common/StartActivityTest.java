/*
 * Provides the launch and log helpers that the other tests share, and checks that start-up wires
 * every part.
 */
package com.chen.ad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chen.common.CommonInfo;
import com.chen.common.StartActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the program as a fresh process would, and lets the ads load. */
    public static StartActivity launch() throws Exception {
        // The manager singleton is cleared by reflection so the new activity builds a fresh
        // manager instead of reusing the previous test's one.
        Field single = GameAdManager.class.getDeclaredField("gGameAdManager");
        single.setAccessible(true);
        single.set(null, null);
        // setup runs the activity through create, start and resume.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    public static boolean logged(String tag, String msg) {
        // Matches the exact message among all logs recorded under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    @Test
    public void startSetsEveryPartGoing() throws Exception {
        launch();

        for (Map.Entry<Integer, GameAdListener> entry : AdConfig.getGameListeners().entrySet()) {
            // Each channel's listener ID equals its key in the config map.
            assertEquals((int) entry.getKey(), entry.getValue().getAdChannelListenerID());
        }
        Map<String, AdFragmentInterface> fragments = GameAdManager.getIntance().gMapAdFragments;
        // One AdMob banner, four interstitials and four rewarded videos make nine fragments, all
        // hidden at start.
        assertEquals(9, fragments.size());
        for (String key : Arrays.asList("1_1", "1_3", "4_3", "6_3", "3_3", "6_5", "4_5", "3_5", "1_5")) {
            assertTrue(key, fragments.get(key).getFragment().isHidden());
        }
        assertEquals("Game", CommonInfo.mGameName);
        assertEquals("com.chen.common", CommonInfo.mPackageName);
        assertEquals(1, CommonInfo.mGameVersion);
        assertEquals("1.0", CommonInfo.mGameVersionName);
        // The Chartboost channel logged the activity's resume during setup.
        assertTrue(logged("com.chen.ad.chartboost.ChartboostAd", "onActivityResumed"));
    }
}
