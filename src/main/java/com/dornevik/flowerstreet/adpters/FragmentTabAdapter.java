/*
 * Keeps one page of a fragment list visible in the contentId container, driven by a RadioGroup
 * whose child at index i stands for fragment i. A check maps the button id back to its child index
 * and calls setCurrentTab. setCurrentTab adds the page on first use and hides all the others in
 * one transaction. Callers may also call setCurrentTab directly, and currentTab stops a repeat of
 * the same index.
 */
package com.dornevik.flowerstreet.adpters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dornevik.flowerstreet.base.BaseFragment;

import java.util.List;

// Switches the tab pages in contentId as the RadioGroup's buttons are checked.
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private FragmentActivity activity;
    private List<BaseFragment> fragments;
    private int contentId;
    /**
     * -1 means no page has been shown yet, so the first setCurrentTab call always runs.
     */
    private int currentTab = -1;

    public FragmentTabAdapter(FragmentActivity activity, List<BaseFragment> fragments, int contentId,
                              RadioGroup group, int startIndex) {
        this.activity = activity;
        this.fragments = fragments;
        this.contentId = contentId;
        ((RadioButton) group.getChildAt(startIndex)).setChecked(true);
        // The listener is attached only after the start button is checked, so that check does not
        // reach setCurrentTab; the explicit call below shows the start page.
        group.setOnCheckedChangeListener(this);
        setCurrentTab(startIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked child's index; an id that matches no child changes nothing.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                setCurrentTab(i);
                return;
            }
        }
    }

    public void setCurrentTab(int index) {
        // the same tab twice in a row (selectTab, then its check) must not add a page again
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            if (i == index) {
                // Pages are added only the first time they are chosen and are just shown or hidden
                // after that, so their views and state survive tab switches.
                if (!fragment.isAdded()) {
                    ft.add(contentId, fragment);
                }
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a switch go through even after the activity has saved its
        // state, though that change is then not kept in the saved state.
        ft.commitAllowingStateLoss();
    }
}
