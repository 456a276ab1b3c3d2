package com.welverex.sns.activity;

import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;

/**
 * The chat with toUid, titled with to_nickname; messaging is outside this part of the app.
 */
public class VestFriendChatActivity extends BaseActivity {
    @Override
    public int initContentView() {
        return R.layout.title_bar_mj;
    }

    @Override
    public void initData() {
        setTitleBar(getIntent().getStringExtra("to_nickname"));
    }
}
