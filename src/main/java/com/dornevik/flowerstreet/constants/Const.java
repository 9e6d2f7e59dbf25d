package com.dornevik.flowerstreet.constants;

import com.dornevik.flowerstreet.models.CDKeyConfigBean;
import com.dornevik.flowerstreet.models.CardBean;

/**
 * 全局状态
 */
public class Const {
    public static String userName;
    public static int totalCount;
    public static String inviteCode;
    public static int unreadCount;
    public static int configVersion;
    public static int pendingCount;
    public static boolean debugEnabled;
    public static int totalPages;
    public static int adInterval;
    public static String appChannel = "YOUR_REWARD_CODE_ID";
    public static String deviceId = "YOUR_REWARD_POS_ID";
    public static String oaid;
    public static CDKeyConfigBean cdKeyConfig;
    public static CardBean currentCard;
    public static boolean isSoundOn = true;
    public static int maxAdRetry;
    public static int maxRewardRetry;
    public static String primaryAdSource;
    public static String rewardAdSource;
    public static String splashAdSource;
    public static int retryCount;
    public static int startPage;
}
