/*
 * Inflates the gold layout and keeps its two text views and continue button as public fields. The
 * popup sets no text and no click handler itself, so whoever shows it fills them in.
 */
package com.dornevik.flowerstreet.utils.pop;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.dornevik.flowerstreet.R;

// Shows the coins just earned and how many are still missing.
public class GetGoldPopWindow extends BasePopWindow {
    public TextView goldText;
    public TextView tipText;
    public Button continueButton;

    public GetGoldPopWindow(Activity activity) {
        super(activity, R.layout.pop_get_gold);
        goldText = (TextView) getContentView().findViewById(R.id.pop_gold_text);
        tipText = (TextView) getContentView().findViewById(R.id.pop_gold_tip);
        continueButton = (Button) getContentView().findViewById(R.id.pop_gold_continue);
    }
}
