/*
 * Collects per-event parameters and sends events to Umeng analytics. init creates the singleton
 * once, and getIntance returns it, or null before init. initActivity must then set the context and
 * start Umeng before any event is sent, since sendLogEvent passes that context. setParam stores
 * key/value pairs per event name, and sendLogEvent sends the event with them unless the name is in
 * AnalyticsInfo.mGameAnalyticsDefault. Stored parameters are never cleared, so they go out again
 * on every later send of the same event.
 */
package com.chen.analytics;

import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.common.UMCocosConfigure;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager
{
    /**
     * Maps an event name to its parameters; entries last for the life of the manager.
     */
    Map<String, ParamInfo> mEventInfo = new HashMap<>();
    protected static AnalyticsManager _single;
    protected Context mContext;

    public static AnalyticsManager getIntance()
    {
        return _single;
    }

    public static void init(Context context)
    {
        // The context argument is not used; repeat calls keep the first instance.
        if(_single == null)
        {
            _single = new AnalyticsManager();
        }
    }

    public void initActivity(Context context)
    {
        mContext = context;
        UMConfigure.setLogEnabled(true);
        UMCocosConfigure.init(mContext,AnalyticsInfo.mUMengKey,"Umeng", UMConfigure.DEVICE_TYPE_PHONE,null);
        UMGameAgent.init(mContext);
    }

    public void setParam(String sEvent, String sKey, String sValue)
    {
        ParamInfo parm = null;
        // One ParamInfo per event, so setParam("GmaeLevelUp","level","3") then
        // setParam("GmaeLevelUp","level","4") leaves "level" as "4".
        if (mEventInfo.containsKey(sEvent))
        {
            parm = mEventInfo.get(sEvent);
        }
        else
        {
            parm = new ParamInfo(sEvent);
            mEventInfo.put(sEvent, parm);
        }
        parm.setParamInfo(sKey, sValue);
    }

    public void sendLogEvent(String sEvent)
    {
        System.out.println("logging event ==========>sEvent="+sEvent);
        Bundle params = new Bundle();
        if(mEventInfo.containsKey(sEvent))
        {
            ParamInfo info = mEventInfo.get(sEvent);
            Map<String, Object> paramInfos = info.getParamInfos();
            for (String key : paramInfos.keySet())
            {

                params.putString(key,(String)paramInfos.get(key));
            }
        }

        // The match ignores case; with the list empty, every event reaches onEventObject.
        for (int i = 0; i < AnalyticsInfo.mGameAnalyticsDefault.length; i++)
        {
            if(AnalyticsInfo.mGameAnalyticsDefault[i].equalsIgnoreCase(sEvent))
            {
                return ;
            }
        }
        // An event with no stored parameters is sent with an empty map.
        MobclickAgent.onEventObject(mContext, sEvent, mEventInfo.containsKey(sEvent)
                ? mEventInfo.get(sEvent).getParamInfos() : new HashMap<String, Object>());
    }

    /**
     * Holds the parameter map for one event; mKey is the event name.
     */
    class ParamInfo
    {
        public String mKey;
        protected Map<String, Object> mParamInfo;

        public ParamInfo(String sKey)
        {
            mKey = sKey;
            mParamInfo = new HashMap<>();
        }

        public Map<String, Object> getParamInfos()
        {
            return mParamInfo;
        }

        public Object getParamInfo(String sKey)
        {
            return mParamInfo.get(sKey);
        }

        public void setParamInfo(String sKey, Object value)
        {
            mParamInfo.put(sKey, value);
        }
    }
}
