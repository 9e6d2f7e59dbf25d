/*
 * Connects a CDKeyFragment to the views in its inflated layout. The constructor looks up seven
 * views by resource id and stores them in the fragment's fields. Three of them get click listeners
 * that all forward to the fragment's onViewClicked(View), and the view fields here keep those
 * three so unbind can detach the listeners. unbind may run only once, after which the fragment's
 * fields are null again.
 */
package com.dornevik.flowerstreet.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.flowerstreet.R;

public class CDKeyFragment_ViewBinding implements Unbinder {
  private CDKeyFragment target;

  private View cdkRecordView;

  private View cdkRuleView;

  private View cdkVideoView;

  @UiThread
  public CDKeyFragment_ViewBinding(final CDKeyFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is missing from
    // source, so a layout without one of these ids fails here instead of with a later null
    // dereference.
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cdk_rule, "field 'cdkRule' and method 'onViewClicked'");
    target.cdkRule = Utils.castView(view, R.id.cdk_rule, "field 'cdkRule'", ImageView.class);
    cdkRuleView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled. Passing v lets one handler tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cdkMygold = Utils.findRequiredViewAsType(source, R.id.cdk_mygold, "field 'cdkMygold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cdk_video, "field 'cdkVideo' and method 'onViewClicked'");
    target.cdkVideo = Utils.castView(view, R.id.cdk_video, "field 'cdkVideo'", RelativeLayout.class);
    cdkVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cdk_record, "field 'cdkRecord' and method 'onViewClicked'");
    target.cdkRecord = Utils.castView(view, R.id.cdk_record, "field 'cdkRecord'", LinearLayout.class);
    cdkRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", LinearLayout.class);
    target.cdkKeylist = Utils.findRequiredViewAsType(source, R.id.cdk_keylist, "field 'cdkKeylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CDKeyFragment target = this.target;
    // A second unbind fails fast instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerContainer = null;
    target.cdkRule = null;
    target.cdkMygold = null;
    target.cdkVideo = null;
    target.cdkRecord = null;
    target.center = null;
    target.cdkKeylist = null;

    // Each listener captures target, so removing it stops a view that outlives the fragment from
    // keeping the fragment in memory.
    cdkRuleView.setOnClickListener(null);
    cdkRuleView = null;
    cdkVideoView.setOnClickListener(null);
    cdkVideoView = null;
    cdkRecordView.setOnClickListener(null);
    cdkRecordView = null;
  }
}
