/*
 * Shows the user's exchanged keys. onCreate posts one signed cmd 504 request with the session id
 * from Const. The reply's list either fills the RecyclerView through RecordAdapter or, when it is
 * missing or empty, is swapped for the record_none view. A failed request only shows a toast and
 * sets neither view's visibility. The back view finishes the activity.
 */
package com.dornevik.flowerstreet.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.constants.Const;
import com.dornevik.flowerstreet.models.RecordBean;
import com.dornevik.flowerstreet.utils.HMACSHA1;
import com.dornevik.flowerstreet.utils.LogsUtil;
import com.dornevik.flowerstreet.utils.OtherUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的CDKey: the user's exchanged keys (cmd 504)
 */
public class CDKRecordActivity extends Activity {
    private static final String TAG = "CDKRecordActivity";

    RecyclerView recordList;
    TextView recordNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cdk_record);
        recordList = findViewById(R.id.record_list);
        recordNone = findViewById(R.id.record_none);
        // RecyclerView lays out nothing until it has a layout manager, so this is set before any
        // adapter arrives.
        recordList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.record_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after both views are found, because the reply callback writes to recordList and
        // recordNone.
        getRecord();
    }

    /**
     * Puts cmd, sid and ts into the map, with ts as the current time in milliseconds written as a
     * string. It then signs the map and posts it as JSON.
     */
    private void getRecord() {
        Map map = new HashMap();
        map.put("cmd", 504);
        map.put("sid", Const.sid);
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        // The sign string is built before "sign" is put into the map, so the map passed in holds
        // only cmd, sid and ts.
        String signStr = OtherUtil.buildSignString(map);
        signStr += "key=YOUR_SIGN_KEY";
        map.put("sign", HMACSHA1.sign(signStr));
        String json = new Gson().toJson(map);
        Log.e(TAG, "json:" + json);
        // tag(this) marks the request with this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://api.example/fstreet_v2/")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogsUtil.log(TAG, response.code() + "getRecord:" + response.body());
                        RecordBean bean = new Gson().fromJson(response.body(), RecordBean.class);
                        // A null bean, which Gson returns for an empty body, is treated like an
                        // empty list. So is a missing list: a reply of {"list":[]} and a reply
                        // with no list field both show record_none.
                        List<RecordBean.ListBean> list = bean == null ? null : bean.getList();
                        boolean none = list == null || list.isEmpty();
                        recordNone.setVisibility(none ? View.VISIBLE : View.GONE);
                        recordList.setVisibility(none ? View.GONE : View.VISIBLE);
                        // An adapter is set only when there are rows; with none, the list is
                        // hidden and keeps whatever adapter it had.
                        if (!none) {
                            recordList.setAdapter(new RecordAdapter(list));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(CDKRecordActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Read-only adapter over the reply's rows. It keeps the list it was given and needs it
     * non-null, which getRecord ensures by only building it for a non-empty list.
     */
    static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {
        private final List<RecordBean.ListBean> list;

        RecordAdapter(List<RecordBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            RecordBean.ListBean item = list.get(position);
            holder.name.setText(item.getName());
            holder.cdkey.setText(item.getCdkey());
            holder.time.setText(item.getTime());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the three text views of one item_record row, looked up once per inflated row.
         */
        static class Holder extends RecyclerView.ViewHolder {
            TextView name, cdkey, time;

            Holder(View v) {
                super(v);
                name = v.findViewById(R.id.record_name);
                cdkey = v.findViewById(R.id.record_cdkey);
                time = v.findViewById(R.id.record_time);
            }
        }
    }
}
