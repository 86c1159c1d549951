package com.chen.analytics;

import static com.chen.ad.common.StartActivityTest.launch;
import static com.chen.ad.common.StartActivityTest.logged;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void sendLogEventHandsTheEventAndItsParametersOn() throws Exception {
        launch();
        AnalyticsManager analytics = AnalyticsManager.getIntance();
        analytics.setParam("LevelUp", "level", "2");
        // Setting level twice keeps only the last value, 3, and an event with no parameters goes
        // out with an empty map.
        analytics.setParam("LevelUp", "level", "3");
        analytics.sendLogEvent("LevelUp");
        analytics.sendLogEvent("OpenGameThree");

        assertTrue(logged("MobclickAgent", "onEventObject:LevelUp,{level=3}"));
        assertTrue(logged("MobclickAgent", "onEventObject:OpenGameThree,{}"));
    }
}
