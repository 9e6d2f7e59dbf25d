/*
 * Inflates the skin-change layout and keeps its confirm button public for the caller to wire.
 * Closing otherwise comes from the base popup's outside touch.
 */
package com.dornevik.flowerstreet.utils.pop;

import android.app.Activity;
import android.widget.Button;

import com.dornevik.flowerstreet.R;

// Asks to confirm a skin change.
public class SkinChangePopupWindow extends BasePopWindow {
    public Button confirmButton;

    public SkinChangePopupWindow(Activity activity) {
        super(activity, R.layout.pop_skin_change);
        confirmButton = (Button) getContentView().findViewById(R.id.pop_skin_confirm);
    }
}
