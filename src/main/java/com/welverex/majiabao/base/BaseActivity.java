package com.welverex.majiabao.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.welverex.majiabao.R;

/**
 * A screen: sets the layout of initContentView, then runs initView and initData.
 */
public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initView();
        initData();
    }

    public abstract int initContentView();

    public void initView() {
    }

    public void initData() {
    }

    /** No screen of this part shows a loading dialog, so there is none to hide. */
    public void hideLoadingDialog() {
    }

    /** For screens holding title_bar_mj: shows the title; the back arrow closes the screen. */
    protected void setTitleBar(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
