/*
 * Shows the signed-in user's profile page. The header holds avatar, nickname, sex and age badge,
 * signature and follow and fan counts, all filled from a user-info request. Below it is a
 * horizontal strip of at most four album photos, plus buttons that open settings, update,
 * feedback, follow, fans and the full album. initView inflates the layout and looks up the views,
 * and initData then uses those views to wire clicks, build the photo adapter and fire both
 * requests. onResume repeats both requests, while onHiddenChanged repeats only the user-info one.
 * Responses are JSON strings parsed with Gson, where code "0" marks success.
 */
package com.welverex.majiabao.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.callback.HttpCallback;
import com.common.sns.http.HttpManager;
import com.common.sns.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.chat.bean.UserInfoBean;
import com.welverex.majiabao.mine.activity.VestMinePhotoActivity;
import com.welverex.majiabao.mine.activity.VestMyFansActivity;
import com.welverex.majiabao.mine.activity.VestMyFollowActivity;
import com.welverex.majiabao.mine.adapter.MyPhotosAdapter;
import com.welverex.majiabao.setting.activity.VestFeedbackActivity;
import com.welverex.majiabao.setting.activity.VestSettingActivity;
import com.welverex.majiabao.setting.activity.VestUpdateActivity;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.HorizontalSpaceItemDecoration;
import com.welverex.majiabao.utils.UserInfoUtils;
import com.welverex.majiabao.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment implements  View.OnClickListener {


    private View view;
    private ImageView img_head;
    private TextView tv_nickname;
    private ImageView img_sex;
    private TextView tv_sign;
    private RelativeLayout rl_mine_feedback;
    private RelativeLayout rl_mine_setting;
    private LinearLayout ll_follow;
    private LinearLayout ll_fans;

    private ImageView img_mine_update;

    private MyPhotosAdapter photosAdapter;
    private RecyclerView rcy_photo;

    private TextView tv_age;
    private LinearLayout ll_sex_age;

    private TextView img_photo_no_data;
    private BaseDialog dialog;

    private TextView tv_follow;
    private TextView tv_fans;
    private BaseActivity activity;
    private ImageView img_bg;

    private ImageView img_more_photo;

    /**
     * Inflated without a parent; every field looked up here is used unchecked later, so a missing
     * id in the layout surfaces as a NullPointerException in initData or a callback.
     */
    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_mine_mj, null);

        img_head = view.findViewById(R.id.img_head);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        img_sex = view.findViewById(R.id.img_sex);
        img_mine_update = view.findViewById(R.id.img_mine_update);
        tv_sign = view.findViewById(R.id.tv_sign);
        rl_mine_setting = view.findViewById(R.id.rl_mine_setting);
        rcy_photo = view.findViewById(R.id.rcy_photo);
        tv_age = view.findViewById(R.id.tv_age);
        ll_sex_age = view.findViewById(R.id.ll_sex_age);
        img_photo_no_data = view.findViewById(R.id.img_photo_no_data);
        tv_follow = view.findViewById(R.id.tv_follow);
        tv_fans = view.findViewById(R.id.tv_fans);
        ll_fans = view.findViewById(R.id.ll_fans);
        ll_follow = view.findViewById(R.id.ll_follow);
        rl_mine_feedback = view.findViewById(R.id.rl_mine_feedback);
        img_bg = view.findViewById(R.id.img_bg);
        img_more_photo = view.findViewById(R.id.img_more_photo);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Depends on every view found in initView being non-null.
     */
    @Override
    protected void initData() {
        img_mine_update.setOnClickListener(this);
        rl_mine_feedback.setOnClickListener(this);
        rl_mine_setting.setOnClickListener(this);
        img_photo_no_data.setOnClickListener(this);
        img_more_photo.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_fans.setOnClickListener(this);

        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        dialog = new BaseDialog(getContext());

        getUserInfo();

        photosAdapter = new MyPhotosAdapter();
        photosAdapter.bindToRecyclerView(rcy_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal so the up to four photos sit in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_photo.setLayoutManager(layoutManager);
        rcy_photo.setAdapter(photosAdapter);
        rcy_photo.addItemDecoration(new HorizontalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getActivity(), 3), false));


        // Taps on a photo do nothing; the album opens only through img_more_photo or
        // img_photo_no_data.
        photosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        getPhotoList();
    }

    /**
     * Runs again when returning from another screen, such as the album page, so the header and the
     * photo strip show edits made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        getPhotoList();
    }

    /**
     * Asks the album endpoint for at most four rows, the amount the strip shows.
     */
    private void getPhotoList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "4");

        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();

                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                // The callback's argument is cast to String; any other type throws
                // ClassCastException.
                BaseListBean<MyPhotoItemBean> bean = gson.fromJson((String) o, type);

                // A non-zero code toasts the server message, but only while the fragment is still
                // attached.
                if ("0".equals(bean.getCode())) {

                    if (bean.getData() != null) {
                        if (bean.getData().getList() != null) {
                            List<MyPhotoItemBean> list = bean.getData().getList();
                            // An empty list shows the no-data view, which is itself clickable and
                            // opens the album, and hides the more button.
                            if (list != null && list.size() > 0) {
                                img_photo_no_data.setVisibility(View.GONE);
                                img_more_photo.setVisibility(View.VISIBLE);
                            } else {
                                img_photo_no_data.setVisibility(View.VISIBLE);
                                img_more_photo.setVisibility(View.GONE);
                            }
                            // An empty list clears the strip; if data or its list is null, the
                            // strip and both buttons keep their previous state.
                            photosAdapter.setNewData(list);
                        }
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // On failure nothing changes, so the views keep whatever they showed before.
            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Album/lists");
    }

    /**
     * When fragments are switched by show and hide, onResume does not run, so this refreshes the
     * header on being shown again; the photo strip is not reloaded here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Asks for the profile of the uid stored in preferences, via initParams.
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();

                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = gson.fromJson((String) o, type);

                if ("0".equals(bean.getCode())) {
                    UserInfoBean user = bean.getData();

                    // Saved to the user-info cache before the context check, so the cache is
                    // updated even if the fragment has detached.
                    UserInfoUtils.getInstance().saveUserInfo(user);
                    // Stops before Glide or getResources touch a detached fragment.
                    if (getContext() == null) {
                        return;
                    }

                    Glide.with(getContext()).load(user.getAvatar()).into(img_head);

                    tv_nickname.setText(user.getNickname());
                    tv_age.setText(user.getAge());
                    // Only the string "1" selects the male style; any other value, null included,
                    // gets the female style.
                    if (TextUtils.equals(user.getSex(), "1")) {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_man);
                        img_sex.setImageResource(R.mipmap.icon_person_man);
                        tv_age.setTextColor(getResources().getColor(R.color.color_3AC9FF));
                    } else {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_person_woman);
                        img_sex.setImageResource(R.mipmap.icon_person_woman);
                        tv_age.setTextColor(getResources().getColor(R.color.color_FE6060));
                    }
                    // A null or empty signature shows the placeholder text.
                    if (TextUtils.isEmpty(user.getText_signature())) {
                        tv_sign.setText("这个人很懒，什么都没留下");
                    } else {
                        tv_sign.setText(user.getText_signature());
                    }

                    tv_follow.setText(user.getAttention_count());
                    tv_fans.setText(user.getFans_count());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initParams() {
        // Falls back to an empty uid when none has been saved.
        String userUid = SpUtils.getInstance().getString("user_uid", "");
        final HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", userUid);
        return params;
    }

    /**
     * Routes each registered view by id to its activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_mine_setting) {
            Intent intent = new Intent(getActivity(), VestSettingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.img_mine_update) {
            Intent intent = new Intent(getActivity(), VestUpdateActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_follow) {

            startActivity(new Intent(getActivity(), VestMyFollowActivity.class));

        } else if (v.getId() == R.id.ll_fans) {
            startActivity(new Intent(getActivity(), VestMyFansActivity.class));
        } else if (v.getId() == R.id.rl_mine_feedback) {
            Intent intent = new Intent(getActivity(), VestFeedbackActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.img_more_photo || R.id.img_photo_no_data == v.getId()) {
            String userUid = SpUtils.getInstance().getString("user_uid", "");

            Intent intent = new Intent(getActivity(), VestMinePhotoActivity.class);
            intent.putExtra("user_uid", userUid);
            startActivity(intent);
        }
    }
}
