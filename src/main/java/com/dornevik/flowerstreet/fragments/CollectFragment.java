/*
 * The collect page. It binds its views with ButterKnife in onCreateView, loads a banner into each
 * of two containers, and shows Const.coinCount in my_wxb each time the page shows. The get-key tap
 * switches MainActivity to tab 2. onDestroyView unbinds the views again.
 */
package com.dornevik.flowerstreet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornevik.flowerstreet.MainActivity;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.base.BaseFragment;
import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.lock.config.CSJBanner;

/**
 * 收集 fragment
 */
public class CollectFragment extends BaseFragment {
    @BindView(R.id.collect_box)
    ImageView collectBox;
    @BindView(R.id.collect_getkey)
    TextView collectGetkey;
    @BindView(R.id.my_wxb)
    TextView myWxb;
    @BindView(R.id.banner_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.info_container)
    FrameLayout infoContainer;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapInflatedView(inflater, R.layout.fragment_collect, container, true);
        unbinder = ButterKnife.bind(this, view);
        // Both containers get a CSJBanner with the same code id; they are created after binding
        // because the containers are ButterKnife fields.
        new CSJBanner(mExpressContainer, getActivity()).loadBanner("YOUR_BANNER_CODE_ID");
        new CSJBanner(infoContainer, getActivity()).loadBanner("YOUR_BANNER_CODE_ID");
        return view;
    }

    @Override
    protected void onShow() {
        // After unbind the bound fields are null, so this check skips the update then. The count
        // is read on every show, so a change made on another tab appears when this tab returns.
        if (myWxb != null) {
            myWxb.setText(String.valueOf(Const.coinCount));
        }
    }

    /**
     * Goes through MainActivity.selectTab, so the host activity must be a MainActivity or the cast
     * throws.
     */
    @OnClick(R.id.collect_getkey)
    public void onViewClicked() {
        ((MainActivity) getActivity()).selectTab(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is what onShow checks for.
        unbinder.unbind();
    }
}
