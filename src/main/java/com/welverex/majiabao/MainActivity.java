/*
 * Keeps one fragment instance per tab for the activity's life, so a tab's state survives
 * switching; tab views and fragments share the indexes 0 to 2.
 */
package com.welverex.majiabao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.home.fragment.MeetFragment;
import com.welverex.majiabao.home.fragment.PondFragment;
import com.welverex.majiabao.mine.fragment.MineFragment;

/**
 * The three tabs pond, meet and mine; a tab is added on its first show, then shown and hidden.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order must match tabs in initView: pond, meet, mine.
     */
    private final Fragment[] fragments = {new PondFragment(), new MeetFragment(), new MineFragment()};
    private View[] tabs;
    /**
     * The fragment now shown; null until the first showTab, so nothing is hidden then.
     */
    private Fragment current;

    @Override
    public int initContentView() {
        return R.layout.activity_main_mj;
    }

    @Override
    public void initView() {
        tabs = new View[]{findViewById(R.id.tv_tab_pond), findViewById(R.id.tv_tab_meet), findViewById(R.id.tv_tab_mine)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity to find its index.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * Hides the old fragment and shows or adds the new one in one transaction; clicking the
     * current tab hides and re-shows the same fragment.
     */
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
        // commit is asynchronous, but current is set at once so the next click hides the right
        // fragment.
        current = fragments[index];
    }
}
