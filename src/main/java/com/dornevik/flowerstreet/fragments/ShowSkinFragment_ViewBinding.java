/*
 * Fills ShowSkinFragment's two RecyclerViews and banner container from a view, and clears the same
 * three fields in unbind. Construction fails if any required id is missing or has the wrong view
 * type.
 */
package com.dornevik.flowerstreet.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.flowerstreet.R;

/**
 * Binds ShowSkinFragment's views. No view has a listener; unbind still runs only once.
 */
public class ShowSkinFragment_ViewBinding implements Unbinder {
  private ShowSkinFragment target;

  @UiThread
  public ShowSkinFragment_ViewBinding(ShowSkinFragment target, View source) {
    // Kept so unbind can clear the same target's fields later.
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is of
    // another type.
    target.skinMenuRecycle = Utils.findRequiredViewAsType(source, R.id.skinMenuRecycle, "field 'skinMenuRecycle'", RecyclerView.class);
    target.cardRecycler = Utils.findRequiredViewAsType(source, R.id.cardRecycler, "field 'cardRecycler'", RecyclerView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSkinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second call hit the check above and throw.
    this.target = null;

    target.skinMenuRecycle = null;
    target.cardRecycler = null;
    target.bannerContainer = null;
  }
}
