package com.welverex.majiabao.setting.activity;

import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;

/**
 * Settings: a title and back; their content is outside this part of the app.
 */
public class VestSettingActivity extends BaseActivity {
    @Override
    public int initContentView() {
        return R.layout.title_bar_mj;
    }

    @Override
    public void initData() {
        setTitleBar(getString(R.string.setting));
    }
}
