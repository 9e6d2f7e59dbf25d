/*
 * Builds a title-less dialog from dialog_toast2 over a transparent window background, with content
 * text parsed as HTML, a cancel view and a confirm button. Both buttons call the OnListener when
 * one is set and otherwise just dismiss. A listener therefore takes over closing: it must dismiss
 * the dialog itself if the dialog should go away.
 */
package com.dornevik.flowerstreet.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dornevik.flowerstreet.R;

// Dialog with HTML content, a close button and a confirm button.
public class ToastDialog2 extends Dialog {
    private TextView contentText;
    private Button confirmButton;
    private OnListener listener;

    public interface OnListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * The activity is optional. When given, it becomes the owner activity; only the context is
     * passed to Dialog.
     */
    public ToastDialog2(Context context, Activity activity) {
        super(context);
        if (activity != null) {
            setOwnerActivity(activity);
        }
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_toast2);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        contentText = findViewById(R.id.dialog_toast2_content);
        confirmButton = findViewById(R.id.dialog_toast2_confirm);
        findViewById(R.id.dialog_toast2_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Html.fromHtml renders tags such as <b> or <br> in the content instead of showing them as
     * text.
     */
    public void setContent(String html) {
        contentText.setText(Html.fromHtml(html));
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }
}
