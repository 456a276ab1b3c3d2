/*
 * Shows another user's profile, identified by the "user_uid" intent extra. initView binds the
 * views, then initData wires the click listeners, prepares the voice-signature animation and the
 * two-column photo grid, and requests the profile. The profile response fills the header, the
 * follow button, the sex/age badge and the info tab. Tapping a tab switches between the info panel
 * and the photo grid, and the photo list is fetched again on every switch to the grid. The follow
 * button calls the add or delete endpoint depending on the shared isFollow flag, and voice
 * playback is stopped in onPause and onDestroy.
 */
package com.welverex.majiabao.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sns.http.HttpManager;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.callback.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.home.adapter.InvitationAdapter;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.GridSpacingItemDecoration;
import com.welverex.majiabao.view.BaseDialog;
import com.welverex.majiabao.voice.AudioPlayerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人详情
 */
public class PersonDataActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back, img_report, img_play;
    private TextView tv_nickname, tv_sign, tv_hobby, tv_profession;
    private TextView tv_constellation, tv_info_age;
    private TextView tv_info, tv_video;
    /**
     * 个人信息
     */
    private View img_info;
    /**
     * 个人视频
     */
    private View img_video;
    private ImageView img_person_follow;
    /**
     * 发起聊天
     */
    private ImageView img_person_chat;
    private ImageView img_head;
    private LinearLayout ll_sex_age;
    private TextView tv_age;
    private ImageView img_sex;
    private ImageView img_bg;
    private BaseDialog dialog;
    // 用户信息
    private UserInfoBean userInfo;
    /**
     * Read from the "user_uid" extra in initData, and null if that extra is absent. It is sent as
     * to_uid in every request and passed as toUid to the complaint and chat screens.
     */
    String uid;
    // 是否关注
    private boolean isFollow;
    private LinearLayout ll_person_info;
    private RecyclerView rcy_photo;
    private InvitationAdapter photoAdapter;
    /**
     * The background of img_play, cast in initData. It loops until stopped because
     * setOneShot(false) is applied there.
     */
    private AnimationDrawable frameAnimation;
    /**
     * Plays the voice signature. It is created in initData and stopped in onPause and onDestroy.
     */
    private AudioPlayerUtil playerUtil;

    @Override
    public int initContentView() {
        return R.layout.activity_person_data_mj;
    }

    @Override
    public void initView() {
        // initData dereferences every field bound here, so these lookups must have run before it.
        super.initView();
        img_back = findViewById(R.id.img_back);
        img_report = findViewById(R.id.img_report);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_sign = findViewById(R.id.tv_sign);
        tv_hobby = findViewById(R.id.tv_hobby);
        tv_profession = findViewById(R.id.tv_profession);
        img_person_chat = findViewById(R.id.img_person_chat);
        img_head = findViewById(R.id.img_head);
        img_bg = findViewById(R.id.img_bg);
        rcy_photo = findViewById(R.id.rcy_photo);

        tv_constellation = findViewById(R.id.tv_constellation);

        img_person_follow = findViewById(R.id.img_person_follow);
        tv_info = findViewById(R.id.tv_info);
        tv_video = findViewById(R.id.tv_video);

        img_info = findViewById(R.id.img_info);
        img_video = findViewById(R.id.img_video);
        ll_person_info = findViewById(R.id.ll_person_info);
        tv_info_age = findViewById(R.id.tv_info_age);

        ll_sex_age = findViewById(R.id.ll_sex_age);
        img_sex = findViewById(R.id.img_sex);
        tv_age = findViewById(R.id.tv_age);
        img_play = findViewById(R.id.img_play);


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initData() {
        super.initData();
        // Created here, before any click can reach img_play, because the playback branch and the
        // lifecycle stops call it directly.
        playerUtil=new AudioPlayerUtil();
        uid = getIntent().getStringExtra("user_uid");
        dialog = new BaseDialog(this);
        img_back.setOnClickListener(this);
        img_report.setOnClickListener(this);
        img_person_follow.setOnClickListener(this);
        img_person_chat.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        img_info.setOnClickListener(this);
        img_video.setOnClickListener(this);
        img_play.setOnClickListener(this);

        // The background is set from the resource first and then read back. The cast only succeeds
        // if that drawable inflates to an AnimationDrawable.
        img_play.setBackgroundResource(R.drawable.person_viceo_anim);
        frameAnimation = (AnimationDrawable) img_play.getBackground();
        frameAnimation.setOneShot(false);


        // The callback of this request touches only header and info views and the follow flag,
        // never photoAdapter, so it does not depend on the adapter set up below.
        getUserInfo();
        photoAdapter = new InvitationAdapter();
        photoAdapter.bindToRecyclerView(rcy_photo);
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 2));
        rcy_photo.setAdapter(photoAdapter);
        // Two columns, matching the GridLayoutManager span, with 20dp of spacing converted to
        // pixels for the current screen density.
        rcy_photo.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(this, 20), false));
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData returns the adapter's current list, so position indexes directly into
                // the list that is passed to the viewer.
                List<MyPhotoItemBean> data = adapter.getData();
                browserPhoto(position, data);
            }
        });

    }

    /**
     * 浏览大图
     */
    private void browserPhoto(int position, List<MyPhotoItemBean> data) {
        // Launches the viewer activity by its fully qualified class name. It copies each item into
        // a new bean that carries only the image URL, and passes that list as "urls" together with
        // the tapped index as "position".
        ComponentName component = new ComponentName(this, "com.welverex.sns.activity.PhotoViewActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        ArrayList<MyPhotoItemBean> photo = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MyPhotoItemBean item = new MyPhotoItemBean();
            item.setImage_url(data.get(i).getImage_url());
            photo.add(item);
        }
        intent.putExtra("urls", photo);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 用户详情
     */
    private void getUserInfo() {
        // POSTs to_uid to api/User.Info/getInfo. A response code of "0" means success, and any
        // other code shows the server's msg.
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response can arrive after the screen has closed. Glide refuses to start a
                // load for a destroyed activity, so the callback returns before touching any view.
                if (isDestroyed()) {
                    return;
                }
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // UserInfoBean for data instead of a generic map.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = gson.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    userInfo = bean.getData();
                    // 加载头像
                    Glide.with(PersonDataActivity.this).load(userInfo.getAvatar()).into(img_head);
                    // 背景
                    Glide.with(PersonDataActivity.this).load(userInfo.getPage_cover()).into(img_bg);
                    // Only the exact string "1" counts as followed. Null or any other value shows
                    // the un-follow icon and clears isFollow.
                    if (TextUtils.equals(userInfo.getRelation_attention(), "1")) {
                        //已关注
                        img_person_follow.setImageResource(R.mipmap.icon_person_follow);
                        isFollow = true;
                    } else {
                        img_person_follow.setImageResource(R.mipmap.icon_person_un_follow);
                        isFollow = false;
                    }
                    // 年龄
                    tv_age.setText(userInfo.getAge());
                    // 性别显示 1 男，其他 女
                    if (TextUtils.equals(userInfo.getSex(), "1")) {
                        //男
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_man);
                        img_sex.setImageResource(R.mipmap.icon_person_man);
                        tv_age.setTextColor(getResources().getColor(R.color.color_3AC9FF));
                    } else {
                        // 女
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_woman);
                        img_sex.setImageResource(R.mipmap.icon_person_woman);
                        tv_age.setTextColor(getResources().getColor(R.color.color_FE6060));
                    }
                    // 绑定个人信息
                    tv_nickname.setText(userInfo.getNickname());
                    tv_sign.setText(userInfo.getText_signature());
                    tv_nickname.setText(userInfo.getNickname());


                    tv_hobby.setText(userInfo.getHobby());
                    tv_profession.setText(userInfo.getProfession());
                    tv_constellation.setText(userInfo.getConstellation());
                    // The badge shows the raw age, while this line appends the suffix, e.g. "25"
                    // becomes "25岁".
                    tv_info_age.setText(userInfo.getAge() + "岁");

                } else {
                    // Non-zero codes leave the views as they were and only show the server's
                    // message.
                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFail(Object data) {
                Toast.makeText(PersonDataActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", initParams(), "api/User.Info/getInfo");

    }

    /**
     * Builds the single-parameter body used by getUserInfo.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);

        return params;
    }

    /**
     * Always requests the first page (_request_id "0") with at most 20 rows. setNewData replaces
     * the adapter contents, so repeated visits to the tab reload the list rather than append to
     * it. The loading dialog is hidden in both outcomes.
     */
    private void getPhotoList() {

        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        params.put("_request_id", "0");
        params.put("_rows", "20");

        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // hideLoadingDialog runs first so that the success and failure paths both clear
                // it, whatever the response code.
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> bean = gson.fromJson((String) data, type);

                if ("0".equals(bean.getCode())) {
                    // The list is read from the data wrapper inside the response, and the adapter
                    // shows exactly that list.
                    List<MyPhotoItemBean> list = bean.getData().getList();

                    photoAdapter.setNewData(list);
                } else {
                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }
        }, "post", params, "api/User.Album/lists");
    }

    @Override
    public void onClick(View v) {
        // Routes every registered view by its id. Ids that match no branch do nothing.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_report) {
            //举报
            dialog.showBottomDialog("举报", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PersonDataActivity.this, ComplainActivity.class);
                    intent.putExtra("toUid", uid);
                    startActivity(intent);
                    dialog.dismissDialog();
                }
            });
        } else if (v.getId() == R.id.img_person_chat) {
            // 发起聊天
            ComponentName component = new ComponentName(PersonDataActivity.this, "com.welverex.sns.activity.VestFriendChatActivity");
            Intent intent = new Intent();
            intent.setComponent(component);
            intent.putExtra("toUid", uid);
            // 聊天对象昵称
            intent.putExtra("to_nickname", tv_nickname.getText().toString());


            startActivity(intent);
        } else if (v.getId() == R.id.img_person_follow) {
            // 关注
            if (isFollow) {
                cancelAttention(uid);
            } else {
                addAttention(uid);
            }
        } else if (v.getId() == R.id.img_chat) {

            // This path takes uid and nickname from the loaded profile, so it does nothing until
            // getUserInfo has succeeded.
            if (userInfo != null) {
                // 发起聊天
                ComponentName component = new ComponentName(PersonDataActivity.this, "com.welverex.sns.activity.VestFriendChatActivity");
                Intent intent = new Intent();
                intent.setComponent(component);
                intent.putExtra("toUid", userInfo.getUid());
                // 聊天对象昵称
                intent.putExtra("to_nickname", userInfo.getNickname());


                startActivity(intent);
            }


        } else if (v.getId() == R.id.tv_video) {
            //样式修改
            img_info.setVisibility(View.GONE);
            img_video.setVisibility(View.VISIBLE);
            tv_video.setTextColor(getResources().getColor(R.color.color_FF54A5));
            tv_info.setTextColor(getResources().getColor(R.color.color_c333333));
            tv_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            rcy_photo.setVisibility(View.VISIBLE);
            ll_person_info.setVisibility(View.GONE);
            // 获取数据
            getPhotoList();
        } else if (v.getId() == R.id.tv_info) {
            //样式修改
            img_info.setVisibility(View.VISIBLE);
            img_video.setVisibility(View.GONE);
            tv_video.setTextColor(getResources().getColor(R.color.color_c333333));
            tv_info.setTextColor(getResources().getColor(R.color.color_FF54A5));

            tv_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rcy_photo.setVisibility(View.GONE);
            ll_person_info.setVisibility(View.VISIBLE);



        }else if(v.getId()==R.id.img_play){
            // 语音签名
            if(userInfo != null && !TextUtils.isEmpty(userInfo.getVoice_signature())){
                frameAnimation.start();
                // 开始播放
                playerUtil.startOther(userInfo.getVoice_signature(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playerUtil.stop();
                        frameAnimation.stop();
                        frameAnimation.selectDrawable(0);
                    }
                });
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback so audio does not outlive the screen.
        playerUtil.stop();
        frameAnimation.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the audio and the animation. Unlike the completion path, it
        // does not reset to frame 0, so the icon keeps whichever frame was showing.
        playerUtil.stop();
        frameAnimation.stop();
    }

    /***
     * 关注
     */
    private void addAttention(final String toUid) {
        // POSTs to api/User.Attention/add. The response is parsed as a raw BaseBean because only
        // code and msg are read.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {

                Gson gson = new Gson();
                BaseBean bean = gson.fromJson((String) data, BaseBean.class);

                // On code "0", the flag and the icon switch to followed, so the next tap calls
                // cancelAttention.
                if ("0".equals(bean.getCode())) {
                    Toast.makeText(PersonDataActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = true;
                    img_person_follow.setImageResource(R.mipmap.icon_person_follow);
                } else {
                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(Object data) {
                Toast.makeText(PersonDataActivity.this, "关注失败", Toast.LENGTH_SHORT).show();

            }
        }, "post", params, "api/User.Attention/add");
    }

    /**
     * 取消关注
     */

    private void cancelAttention(final String toUid) {

        // Mirrors addAttention against api/User.Attention/del. On code "0" it clears isFollow and
        // shows the un-follow icon, and failures leave the state unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    Toast.makeText(PersonDataActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    img_person_follow.setImageResource(R.mipmap.icon_person_un_follow);
                } else {
                    Toast.makeText(PersonDataActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(Object data) {
                Toast.makeText(PersonDataActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();

            }
        }, "post", params, "api/User.Attention/del");

    }
}
