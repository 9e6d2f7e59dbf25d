/*
 * Connects a CollectFragment to its layout views. The constructor fills five fragment fields by
 * resource id and makes collectGetkey call the fragment's parameterless onViewClicked when tapped.
 * unbind reverses this once, clearing the fields and that listener.
 */
package com.dornevik.flowerstreet.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.flowerstreet.R;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  private View collectGetkeyView;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    target.collectBox = Utils.findRequiredViewAsType(source, R.id.collect_box, "field 'collectBox'", ImageView.class);
    // The view is looked up once and used for both the field and the click binding, so the
    // listener and the field refer to the same instance.
    view = Utils.findRequiredView(source, R.id.collect_getkey, "field 'collectGetkey' and method 'onViewClicked'");
    target.collectGetkey = Utils.castView(view, R.id.collect_getkey, "field 'collectGetkey'", TextView.class);
    collectGetkeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.myWxb = Utils.findRequiredViewAsType(source, R.id.my_wxb, "field 'myWxb'", TextView.class);
    // The field named mExpressContainer is filled from the banner_container id.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mExpressContainer'", FrameLayout.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectBox = null;
    target.collectGetkey = null;
    target.myWxb = null;
    target.mExpressContainer = null;
    target.infoContainer = null;

    // Detaching the listener drops its captured reference to the fragment.
    collectGetkeyView.setOnClickListener(null);
    collectGetkeyView = null;
  }
}
