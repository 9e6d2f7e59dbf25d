/*
 * Drives the CDKey tab of MainActivity under Robolectric against the test server held in
 * Host.server. open() selects the tab and waits until the key list and Const.cdKeyConfig are
 * ready. Each test then clicks rows, popups and buttons and waits with Host.until for the balance
 * text, the server's coin count or a toast to change. Server state (a user's coins, canned replies
 * per command) and static Const fields are set before the clicks and restored in finally blocks,
 * because they outlive a single launch.
 */
package com.dornevik.flowerstreet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dornevik.flowerstreet.Host;
import com.dornevik.flowerstreet.MainActivity;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.activities.CDKRecordActivity;
import com.dornevik.flowerstreet.activities.CDKeyRuleActivity;
import com.dornevik.flowerstreet.constants.Const;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CDKeyFragmentTest {
    /**
     * The sid the tests expect the launched app's user to have; setCoins and coins read the
     * server's record for it, so a different sid would make setCoins fail on an unknown user.
     */
    private static final String SID = "U100001";

    @After
    public void drainLateAnswers() {
        Host.drain();
    }

    /**
     * Tab index 2 is the CDKey tab here. executePendingTransactions attaches the fragment before
     * the fragment list is searched. If no CDKeyFragment is found, f stays null and the next line
     * throws a NullPointerException instead of a clear assertion.
     */
    private static CDKeyFragment open(MainActivity a) {
        a.selectTab(2);
        a.getSupportFragmentManager().executePendingTransactions();
        Host.idleFor(1200);
        CDKeyFragment f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (x instanceof CDKeyFragment) f = (CDKeyFragment) x;
        }
        RecyclerView list = f.cdkKeylist;
        // Both conditions must hold before rows are read. ruleShowsServerRuleText sets the static
        // Const.cdKeyConfig to null before launching, so this wait is not met by a config left
        // from an earlier test.
        Host.until(() -> list.getAdapter() != null && Const.cdKeyConfig != null);
        Host.idleFor(100);
        return f;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recently shown popup of the whole application and fails if it has already
     * been dismissed, so callers only ever see the newest one.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that is not
     * laid out; the short idle lets that layout run before the click.
     */
    private static void exchange(CDKeyFragment f, int row) {
        f.cdkKeylist.scrollToPosition(row);
        Host.idleFor(50);
        f.cdkKeylist.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_cdk_exchange).performClick();
    }

    /**
     * Throws a NullPointerException if nothing has been copied yet, because getPrimaryClip is then
     * null.
     */
    private static String clip(Activity a) {
        return ((ClipboardManager) a.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void exchangeShowsPaidKeyOrRefusalOrNoGold() {
        MainActivity a = Host.launch().get();
        // The server balance and Const.coinCount are both set to 100 so that the shown balance and
        // the server agree before the tab opens.
        Host.server.setCoins(SID, 100);
        Const.coinCount = 100;
        CDKeyFragment f = open(a);
        assertEquals(3, f.cdkKeylist.getAdapter().getItemCount());
        View row = f.cdkKeylist.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("蔷薇邮差 新手礼包", text(row, R.id.item_cdk_name));
        assertEquals("30迷你币", text(row, R.id.item_cdk_cost));
        exchange(f, 0);
        // Row 0 costs 30, so the first exchange takes the balance from 100 to 70 and the second
        // from 70 to 40.
        Host.until(() -> f.cdkMygold.getText().toString().equals("70"));
        View p = popup();
        assertEquals("CDKey:FS-A1B2-C3D4", text(p, R.id.pop_wx_cdkey));
        assertEquals("微信公众号：鲜花街", text(p, R.id.pop_wx_channel));
        p.findViewById(R.id.pop_wx_copy_cdkey).performClick();
        assertEquals("FS-A1B2-C3D4", clip(a));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.pop_wx_copy_channel).performClick();
        assertEquals("微信公众号：鲜花街", clip(a));
        exchange(f, 0);
        Host.until(() -> f.cdkMygold.getText().toString().equals("40"));
        // An empty body for command 503 must leave the balance at 40; settle gives the failed
        // answer time to arrive before normal replies are restored with null.
        Host.server.reply(503, "");
        exchange(f, 0);
        Host.settle(500);
        Host.server.reply(503, null);
        exchange(f, 0);
        // With normal replies back, this third paid exchange of row 0 is expected to be refused
        // with the sold-out toast, so the data is expected to stock two keys for it.
        Host.until(() -> "该CDKey已兑换完".equals(ShadowToast.getTextOfLatestToast()));
        // With 40 coins left, row 1 is expected to open the no-gold popup; its watch button grants
        // 10 coins, 40 + 10 = 50 on the server and then on screen.
        exchange(f, 1);
        popup().findViewById(R.id.pop_no_gold_watch).performClick();
        Host.until(() -> Host.server.coins(SID) == 50);
        Host.until(() -> f.cdkMygold.getText().toString().equals("50"));
        assertEquals("10个迷你币", text(popup(), R.id.pop_gold_text));
    }

    @Test
    public void videoCoinsShowGoldPopupWithCoinsMissing() {
        MainActivity a = Host.launch().get();
        CDKeyFragment f = open(a);
        // Turns ads off so the video button grants coins without playing an ad; the finally block
        // turns them back on, since Const.isAdOn is static.
        Const.isAdOn = false;
        try {
            f.cdkVideo.performClick();
            // The start balance is 10, so one video gives 20; the popup's tip then asks for 10
            // more, as the cheapest key costs 30.
            Host.until(() -> Host.server.coins(SID) == 20);
            Host.until(() -> f.cdkMygold.getText().toString().equals("20"));
            View p = popup();
            assertEquals("10个迷你币", text(p, R.id.pop_gold_text));
            assertEquals("再获得10个迷你币即可兑换各种游戏皮肤道具CDKey", text(p, R.id.pop_gold_tip));
            p.findViewById(R.id.pop_gold_continue).performClick();
            // A second video reaches 30, the cheapest cost, so the tip changes to saying an
            // exchange is possible now.
            Host.until(() -> f.cdkMygold.getText().toString().equals("30"));
            assertEquals("现在即可兑换各种游戏皮肤道具CDKey", text(p, R.id.pop_gold_tip));
            // An empty body for command 501 must not move the balance; null then restores the
            // normal answer.
            Host.server.reply(501, "");
            p.findViewById(R.id.pop_gold_continue).performClick();
            Host.settle(500);
            Host.server.reply(501, null);
        } finally {
            Const.isAdOn = true;
        }
        // The gold popup is dismissed so that popup() at the end checks the one opened by the
        // ad-on click, which takes the balance from 30 to 40.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        f.cdkVideo.performClick();
        Host.until(() -> f.cdkMygold.getText().toString().equals("40"));
        assertEquals("10个迷你币", text(popup(), R.id.pop_gold_text));
    }

    @Test
    public void skippedRewardVideosGiveNoCoins() {
        MainActivity a = Host.launch().get();
        CDKeyFragment f = open(a);
        // Both reward video classes are set to skip, so whichever one a play reaches, the server
        // should record an ad report but grant no coins.
        TTRewardVideoAd.skip = true;
        RewardVideoAD.skip = true;
        try {
            f.cdkVideo.performClick();
            Host.until(() -> Host.server.adReports() == 1);
            // Stores a play count of 1 before the second click, so the second play starts from
            // another count than the first.
            a.getSharedPreferences("myTime", 0).edit().putInt("cur_playCount", 1).commit();
            f.cdkVideo.performClick();
            Host.until(() -> Host.server.adReports() == 2);
            Host.settle(500);
        } finally {
            TTRewardVideoAd.skip = false;
            RewardVideoAD.skip = false;
        }
        // The balance stays at the start value of 10 after both skipped plays.
        assertEquals(10, Host.server.coins(SID));
        assertEquals("10", f.cdkMygold.getText().toString());
    }

    @Test
    public void ruleShowsServerRuleText() {
        // Cleared before launch so the rule text must come from a fresh server answer.
        Const.cdKeyConfig = null;
        MainActivity a = Host.launch().get();
        open(a).cdkRule.performClick();
        // Robolectric records the started intent but does not start the activity, so it is built
        // from that intent here.
        CDKeyRuleActivity r = Robolectric.buildActivity(CDKeyRuleActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(text(r.getWindow().getDecorView(), R.id.rule_text).startsWith("1. 观看视频可获得金币"));
    }

    private static View record(MainActivity a, CDKeyFragment f) {
        f.cdkRecord.performClick();
        CDKRecordActivity r = Robolectric.buildActivity(CDKRecordActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView list = r.findViewById(R.id.record_list);
        // The record screen either sets an adapter or hides the list when there are no records;
        // waiting on either covers both cases.
        Host.until(() -> list.getAdapter() != null || list.getVisibility() == View.GONE);
        Host.idleFor(100);
        return r.getWindow().getDecorView();
    }

    @Test
    public void recordListsUsersKeysOrNone() {
        MainActivity a = Host.launch().get();
        // The balance is exactly the cost of row 0, so the exchange brings it to 0 and leaves one
        // record with the paid key.
        Host.server.setCoins(SID, 30);
        Const.coinCount = 30;
        CDKeyFragment f = open(a);
        assertEquals(View.VISIBLE, record(a, f).findViewById(R.id.record_none).getVisibility());
        exchange(f, 0);
        Host.until(() -> Host.server.coins(SID) == 0);
        RecyclerView list = record(a, f).findViewById(R.id.record_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("蔷薇邮差 新手礼包", text(row, R.id.record_name));
        assertEquals("FS-A1B2-C3D4", text(row, R.id.record_cdkey));
    }

    @Test
    public void welcomeShowsOnFirstOpenOnly() {
        // Launches twice in one test: the first open shows the welcome popup, the second must not,
        // so the seen state outlives the first activity.
        CDKeyFragment f = open(Host.launch().get());
        assertTrue(f.welcomePopWindow.isShowing());
        assertFalse(open(Host.launch().get()).welcomePopWindow.isShowing());
    }
}
