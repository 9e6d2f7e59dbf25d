/*
 * Checks the collect and mine tabs of MainActivity and how every tab fragment releases its views.
 * tab() clicks a tab's radio button and waits until that fragment is resumed and not hidden;
 * invite() types a code into the latest AlertDialog and confirms it. The balance, invite, about,
 * share and record actions are checked through toasts, dialog shadows and started intents. The
 * last test destroys the activity and uses reflection to check that ButterKnife cleared each bound
 * view field and that a second unbind fails.
 */
package com.dornevik.flowerstreet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dornevik.flowerstreet.Host;
import com.dornevik.flowerstreet.MainActivity;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.activities.CDKRecordActivity;
import com.dornevik.flowerstreet.constants.Const;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectMineTest {
    @After
    public void drainLateAnswers() {
        Host.drain();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Hidden tab fragments stay in the fragment manager, so a fragment counts as shown only when
     * it is both not hidden and resumed.
     */
    private static boolean shown(MainActivity a, Class<?> page) {
        return a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> page.isInstance(f) && !f.isHidden() && f.isResumed());
    }

    private static void tab(MainActivity a, int id, Class<?> page) {
        a.findViewById(id).performClick();
        Host.until(() -> shown(a, page));
    }

    /**
     * Resets the dialog shadow after confirming; otherwise the wait for a dialog in the next call
     * would pass at once on this old dialog.
     */
    private static void invite(MainActivity a, int id, String code) {
        a.findViewById(id).performClick();
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        ((EditText) shadowOf(d).getView()).setText(code);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
    }

    @Test
    public void collectShowsBalanceOnEachShowAndGetKeyOpensCDKey() {
        MainActivity a = Host.launch().get();
        tab(a, R.id.tab_collect, CollectFragment.class);
        assertEquals("10", text(a, R.id.my_wxb));
        // Another tab is shown while Const.coinCount changes to 25, so the collect tab must read
        // the balance again each time it is shown, not only when it is created.
        tab(a, R.id.tab_skin, ShowSkinFragment.class);
        Const.coinCount = 25;
        tab(a, R.id.tab_collect, CollectFragment.class);
        assertEquals("25", text(a, R.id.my_wxb));
        // The get-key button is expected to check the CDKey radio button and show CDKeyFragment.
        a.findViewById(R.id.collect_getkey).performClick();
        Host.until(() -> ((RadioButton) a.findViewById(R.id.tab_cdkey)).isChecked()
                && shown(a, CDKeyFragment.class));
    }

    @Test
    public void mineShowsUserBindsInviterAboutShareAndRecords() {
        MainActivity a = Host.launch().get();
        tab(a, R.id.tab_mine, MineFragment.class);
        assertEquals("U100001", text(a, R.id.mine_id));
        assertEquals(Host.server.inviteCode("U100001"), text(a, R.id.mine_invite_code));
        // An empty code is refused with an error toast, and so is the user's own invite code; the
        // dialog can be opened from both mine_editinfo and mine_fromUid.
        invite(a, R.id.mine_editinfo, "");
        Host.until(() -> "邀请码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        invite(a, R.id.mine_fromUid, Host.server.inviteCode("U100001"));
        Host.until(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // server.user registers a second device, which gives another user whose invite code can be
        // bound; after binding, that code is shown in mine_fromUid.
        String other = Host.server.inviteCode(Host.server.user("device-2"));
        invite(a, R.id.mine_editinfo, other);
        Host.until(() -> other.equals(text(a, R.id.mine_fromUid)));

        a.findViewById(R.id.mine_about).performClick();
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("鲜花街", about.getTitle().toString());
        assertTrue(about.getMessage().toString().contains("V1.0.0"));

        // Sharing starts a chooser that wraps a text intent containing the invite code and raises
        // the stored shareCount from 0 to 1.
        a.findViewById(R.id.mine_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Const.inviteCode));
        assertEquals(1, a.getSharedPreferences("myTime", Context.MODE_PRIVATE).getInt("shareCount", 0));

        Host.idleFor(100);
        a.findViewById(R.id.mine_try_code_ll).performClick();
        assertEquals(CDKRecordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFragmentUnbindsOnceInOnDestroyView() throws Exception {
        ActivityController<MainActivity> c = Host.launch();
        MainActivity a = c.get();
        tab(a, R.id.tab_collect, CollectFragment.class);
        tab(a, R.id.tab_cdkey, CDKeyFragment.class);
        tab(a, R.id.tab_mine, MineFragment.class);
        List<Fragment> fragments = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        // The four tab fragments exist only after every tab has been opened once, since each tab
        // is created on first show.
        assertEquals(4, fragments.size());
        // The views are kept here because after destroy the fragment fields that held them are set
        // to null.
        List<View> clickable = new ArrayList<>();
        for (int id : new int[] {R.id.collect_getkey, R.id.cdk_rule, R.id.mine_share, R.id.mine_fromUid}) {
            clickable.add(a.findViewById(id));
            assertTrue(a.findViewById(id).hasOnClickListeners());
        }
        c.pause().stop().destroy();
        for (View v : clickable) {
            assertFalse(v.hasOnClickListeners());
        }
        for (Fragment f : fragments) {
            for (Field field : f.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Every view field except rootView must be null after destroy; setAccessible is
                // needed since the fields need not be public.
                if (View.class.isAssignableFrom(field.getType()) && !field.getName().equals("rootView")) {
                    assertNull(field.getName(), field.get(f));
                }
            }
            // getDeclaredField looks only at the fragment's own class and throws
            // NoSuchFieldException if it has no unbinder field.
            Field u = f.getClass().getDeclaredField("unbinder");
            Unbinder unbinder = (Unbinder) u.get(f);
            // The unbinder must be the generated ButterKnife binding class of that fragment, whose
            // unbind throws IllegalStateException when the bindings are already cleared.
            assertEquals(f.getClass().getName() + "_ViewBinding", unbinder.getClass().getName());
            try {
                unbinder.unbind();
                throw new AssertionError("second unbind passed");
            } catch (IllegalStateException e) {
                assertEquals("Bindings already cleared.", e.getMessage());
            }
        }
    }
}
