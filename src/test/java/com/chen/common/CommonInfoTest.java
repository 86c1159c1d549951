/*
 * Tests CommonInfo's app and device details, its permission check, its JSON summary and the quit
 * dialog that the native game can request.
 */
package com.chen.common;

import static com.chen.ad.common.StartActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonInfoTest {

    @Test
    public void initFillsAppAndDeviceDetails() throws Exception {
        StartActivity activity = launch();
        // mApplication holds the activity, which is the context passed in at start.
        assertEquals(activity, CommonInfo.mApplication);
        // mDeviceID is a JSON string whose mac field equals mMac.
        JSONObject device = new JSONObject(CommonInfo.mDeviceID);
        assertEquals(CommonInfo.mMac, device.getString("mac"));
    }

    @Test
    public void deviceIdFallsBackFromTelephonyToMacToAndroidId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets a known Android ID so the last fallback can be checked.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
        String mac = CommonInfo.getMac(app);
        // The MAC may be empty here, so the expected ID is the MAC when it is present and
        // otherwise the Android ID.
        String fallback = mac.isEmpty() ? "android-id" : mac;
        assertEquals(fallback, new JSONObject(CommonInfo.getDeviceInfo(app)).getString("device_id"));

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        // An IMEI alone changes nothing while READ_PHONE_STATE is not held.
        assertEquals(fallback, new JSONObject(CommonInfo.getDeviceInfo(app)).getString("device_id"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, the IMEI wins.
        assertEquals("imei-1", new JSONObject(CommonInfo.getDeviceInfo(app)).getString("device_id"));
    }

    @Test
    public void checkPermissionNeedsAContextAndAHeldPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // A null context gives false, as does a permission that is not held.
        assertFalse(CommonInfo.checkPermission(null, Manifest.permission.ACCESS_WIFI_STATE));
        assertFalse(CommonInfo.checkPermission(app, Manifest.permission.ACCESS_WIFI_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        assertTrue(CommonInfo.checkPermission(app, Manifest.permission.ACCESS_WIFI_STATE));
    }

    @Test
    public void jsonStringCarriesShopKeyAndDebugFlag() throws Exception {
        launch();
        JSONObject json = new JSONObject(CommonInfo.getJsonString());
        // shop_key comes from GoodsBuild and packageName from the app's package.
        assertEquals("YOUR_SHOP_KEY", json.getString("shop_key"));
        assertEquals("com.chen.common", json.getString("packageName"));
        // IsDebug is 1 while mIsDebug is false and -1 when it is true.
        assertEquals(1, json.getInt("IsDebug"));
        CommonInfo.mIsDebug = true;
        try {
            assertEquals(-1, new JSONObject(CommonInfo.getJsonString()).getInt("IsDebug"));
        } finally {
            CommonInfo.mIsDebug = false;
        }
    }

    @Test
    public void gameExitFromAnyThreadOpensQuitDialogThatCancelCloses() throws Exception {
        launch();
        // gameExit is called off the main thread, and the dialog shows only after the main looper
        // runs, so it is posted there.
        Thread game = new Thread(() -> JniAbout.getIntance().gameExit());
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button closes the dialog without quitting.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
