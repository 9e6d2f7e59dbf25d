/*
 * Runs a screen where the user earns coins by watching reward video ads and spends them on game
 * CDKeys. onCreate builds the ad clients and pop windows, onCreateView binds the views and fetches
 * the key list after a delay, and onResume refreshes the config and preloads the banner and both
 * reward ads. Every server call builds a parameter map, signs it with HMAC-SHA1 and posts it as
 * JSON through OkGo, tagged with this fragment so onDestroyView can cancel it. myGold mirrors the
 * server's coin balance, and rewardVerified carries the reward flag from an ad's reward callback
 * to its close callback, where getVideoGold credits the coins.
 */
package com.dornevik.flowerstreet.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.activities.CDKRecordActivity;
import com.dornevik.flowerstreet.activities.CDKeyRuleActivity;
import com.dornevik.flowerstreet.adpters.CDKAdapter;
import com.dornevik.flowerstreet.base.BaseFragment;
import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.flowerstreet.models.CDKGameBean;
import com.dornevik.flowerstreet.models.CDKeyBean;
import com.dornevik.flowerstreet.models.CDKeyConfigBean;
import com.dornevik.flowerstreet.models.GoldBean;
import com.dornevik.flowerstreet.utils.CheckNetwork;
import com.dornevik.flowerstreet.utils.HMACSHA1;
import com.dornevik.flowerstreet.utils.LogsUtil;
import com.dornevik.flowerstreet.utils.OtherUtil;
import com.dornevik.flowerstreet.utils.SharedConfig;
import com.dornevik.flowerstreet.utils.pop.CDKWelcomePopWindow;
import com.dornevik.flowerstreet.utils.pop.GetGoldPopWindow;
import com.dornevik.flowerstreet.utils.pop.NoGoldPopWindow;
import com.dornevik.flowerstreet.utils.pop.WXChangePopWindow;
import com.dornevik.lock.config.CSJBanner;
import com.dornevik.lock.config.TTAdManagerHolder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CDKeyFragment extends BaseFragment implements RewardVideoADListener {

    private static final String TAG = "CDKeyFragment";

    int countdownSeconds = 60;

    /**
     * Local copy of the coin balance, seeded from Const.coinCount in onCreateView and overwritten
     * by every getCDK and getVideoGold response; onExchange compares it with an item's cost.
     */
    int myGold = 0;
    /**
     * Set true after a close handler has asked the server for coins for a watched ad.
     */
    boolean rewardClosed = false;

    private ImageView[] imageViews;
    private int[] indices;
    private CDKAdapter adapter;

    private GetGoldPopWindow getGoldPopWindow;
    private NoGoldPopWindow noGoldPopWindow;
    private WXChangePopWindow wxChangePopWindow;
    CDKWelcomePopWindow welcomePopWindow;
    /**
     * Last getCDK response; showCdkeyDialog and its copy button read the key from it, so it must
     * be assigned before that dialog opens.
     */
    CDKeyBean cdkeyBean;

    @BindView(R.id.cdk_video)
    RelativeLayout cdkVideo;
    @BindView(R.id.cdk_rule)
    ImageView cdkRule;
    @BindView(R.id.cdk_record)
    LinearLayout cdkRecord;
    @BindView(R.id.cdk_mygold)
    TextView cdkMygold;
    @BindView(R.id.center)
    LinearLayout center;
    @BindView(R.id.cdk_keylist)
    RecyclerView cdkKeylist;

    private View rootView;

    Unbinder unbinder;
    /**
     * Keeps the download-active log to one line per download until onIdle clears it.
     */
    private boolean mHasShowDownloadActive = false;
    private TTNativeExpressAd mTTAd;

    private CSJBanner csjBanner;

    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;

    /**
     * Created in onCreate from TTAdManagerHolder; loadAd and loadCsjFullAd need it, so they must
     * run after onCreate.
     */
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mTTFullVideoAd;

    /**
     * Preloaded CSJ reward ad waiting to be shown; showCsjAd clears it once shown, so each loaded
     * ad plays at most once.
     */
    private TTRewardVideoAd mTTAdRewardVideo;

    RewardVideoAD rewardVideoAD;
    private boolean adLoaded;
    private boolean videoCached;
    private boolean videoSkipped;
    /**
     * Set by a reward callback (onRewardVerify for CSJ, onReward for YLH) and read and cleared by
     * the matching close callback, which credits coins only when it is true.
     */
    private boolean rewardVerified;

    /**
     * Matches the exact strings "YLH" and "CSJ"; any other channel value shows nothing.
     */
    private void showAdByChannel(String chan) {
        Log.e(TAG, "channel:" + chan);
        if (chan.equals("YLH")) {
            showYlhAd();
        } else if (chan.equals("CSJ")) {
            showCsjAd();
        }
    }


    /**
     * Asks the server for a CDKey for gameid; the channel string is only passed through to the
     * result dialog.
     */
    private void getCDK(int gameid, String channel) {
        Map map = new HashMap();
        map.put("cmd", 503);
        map.put("sid", Const.sid);
        map.put("gameid", gameid);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        // The signature covers the map before "sign" is added, so the sign field is never part of
        // its own signed string; the key suffix is appended after the built string.
        String signStr = OtherUtil.buildSignString(map);
        signStr += "key=YOUR_SIGN_KEY";
        String sign = HMACSHA1.sign(signStr);
        map.put("sign", sign);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/fstreet_v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "getCDK:" + response.body());
                        String body = response.body();
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, in which case nothing on screen
                        // changes.
                        cdkeyBean = gson.fromJson(body, CDKeyBean.class);
                        if (cdkeyBean == null) {
                            return;
                        }
                        // The balance is refreshed before the result is checked, so it updates
                        // even when the exchange is refused or the result code is neither 0 nor
                        // -1.
                        myGold = cdkeyBean.getCoin();
                        cdkMygold.setText(myGold + "");
                        if (cdkeyBean.getResult() == 0) {
                            showCdkeyDialog(channel);
                        } else if (cdkeyBean.getResult() == -1) {
                            // Result -1 means the server refused; its errmsg is shown to the user
                            // and no key dialog opens.
                            OtherUtil.showMessage(context, getActivity(), cdkeyBean.getErrmsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Fetches the CDKey configuration into the shared Const.cdKeyConfig; no view is touched, and a
     * failed parse leaves null there.
     */
    private void getCDKConfig() {
        Map map = new HashMap();
        map.put("cmd", 509);
        map.put("sid", Const.sid);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        String signStr = OtherUtil.buildSignString(map);
        signStr += "key=YOUR_SIGN_KEY";
        String sign = HMACSHA1.sign(signStr);
        map.put("sign", sign);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/fstreet_v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "getCDKConfig:" + response.body());
                        String body = response.body();
                        Gson gson = new Gson();
                        Const.cdKeyConfig = gson.fromJson(body, CDKeyConfigBean.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Asks the server to credit coins for a watched ad; every caller passes reason 1. The response
     * carries the new total, the amount added and how many more coins an exchange needs.
     */
    private void getVideoGold(int reason) {
        Map map = new HashMap();
        map.put("cmd", 501);
        map.put("sid", Const.sid);
        map.put("reason", reason);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        String signStr = OtherUtil.buildSignString(map);
        signStr += "key=YOUR_SIGN_KEY";
        String sign = HMACSHA1.sign(signStr);
        map.put("sign", sign);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/fstreet_v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "getVideoGold:" + response.body());
                        String body = response.body();
                        Gson gson = new Gson();
                        GoldBean gold = gson.fromJson(body, GoldBean.class);
                        if (gold == null) {
                            return;
                        }
                        myGold = gold.getCoin();
                        // The gain dialog opens before the balance text changes; both use the same
                        // response.
                        showGetGoldDialog(gold.getAdd(), gold.getExch());
                        cdkMygold.setText(gold.getCoin() + "");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getContext(), "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Fetches the exchangeable games, builds the vertical key list from them and wires each row's
     * exchange button to the coin check below.
     */
    private void initCDKData() {
        Map map = new HashMap();
        map.put("cmd", 502);
        map.put("sid", Const.sid);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        String signStr = OtherUtil.buildSignString(map);
        signStr += "key=YOUR_SIGN_KEY";
        String sign = HMACSHA1.sign(signStr);
        map.put("sign", sign);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/fstreet_v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "initCDKDate:" + response.body());
                        String body = response.body();
                        Gson gson = new Gson();
                        CDKGameBean cdkGameBean = gson.fromJson(body, CDKGameBean.class);
                        if (cdkGameBean == null) {
                            return;
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        cdkKeylist.setLayoutManager(layoutManager);
                        adapter = new CDKAdapter(getActivity(), cdkGameBean.getList());
                        cdkKeylist.setAdapter(adapter);
                        adapter.setOnExchangeListener(new CDKAdapter.OnExchangeListener() {
                            @Override
                            public void onExchange(int gameId, int cost, String channel) {
                                // Client-side gate only: with 80 coins and a cost of 100 the
                                // no-gold popup opens; with 100 and 100 getCDK runs and the server
                                // still decides through its result code.
                                if (myGold < cost) {
                                    noGoldPopWindow.showPopup();
                                    // The watch button listener is replaced on each shortfall, so
                                    // only the latest one is active.
                                    noGoldPopWindow.watchButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            noGoldPopWindow.hidePopup();
                                            // With ads switched off the user is credited directly,
                                            // without playing any ad.
                                            if (Const.isAdOn) {
                                                playRewardAd();
                                            } else {
                                                getVideoGold(1);
                                            }
                                        }
                                    });
                                } else {
                                    getCDK(gameId, channel);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getContext(), "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Preloads a CSJ reward video for the given code id; nothing is shown here, since showCsjAd
     * plays the stored ad later. Called on every resume.
     */
    private void loadAd(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080f, 1920f)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("" + Const.sid)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogsUtil.log(TAG, "load code:" + code);
                LogsUtil.log(TAG, "load error:" + message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                LogsUtil.log(TAG, "rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogsUtil.log(TAG, "rewardVideoAd loaded");

                // Keeping the ad in a field is what lets showCsjAd find it; until this callback
                // runs, showCsjAd only shows a loading toast.
                mTTAdRewardVideo = ad;
                mTTAdRewardVideo.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogsUtil.log(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogsUtil.log(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {

                        LogsUtil.log(TAG, "rewardVideoAd close curAction:");
                        // Coins are requested only if the reward was verified during this play;
                        // the flag is then cleared so the next ad needs its own verification.
                        OtherUtil.reportAdPlay(4, "CSJ", 1);
                        if (rewardVerified) {
                            getVideoGold(1);
                            rewardClosed = true;
                        }
                        rewardVerified = false;
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogsUtil.log(TAG, "rewardVideoAd complete");
                        // Both counters go up and are written to preferences; the parity of
                        // curPlayCount is what chooseAdChannel uses to pick a channel.
                        Const.playCount++;

                        Const.curPlayCount++;
                        OtherUtil.savePlayCount(getPreferencesEditor());
                        LogsUtil.log(TAG, "rewardVideoAd complete  Const.playCount:" + Const.playCount);
                    }

                    @Override
                    public void onVideoError() {
                        LogsUtil.log(TAG, "rewardVideoAd error");
                    }

                    //奖励回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                                               String errorMsg) {
                        Log.e(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + errorCode + " name2:" + errorMsg);
                        // Stored for onAdClose, which decides on crediting when the ad closes
                        // rather than here.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogsUtil.log(TAG, "rewardVideoAd has onSkippedVideo");
                        videoSkipped = true;
                    }
                });
                //设置下载监听
                mTTAdRewardVideo.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogsUtil.log(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogsUtil.log(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogsUtil.log(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogsUtil.log(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogsUtil.log(TAG, "安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }

    /**
     * Loads a CSJ full-screen video and plays it as soon as it is cached, so one call means load
     * and show; the reward is decided by watch time on close.
     */
    private void loadCsjFullAd(String codeId, int orientation) {
        LogsUtil.log(TAG, "1111111111111");
        //创建全屏视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(orientation)
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogsUtil.log(TAG, "FullVideoAd onError  code:" + code + ":::message:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mTTFullVideoAd = ad;
                mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Restarting the timer on show makes the measured time exclude loading.
                        adStartTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        LogsUtil.log(TAG, "FullVideoAd close  :");
                        // Milliseconds since the ad appeared; only more than 15000 earns coins,
                        // e.g. 16200 credits while 12000 shows the not-fully-watched message.
                        int playTime = (int) (System.currentTimeMillis() - adStartTime);
                        if (playTime > 15000) {
                            OtherUtil.reportAdPlay(4, "CSJ", 2);
                            getVideoGold(1);
                            rewardClosed = true;
                        } else {
                            OtherUtil.showMessage(context, getActivity(), "未观看完整视频无法获得奖励");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogsUtil.log(TAG, "全屏广告完成");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogsUtil.log(TAG, "跳过全屏广告");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                showFullScreenVideo();
            }
        });
    }

    /**
     * Alternates channels by the parity of Const.curPlayCount: a count of 4 uses the primary
     * source, 5 the secondary.
     */
    private void chooseAdChannel() {
        Log.e(TAG, "Const.cur_playCount:" + Const.curPlayCount);
        Log.e(TAG, "Const.cur_playCount%2:" + (Const.curPlayCount % 2));
        Log.e(TAG, "Const.secondChan:" + Const.secondaryAdSource);
        if (Const.curPlayCount % 2 == 0) {
            showAdByChannel(Const.primaryAdSource);
        } else {
            showAdByChannel(Const.secondaryAdSource);
        }
    }

    /**
     * Start time of the current full-screen ad, set by playRewardAd and reset in onAdShow;
     * onAdClose subtracts it from the current time.
     */
    Long adStartTime;

    /**
     * Clears the ad after showing it so the same ad is never shown twice; if no ad is ready, a
     * loading toast appears.
     */
    private void showFullScreenVideo() {
        if (mTTFullVideoAd != null) {
            //在获取到广告后展示
            mTTFullVideoAd.showFullScreenVideoAd(getActivity());
            mTTFullVideoAd = null;
        } else {
            Toast.makeText(context, "正在加载广告...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * add is the amount just earned; exch is how many more coins an exchange needs, e.g. exch 0
     * says a key can be exchanged now, exch 30 says 30 more are needed.
     */
    private void showGetGoldDialog(int add, int exch) {
        getGoldPopWindow.showPopup();
        getGoldPopWindow.goldText.setText(add + "个迷你币");
        if (exch == 0) {
            getGoldPopWindow.tipText.setText("现在即可兑换各种游戏皮肤道具CDKey");
        } else {
            getGoldPopWindow.tipText.setText("再获得" + exch + "个迷你币即可兑换各种游戏皮肤道具CDKey");
        }
        getGoldPopWindow.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ads on, the dialog closes and another ad plays; with ads off the dialog
                // stays open and coins are requested again directly.
                if (Const.isAdOn) {
                    getGoldPopWindow.dismiss();
                    playRewardAd();
                } else {
                    getVideoGold(1);
                }
            }
        });
    }

    /**
     * Checks the network first; with no connection the user sees a no-network toast even if an ad
     * is loaded.
     */
    private void showCsjAd() {
        if (CheckNetwork.isNetworkConnected(getContext())) {
            if (mTTAdRewardVideo != null) {
                mTTAdRewardVideo.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mTTAdRewardVideo = null;
            } else {
                Toast.makeText(getContext(), "正在加载广告...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "当前没有网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the YLH reward ad only after a load, if it has not been shown yet and is not about to
     * expire; a shown or expired ad fails silently without any message.
     */
    private void showYlhAd() {
        Log.e(TAG, "showVideo_gdt adLoaded:" + adLoaded);
        if (adLoaded) {
            //广告展示检查1：广告成功加载
            if (rewardVideoAD.hasShown()) {
                //广告展示检查2：当前广告数据还没有展示过
                return;
            }
            // One-second safety margin: with an expiry at 50000 ms of elapsed time, the ad shows
            // only while the clock is below 49000.
            long delta = 1000;
            //广告展示检查3：展示广告前判断广告数据未过期
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                rewardVideoAD.showAD();
            }
        } else {
            OtherUtil.showMessage(context, getActivity(), "创意视频还没准备好，请稍后再尝试");
        }
    }

    /**
     * Reloads the play counters from preferences, then picks the ad type from Const.adType: 0
     * means today's rewards are used up, 1 the CSJ reward ad, 2 the YLH ad, 3 a full-screen ad
     * loaded on the spot; any other value does nothing.
     */
    private void playRewardAd() {
        OtherUtil.loadPlayCount(getPreferences());
        LogsUtil.log("Const.playCount", Const.playCount + "");
        LogsUtil.log("Const.cur_playCount", Const.curPlayCount + "");

        if (Const.adType == 0) {
            OtherUtil.showMessage(context, getActivity(), "今日奖励已全部发放完毕，请明日再来");
        } else if (Const.adType == 1) {
            showCsjAd();
        } else if (Const.adType == 2) {
            showYlhAd();
        } else if (Const.adType == 3) {
            adStartTime = System.currentTimeMillis();
            loadCsjFullAd("YOUR_FULLSCREEN_CODE_ID", 1);
        }
    }

    /**
     * Shows the exchanged key and the channel; each copy button copies its own text to the
     * clipboard.
     */
    private void showCdkeyDialog(final String channel) {
        wxChangePopWindow.showPopup();
        wxChangePopWindow.cdkeyText.setText("CDKey:" + cdkeyBean.getCdkey());
        wxChangePopWindow.channelText.setText(channel);
        wxChangePopWindow.copyChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(channel);
            }
        });
        wxChangePopWindow.copyCdkeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(cdkeyBean.getCdkey());
            }
        });
    }

    /**
     * Advances Const.fullCount and cycles through three ad kinds by its remainder: going from 2 to
     * 3 gives YLH, 4 gives the CSJ reward ad and 5 the full-screen ad.
     */
    private void rotateAdChannel() {
        Const.fullCount++;
        if (Const.fullCount % 3 == 0) {
            showYlhAd();
        } else if (Const.fullCount % 3 == 1) {
            showCsjAd();
        } else if (Const.fullCount % 3 == 2) {
            loadCsjFullAd("YOUR_FULLSCREEN_CODE_ID", 1);
        }
    }

    /**
     * Requests a new YLH reward ad; rewardVideoAD is built in onCreate, so this must run after it,
     * and onADLoad reports the result.
     */
    public void loadYlhAd() {
        rewardVideoAD.loadAD();
    }

    /**
     * Puts text on the system clipboard as plain text and confirms it to the user.
     */
    public void copyToClipboard(String text) {
        ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("Label", text));
        OtherUtil.showMessage(context, getActivity(), "复制成功");
    }

    @Override
    public void onADClick() {
        LogsUtil.log(TAG, "onADClick");
    }

    /**
     * YLH close: credits coins only if onReward fired during this play, clears the flag, reports
     * the play and advances the count that chooseAdChannel alternates on.
     */
    @Override
    public void onADClose() {
        if (rewardVerified) {
            getVideoGold(1);
        }
        rewardVerified = false;

        OtherUtil.reportAdPlay(4, "YLH", 1);
        Const.curPlayCount++;
    }

    @Override
    public void onADExpose() {
        LogsUtil.log(TAG, "onADExpose");
    }

    /**
     * This is the flag showYlhAd requires before it will show anything.
     */
    @Override
    public void onADLoad() {
        adLoaded = true;
        LogsUtil.log(TAG, "load ad success ! expireTime = " + new Date(rewardVideoAD.getExpireTimestamp()));
    }

    @Override
    public void onADShow() {
        LogsUtil.log(TAG, "onADShow");
    }

    /**
     * Creates the two ad clients and all pop windows once per fragment instance, then shows the
     * welcome popup 800 ms later, only while the "isF" flag in SharedConfig is still false, and
     * records that it was shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
        rewardVideoAD = new RewardVideoAD(getActivity(), Const.rewardPosId, this);
        getGoldPopWindow = new GetGoldPopWindow(getActivity());
        noGoldPopWindow = new NoGoldPopWindow(getActivity());
        wxChangePopWindow = new WXChangePopWindow(getActivity());
        welcomePopWindow = new CDKWelcomePopWindow(getActivity());
        OtherUtil.reportEvent(context, "10003");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SharedConfig.getInstance(context).getBoolean("isF", false)) {
                    welcomePopWindow.showPopup();
                    SharedConfig.getInstance(context).putBoolean("isF", true);
                }
            }
        }, 800);
    }

    /**
     * Binds the views, attaches the banner to its container and shows the cached balance right
     * away; the key list request waits 1200 ms after the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = wrapInflatedView(inflater, R.layout.fragment_task, container, true);
        unbinder = ButterKnife.bind(this, inflate);
        csjBanner = new CSJBanner(bannerContainer, getActivity());
        myGold = Const.coinCount;
        cdkMygold.setText(myGold + "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCDKData();
            }
        }, 1200);

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels every request tagged with this fragment before unbinding, so pending responses stop
     * before the bound views are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * YLH error callback: always logs the code and message, and shows a toast only when the
     * message matches the network-unavailable text.
     */
    @Override
    public void onError(AdError error) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        if (error.getErrorMsg().equals("网络不可用")) {
            showToast("无网络可用，请检查网络是否连接");
        }
        LogsUtil.log(TAG, msg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each resume refetches the config, reloads the banner and preloads both reward ads, so an ad
     * is usually ready when a button is pressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCDKConfig();
        csjBanner.loadBanner("YOUR_BANNER_CODE_ID");
        loadAd(Const.rewardCodeId, 1);
        loadYlhAd();
    }

    /**
     * YLH reward granted: marks the play as verified so onADClose will credit coins.
     */
    @Override
    public void onReward() {
        LogsUtil.log(TAG, "onReward");
        videoSkipped = false;
        rewardVerified = true;
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        LogsUtil.log(TAG, "onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        LogsUtil.log(TAG, "onVideoComplete");
    }


    /**
     * The video button plays a reward ad, or credits coins directly when ads are off; the rule and
     * record buttons open their own screens.
     */
    @OnClick({R.id.cdk_video, R.id.cdk_rule, R.id.cdk_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdk_video:
                if (Const.isAdOn) {
                    playRewardAd();
                } else {
                    getVideoGold(1);
                }
                break;
            case R.id.cdk_rule:
                startActivity(new Intent(getActivity(), CDKeyRuleActivity.class));
                break;
            case R.id.cdk_record:
                startActivity(new Intent(getActivity(), CDKRecordActivity.class));
                break;
        }
    }
}
