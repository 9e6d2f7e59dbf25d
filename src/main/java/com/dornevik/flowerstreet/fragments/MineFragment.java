/*
 * The mine page shows the session id and invite code from Const. It offers an invite dialog, an
 * about box, sharing the invite code and a link to the key record. The dialog posts a signed cmd
 * 102 request carrying the typed code as fromuid. A result of 0 shows the returned fromuid; any
 * other result shows the server's errmsg. Requests are tagged with this fragment and cancelled in
 * onDestroyView before the views are unbound.
 */
package com.dornevik.flowerstreet.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.dornevik.flowerstreet.BuildConfig;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.activities.CDKRecordActivity;
import com.dornevik.flowerstreet.base.BaseFragment;
import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.flowerstreet.models.InviteBean;
import com.dornevik.flowerstreet.utils.HMACSHA1;
import com.dornevik.flowerstreet.utils.LogsUtil;
import com.dornevik.flowerstreet.utils.OtherUtil;
import com.dornevik.lock.config.CSJBanner;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 fragment
 */
public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";

    @BindView(R.id.mine_id)
    TextView mineId;
    @BindView(R.id.mine_invite_code)
    TextView mineInviteCode;
    @BindView(R.id.mine_editinfo)
    RelativeLayout mineEditinfo;
    @BindView(R.id.mine_about)
    RelativeLayout mineAbout;
    @BindView(R.id.mine_fromUid)
    TextView mineFromUid;
    @BindView(R.id.banner_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.info_container)
    FrameLayout infoContainer;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapInflatedView(inflater, R.layout.fragment_mine, container, true);
        unbinder = ButterKnife.bind(this, view);
        new CSJBanner(mExpressContainer, getActivity()).loadBanner("YOUR_BANNER_CODE_ID");
        new CSJBanner(infoContainer, getActivity()).loadBanner("YOUR_BANNER_CODE_ID");
        return view;
    }

    @Override
    protected void onShow() {
        // mineId stands in for all bound views: after unbind they are all null together, so one
        // check covers both texts.
        if (mineId != null) {
            mineId.setText(Const.sid);
            mineInviteCode.setText(Const.inviteCode);
        }
    }

    private void showInviteDialog() {
        // Final so the positive button can read it. The text is trimmed before sending, so spaces
        // around a code are dropped and an empty entry is still sent.
        final EditText input = new EditText(getActivity());
        new AlertDialog.Builder(getActivity())
                .setTitle("填写邀请码")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindInviter(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Signs the same way as CDKRecordActivity.getRecord. cmd, sid, fromuid and ts go into the map,
     * the sign string is built before "sign" is added, and the map is posted as JSON.
     */
    private void bindInviter(String fromuid) {
        Map map = new HashMap();
        map.put("cmd", 102);
        map.put("sid", Const.sid);
        map.put("fromuid", fromuid);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        String signStr = OtherUtil.buildSignString(map);
        signStr += "key=YOUR_SIGN_KEY";
        map.put("sign", HMACSHA1.sign(signStr));
        String json = new Gson().toJson(map);
        Log.e(TAG, "json:" + json);
        // Goes to a different path than the record request, tagged with this fragment so
        // onDestroyView can cancel it.
        OkGo.<String>post("https://api.example/v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "bindInviter:" + response.body());
                        InviteBean bean = new Gson().fromJson(response.body(), InviteBean.class);
                        // Gson gives null for an empty body, and the reply is then dropped without
                        // any message.
                        if (bean == null) {
                            return;
                        }
                        // result 0 means success, and the text shown is the fromuid the server
                        // returns, not what was typed.
                        if (bean.getResult() == 0) {
                            mineFromUid.setText(bean.getFromuid());
                        } else {
                            // Every non-zero result ends here, using the attached context and the
                            // host activity.
                            OtherUtil.showMessage(context, getActivity(), bean.getErrmsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast("网络请求失败，请稍后重试");
                    }
                });
    }

    /**
     * The edit-info and fromUid rows both open the invite dialog. An id listed here with no
     * matching case below makes its tap do nothing.
     */
    @OnClick({R.id.mine_editinfo, R.id.mine_about, R.id.mine_fromUid, R.id.mine_share, R.id.mine_try_code_ll})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.mine_editinfo:
            case R.id.mine_fromUid:
                showInviteDialog();
                break;
            case R.id.mine_about:
                new AlertDialog.Builder(getActivity())
                        .setTitle("鲜花街")
                        .setMessage("版本 " + BuildConfig.VERSION_NAME)
                        .setPositiveButton("确定", null)
                        .show();
                break;
            case R.id.mine_share:
                // Shares plain text through the system chooser. shareCount is raised and passed on
                // to be saved as soon as the chooser opens, whether or not a target is then
                // picked.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "我的邀请码：" + Const.inviteCode + "，填写邀请码和我一起领游戏皮肤吧！");
                startActivity(Intent.createChooser(intent, "分享"));
                Const.shareCount++;
                OtherUtil.saveToPreferences(getPreferencesEditor());
                break;
            case R.id.mine_try_code_ll:
                startActivity(new Intent(getActivity(), CDKRecordActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this fragment's pending requests before unbinding, because their callbacks write
        // to bound views and use context.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
