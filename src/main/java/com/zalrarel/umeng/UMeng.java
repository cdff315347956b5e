/*
 * Wraps UMeng analytics. The constructor initializes the SDK with the app key and channel, enables
 * automatic page collection and logging, and logs device identifiers. It also stores the activity
 * in a static field, which the static umevent needs to send events. Until an instance is created,
 * events are dropped with a warning.
 */
package com.zalrarel.umeng;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class UMeng {
    private final String appKey = "YOUR_UMENG_APP_KEY";
    private static Activity activity;
    public UMeng(Activity activity,String channelVid){
        UMeng.activity = activity;
        Context context = activity.getApplicationContext();
        UMConfigure.init(context, appKey, channelVid, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);
        getTestDeviceInfo(activity.getApplicationContext());
    }

    /**
     * Each JSON value becomes a string via getString, so {"level":3} gives "3". If one key throws,
     * the remaining keys are skipped, but the entries already collected are still sent.
     */
    public static void umevent(String eventId, JSONObject eventData) {
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> it = eventData.keys();
        try{
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, eventData.getString(key));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity != null) {
            MobclickAgent.onEvent(activity, eventId, map);
        } else {
            Log.w("UMeng", "activity is null when invoke UMeng.umevent()");
        }
    }

    /**
     * Returns a two-element array of device id and MAC. Both entries stay null when context is
     * null, and a lookup that throws leaves its entry and any later one null.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                //mac地址
                deviceInfo[1] = DeviceConfig.getMac(context);
                Log.d("UMeng",  "id:" + deviceInfo[0]);
                Log.d("UMeng",  "mac:" + deviceInfo[1]);
            } catch(Exception e){
            }
        }
        return deviceInfo;
    }
}
