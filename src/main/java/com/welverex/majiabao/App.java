/*
 * Creates SpUtils and sets the HttpManager base URL at process start, before any screen can send a
 * request.
 */
package com.welverex.majiabao;

import android.app.Application;

import com.common.sns.http.HttpManager;
import com.common.sns.utils.SpUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
        HttpManager.getInstance().init(getString(R.string.api_base_url));
    }
}
