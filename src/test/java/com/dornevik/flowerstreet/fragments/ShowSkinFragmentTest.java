/*
 * Tests the skin tab, which MainActivity shows first: the game menu, the skin cards loaded per
 * game, and the reward flow in which a skin's change button plays reward videos for coins.
 * launch() waits until the card adapter has items, and text() scrolls a row into view before
 * reading it. Server answers are replaced through Host.server.reply, and static Const fields
 * choose the ad kind, the daily cap and the ad sources. Reward video skip flags are restored in
 * finally blocks.
 */
package com.dornevik.flowerstreet.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dornevik.flowerstreet.Host;
import com.dornevik.flowerstreet.MainActivity;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.flowerstreet.view.ToastDialog2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dornevik.flowerstreet.fragments.ShowSkinFragment")
public class ShowSkinFragmentTest {
    @After
    public void drainLateAnswers() {
        Host.drain();
    }

    /**
     * The skin fragment is expected among the launched activity's fragments; an AssertionError
     * follows if it is not there.
     */
    private static ShowSkinFragment launch() {
        MainActivity a = Host.launch().get();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowSkinFragment) {
                ShowSkinFragment s = (ShowSkinFragment) f;
                Host.until(() -> s.skinCardAdapter != null && s.skinCardAdapter.getItemCount() > 0);
                return s;
            }
        }
        throw new AssertionError();
    }

    /**
     * Scrolls first because a view holder exists only for rows that are laid out.
     */
    private static TextView text(RecyclerView rv, int pos, int id) {
        rv.scrollToPosition(pos);
        Host.idleFor(100);
        return (TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static void tap(RecyclerView rv, int pos) {
        text(rv, pos, R.id.item_menu_name).performClick();
    }

    @Test
    public void menuListsGamesAndTappingOneLoadsItsSkins() {
        ShowSkinFragment f = launch();
        // Five games are listed, only the first is selected, and its four skins load at start.
        assertEquals(5, f.skinMenuAdapter.getItemCount());
        assertEquals(Arrays.asList(true, false, false, false, false), f.skinMenuAdapter.selectedStates);
        assertEquals(4, f.skinCardAdapter.getItemCount());
        assertEquals("晨露信使", text(f.cardRecycler, 0, R.id.item_skin_name).getText().toString());
        tap(f.skinMenuRecycle, 1);
        Host.until(() -> f.skinCardAdapter.getItemCount() == 3);
        assertEquals("松果卫衣", text(f.cardRecycler, 0, R.id.item_skin_name).getText().toString());
        assertEquals(Arrays.asList(false, true, false, false, false), f.skinMenuAdapter.selectedStates);
        // An empty body for command 401 must leave the three skins of the previous game in place.
        Host.server.reply(401, "");
        tap(f.skinMenuRecycle, 2);
        Host.settle(500);
        assertEquals(3, f.skinCardAdapter.getItemCount());
        Host.server.reply(401, null);
        // Normal answers are restored; game 3 is expected to have no skins, which clears the list
        // and shows the no-information toast.
        tap(f.skinMenuRecycle, 3);
        Host.until(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, f.skinCardAdapter.getItemCount());
    }

    @Test
    public void skippedRewardVideosGiveNoCoins() {
        ShowSkinFragment f = launch();
        int coins = Host.server.coins(Const.sid);
        TTRewardVideoAd.skip = true;
        RewardVideoAD.skip = true;
        try {
            for (int reports = 1; reports <= 2; reports++) {
                text(f.cardRecycler, 0, R.id.item_skin_change).performClick();
                f.skinChangePopup.confirmButton.performClick();
                // A copy is needed because the lambda can only capture an effectively final
                // variable.
                int n = reports;
                Host.until(() -> Host.server.adReports() == n);
                // Stores a play count of 1 after each report, so the next round starts from that
                // count.
                f.getPreferencesEditor().putInt("cur_playCount", 1).commit();
            }
            Host.settle(500);
        } finally {
            TTRewardVideoAd.skip = false;
            RewardVideoAD.skip = false;
        }
        // Skipped plays must leave the coins as they were and open no reward dialog.
        assertEquals(coins, Host.server.coins(Const.sid));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private static TextView reward(int kind, int coins, int reports) {
        // Waits until the server balance matches, enough ad reports have arrived and a reward
        // dialog is showing; it then checks the ad kind in Const.adType and the dialog text, and
        // returns the continue button.
        Host.until(() -> Host.server.coins(Const.sid) == coins && Host.server.adReports() >= reports
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(kind, Const.adType);
        ToastDialog2 d = (ToastDialog2) ShadowDialog.getLatestDialog();
        assertEquals("获得5金币", ((TextView) d.findViewById(R.id.dialog_toast2_content)).getText().toString());
        TextView more = d.findViewById(R.id.dialog_toast2_confirm);
        assertEquals("继续领取金币", more.getText().toString());
        return more;
    }

    @Test
    public void skinRewardPlaysEachAdKindUntilTheDailyMax() {
        ShowSkinFragment f = launch();
        Host.until(() -> f.bannerContainer.getChildCount() > 0);
        assertEquals("广告", ((TextView) f.bannerContainer.getChildAt(0)).getText().toString());
        // A daily cap of 20 and isFull 0 make the first play use ad kind 1; its continue button
        // plays kind 2, each adding 5 coins: coins + 5, then coins + 10.
        Const.maxPlayCount = 20;
        Const.isFull = 0;
        Const.primaryAdSource = "CSJ";
        Const.secondaryAdSource = "YLH";
        int coins = Host.server.coins(Const.sid);
        text(f.cardRecycler, 0, R.id.item_skin_change).performClick();
        assertTrue(f.skinChangePopup.isShowing());
        f.skinChangePopup.confirmButton.performClick();
        reward(1, coins + 5, 1).performClick();
        TextView more = reward(2, coins + 10, 2);
        // With isFull set to 1 the next continue plays kind 3; the clock is moved on 30 seconds
        // first, and the reports stay at 2 while the coins reach coins + 15.
        Const.isFull = 1;
        more.performClick();
        Host.idleFor(0);
        Host.idleFor(30000);
        more = reward(3, coins + 15, 2);
        // Lowering the cap to 1 makes the next continue refuse with the daily-limit toast.
        Const.maxPlayCount = 1;
        more.performClick();
        Host.until(() -> "今日奖励已全部发放完毕，请明日再来".equals(ShadowToast.getTextOfLatestToast()));
    }
}
