/*
 * Exercises MainActivity under Robolectric against the FlowerServer from Host. It covers tab
 * switching, registration by device id, the permission prompt, forced and optional updates, ad
 * control and the ad kind derived from it, the back key, the cdk flag intent, the daily counters
 * and the server's sign check. Each test starts its own server and waits on the main looper for
 * the state it asserts. Const is shared static state, so a test that changes a field such as
 * isFull restores it.
 */
package com.dornevik.flowerstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.flowerstreet.fragments.CDKeyFragment;
import com.dornevik.flowerstreet.fragments.MineFragment;
import com.dornevik.flowerstreet.fragments.ShowSkinFragment;
import com.dornevik.flowerstreet.utils.OtherUtil;
import com.dornevik.flowerstreet.utils.pop.UpdatePopupWindow;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void drainLateAnswers() {
        Host.drain();
    }

    /**
     * Returns the first fragment that is added and not hidden, or null when none is.
     */
    static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * The cast assumes the latest popup Robolectric recorded is the update popup; another popup
     * shown after it makes this throw ClassCastException.
     */
    private static UpdatePopupWindow updatePopup() {
        return (UpdatePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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

    @Test
    public void registrationKeepsTheSidOfTheDevice() {
        Host.launch();
        String sid = Const.sid;
        // The coins and invite code the server holds for the new sid must have reached Const.
        assertEquals(Host.server.coins(sid), Const.coinCount);
        assertEquals(Host.server.inviteCode(sid), Const.inviteCode);
        // With sid cleared, a second activity on the same device id must register again and get
        // back the same sid.
        Const.sid = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.until(() -> Const.sid != null);
        assertEquals(sid, Const.sid);
    }

    @Test
    public void permissionPromptRegistersOnGrantAndFinishesOnRefusal() {
        Host.startServer("device-1");
        int denied = PackageManager.PERMISSION_DENIED;
        // refused, one of three refused, and an interrupted prompt (empty arrays)
        for (int[] results : new int[][]{{denied, denied, denied}, {0, 0, denied}, {}}) {
            MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(Host.PERMISSIONS[0], shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
            // Each refusal case must leave the activity finishing.
            refused.onRequestPermissionsResult(123, results.length == 0 ? new String[0] : Host.PERMISSIONS, results);
            assertTrue(refused.isFinishing());
        }
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Permissions are held before the callback so registration can run and set sid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Host.PERMISSIONS);
        granted.onRequestPermissionsResult(123, Host.PERMISSIONS, new int[]{0, 0, 0});
        Host.until(() -> Const.sid != null);
        assertFalse(granted.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsTheApk() {
        MainActivity activity = Host.launch().get();
        // The default server data leads to a forced update, so the popup appears on its own with
        // the choice layout gone.
        Host.until(() -> updatePopup() != null && updatePopup().isShowing());
        assertEquals(View.GONE, updatePopup().choiceLayout.getVisibility());
        updatePopup().updateButton.performClick();
        // The click downloads the file and then starts an ACTION_VIEW intent through the app's
        // file provider. The test waits for that intent, then checks that the apk in the app's
        // Downloads directory is non-empty.
        Host.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.dornevik.flowerstreet.fileprovider", install.getData().getAuthority());
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "flower/鲜花街.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void optionalUpdateWithoutUrlSaysSoAndCancelOnlyCloses() throws Exception {
        // Copies the default server data with version.ignore set to 1 and an empty apkurl, and
        // passes it through flower.data. The property is cleared in finally, so only this launch
        // reads the copy.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/server-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("version").addProperty("ignore", 1);
        data.getAsJsonObject("version").addProperty("apkurl", "");
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("flower.data", file.getPath());
        MainActivity activity;
        try {
            activity = Host.launch().get();
        } finally {
            System.clearProperty("flower.data");
        }
        Host.until(() -> updatePopup() != null && updatePopup().isShowing());
        assertEquals(View.GONE, updatePopup().updateButton.getVisibility());
        // Confirming with an empty url must toast the error and close the popup.
        updatePopup().confirmButton.performClick();
        assertEquals("下载地址错误", ShadowToast.getTextOfLatestToast());
        assertFalse(updatePopup().isShowing());
        // The popup is shown again by hand so cancel is checked on its own. Neither path may start
        // an activity.
        updatePopup().showPopup();
        updatePopup().cancelButton.performClick();
        assertFalse(updatePopup().isShowing());
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    @Test
    public void adControlFillsConstAndDecidesTheAdKind() {
        MainActivity activity = Host.launch().get();
        // These values come from the server's ad-control reply read during launch.
        assertEquals("YLH", Const.secondaryAdSource);
        assertEquals(20, Const.maxPlayCount);
        assertEquals(0, Const.isFull);
        SharedPreferences prefs = activity.getSharedPreferences("myTime", 0);
        // Each loadPlayCount call reads the same preferences. Twenty plays reach maxPlayCount 20
        // and give 0. With 19 plays, curPlayCount 2 is even and takes the primary source, so 1
        // means it is CSJ. Odd 3 takes YLH and gives 2. isFull 1 overrides with 3.
        prefs.edit().putInt("playCount", 20).commit();
        OtherUtil.loadPlayCount(prefs);
        assertEquals(0, Const.adType);
        prefs.edit().putInt("playCount", 19).putInt("cur_playCount", 2).commit();
        OtherUtil.loadPlayCount(prefs);
        assertEquals(1, Const.adType);
        prefs.edit().putInt("cur_playCount", 3).commit();
        OtherUtil.loadPlayCount(prefs);
        assertEquals(2, Const.adType);
        Const.isFull = 1;
        OtherUtil.loadPlayCount(prefs);
        // Restored before the assertion, so a failing check cannot leave isFull at 1 for later
        // tests.
        Const.isFull = 0;
        assertEquals(3, Const.adType);
        // empty replies, and an update reply that is an error without detail, leave the start standing
        for (int cmd : new int[]{101, 902, 400}) {
            // Commands 101, 902 and 400 answer with empty bodies and 901 with an error result.
            // After a second of real time, ad control must stay unread without the activity
            // finishing.
            Host.server.reply(cmd, "");
        }
        Host.server.reply(901, "{\"result\":-1,\"errmsg\":\"系统繁忙\"}");
        Const.primaryAdSource = null;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(1000);
        assertEquals(null, Const.primaryAdSource);
        assertFalse(again.isFinishing());
    }

    @Test
    public void backPressAsksForASecond() {
        MainActivity activity = Host.launch().get();
        // The first back press must be consumed and show the prompt toast rather than exit.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flagIntentOpensTheCDKeyTab() {
        ActivityController<MainActivity> controller = Host.launch();
        // Delivered to the running activity rather than a new one; the tab switch is awaited.
        controller.newIntent(new Intent().putExtra("flag", "cdk"));
        Host.until(() -> shown(controller.get()) instanceof CDKeyFragment);
        assertTrue(((RadioButton) controller.get().findViewById(R.id.tab_cdkey)).isChecked());
        assertTrue(MainActivity.launchedFromFlag);
    }

    @Test
    public void dailyCountersSurviveAStopAndResetOnANewDay() {
        ActivityController<MainActivity> controller = Host.launch();
        Const.playCount = 3;
        Const.shareCount = 2;
        // Stopping saves the counters, and restarting on the same day loads them back over the
        // zeroed playCount.
        controller.pause().stop();
        Const.playCount = 0;
        controller.restart().resume();
        assertEquals(3, Const.playCount);
        assertEquals(2, Const.shareCount);
        controller.pause().stop();
        SharedPreferences prefs = controller.get().getSharedPreferences("myTime", 0);
        // Moving oldTime back 86,400,000 ms, one day, makes the next load count a new day and zero
        // the counters.
        prefs.edit().putLong("oldTime", System.currentTimeMillis() - 86_400_000L).commit();
        controller.restart().resume();
        assertEquals(0, Const.playCount);
        assertEquals(0, Const.shareCount);
        // Hitting maxPlayCount and then a day passing must still give a fresh launch zero plays,
        // so loadPlayCount no longer yields adType 0.
        Const.playCount = Const.maxPlayCount;
        controller.pause().stop().destroy();
        prefs.edit().putLong("oldTime", System.currentTimeMillis() - 86_400_000L).commit();
        Host.launch();
        assertEquals(0, Const.playCount);
        OtherUtil.loadPlayCount(prefs);
        assertTrue(Const.adType != 0);
    }

    @Test
    public void wrongSignIsRefused() {
        Host.startServer("device-1");
        // A one-element array lets the anonymous callback store a result the polling lambda can
        // read.
        int[] code = {0};
        OkGo.<String>post("https://api.example/v2/").upJson("{\"cmd\":902,\"ts\":\"1\",\"sign\":\"bad\"}")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        code[0] = response.code();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors are stored negated to tell them apart from successes; a
                        // mismatched sign must come back as HTTP 403.
                        code[0] = -response.code();
                    }
                });
        Host.until(() -> code[0] != 0);
        assertEquals(-403, code[0]);
    }
}
