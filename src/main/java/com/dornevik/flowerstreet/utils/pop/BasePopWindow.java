/*
 * Base for the app's popups. A subclass passes a layout id and then looks up its views through
 * getContentView(). showPopup places the popup in the middle of the activity's decor view and sets
 * the activity window alpha to 0.5. The dismiss listener puts the alpha back to 1.0 however the
 * popup closes.
 */
package com.dornevik.flowerstreet.utils.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

// Centred popup on its own layout; dims the activity while shown, a touch outside dismisses it.
public class BasePopWindow extends PopupWindow {
    protected Activity activity;

    public BasePopWindow(final Activity activity, int layoutId) {
        super(activity);
        this.activity = activity;
        setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1.0f);
            }
        });
    }

    public void showPopup() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setBackgroundAlpha(activity, 0.5f);
    }

    /**
     * Goes through dismiss, so the listener restores the activity's alpha here too.
     */
    public void hidePopup() {
        dismiss();
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup: 0.5 while showing and 1.0
     * after dismissal.
     */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
