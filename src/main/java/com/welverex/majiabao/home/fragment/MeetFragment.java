/*
 * Hosts a web game page in a WebView and turns the page's custom open links into native profile
 * dialogs. initView inflates the layout and finds the WebView and the add button; initData depends
 * on those views, so it must run after initView. The stored uid and token are appended to the game
 * page's query string. When the page navigates to the open link, the target uid is fetched from
 * the server and shown in a dialog, and the page's startGame function is called.
 */
package com.welverex.majiabao.home.fragment;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.common.sns.bean.BaseBean;
import com.common.sns.callback.HttpCallback;
import com.common.sns.http.HttpManager;
import com.common.sns.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 碰碰
 */
public class MeetFragment extends BaseFragment implements View.OnClickListener {


    View view;
    WebView wv_game_vest;
    private ImageView img_add;


    private BaseDialog dialog;
    @Override
    protected View initView() {
        // Inflated with a null parent, so the returned view is not yet attached; the base class
        // receives it from this method.
        view = View.inflate(getActivity(), R.layout.fragment_meet_mj, null);
        wv_game_vest = view.findViewById(R.id.wv_game_vest);
        img_add = view.findViewById(R.id.img_add);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }




    @Override
    protected void initData() {
        img_add.setOnClickListener(this);
        String uid = SpUtils.getInstance().getString("user_uid", "");
        String token = SpUtils.getInstance().getString("user_token", "");
        dialog = new BaseDialog(getActivity());
        // JavaScript must be on both for the game page itself and for the evaluateJavascript call
        // in the link handler.
        wv_game_vest.getSettings().setJavaScriptEnabled(true);
        wv_game_vest.getSettings().setUseWideViewPort(false);
        wv_game_vest.getSettings().setLoadsImagesAutomatically(true);
        // With the cache mode and app cache both off, each load fetches the page fresh, so a
        // changed uid or token is always sent.
        wv_game_vest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_game_vest.getSettings().setAppCacheEnabled(false);
        wv_game_vest.loadUrl("https://file.game-host.example/game/paopao/index.html?isDebug=0&uid=" + uid + "&token=" + token
                + "&os=android&normal=0&bundle_id=com.example.game");
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {


                if (url.contains("welverex://paopao/open?uid=")) {
                    // Takes everything after the first "uid=" as the target, e.g. an open link
                    // ending in "?uid=123" yields "123".
                    String targetUid = url.substring(url.indexOf("uid=") + 4);
                    getUserInfo(targetUid);
                    // Resumes the game immediately, without waiting for the user info request, and
                    // ignores the script's return value.
                    wv_game_vest.evaluateJavascript("window.startGame()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });

                } else {
                    // Any other URL loads inside this same WebView; returning true keeps the
                    // system from handling it elsewhere.
                    view.loadUrl(url);
                }
                return true;
            }

        };
        wv_game_vest.setWebViewClient(webViewClient);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the fragment is destroyed.
        wv_game_vest.destroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_add:
                // The dialog is created in initData, which also registers this listener, so it
                // exists before any click.
                dialog.showonLineDialog();
                break;
        }
    }

    private void getUserInfo(String targetUid) {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("to_uid", targetUid);
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson gson=new Gson();
                Type type=new TypeToken<BaseBean<UserInfoBean>>(){}.getType();
                BaseBean<UserInfoBean> userInfoBeanBaseBean = gson.fromJson((String) obj, type);
                // Only code "0" counts as success, and the dialog is skipped once the fragment has
                // lost its context; onFail does nothing, so failures show nothing.
                if ("0".equals(userInfoBeanBaseBean.getCode()) && getContext() != null) {
                    UserInfoBean user = userInfoBeanBaseBean.getData();
                    dialog.showInfoDialog(user);
                }

            }

            @Override
            public void onFail(Object obj) {


            }
        }, "post", dataMap, "api/User.Info/getInfo");
    }

}
