/*
 * Binds photo items to grid cells of two types, a picture cell and an add cell, registered against
 * their layouts in the constructor. A picture cell is sized to a third of the screen width less a
 * 50dp margin and loads its image through Glide. When isMine and isShowSelect are both set, each
 * picture cell shows a checkbox, checked only if the item's id is in selectId. convert reads these
 * flags and the list each time a row is bound, so changes reach only rows bound afterwards.
 */
package com.welverex.majiabao.mine.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sns.utils.ScreenUtils;
import com.welverex.majiabao.R;
import com.welverex.majiabao.moments.bean.PhotoItemBean;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VestMinePhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItemBean, BaseViewHolder> {

    private boolean isMine; // 是否是我的
    /**
     * Ids of the checked pictures; getSelectId hands out this same list and setSelectId replaces
     * the reference, so edits by a caller show up on the next bind.
     */
    private List<String> selectId = new ArrayList<>();
    private boolean isShowSelect = false;

    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;

    /**
     * Only picture items are drawn here; add items get their content from their layout alone.
     */
    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {
        if (item.getItemType() == VestMinePhotoAdapter.TYPE_PIC) {
            CircleImageView imvImage = helper.getView(R.id.iv_image_mj);
            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams layoutParams = imvImage.getLayoutParams();
            // Example: with a 1080px screen and dp2px returning 150 for 50dp, each side becomes
            // (1080 - 150) / 3 = 310px, and the height is set to match for a square cell.
            layoutParams.width = (ScreenUtils.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 50.f)) / 3;
            layoutParams.height = layoutParams.width;
            layout.setLayoutParams(layoutParams);
            Glide.with(mContext).load(item.getImage_url()).into(imvImage);
            // If the photos are not the user's own, the select views are left as their layout
            // defines them.
            if (isMine) {
                if (isShowSelect) {
                    helper.setVisible(R.id.img_select,true);
                    if (selectId.contains(item.getId())) {
                        helper.setVisible(R.id.view_select_bg,true);
                        helper.setImageResource(R.id.img_select, R.mipmap.complain_cb_checked_vest);
                    } else {
                        helper.setVisible(R.id.view_select_bg,false);
                        helper.setImageResource(R.id.img_select, R.mipmap.complain_cb_uncheck_vest);
                    }
                } else {
                    helper.setVisible(R.id.img_select,false);
                    helper.setVisible(R.id.view_select_bg,false);
                }
            }
            // Registered for every picture cell, even when the checkbox is hidden, so the
            // adapter's child-click listener receives taps on it.
            helper.addOnClickListener(R.id.img_select);
        }
    }

    public VestMinePhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        addItemType(VestMinePhotoAdapter.TYPE_PIC, R.layout.item_mine_square_photo_image);
        addItemType(VestMinePhotoAdapter.TYPE_ADD, R.layout.item_mine_square_photo_add);
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public List<String> getSelectId() {
        return selectId;
    }

    public void setSelectId(List<String> selectId) {
        this.selectId = selectId;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }
}
