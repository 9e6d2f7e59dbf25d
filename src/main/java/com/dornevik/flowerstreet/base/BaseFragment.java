/*
 * Base for the tab pages. It keeps the attached Context for toasts and preferences, and turns both
 * onResume and being shown again into one onShow hook. The hook is needed because
 * FragmentTabAdapter hides and shows pages rather than replacing them, so onResume alone does not
 * run when a tab is picked again.
 */
package com.dornevik.flowerstreet.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    /**
     * Set in onAttach and null before it, so showToast and the preference helpers need an attached
     * fragment.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();
        }
    }

    /** Runs whenever the page shows: on resume, and when its tab is chosen again. */
    protected void onShow() {
    }

    /**
     * Inflates without attaching to container, as the fragment manager attaches the returned view,
     * and sets fitsSystemWindows on the root.
     */
    public View wrapInflatedView(LayoutInflater inflater, int layoutId, ViewGroup container, boolean fitsSystemWindows) {
        View view = inflater.inflate(layoutId, container, false);
        view.setFitsSystemWindows(fitsSystemWindows);
        return view;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public SharedPreferences getPreferences() {
        // All pages share one private preferences file, "myTime". getPreferencesEditor returns a
        // new editor on each call, and the caller must apply or commit it.
        return context.getSharedPreferences("myTime", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getPreferencesEditor() {
        return getPreferences().edit();
    }
}
