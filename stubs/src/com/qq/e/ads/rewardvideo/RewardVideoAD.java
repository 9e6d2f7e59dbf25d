// Plain stand-in for the GDT ad SDK: a reward video that loads at once and, once shown, plays through
// (or, while a test sets skip, is closed before its reward).
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000L;
    public static boolean skip;
    private final RewardVideoADListener listener;
    private long expire;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onError, and the constructor drops its context and posId; GDT loads over the
     * network and can report an AdError.
     */
    public void loadAD() {
        shown = false;
        expire = SystemClock.elapsedRealtime() + VALID_MS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public long getExpireTimestamp() {
        return expire;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                if (!skip) {
                    listener.onVideoComplete();
                    listener.onReward();
                }
                listener.onADClose();
            }
        });
    }
}
