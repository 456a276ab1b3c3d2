package com.welverex.majiabao.mine.activity;

import com.welverex.majiabao.R;
import com.welverex.majiabao.setting.activity.VestFeedbackActivity;

/**
 * Reports the user toUid: the feedback screen, sent to api/User.Complain/add.
 */
public class ComplainActivity extends VestFeedbackActivity {
    @Override
    public void initData() {
        setTitleBar(getString(R.string.complain));
        path = "api/User.Complain/add";
        params.put("to_uid", getIntent().getStringExtra("toUid"));
    }
}
