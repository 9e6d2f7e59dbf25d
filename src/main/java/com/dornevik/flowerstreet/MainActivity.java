/*
 * Hosts the app's four tab fragments and runs its startup network work. onCreate loads card
 * settings from the bundled cards.json into Const, checks permissions, builds the tab adapter,
 * then sends two signed JSON POSTs: a version check (cmd 901) and a play-control fetch (cmd 902).
 * Device registration (cmd 101) runs only once storage and phone-state permissions are held,
 * either at once or from onRequestPermissionsResult. Replies are parsed with Gson and stored in
 * static Const fields that other code reads. Counters kept in the "myTime" preferences are loaded
 * on create and resume and saved on stop and destroy; an accepted update downloads an APK and
 * hands it to the system installer.
 */
package com.dornevik.flowerstreet;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dornevik.flowerstreet.adpters.FragmentTabAdapter;
import com.dornevik.flowerstreet.base.BaseFragment;
import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.flowerstreet.fragments.CDKeyFragment;
import com.dornevik.flowerstreet.fragments.CollectFragment;
import com.dornevik.flowerstreet.fragments.MineFragment;
import com.dornevik.flowerstreet.fragments.ShowSkinFragment;
import com.dornevik.flowerstreet.models.CardBean;
import com.dornevik.flowerstreet.models.PlayControlBean;
import com.dornevik.flowerstreet.models.UpdateBean;
import com.dornevik.flowerstreet.models.UserBean;
import com.dornevik.flowerstreet.utils.HMACSHA1;
import com.dornevik.flowerstreet.utils.LogsUtil;
import com.dornevik.flowerstreet.utils.MobileInfoUtil;
import com.dornevik.flowerstreet.utils.OtherUtil;
import com.dornevik.flowerstreet.utils.Utils;
import com.dornevik.flowerstreet.utils.pop.UpdatePopupWindow;
import com.dornevik.lock.config.CSJBanner;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity {
    Context context;
    SharedPreferences preferences;
    /**
     * Editor on the "myTime" preferences, created once in onCreate and handed to
     * OtherUtil.saveToPreferences in onStop and onDestroy.
     */
    SharedPreferences.Editor timeEditor;
    /**
     * Order matters: checkStoragePermissions reads indices 0, 1 and 2 by position, so adding or
     * reordering entries changes which permission each check tests.
     */
    private static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Static handle to the most recently created activity, assigned in onCreate after the layout
     * is set, so other classes can call back into it.
     */
    public static MainActivity instance;
    /**
     * Set in onNewIntent when a non-empty "flag" extra arrives; it is never reset in this class.
     */
    public static boolean launchedFromFlag;
    private static final String TAG = "MainActivity";
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private RadioGroup tabGroup;
    private List<BaseFragment> fragments = new ArrayList<>();
    private CollectFragment collectFragment = new CollectFragment();
    private ShowSkinFragment showSkinFragment = new ShowSkinFragment();
    private CDKeyFragment cdKeyFragment = new CDKeyFragment();
    private MineFragment mineFragment = new MineFragment();
    public FragmentTabAdapter tabAdapter;
    public int selectedTab = 0;
    /**
     * Time of the last click accepted by isClickAllowed; starts at 0, so the first check always
     * passes.
     */
    private long lastClickTime = 0;
    /**
     * Time of the last back press that did not exit; onKeyDown compares against it to detect a
     * second press within 2000 ms.
     */
    private long lastBackPressTime = 0;
    private UpdatePopupWindow updatePopup;
    // 数据
    private String userToken;
    /**
     * Update mode from the server: 0 shows a popup with only the update button, 1 shows confirm
     * and cancel; any other value shows nothing.
     */
    int updateIgnore = 0;
    private String appVersion;//版本号
    private String deviceId;//设备识别id
    /**
     * Download address from the version reply; downloadApk reads it later, so it must be set
     * before the update button is tapped.
     */
    String apkUrl;
    private String packageName;//包名
    private String channel;//渠道名称
    private String sessionId;//设备识别码
    private String deviceModel;//设备型号
    private TTNativeExpressAd nativeExpressAd;
    private CSJBanner banner;
    private ProgressDialog progressDialog;//声明一个ProgressDialog对象
    private boolean adLoaded;
    private String cardId;
    RewardVideoAD rewardVideoAd;
    private boolean adShowing;
    private boolean adReady;
    private static boolean isReady;
    private static String pendingAction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Runs before the layout and the fragments exist, so Const.cardConfig is already filled
        // when they first read it, unless the asset failed to load.
        loadCardsFromAssets();
        // Must come before setContentView, because requestWindowFeature throws once content has
        // been added to the window.
        setupWindow();
        setContentView(R.layout.fragment_main);
        ButterKnife.bind(this);
        instance = this;
        preferences = getSharedPreferences("myTime", MODE_PRIVATE);
        timeEditor = preferences.edit();

        // Either calls initDeviceCode synchronously or starts an asynchronous request whose answer
        // arrives in onRequestPermissionsResult.
        checkStoragePermissions();
        // Only Android 8.0 (API 26) exactly passes true as the first argument to
        // Utils.configureWindow; every other level passes false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Utils.configureWindow(this, true, false);
        } else {
            Utils.configureWindow(this, false, false);
        }
        tabGroup = findViewById(R.id.main_tab_group);
        // 添加碎片
        fragments.add(collectFragment);
        fragments.add(showSkinFragment);
        fragments.add(cdKeyFragment);
        fragments.add(mineFragment);

        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabGroup, 1);
        updatePopup = new UpdatePopupWindow(this);
        // Both requests are asynchronous and run in parallel; neither waits for the device
        // registration started by checkStoragePermissions.
        checkAppVersion();
        fetchPlayControl();
        // Restores the play and share counters from preferences into Const, with defaults of 0 and
        // false on first launch.
        Const.playCount = preferences.getInt("playCount", 0);
        Const.curPlayCount = preferences.getInt("cur_playCount", 0);
        Const.fullCount = preferences.getInt("FullCount", 0);
        Const.isAllOver = preferences.getBoolean("isAllOver", false);
        Const.shareCount = preferences.getInt("shareCount", 0);
        OtherUtil.loadFromPreferences(preferences);
        // A separate editor records the launch time as "oldTime"; commit writes synchronously
        // before onCreate returns.
        SharedPreferences.Editor editor = getSharedPreferences("myTime", Context.MODE_PRIVATE).edit(); //获取编辑器
        editor.putLong("oldTime", System.currentTimeMillis());
        editor.commit();
    }



    /**
     * Builds the cmd 901 map, derives a signature over it and posts it. The "sign" entry is added
     * only after buildSignString runs, so it never becomes part of its own input.
     */
    private void checkAppVersion() {
        /**
         * 检查更新接口
         */
        Map data = new HashMap<>();
        data.put("cmd", 901);
        data.put("cid", Const.oaid);  // oaid
        data.put("vercode", MobileInfoUtil.getVersionCode(context));
        data.put("ts", String.valueOf(System.currentTimeMillis()));
        String signText = OtherUtil.buildSignString(data);
        data.put("sign", HMACSHA1.sign(signText + "key=YOUR_SIGN_KEY"));
        String json = new Gson().toJson(data);
        Log.e(TAG, "json:" + json);
        Log.e(TAG, json);
        // Tagging the request with the activity lets onDestroy cancel it through cancelTag.
        OkGo.<String>post("https://api.example/v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, "getAppVersionInfo:" + response.body());
                        String data = response.body();
                        UpdateBean updateBean = new Gson().fromJson(data, UpdateBean.class);
                        // Gson returns null for an empty body, and a reply without "detail"
                        // carries nothing usable, so both end the callback without showing a
                        // popup.
                        if (updateBean == null || updateBean.getDetail() == null) {
                            return;
                        }
                        apkUrl = updateBean.getDetail().getApkurl();
                        updateIgnore = updateBean.getDetail().getIgnore();
                        //判断是否需要更新
                        if (updateBean.getDetail().getVercode() == 1) {
                            // Mode 0 wires only updateButton; the choice layout with confirm and
                            // cancel is not shown in this branch.
                            if (updateIgnore == 0) {
                                updatePopup.showPopup();
                                updatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Resets the window background alpha to fully opaque when
                                        // the popup closes, whichever button closed it.
                                        updatePopup.setBackgroundAlpha(MainActivity.this, 1.0f);
                                    }
                                });
                                updatePopup.updateButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty or null URL only shows a toast; the popup is
                                        // dismissed in both cases.
                                        if (!TextUtils.isEmpty(apkUrl)) {
                                            downloadApk();
                                        } else {
                                            Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
                                        }
                                        updatePopup.dismiss();
                                    }
                                });
                            } else if (updateIgnore == 1) {
                                updatePopup.showPopup();
                                updatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        updatePopup.setBackgroundAlpha(MainActivity.this, 1.0f);
                                    }
                                });

                                updatePopup.updateButton.setVisibility(View.GONE);
                                updatePopup.choiceLayout.setVisibility(View.VISIBLE);
                                updatePopup.confirmButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.isEmpty(apkUrl)) {
                                            downloadApk();
                                        } else {
                                            Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
                                        }
                                        updatePopup.dismiss();
                                    }
                                });

                                updatePopup.cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        updatePopup.dismiss();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogsUtil.log(TAG, response.code() + "getAppVersionInfo请求失败:" + response.body());
                    }
                });
    }

    /**
     * Reads cards.json from assets line by line, joins the lines without separators and parses the
     * text into Const.cardConfig. On IOException the stack trace is printed and Const.cardConfig
     * keeps its previous value.
     */
    private void loadCardsFromAssets() {
        try {
            AssetManager assetManager = getAssets();
            InputStream inputStream = assetManager.open("cards.json");
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader br = new BufferedReader(reader);
            StringBuilder jsonBuilder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                jsonBuilder.append(line);
            }
            br.close();
            reader.close();
            Log.e(TAG, jsonBuilder.toString());
            Const.cardConfig = new Gson().fromJson(jsonBuilder.toString(), CardBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Below Android 6.0 permissions are granted at install, so registration runs directly. From
     * 6.0 up all three must already be granted; otherwise a request with code 123 is made, which
     * onRequestPermissionsResult matches.
     */
    private void checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogsUtil.log(TAG, "手机系统大于 23 时,开始动态获取权限");
            //判断是否拥有存储及手机型号的健全昂权限
            int readStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), REQUIRED_PERMISSIONS[0]);
            int writeStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), REQUIRED_PERMISSIONS[1]);
            int phoneStatePermission = ContextCompat.checkSelfPermission(getApplicationContext(), REQUIRED_PERMISSIONS[2]);
            if (readStoragePermission == PackageManager.PERMISSION_GRANTED && writeStoragePermission == PackageManager.PERMISSION_GRANTED && phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                LogsUtil.log(TAG, "获取到手机权限后,initdeviceCode()");
            initDeviceCode();

            } else {
                //进行权限请求
                requestPermissions(REQUIRED_PERMISSIONS, 123);
            }
        } else {
            LogsUtil.log(TAG, "手机系统小于 23 时,initdeviceCode()");
            initDeviceCode();

        }
    }

    /**
     * Gathers version name, device id, package name, channel and model, sends them as a signed cmd
     * 101 request, and on success stores the returned sid, coin count and invite code in Const.
     */
    private void initDeviceCode() {
        appVersion = BuildConfig.VERSION_NAME;
        deviceId = MobileInfoUtil.getDeviceId(context);
        packageName = getPackageName();
        channel = BuildConfig.CHANNEL;
        deviceModel = Build.MODEL;
        Map data = new HashMap<>();
        data.put("cmd", 101);
        data.put("deviceid", deviceId);
        data.put("model", deviceModel);
        data.put("channel", channel);
        data.put("version", appVersion);
        data.put("pkg", packageName);
        data.put("ts", String.valueOf(System.currentTimeMillis()));
        String signText = OtherUtil.buildSignString(data);
        data.put("sign", HMACSHA1.sign(signText + "key=YOUR_SIGN_KEY"));
        String json = new Gson().toJson(data);
        Log.e(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, "initDeviceCode:" + response.body());
                        UserBean userBean = new Gson().fromJson(response.body(), UserBean.class);
                        // A null parse result, such as from an empty body, leaves the previous
                        // Const values in place.
                        if (userBean == null) {
                            return;
                        }
                        Const.sid = userBean.getSid();
                        Const.coinCount = userBean.getCoin();
                        Const.inviteCode = userBean.getInvitecode();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogsUtil.log(TAG, response.code() + "initDeviceCode请求失败:" + response.body());
                    }
                });
    }

    /**
     * Debounce that returns true at most once per 1000 ms, measured from the last accepted click.
     * Rejected clicks do not move the timestamp. Example: accepted at t=5000; t=5600 gives 600,
     * which is not over 1000, so false; t=6001 gives 1001, so true.
     */
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }


    /**
     * Sends a signed cmd 902 request carrying whatever Const.sid holds when it runs, and copies
     * the ad-source and play limits from the reply into Const.
     */
    private void fetchPlayControl() {
        Map data = new HashMap<>();
        data.put("cmd", 902);
        data.put("sid", Const.sid);
        data.put("ts", String.valueOf(System.currentTimeMillis()));
        String signText = OtherUtil.buildSignString(data);
        data.put("sign", HMACSHA1.sign(signText + "key=YOUR_SIGN_KEY"));
        String json = new Gson().toJson(data);
        Log.e(TAG, "json:" + json);
        Log.e(TAG, json);
        OkGo.<String>post("https://api.example/v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogsUtil.log(TAG, "getPlayInfo:" + data);
                        PlayControlBean playControlBean = new Gson().fromJson(data, PlayControlBean.class);
                        if (playControlBean == null) {
                            return;
                        }
                        // Each reply field maps to one Const field; if a field is absent, Const
                        // gets whatever the bean getter returns for it.
                        Const.primaryAdSource = playControlBean.getTopChan();
                        Const.maxPlayCount = playControlBean.getTopMax();
                        Const.rewardAdSource = playControlBean.getFirstChan();
                        Const.cMax = playControlBean.getCMax();
                        Const.yMax = playControlBean.getYMax();
                        Const.isFull = playControlBean.getIsFull();
                        Const.secondaryAdSource = playControlBean.getSecondChan();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogsUtil.log(TAG, response.code() + "发送设备信息请求失败:" + response.body());
                    }
                });
    }

    /**
     * Hides the title bar and applies a white status bar through Utils; it is called before
     * setContentView for the reason given in onCreate.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Utils.setStatusBarColor(this, R.color.white);
        Utils.setStatusBarMode(this, true);
    }

    private void installApk(String path) {
        LogsUtil.log("file", "开始执行安装: " + path);
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 为这个新apk开启一个新的activity栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogsUtil.log("file", "版本大于 N ，开始使用 fileProvider 进行安装");
            //使用provider 兼容 android 7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The authority string must match the one declared for the FileProvider, or
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(
                    context, "com.dornevik.flowerstreet.fileprovider", file);

            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } else {
            LogsUtil.log("file", "正常进行安装");
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Downloads apkUrl into a "flower" folder. Below Android 9 this is at the root of external
     * storage; from 9 up it is in the app's own Downloads directory. Callbacks run in this order:
     * onStart shows the spinner, downloadProgress updates its text, then onSuccess or onError
     * closes it, then onFinish.
     */
    private void downloadApk() {
        String path;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            path = Environment.getExternalStorageDirectory().getPath() + "/flower";
        } else {
            path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/flower";
        }
        OkGo.<File>get(apkUrl)
                .execute(new FileCallback(path, "/鲜花街.apk") {
                    @Override
                    public void onError(Response<File> response) {

                        super.onError(response);
                        progressDialog.dismiss();
                        LogsUtil.log("gogogo", "APP下载出错");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LogsUtil.log("gogogo", "结束");
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {

                        super.onStart(request);
                        showProgressDialog();
                        LogsUtil.log(TAG, "APP正在加载中");

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        LogsUtil.log("gogogo", "下载成功,开始安装");
                        progressDialog.dismiss();
                        installApk(path + "/鲜花街.apk");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1, so 0.425 is shown as "进度 42.5%".
                        float percent = progress.fraction * 100;
                        LogsUtil.log(TAG, "totalSize:" + progress.totalSize + "  currentSize:" + progress.currentSize);
                        LogsUtil.log(TAG, "progress.fraction:" + progress.fraction);
                        progressDialog.setMessage("进度 " + percent + "%");
                    }
                });
    }


    /**
     * Switches the adapter to the fragment at index, then checks the radio button at the same
     * position so the tab bar matches; the children are cast to RadioButton.
     */
    public void selectTab(int index) {
        tabAdapter.setCurrentTab(index);
        ((RadioButton) tabGroup.getChildAt(index)).setChecked(true);
    }

    /**
     * Builds a new title-less spinner dialog, which a touch outside cannot close, only when none
     * exists or the current one is hidden, so repeated calls while it shows do not stack dialogs.
     */
    public void showProgressDialog()
    {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置不显示标题
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//依然是转动的圈
            progressDialog.show();
        }

    }

    //记录上次按下返回键的时间
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back within 2000 ms of the last recorded press ends the process with System.exit(-1);
        // otherwise it shows a toast and records the time. Example: press at t, again at t+1500
        // exits; again at t+2500 only shows the toast and resets the time. Returning true consumes
        // the key, so the default back handling never runs.
        long currentTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果距离上次按下返回键超过了2秒，则不退出
            if (currentTime - lastBackPressTime < 2000) {
                // 退出应用程序
                System.exit(-1);
            } else {
                // 提示用户再次按下返回键退出
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                // 更新上次按下返回键的时间
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A non-empty "flag" extra marks the launch and checks the radio button at index 2, the CD-key
     * tab's position. setIntent is not called, so getIntent still returns the intent that first
     * started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // A missing extra becomes "", so the null test on the next line is always true and
            // only the emptiness check decides.
            String flag = intent.getStringExtra("flag") ==null?"":intent.getStringExtra("flag");
            if (flag != null && !"".equals(flag)) {
                launchedFromFlag = true;
                ((RadioButton) tabGroup.getChildAt(2)).setChecked(true);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogsUtil.log(TAG, "onPause");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Granted only when results are non-empty and every entry is
                    // PERMISSION_GRANTED; an empty array, as when the request is interrupted,
                    // counts as denied.
                    boolean granted = grantResults.length > 0;
                    for (int result : grantResults) {
                        granted = granted && result == PackageManager.PERMISSION_GRANTED;
                    }
                    if (granted) {
                        LogsUtil.log(TAG, "获取权限成功");
                        initDeviceCode();
                    } else {
                        if (permissions != null) {
                            //判断用户是否勾选了禁止后不再询问
                            boolean isDeny = permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0]);
                            if (isDeny) {
                                finish();
                                LogsUtil.log(TAG, "提示用户去应用设置界面手动开启权限");
                            } else {
                                finish();
                                LogsUtil.log(TAG, "直接杀掉");
                            }
                        }
                    }
                } else {
                    LogsUtil.log(TAG, "不用动态获取权限");
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogsUtil.log(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogsUtil.log(TAG, "onResume");
        // Reloads OtherUtil's state from preferences on every resume, picking up values saved when
        // the activity last stopped.
        OtherUtil.loadFromPreferences(preferences);

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogsUtil.log(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogsUtil.log(TAG, "onStop");
        // Saves OtherUtil's state through the shared editor each time the activity leaves the
        // screen.
        OtherUtil.saveToPreferences(timeEditor);

    }

    @Override
    protected void onDestroy() {
        // Ends the analytics user profile, then cancels every OkGo request tagged with this
        // activity: the three POSTs. The APK download is not tagged, so cancelTag leaves it
        // running.
        MobclickAgent.onProfileSignOff();
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        LogsUtil.log(TAG, "onDestroy");
        OtherUtil.saveToPreferences(timeEditor);
    }
}
