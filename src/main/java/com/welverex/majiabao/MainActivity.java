package com.welverex.majiabao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.home.fragment.MeetFragment;
import com.welverex.majiabao.home.fragment.PondFragment;
import com.welverex.majiabao.mine.fragment.MineFragment;

/**
 * The three tabs pond, meet and mine; a tab is added on its first show, then shown and hidden.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final Fragment[] fragments = {new PondFragment(), new MeetFragment(), new MineFragment()};
    private TextView[] tabs;
    private Fragment current;

    @Override
    public int initContentView() {
        return R.layout.activity_main_mj;
    }

    @Override
    public void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_pond), (TextView) findViewById(R.id.tv_tab_meet),
                (TextView) findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main, fragments[index]);
        }
        transaction.commit();
        current = fragments[index];
        for (TextView tab : tabs) {
            tab.setSelected(tab == tabs[index]);
        }
    }
}
