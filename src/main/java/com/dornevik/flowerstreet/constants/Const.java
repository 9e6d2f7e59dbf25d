/*
 * Static, process-wide fields read and written directly by the activities and fragments. They
 * include the session id sent with each request, the coin count and invite code shown on the
 * pages, counters such as shareCount, and configs such as cdKeyConfig. This class saves none of
 * them; for example, MineFragment raises shareCount and then calls OtherUtil.saveToPreferences
 * itself.
 */
package com.dornevik.flowerstreet.constants;

import com.dornevik.flowerstreet.models.CDKeyConfigBean;
import com.dornevik.flowerstreet.models.CardBean;

/**
 * 全局状态
 */
public class Const {
    /**
     * Sent as "sid" in every signed request and shown as the user id on the mine page.
     */
    public static String sid;
    public static int coinCount;
    public static String inviteCode;
    public static int playCount;
    public static int curPlayCount;
    public static int fullCount;
    public static boolean isAllOver;
    public static int shareCount;
    public static int adType;
    public static String rewardCodeId = "YOUR_REWARD_CODE_ID";
    public static String rewardPosId = "YOUR_REWARD_POS_ID";
    public static String oaid;
    /**
     * Null until set; CDKeyRuleActivity shows an empty rule in that case.
     */
    public static CDKeyConfigBean cdKeyConfig;
    public static CardBean cardConfig;
    public static boolean isAdOn = true;
    public static int cMax;
    public static int yMax;
    public static String primaryAdSource;
    public static String rewardAdSource;
    public static String secondaryAdSource;
    public static int maxPlayCount;
    public static int isFull;
}
