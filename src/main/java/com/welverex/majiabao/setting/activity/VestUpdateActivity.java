package com.welverex.majiabao.setting.activity;

import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;

/**
 * The update check: a title and back; the check itself is outside this part of the app.
 */
public class VestUpdateActivity extends BaseActivity {
    @Override
    public int initContentView() {
        return R.layout.title_bar_mj;
    }

    @Override
    public void initData() {
        setTitleBar(getString(R.string.update));
    }
}
