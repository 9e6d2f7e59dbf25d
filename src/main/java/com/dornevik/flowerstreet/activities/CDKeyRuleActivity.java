/*
 * Shows the CDKey exchange rule text kept in Const.cdKeyConfig, with a back view that finishes the
 * activity.
 */
package com.dornevik.flowerstreet.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dornevik.flowerstreet.R;
import com.dornevik.flowerstreet.constants.Const;

/**
 * CDKey 兑换规则 (cmd 509 的 rule)
 */
public class CDKeyRuleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cdk_rule);
        TextView ruleText = findViewById(R.id.rule_text);
        // Const.cdKeyConfig is static state that other code fills. While it is still null, the
        // text is set empty instead of failing.
        ruleText.setText(Const.cdKeyConfig == null ? "" : Const.cdKeyConfig.getRule());
        findViewById(R.id.rule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
