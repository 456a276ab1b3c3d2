/*
 * Subclasses return their whole view from initView instead of inflating in onCreateView; initData
 * runs each time that view is rebuilt.
 */
package com.welverex.majiabao.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab: initView gives its view, initData runs once that view exists.
 */
public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater and container are not used; the subclass builds the view.
        return initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract View initView();

    protected abstract void initData();
}
