/*
 * Loads one express banner ad for a code id through the shared TTAdManagerHolder manager and shows
 * it in the given container. The request asks for a 600 by 90 view. On load, only the first ad of
 * the list is rendered, and it replaces whatever the container held before.
 */
package com.dornevik.lock.config;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲 banner：加载后把广告 view 放进容器
 */
public class CSJBanner {
    private static final String TAG = "CSJBanner";
    private FrameLayout container;
    private Activity activity;

    public CSJBanner(FrameLayout container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void loadBanner(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(600, 90)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "banner error " + code + ":" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list, or a null container, leaves the container untouched. Load
                // errors are only logged.
                if (ads == null || ads.isEmpty() || container == null) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.render();
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
            }
        });
    }
}
