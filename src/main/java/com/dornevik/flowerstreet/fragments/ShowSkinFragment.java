/*
 * Shows a horizontal menu of games and a vertical list of skin cards fetched from a signed JSON
 * API, and lets the user earn coins by watching video ads. onCreateView binds the views and posts
 * command 400 for the menu; its response builds the menu and at once posts command 401 for the
 * first game's items, and each menu tap posts 401 again. Tapping a card opens a popup whose
 * confirm button starts the reward flow, which picks an ad kind from Const.adType. The ad
 * callbacks share the flags rewardVerified and gdtAdLoaded and the single-use ad fields, and a
 * close callback posts command 201 only when a reward was verified or enough time was watched.
 * Confirming the reward dialog starts the flow again, and onResume preloads the ads for the next
 * tap.
 */
package com.dornevik.flowerstreet.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.dornevik.flowerstreet.adpters.SkinAdapter;
import com.dornevik.flowerstreet.adpters.SkinCardAdapter;
import com.dornevik.flowerstreet.adpters.SkinMenuAdapter;
import com.dornevik.flowerstreet.base.BaseFragment;
import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.flowerstreet.models.MenuBean;
import com.dornevik.flowerstreet.models.ShowSkinBean;
import com.dornevik.flowerstreet.models.SkinBean;
import com.dornevik.flowerstreet.models.SkinMenuBean;
import com.dornevik.flowerstreet.models.WZBBean;
import com.dornevik.flowerstreet.utils.CheckNetwork;
import com.dornevik.flowerstreet.utils.HMACSHA1;
import com.dornevik.flowerstreet.utils.LogsUtil;
import com.dornevik.flowerstreet.utils.OtherUtil;
import com.dornevik.flowerstreet.utils.SharedConfig;
import com.dornevik.flowerstreet.utils.Utils;
import com.dornevik.flowerstreet.utils.pop.SkinChangePopupWindow;
import com.dornevik.flowerstreet.view.ToastDialog2;
import com.dornevik.lock.config.CSJBanner;
import com.dornevik.lock.config.TTAdManagerHolder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 皮肤秀 fragment
 */
public class ShowSkinFragment extends BaseFragment implements RewardVideoADListener {
    private static final String TAG = "ShowSkinFragment";

    @BindView(R.id.skinMenuRecycle)
    RecyclerView skinMenuRecycle;
    @BindView(R.id.cardRecycler)
    RecyclerView cardRecycler;

    View rootView;

    SkinMenuAdapter skinMenuAdapter;

    List<SkinMenuBean.DataBean> menuData;
    SkinCardAdapter skinCardAdapter;
    SkinBean skinBean;
    SkinAdapter skinAdapter;
    /**
     * Type id sent with command 401; loadSkinList stores the last requested value here, and menu
     * taps send it again, while the first load passes 18 directly.
     */
    int menuTypeId = 18;

    ShowSkinBean showSkinBean;
    Unbinder unbinder;

    SkinChangePopupWindow skinChangePopup;

    int skinCount;

    /**
     * Start of the full-screen ad in epoch milliseconds; set when the flow asks for that ad and
     * again in onAdShow, then read in onAdClose and onSkippedVideo to measure watch time.
     */
    Long adStartTime;

    //广告
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;
    private CSJBanner banner;

    private TTNativeExpressAd nativeExpressAd;
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private boolean videoSkipped;
    /**
     * Set by either ad SDK's reward callback and read by the matching close callback, which posts
     * command 201 only when it is true and then resets it, so one verification pays out once.
     */
    private boolean rewardVerified;

    /**
     * Created once in onCreateView with this fragment as its listener, so the
     * RewardVideoADListener methods below receive its load, reward and close events.
     */
    RewardVideoAD gdtRewardVideoAd;
    private boolean downloading = false;//下载状态
    private boolean gdtAdLoaded;
    private boolean videoCached;
    /**
     * Holds at most one loaded reward ad; showCsjRewardVideo nulls it after showing, so the next
     * showing needs another load, which in this class only onResume starts.
     */
    private TTRewardVideoAd rewardVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapInflatedView(inflater, R.layout.fragment_skin, container, false);
        // Binding has to happen before the banner is built, because CSJBanner is handed
        // bannerContainer, which ButterKnife fills in here.
        unbinder = ButterKnife.bind(this, rootView);

        banner = new CSJBanner(bannerContainer, getActivity());

        Utils.setStatusBarMode(getActivity(), false);
        SharedConfig.getInstance(context).putBoolean("is_first", true);

        // The menu request is asynchronous; both RecyclerViews are filled later from its callback,
        // after this method has already returned rootView.
        loadSkinMenu();

        // adNative must exist before onResume calls loadCsjRewardVideo on it; onCreateView always
        // runs before onResume in the fragment lifecycle.
        adNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
        gdtRewardVideoAd = new RewardVideoAD(getActivity(), Const.rewardPosId, this);//广点通实例化
        // One popup instance is reused for every card tap; setupPopupListener shows it and rewires
        // its confirm button each time.
        skinChangePopup = new SkinChangePopupWindow(getActivity());
        return rootView;
    }

    /**
     * Maps an ad source code to its show method by exact, case-sensitive match; any value other
     * than "YLH" or "CSJ" shows nothing.
     */
    private void showAdByType(String adType) {
        if (adType.equals("YLH")) {
            showGdtRewardVideo();
        } else if (adType.equals("CSJ")) {
            showCsjRewardVideo();
        }
    }

    /**
     * 申请金币
     */
    private void requestCoinReward() {
        //设置最终传送的数据json
        Map<String, Object> data = new HashMap<>();
        // Command 201 asks the server to credit coins; ts makes every request's signed text
        // differ, even when cmd and sid are the same.
        data.put("cmd", 201);
        data.put("sid", Const.sid);
        data.put("ts", String.valueOf(System.currentTimeMillis()));
        String signString = OtherUtil.buildSignString(data) + "key=YOUR_SIGN_KEY";
        String sign = HMACSHA1.sign(signString);//添加签名
        // sign is added only after signing, so the signature covers cmd, sid and ts plus the key
        // suffix, but not itself.
        data.put("sign", sign);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        Log.e(TAG, "json:" + json);
        // Tagged with this fragment so that cancelTag in onDestroyView cancels the request if the
        // view goes away before the reply arrives.
        OkGo.<String>post("https://api.example/fstreet_v2/").tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getContext(), "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "getCard:" + response.body());
                        // A body that Gson reads as null, such as an empty one, ends the callback
                        // here with no dialog and no balance change.
                        WZBBean wzbBean = gson.fromJson(response.body(), WZBBean.class);
                        if (wzbBean == null) {
                            return;
                        }
                        // The server's current balance replaces the stored count instead of being
                        // added to it; the added amount only feeds the message below.
                        Const.coinCount = wzbBean.getCur_wzb();

                        // Built as HTML font markup: black label, the added coins in larger
                        // yellow, then the unit in black.
                        String rewardString = "<font color=\"" + "#000000" + "\">获得</font>" + "<big><big><font color=\"" + "#FEC303" + "\">"
                                + wzbBean.getAdd_wzb()
                                + "</font></big></big>" + "<font color=\"" + "#000000" + "\">金币</font>";
                        // Passing 2 gives the dialog a continue-earning confirm label, and
                        // confirming calls startRewardFlow again, so rewards can be chained.
                        showRewardDialog(context, getActivity(), rewardString, 2);
                    }
                });
    }

    /**
     * 拉取商品列表
     *
     * @param typeId
     * @param gameId
     */
    private void loadSkinList(final int typeId, int gameId) {
        Log.e(TAG, "typeid:" + typeId);
        Log.e(TAG, "gameid:" + gameId);
        // Stored before the request is sent, so later menu taps reuse this type id even if this
        // request fails.
        menuTypeId = typeId;
        //设置最终传送的数据json
        Map<String, Object> map = new HashMap<>();
        // Command 401 lists the items for one type and game; the fields are signed the same way as
        // in requestCoinReward.
        map.put("cmd", 401);
        map.put("sid", Const.sid);
        map.put("typeid", typeId);
        map.put("gameid", gameId);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        String signString = OtherUtil.buildSignString(map) + "key=YOUR_SIGN_KEY";
        String sign = HMACSHA1.sign(signString);//添加签名
        map.put("sign", sign);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/fstreet_v2/").tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogsUtil.log(TAG, response.code() + " 获取物品列表失败:" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        LogsUtil.log(TAG, "获取物品列表:" + body);
                        // A body starting with exactly this status-0 text means no items: a toast
                        // appears and an adapter with a null list replaces the old cards. The
                        // check is a plain prefix match, so extra whitespace or a different key
                        // order sends the body to the else branch.
                        if (body.startsWith("{\"status\":0")) {
                            showToast("暂无信息");
                            showCards(null);

                        } else {
                            Gson gson = new Gson();
                            showSkinBean = gson.fromJson(body, ShowSkinBean.class);
                            // Only err 0 with a non-null list redraws the cards; any other result
                            // leaves the previous cards on screen.
                            if (showSkinBean != null && showSkinBean.getErr() == 0) {
                                List<ShowSkinBean.ListBean> list = showSkinBean.getList();
                                if (list != null) {
                                    showCards(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 設置用戶點擊換膚后的監聽
     */
    private void setupPopupListener() {
        //設置監聽
        skinChangePopup.showPopup();
        // A new listener replaces the old one on every card tap, so one confirm starts exactly one
        // reward flow and then hides the popup.
        skinChangePopup.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRewardFlow();
                skinChangePopup.hidePopup();
            }
        });
    }

    /**
     * 展示商品
     */
    private void showCards(final List<ShowSkinBean.ListBean> list) {
        // A new layout manager and adapter are made on every call, so each load replaces the whole
        // list and resets its scroll position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardRecycler.setLayoutManager(linearLayoutManager);
        skinCardAdapter = new SkinCardAdapter(getActivity(), list);
        cardRecycler.setAdapter(skinCardAdapter);
        // The click passes no card data, so every card opens the same popup and starts the same
        // reward flow.
        skinCardAdapter.setOnSkinClickListener(new SkinCardAdapter.OnSkinClickListener() {
            @Override
            public void onSkinClick() {
                setupPopupListener();
            }
        });
    }

    /**
     * 获取游戏条目
     */
    private void loadSkinMenu() {

        //设置最终传送的数据json
        Map<String, Object> map = new HashMap<>();

        // Command 400 fetches the game menu; its success callback also starts the first item load.
        map.put("cmd", 400);
        map.put("sid", Const.sid);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        String signString = OtherUtil.buildSignString(map) + "key=YOUR_SIGN_KEY";
        String sign = HMACSHA1.sign(signString);//添加签名
        map.put("sign", sign);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e(TAG, "json:" + json);
        OkGo.<String>post("https://api.example/fstreet_v2/").tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogsUtil.log(TAG, response.code() + " 获取物品列表失败:" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e(TAG, "400:" + body);
                        Gson gson = new Gson();
                        MenuBean menu = gson.fromJson(body, MenuBean.class);
                        if (menu == null) {
                            return;
                        }
                        // The menu scrolls horizontally, which centerMenuItem depends on when it
                        // scrolls by an x offset only.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        skinMenuRecycle.setLayoutManager(linearLayoutManager);
                        skinMenuAdapter = new SkinMenuAdapter(context, menu.getList());
                        skinMenuRecycle.setAdapter(skinMenuAdapter);
                        // Marks the first entry selected to match the first game loaded below; an
                        // empty menu list throws here.
                        skinMenuAdapter.selectedStates.set(0, true);
                        skinMenuAdapter.setOnItemClickListener(new SkinMenuAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int pos) {
                                LogsUtil.log(TAG, "position:" + pos);
                                // The tapped position indexes Const.cardConfig.getGames(), not the
                                // menu adapter's list, so both lists must have the same order and
                                // length.
                                int gameId = Const.cardConfig.getGames().get(pos).getId();
                                loadSkinList(menuTypeId, gameId);

                                int size = Const.cardConfig.getGames().size();
                                // With more than two games, middle positions are centered, the
                                // first two scroll to the start and the last two to the end.
                                // Example with 6 games: positions 2 and 3 are centered, 0 and 1 go
                                // to 0, 4 and 5 go to 5. With two or fewer games nothing scrolls.
                                if (size > 2) {
                                    if (pos > 1 && pos < size - 2) {
                                        centerMenuItem(v);
                                    } else if (pos >= 0 && pos < 2) {
                                        skinMenuRecycle.smoothScrollToPosition(0);
                                    } else {
                                        skinMenuRecycle.smoothScrollToPosition(size - 1);
                                    }
                                }
                            }
                        });
                        //初始化展示第一个游戏的皮肤
                        loadSkinList(18, menu.getList().get(0).getId());

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending OkGo request tagged with this fragment before unbinding, because
        // their callbacks use the bound RecyclerViews.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * 广点通加载广告
     */
    public void loadGdtAd() {
        // The result arrives on this fragment through onADLoad or onError, and later
        // onVideoCached.
        gdtRewardVideoAd.loadAD();
    }


    /**
     * 穿山甲加载广告
     */
    private void loadCsjRewardVideo(String codeId, int orientation) {
        // The slot asks for 1080x1920 portrait sizes and passes Const.sid as the user id with the
        // reward request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                                   //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080.0F, 1920.0F)//期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                //用户id
                .setUserID(Const.sid + "")
                //附加参数
                .setMediaExtra("media_extra")
                .setOrientation(orientation)                                      //期望视频的播放方向
                .build();
        //请求激励视频广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load code:" + code);
                Log.e(TAG, "load error:" + message);
            }

            //视频资源缓存完成
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "rewardVideoAd video cached");

            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "rewardVideoAd loaded");
                // The ad is only stored here; showCsjRewardVideo shows it later, so the listeners
                // below are attached before it can ever be shown.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "rewardVideoAd close curAction:");
                        // The play is reported whether or not a reward was verified; coins are
                        // paid only if onRewardVerify set the flag during this showing, and
                        // resetting it stops the next ad from paying on this verification.
                        OtherUtil.reportAdPlay(1, "CSJ", 2);
                        if (rewardVerified) {
                            requestCoinReward();
                        }
                        rewardVerified = false;
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "rewardVideoAd complete");
                        // curPlayCount parity picks the source in playAlternateAd; savePlayCount
                        // stores both counters through the preferences editor so startRewardFlow
                        // can reload them.
                        Const.playCount++;
                        Const.curPlayCount++;
                        OtherUtil.savePlayCount(getPreferencesEditor());
                        Log.e(TAG, "rewardVideoAd complete  Const.playCount:" + Const.playCount);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "rewardVideoAd error");
                    }

                    //奖励验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Log.e(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + errorCode + " name2:" + errorMsg);
                        // The SDK's verdict overwrites the flag, so a false verdict cancels an
                        // earlier true one before onAdClose reads it.
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "rewardVideoAd has onSkippedVideo");
                        videoSkipped = true;
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Logs only on the change into the downloading state; the flag is cleared
                        // only by onIdle, so repeated progress calls log once.
                        if (!downloading) {
                            downloading = true;
                            Log.e(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.e(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.e(TAG, "安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }

    /**
     * 穿山甲加载全屏视频广告
     */
    private void loadFullScreenVideo(String codeId, int orientation) {
        Log.e(TAG, "1111111111111");
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                          //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)             //期望模板广告view的size
                .setOrientation(orientation)                             //期望视频的播放方向
                .build();

        //请求广告，加载完成后设置交互监听
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "FullVideoAd onError  code:" + code + ":::message:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Restarts the timer when the ad is actually displayed, replacing the
                        // value set when the flow began, so load time does not count as watching.
                        adStartTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "FullVideoAd close  :");
                        // Pays only if more than 15000 ms passed between show and close. Example:
                        // shown at t and closed at t+16000 gives 16000 > 15000 and posts command
                        // 201; closed at t+9000 shows the incomplete-video toast.
                        int time = (int) (System.currentTimeMillis() - adStartTime);
                        if (time > 15 * 1000) {
                            requestCoinReward();
                        } else {
                            showToast("未观看完整视频无法获得奖励");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "全屏广告完成");
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skips after more than 15 seconds are reported with code 22; earlier
                        // skips are only logged.
                        int playProgress = (int) (System.currentTimeMillis() - adStartTime);
                        if (playProgress > 15 * 1000) {
                            OtherUtil.reportAdPlay(1, "CSJ", 22);
                        }
                        Log.e(TAG, "跳过全屏广告");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                showFullScreenAd();
            }
        });
    }

    /**
     * 将元素滚动到屏幕中央
     *
     * @param itemView
     */
    private void centerMenuItem(View itemView) {
        int location[] = new int[2];
        itemView.getLocationOnScreen(location);
        int width = itemView.getWidth();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Distance from the item's center to the screen's center: left edge minus half the screen
        // plus half the item. Example: screen 1080, item at x=700 with width 200 gives 700-540+100
        // = 260, so scrolling 260 px right puts the item's center at 540.
        int scroll = location[0] - screenWidth / 2 + width / 2;
        skinMenuRecycle.smoothScrollBy(scroll, 0);
    }

    /**
     * 轮流播放两个广告
     */
    private void playAlternateAd() {
        // Even curPlayCount plays the primary source and odd plays the secondary; curPlayCount
        // grows on TTRewardVideoAd completion and on RewardVideoAD close, so the sources take
        // turns.
        if (Const.curPlayCount % 2 == 0) {
            showAdByType(Const.primaryAdSource);//如果是偶数播放主广告
        } else {
            showAdByType(Const.secondaryAdSource);//如果是奇数播放副广告
        }
    }

    /**
     * 显示全屏广告
     */
    private void showFullScreenAd() {
        if (fullScreenVideoAd != null) {
            //在获取到广告后展示
            fullScreenVideoAd.showFullScreenVideoAd(getActivity());
            // Clearing the field makes each loaded ad single-use; another call before a new load
            // only shows the loading toast.
            fullScreenVideoAd = null;
        } else {
            Toast.makeText(context, "正在加载广告...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示穿山甲奖励视频广告
     */
    private void showCsjRewardVideo() {
        //展示广告
        if (CheckNetwork.isNetworkConnected(getContext())) {
            // The network check comes first, so an offline user gets the no-network toast even
            // with an ad ready; a null ad means it is not loaded yet or was already shown.
            if (rewardVideoAd != null) {
                //在获取到广告后展示
                rewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // The next ad is only requested from onResume, so until then further taps get the
                // loading toast.
                rewardVideoAd = null;
            } else {
                Toast.makeText(getContext(), "正在加载广告...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "当前没有网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示广点通激励广告
     */
    private void showGdtRewardVideo() {
        Log.e(TAG, "showVideo_gdt adLoaded:" + gdtAdLoaded);
        // Shows only after onADLoad, only if this instance has not been shown, and only while
        // elapsedRealtime is at least 1000 ms before getExpireTimestamp; otherwise it does nothing
        // and gives the user no message.
        if (gdtAdLoaded && !gdtRewardVideoAd.hasShown()) {
            long delta = 1000;
            //广告未过期才展示
            if (SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - delta)) {
                gdtRewardVideoAd.showAD();
            }
        }

    }

    @Override
    public void onADExpose() {
        Log.e(TAG, "onADExpose");
    }

    @Override
    public void onADClick() {
        Log.e(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.e(TAG, "onVideoComplete");
    }

    //广点通广告加载成功
    @Override
    public void onADLoad() {
        // Nothing in this class resets this flag; the hasShown check in showGdtRewardVideo is what
        // keeps a used ad from playing again.
        gdtAdLoaded = true;
        Log.e(TAG, "load ad success ! " + "expireTime = " +
                new Date(gdtRewardVideoAd.getExpireTimestamp()));
    }

    @Override
    public void onError(AdError adError) {
        String log = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        // No network is detected by exact match on the SDK's error message text; all other errors
        // are only logged.
        if (adError.getErrorMsg().equals("网络不可用")) {
            showToast("无网络可用，请检查网络是否连接");
        }
        Log.e(TAG, log);
    }

    @Override
    public void onReward() {
        // Marks the reward as earned so that onADClose, which runs after it, pays out.
        videoSkipped = false;
        rewardVerified = true;
        Log.e(TAG, "onReward");
    }

    //广点通视频缓存完成
    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.e(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.e(TAG, "onADShow");
    }

    @Override
    public void onADClose() {
        // Closing reports the play, moves curPlayCount on for alternation, and pays only if
        // onReward fired; the reset prevents a second payout for the same reward.
        OtherUtil.reportAdPlay(1, "YLH", 1);
        Const.curPlayCount++;
        if (rewardVerified) {
            requestCoinReward();
        }
        rewardVerified = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogsUtil.log(TAG, "onActivityResult");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests a new banner and new reward ads of both kinds, refilling the ad
        // fields that were cleared after showing.
        banner.loadBanner("YOUR_BANNER_CODE_ID");
        loadCsjRewardVideo(Const.rewardCodeId, TTAdConstant.VERTICAL);
        loadGdtAd();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void startRewardFlow() {
        // Play counts are reloaded from preferences first. Const.adType then selects the path: 0
        // shows the daily-limit message, 1 the TTRewardVideoAd, 2 the RewardVideoAD, 3 loads a
        // full-screen ad that plays once cached; any other value does nothing.
        OtherUtil.loadPlayCount(getPreferences());
        Log.e("Const.playCount", Const.playCount + "");
        Log.e("Const.cur_playCount", Const.curPlayCount + "");

        if (Const.adType == 0) {
            OtherUtil.showMessage(context, getActivity(), "今日奖励已全部发放完毕，请明日再来");
        } else if (Const.adType == 1) {
            showCsjRewardVideo();
        } else if (Const.adType == 2) {
            showGdtRewardVideo();
        } else if (Const.adType == 3) {
            // The timer starts before loading in case the ad closes without onAdShow; onAdShow
            // sets it again at display.
            adStartTime = System.currentTimeMillis();
            loadFullScreenVideo("YOUR_FULL_SCREEN_CODE_ID", TTAdConstant.VERTICAL);
        }
    }

    public void showRewardDialog(Context context, Activity activity, String text, int from) {
        ToastDialog2 dialog = new ToastDialog2(context, activity);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContent(text);
        // Only from value 2, used after a coin reward, changes the confirm label; other values
        // keep the dialog's default text.
        if (from == 2) {
            dialog.setConfirmText("继续领取金币");
        }
        dialog.setOnListener(new ToastDialog2.OnListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The dialog is dismissed before the flow restarts, so the next ad plays without
                // the dialog underneath and without reopening the popup.
                startRewardFlow();
            }
        });
        dialog.show();
    }
}
