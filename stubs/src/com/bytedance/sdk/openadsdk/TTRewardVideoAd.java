// Plain stand-in for the CSJ ad SDK: a reward video that, once shown, plays through at once
// (or, while a test sets skip, is skipped before its reward and closed).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public static boolean skip;
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener; the CSJ SDK reports download progress to it for ads that download an
     * app.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The reward is always 1 "coin", and the activity and scene are ignored.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
                if (skip) {
                    l.onSkippedVideo();
                } else {
                    l.onVideoComplete();
                    l.onRewardVerify(true, 1, "coin", 0, "");
                }
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
