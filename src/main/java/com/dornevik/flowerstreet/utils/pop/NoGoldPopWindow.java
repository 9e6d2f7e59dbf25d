/*
 * Inflates the no-gold layout and keeps its watch button as a public field. No click handler is
 * set here, so the caller supplies one.
 */
package com.dornevik.flowerstreet.utils.pop;

import android.app.Activity;
import android.widget.Button;

import com.dornevik.flowerstreet.R;

// Too few coins; offers a video for more.
public class NoGoldPopWindow extends BasePopWindow {
    public Button watchButton;

    public NoGoldPopWindow(Activity activity) {
        super(activity, R.layout.pop_no_gold);
        watchButton = (Button) getContentView().findViewById(R.id.pop_no_gold_watch);
    }
}
