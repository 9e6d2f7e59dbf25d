/*
 * Signs and posts ad-play reports, forwards analytics events and keeps the daily counters in Const
 * in step with SharedPreferences. reportAdPlay signs its fields with buildSignString and HMACSHA1
 * before posting them as JSON. loadPlayCount reads the counters back and derives Const.adType from
 * them. saveToPreferences stamps a time that loadFromPreferences compares against, so everything
 * resets on a new calendar day. All state is static in Const and shared by every caller.
 */
package com.dornevik.flowerstreet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dornevik.flowerstreet.constants.Const;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OtherUtil {
    private static final String TAG = "OtherUtil";

    /**
     * Copies the keys as strings into a TreeMap so the pairs come out sorted, skips the sign key
     * and null values, and ends every pair with "&". For example, {ts=5, cmd=601, sign=x} gives
     * "cmd=601&ts=5&", and an empty map gives an empty string.
     */
    public static String buildSignString(Map map) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Object key : map.keySet()) {
            sorted.put(String.valueOf(key), map.get(key));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (!"sign".equals(entry.getKey()) && entry.getValue() != null) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        return sb.toString();
    }

    public static void showMessage(Context context, Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void reportAdPlay(int page, String chan, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", 601);
        map.put("sid", Const.sid);
        map.put("page", page);
        map.put("chan", chan);
        map.put("type", type);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        // The key pair follows the trailing "&". The sign is put into the map only after signing,
        // so it never covers itself.
        String sign = HMACSHA1.sign(buildSignString(map) + "key=YOUR_SIGN_KEY");
        map.put("sign", sign);
        String json = new Gson().toJson(map);
        LogsUtil.log(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/fstreet_v2/").tag(OtherUtil.class)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "reportAdPlay:" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogsUtil.log(TAG, response.code() + "reportAdPlay请求失败:" + response.body());
                    }
                });
    }

    public static void reportEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void savePlayCount(SharedPreferences.Editor editor) {
        editor.putInt("playCount", Const.playCount);
        editor.putInt("cur_playCount", Const.curPlayCount);
        editor.commit();
    }

    /**
     * Picks the ad kind. Once playCount reaches maxPlayCount, adType is 0 and isAllOver is set. If
     * isFull is 1, adType is 3. Otherwise an even curPlayCount takes the primary source and an odd
     * one the secondary, with CSJ mapped to 1 and YLH to 2; any other source name leaves adType as
     * it was. For example, playCount 19 of 20 with curPlayCount 3 and secondary YLH gives 2.
     */
    public static void loadPlayCount(SharedPreferences preferences) {
        Const.playCount = preferences.getInt("playCount", 0);
        Const.curPlayCount = preferences.getInt("cur_playCount", 0);
        if (Const.playCount >= Const.maxPlayCount) {
            Const.adType = 0;
            Const.isAllOver = true;
        } else if (Const.isFull == 1) {
            Const.adType = 3;
        } else {
            String chan = Const.curPlayCount % 2 == 0 ? Const.primaryAdSource : Const.secondaryAdSource;
            if ("CSJ".equals(chan)) {
                Const.adType = 1;
            } else if ("YLH".equals(chan)) {
                Const.adType = 2;
            }
        }
    }

    /**
     * Also stamps oldTime with the current time, which loadFromPreferences uses to detect a new
     * day.
     */
    public static void saveToPreferences(SharedPreferences.Editor editor) {
        editor.putInt("playCount", Const.playCount);
        editor.putInt("cur_playCount", Const.curPlayCount);
        editor.putInt("FullCount", Const.fullCount);
        editor.putBoolean("isAllOver", Const.isAllOver);
        editor.putInt("shareCount", Const.shareCount);
        editor.putLong("oldTime", System.currentTimeMillis());
        editor.commit();
    }

    public static void loadFromPreferences(SharedPreferences preferences) {
        Calendar old = Calendar.getInstance();
        old.setTimeInMillis(preferences.getLong("oldTime", 0));
        Calendar now = Calendar.getInstance();
        int oldYear = old.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        // A later year, or the same year with a later day of year, counts as a new day. With no
        // stored oldTime, the epoch default also triggers the reset.
        if (oldYear < nowYear || (oldYear == nowYear && old.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR))) {
            Const.playCount = 0;
            Const.curPlayCount = 0;
            Const.fullCount = 0;
            Const.shareCount = 0;
            Const.isAllOver = false;
            // Writing the zeroed values back also refreshes oldTime, so the reset runs once per
            // day.
            saveToPreferences(preferences.edit());
        } else {
            Const.playCount = preferences.getInt("playCount", 0);
            Const.curPlayCount = preferences.getInt("cur_playCount", 0);
            Const.fullCount = preferences.getInt("FullCount", 0);
            Const.isAllOver = preferences.getBoolean("isAllOver", false);
            Const.shareCount = preferences.getInt("shareCount", 0);
        }
    }
}
