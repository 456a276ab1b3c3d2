/*
 * Shows a swipeable pager of photos handed over in the starting intent. initData reads the "urls"
 * list extra and gives the ViewPager an adapter that makes one ImageView per page, filled by Glide
 * from that item's image URL, and then moves to the page named by the "position" extra. Each page
 * view is added to the container when created and removed when destroyed, and the view itself
 * serves as the pager's key for that page.
 */
package com.welverex.sns.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.sns.bean.MyPhotoItemBean;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    @Override
    public int initContentView() {
        return R.layout.activity_photo_view_mj;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // The list must be present: getCount calls size on it, so an intent without "urls" fails
        // as soon as the pager first counts its pages.
        final List<MyPhotoItemBean> urls = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("urls");
        ViewPager vp_photo = findViewById(R.id.vp_photo);
        vp_photo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // This match holds because instantiateItem returns the view itself as the page's
                // key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoViewActivity.this);
                Glide.with(PhotoViewActivity.this).load(urls.get(position).getImage_url()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so the page exists; for example, tapping the second of two
        // photos passes 1 and the viewer opens on it.
        vp_photo.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
