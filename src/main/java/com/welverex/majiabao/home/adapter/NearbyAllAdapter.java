package com.welverex.majiabao.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.welverex.majiabao.R;
import com.welverex.majiabao.home.bean.BubblesBean;

/**
 * Rows cycle through three backgrounds by position, and only the row at index shows its play
 * variant, and only while isPlay is true.
 */
public class NearbyAllAdapter extends b_2<BubblesBean, c_2> {
    private int index;
    private boolean isPlay;

    public NearbyAllAdapter() {
        super(R.layout.item_all_nearby);
    }

    @Override
    protected void convert(c_2 helper, BubblesBean item) {
        ImageView img_person_head = helper.b(R.id.img_person_head);
        ImageView img_head = helper.b(R.id.img_head);
        i_2.b(mContext).a(item.getAvatar()).a(img_person_head);
        i_2.b(mContext).a(item.getAvatar()).a(img_head);
        helper.a(R.id.tv_nickname, item.getNickname());
        helper.a(R.id.tv_age, item.getAge());

        // Only the exact string "1" gets the man styling; null, empty or any other value falls
        // through to the woman styling.
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.e(R.id.tv_age, mContext.getResources().getColor(R.color.color_3AC9FF));
            helper.d(R.id.ll_sex_age, R.drawable.bg_person_man);
            helper.b(R.id.img_sex, R.mipmap.icon_person_man);
        } else {
            helper.e(R.id.tv_age, mContext.getResources().getColor(R.color.color_FE6060));
            helper.d(R.id.ll_sex_age, R.drawable.bg_person_woman);
            helper.b(R.id.img_sex, R.mipmap.icon_person_woman);
        }
        helper.a(R.id.tv_sign, item.getContent());

        // Background cycles through three styles; the selected item shows its "play" variant while playing
        if (helper.getLayoutPosition() % 3 == 0) {
            if (index == helper.getLayoutPosition()) {
                if (isPlay) {
                    helper.b(R.id.img_bg_head, R.mipmap.bg_pond_one_play_vest);
                } else {
                    helper.b(R.id.img_bg_head, R.mipmap.bg_pond_one_stop_vest);
                }
            } else {
                helper.b(R.id.img_bg_head, R.mipmap.bg_pond_one_stop_vest);
            }
        } else if (helper.getLayoutPosition() % 3 == 1) {
            if (index == helper.getLayoutPosition()) {
                if (isPlay) {
                    helper.b(R.id.img_bg_head, R.mipmap.bg_pond_two_play_vest);
                } else {
                    helper.b(R.id.img_bg_head, R.mipmap.bg_pond_two_stop_vest);
                }
            } else {
                helper.b(R.id.img_bg_head, R.mipmap.bg_pond_two_stop_vest);
            }
        } else if (helper.getLayoutPosition() % 3 == 2) {
            if (index == helper.getLayoutPosition()) {
                if (isPlay) {
                    helper.b(R.id.img_bg_head, R.mipmap.bg_pond_three_play_vest);
                } else {
                    helper.b(R.id.img_bg_head, R.mipmap.bg_pond_three_stop_vest);
                }
            } else {
                helper.b(R.id.img_bg_head, R.mipmap.bg_pond_three_stop_vest);
            }
        }

        helper.a(R.id.img_bg_head);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Rebinding every row is what resets the previously selected row back to its stop background.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
        notifyDataSetChanged();
    }
}
