/*
 * Gathers app and device facts into static fields for the rest of the program. init must run once
 * with a Context before the fields are read: it takes the package name and version from
 * PackageManager, the "app_name" string resource, a device JSON string from getDeviceInfo, a MAC
 * string from getMac and the default locale's language. getJsonString packs several of those
 * fields, plus the shop key, into one JSON string. checkPermission guards the device ID and MAC
 * lookups, so a missing permission gives an empty or fallback value rather than an exception.
 */
package com.chen.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chen.pay.common.GoodsBuild;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInfo
{
    /**
     * All these statics hold empty or zero values until init runs.
     */
    public static Context mApplication = null;
    public static String mGameName = "";
    public static String mMac = "";
    public static String mDeviceID = "";
    /**
     * Nothing in this class sets mUserID, so getJsonString sends "" unless another class assigns
     * it.
     */
    public static String mUserID = "";
    public static String mPackageName = "";
    public static int mGameVersion = 0;
    public static String mGameVersionName = "";
    public static boolean mIsDebug = false;
    public static String mSystemLanaguage = "";

    /**
     * getPackageInfo throws NameNotFoundException, which is passed to the caller.
     */
    public static void init(Context context) throws PackageManager.NameNotFoundException
    {
        mApplication = context;

        PackageInfo packageInfo = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), PackageManager
                .GET_META_DATA);
        mPackageName = packageInfo.packageName;
        mGameVersion = packageInfo.versionCode;
        mGameVersionName = packageInfo.versionName;

        int id = ResourceUtil.getStringId(mApplication,"app_name");
        mGameName = mApplication.getResources().getString(id);


        // mDeviceID holds a JSON string with "mac" and "device_id" keys, not a bare ID.
        mDeviceID = getDeviceInfo(mApplication);
        // getDeviceInfo already calls getMac, so the MAC lookup runs twice during init.
        mMac = getMac(mApplication);

        System.out.println("CommonInfo:mGameName=" + mGameName + ",mDeviceID=" + mDeviceID+",mMac="+mMac);

        mSystemLanaguage = Locale.getDefault().getLanguage();
    }

    /**
     * device_id is chosen in order: the telephony ID when READ_PHONE_STATE is granted, else the
     * MAC, else Secure.ANDROID_ID. Any exception yields "".
     */
    public static String getDeviceInfo(Context context)
    {
        try
        {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE))
            {
                device_id = tm.getDeviceId();
            }

            String mac = getMac(context);
            json.put("mac", mac);

            // For example, with the permission denied and an empty MAC, both checks fail and
            // ANDROID_ID is stored.
            if (TextUtils.isEmpty(device_id))
            {
                device_id = mac;
            }

            json.put("device_id", TextUtils.isEmpty(
                    device_id) ? Secure.getString(context.getContentResolver(), Secure.ANDROID_ID) : device_id);
            return json.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Below Android M it asks WifiManager; from M on it reads network interfaces first and falls
     * back to WifiManager only when that gives null or empty.
     */
    public static String getMac(Context context)
    {
        if (context == null)
        {
            return "";
        }
        String mac = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            mac = getMacBySystemInterface(context);
        }
        else
        {
            mac = getMacByJavaAPI();
            if (TextUtils.isEmpty(mac))
            {
                mac = getMacBySystemInterface(context);
            }
        }
        return mac;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getMacByJavaAPI()
    {
        try
        {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface netInterface = interfaces.nextElement();
                // Only the first interface named wlan0 or eth0 is used; if it has no hardware
                // address, null is returned without trying the other name.
                if ("wlan0".equals(netInterface.getName()) || "eth0".equals(netInterface.getName()))
                {
                    byte[] addr = netInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0)
                    {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr)
                    {
                        // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A,
                        // 0xFF give "0A:FF:"; the trailing colon is then dropped and the result
                        // lowercased to "0a:ff".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0)
                    {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString().toLowerCase(Locale.getDefault());
                }
            }
        }
        catch (Throwable e)
        { }
        return null;
    }

    private static String getMacBySystemInterface(Context context)
    {
        if (context == null)
        {
            return "";
        }
        try
        {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // Without ACCESS_WIFI_STATE it returns "" instead of calling WifiManager.
            if (checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE))
            {
                return wifi.getConnectionInfo().getMacAddress();
            }
            else
            {
                return "";
            }
        }
        catch (Throwable e)
        {
            return "";
        }
    }

    /**
     * Reads the statics set by init; called before init it packs the empty or zero defaults.
     */
    public static String getJsonString()
    {
        JSONObject object = new JSONObject();

        try
        {
            object.put("gameName", mGameName);
            object.put("userid", mUserID);
            object.put("packageName", mPackageName);
            object.put("shop_key", GoodsBuild.getShopKey());
            // Debug is sent as -1 and release as 1.
            object.put("IsDebug", mIsDebug?-1:1);
            object.put("SystemLanaguage", mSystemLanaguage);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Returns false for a null context. From Android M on it calls Context.checkSelfPermission by
     * reflection and treats any failure as not granted; below M it asks PackageManager about this
     * package.
     */
    public static boolean checkPermission(Context context, String permission)
    {
        boolean result = false;
        if (context == null)
        {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            try
            {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int checkResult = (Integer)method.invoke(context, permission);
                if (checkResult == PackageManager.PERMISSION_GRANTED)
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            catch (Throwable e)
            {
                result = false;
            }
        }
        else
        {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
            {
                result = true;
            }
        }
        return result;
    }

}
