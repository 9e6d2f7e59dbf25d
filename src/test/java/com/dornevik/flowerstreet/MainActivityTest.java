package com.dornevik.flowerstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.dornevik.flowerstreet.fragments.MineFragment;
import com.dornevik.flowerstreet.fragments.ShowSkinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startsOnSkinShowAndTabsSwitchPages() {
        MainActivity activity = Host.launch().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.tab_skin)).isChecked());
        assertTrue(shown(activity) instanceof ShowSkinFragment);
        assertEquals("我的", ((RadioButton) activity.findViewById(R.id.tab_mine)).getText().toString());
        activity.findViewById(R.id.tab_mine).performClick();
        Host.until(() -> shown(activity) instanceof MineFragment);
    }
}
