/*
 * Inflates the exchange layout and keeps the CDKey and channel text views and their two copy
 * buttons as public fields. Text and click handling are left to the caller; the base popup
 * supplies centring, dimming and dismissal.
 */
package com.dornevik.flowerstreet.utils.pop;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.dornevik.flowerstreet.R;

// Shows an exchanged CDKey and its channel, each with a copy button.
public class WXChangePopWindow extends BasePopWindow {
    public TextView cdkeyText;
    public TextView channelText;
    public Button copyCdkeyButton;
    public Button copyChannelButton;

    public WXChangePopWindow(Activity activity) {
        super(activity, R.layout.pop_wx_change);
        cdkeyText = (TextView) getContentView().findViewById(R.id.pop_wx_cdkey);
        channelText = (TextView) getContentView().findViewById(R.id.pop_wx_channel);
        copyCdkeyButton = (Button) getContentView().findViewById(R.id.pop_wx_copy_cdkey);
        copyChannelButton = (Button) getContentView().findViewById(R.id.pop_wx_copy_channel);
    }
}
