/*
 * Inflates the update layout and keeps the single update button, the choice layout and its confirm
 * and cancel buttons as public fields. The popup hides and wires nothing itself; whoever shows it
 * decides which set is visible and what each button does.
 */
package com.dornevik.flowerstreet.utils.pop;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dornevik.flowerstreet.R;

// New-version popup: one update button (forced) or the confirm / cancel pair in choiceLayout (optional).
public class UpdatePopupWindow extends BasePopWindow {
    public Button updateButton;
    public LinearLayout choiceLayout;
    public Button confirmButton;
    public Button cancelButton;

    public UpdatePopupWindow(Activity activity) {
        super(activity, R.layout.pop_update);
        updateButton = (Button) getContentView().findViewById(R.id.pop_update_button);
        choiceLayout = (LinearLayout) getContentView().findViewById(R.id.pop_update_choice);
        confirmButton = (Button) getContentView().findViewById(R.id.pop_update_confirm);
        cancelButton = (Button) getContentView().findViewById(R.id.pop_update_cancel);
    }
}
