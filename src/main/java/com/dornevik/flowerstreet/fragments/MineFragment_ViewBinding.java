/*
 * Connects a MineFragment to its layout. The constructor fills seven fragment fields by resource
 * id and wires five clickable views to the fragment's onViewClicked(View), passing the tapped view
 * so a single handler serves all five. Three of the clickable views are also stored as fragment
 * fields. The views for mine_share and mine_try_code_ll are reachable here only through
 * mineShareView and mineTryCodeView. unbind must run once, clearing the fields and all five
 * listeners.
 */
package com.dornevik.flowerstreet.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.flowerstreet.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View mineEditinfoView;

  private View mineAboutView;

  private View mineFromUidView;

  private View mineShareView;

  private View mineTryCodeView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Non-clickable fields use the one-step typed lookup. Clickable ones are found first and then
    // cast, so the same View can also receive a listener.
    target.mineId = Utils.findRequiredViewAsType(source, R.id.mine_id, "field 'mineId'", TextView.class);
    target.mineInviteCode = Utils.findRequiredViewAsType(source, R.id.mine_invite_code, "field 'mineInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_editinfo, "field 'mineEditinfo' and method 'onViewClicked'");
    target.mineEditinfo = Utils.castView(view, R.id.mine_editinfo, "field 'mineEditinfo'", RelativeLayout.class);
    mineEditinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about, "field 'mineAbout' and method 'onViewClicked'");
    target.mineAbout = Utils.castView(view, R.id.mine_about, "field 'mineAbout'", RelativeLayout.class);
    mineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fromUid, "field 'mineFromUid' and method 'onViewClicked'");
    target.mineFromUid = Utils.castView(view, R.id.mine_fromUid, "field 'mineFromUid'", TextView.class);
    mineFromUidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mExpressContainer'", FrameLayout.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", FrameLayout.class);
    // Only a click handler is bound here, so a missing mine_share id fails with a message naming
    // the method rather than a field.
    view = Utils.findRequiredView(source, R.id.mine_share, "method 'onViewClicked'");
    mineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_try_code_ll, "method 'onViewClicked'");
    mineTryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran. Throwing keeps a second unbind from dereferencing
    // the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineId = null;
    target.mineInviteCode = null;
    target.mineEditinfo = null;
    target.mineAbout = null;
    target.mineFromUid = null;
    target.mExpressContainer = null;
    target.infoContainer = null;

    mineEditinfoView.setOnClickListener(null);
    mineEditinfoView = null;
    mineAboutView.setOnClickListener(null);
    mineAboutView = null;
    mineFromUidView.setOnClickListener(null);
    mineFromUidView = null;
    // These two views have no fragment field, so clearing their listeners here is the only step
    // that releases the fragment reference they captured.
    mineShareView.setOnClickListener(null);
    mineShareView = null;
    mineTryCodeView.setOnClickListener(null);
    mineTryCodeView = null;
  }
}
