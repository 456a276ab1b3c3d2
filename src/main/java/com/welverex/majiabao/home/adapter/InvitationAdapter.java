/*
 * Binds photos to cells, loading each MyPhotoItemBean's image_url into img_photo with Glide.
 */
package com.welverex.majiabao.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sns.bean.MyPhotoItemBean;
import com.welverex.majiabao.R;

public class InvitationAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {
    public InvitationAdapter() {
        this(R.layout.item_invitation_photo);
    }

    /**
     * Lets subclasses such as MyPhotosAdapter supply their own cell layout, which must still hold
     * img_photo.
     */
    protected InvitationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ImageView img_photo = helper.getView(R.id.img_photo);
        // Loading into a recycled view replaces its earlier Glide request.
        Glide.with(mContext).load(item.getImage_url()).into(img_photo);
    }
}
