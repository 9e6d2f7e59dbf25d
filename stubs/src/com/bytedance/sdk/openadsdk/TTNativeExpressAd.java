// Plain stand-in for the CSJ ad SDK: a banner whose view is a grey box with the word 广告.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private TextView view;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    /**
     * Only builds the view; the CSJ SDK's render reports success or failure to a listener.
     */
    public void render() {
        getExpressAdView();
    }

    public View getExpressAdView() {
        if (view == null) {
            view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setPadding(0, 24, 0, 24);
        }
        return view;
    }
}
