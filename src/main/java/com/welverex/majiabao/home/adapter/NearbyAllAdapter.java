/*
 * Binds each BubblesBean into an item_all_nearby row: the avatar is loaded into two image views
 * with Glide, and the nickname, age and content text are filled in, with colours and icons chosen
 * by the sex field. Each row's background image is picked by its position modulo 3, and it shows
 * the play variant only when that position equals index and isPlay is true. setIndex and setPlay
 * store their value and then rebind every row. Clicks on img_bg_head are registered per row, so
 * the host handles them through the adapter's child-click listener.
 */
package com.welverex.majiabao.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welverex.majiabao.R;
import com.welverex.majiabao.home.bean.BubblesBean;

public class NearbyAllAdapter extends BaseQuickAdapter<BubblesBean, BaseViewHolder> {
    /**
     * Layout position of the selected row; it starts at 0, so position 0 counts as selected before
     * setIndex is ever called.
     */
    private int index;
    private boolean isPlay;

    public NearbyAllAdapter() {
        super(R.layout.item_all_nearby);
    }

    @Override
    protected void convert(BaseViewHolder helper, BubblesBean item) {
        ImageView img_person_head = helper.getView(R.id.img_person_head);
        ImageView img_head = helper.getView(R.id.img_head);
        Glide.with(mContext).load(item.getAvatar()).into(img_person_head);
        Glide.with(mContext).load(item.getAvatar()).into(img_head);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_age, item.getAge());

        // Only the exact string "1" gets the blue man styling; any other value, including null,
        // falls to the woman styling.
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.color_3AC9FF));
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_person_man);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_person_man);
        } else {
            helper.setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.color_FE6060));
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_person_woman);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_person_woman);
        }
        helper.setText(R.id.tv_sign, item.getContent());

        // Background cycles through three styles; the selected item shows its "play" variant while playing
        if (helper.getLayoutPosition() % 3 == 0) {
            // For example, position 4 gives 4 % 3 == 1, the second style; with index 4 and isPlay
            // true it shows the two-play image, otherwise the two-stop image.
            if (index == helper.getLayoutPosition()) {
                if (isPlay) {
                    helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_one_play_vest);
                } else {
                    helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_one_stop_vest);
                }
            } else {
                helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_one_stop_vest);
            }
        } else if (helper.getLayoutPosition() % 3 == 1) {
            if (index == helper.getLayoutPosition()) {
                if (isPlay) {
                    helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_two_play_vest);
                } else {
                    helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_two_stop_vest);
                }
            } else {
                helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_two_stop_vest);
            }
        } else if (helper.getLayoutPosition() % 3 == 2) {
            if (index == helper.getLayoutPosition()) {
                if (isPlay) {
                    helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_three_play_vest);
                } else {
                    helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_three_stop_vest);
                }
            } else {
                helper.setImageResource(R.id.img_bg_head, R.mipmap.bg_pond_three_stop_vest);
            }
        }

        helper.addOnClickListener(R.id.img_bg_head);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // A full rebind is needed so the previously selected row also switches back to its stop
        // image.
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
