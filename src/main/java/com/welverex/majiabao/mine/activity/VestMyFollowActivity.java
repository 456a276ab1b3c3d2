/*
 * Lists users from one endpoint, with avatar, nickname, age and signature per row. Subclasses
 * change titleRes and path in an instance initializer, which runs before onCreate reads them in
 * initData.
 */
package com.welverex.majiabao.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sns.callback.HttpCallback;
import com.common.sns.http.HttpManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.chat.bean.UserInfoBean;

import java.util.HashMap;

public class VestMyFollowActivity extends BaseActivity {
    /**
     * Read in initData; VestMyFansActivity replaces it and path.
     */
    protected int titleRes = R.string.my_follow;
    protected String path = "api/User.Attention/lists";
    private BaseQuickAdapter<UserInfoBean, BaseViewHolder> adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_user_list_mj;
    }

    @Override
    public void initData() {
        setTitleBar(getString(titleRes));
        RecyclerView rcy_user = findViewById(R.id.rcy_user);
        // Anonymous adapter on item_user_mj; each row view must hold img_head, tv_nickname, tv_age
        // and tv_sign.
        adapter = new BaseQuickAdapter<UserInfoBean, BaseViewHolder>(R.layout.item_user_mj) {
            @Override
            protected void convert(BaseViewHolder helper, UserInfoBean item) {
                ImageView img_head = helper.getView(R.id.img_head);
                Glide.with(mContext).load(item.getAvatar()).into(img_head);
                helper.setText(R.id.tv_nickname, item.getNickname());
                // Age is shown as the server's text, with no unit added.
                helper.setText(R.id.tv_age, item.getAge());
                helper.setText(R.id.tv_sign, item.getText_signature());
            }
        };
        adapter.bindToRecyclerView(rcy_user);
        rcy_user.setLayoutManager(new LinearLayoutManager(this));
        // Loaded once in initData; no params of its own are sent, but HttpManager still adds uid
        // and token.
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<UserInfoBean> bean = new Gson().fromJson((String) data,
                        new TypeToken<BaseListBean<UserInfoBean>>() {
                        }.getType());
                // Code "0" fills the list, replacing any rows; other codes toast the server's
                // message.
                if ("0".equals(bean.getCode())) {
                    adapter.setNewData(bean.getData().getList());
                } else {
                    Toast.makeText(VestMyFollowActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", new HashMap<String, String>(), path);
    }
}
