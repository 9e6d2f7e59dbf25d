/*
 * Inflates the welcome layout through the base popup and wires its close view to dismiss, which
 * also restores the activity's alpha through the base listener.
 */
package com.dornevik.flowerstreet.utils.pop;

import android.app.Activity;
import android.view.View;

import com.dornevik.flowerstreet.R;

// First-visit welcome on the CDKey tab.
public class CDKWelcomePopWindow extends BasePopWindow {

    public CDKWelcomePopWindow(Activity activity) {
        super(activity, R.layout.pop_cdk_welcome);
        getContentView().findViewById(R.id.pop_welcome_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
