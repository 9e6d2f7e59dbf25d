/*
 * Creates one shared TTAdManager on the first get. The method is synchronized, so concurrent first
 * calls still yield a single instance.
 */
package com.dornevik.lock.config;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 穿山甲广告管理器（单例）
 */
public class TTAdManagerHolder {
    private static TTAdManager manager;

    public static synchronized TTAdManager get() {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
