/*
 * Shows up to 100 album photos of the user given by the user_uid extra in a three-column grid.
 * When that uid matches the stored signed-in uid, the adapter is put in select mode and the delete
 * button appears; tapping an item child toggles its id in the adapter's selection list. Deleting
 * sends the selected ids joined by commas, then clears the selection and reloads the whole list.
 */
package com.welverex.majiabao.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sns.bean.BaseBean;
import com.common.sns.callback.HttpCallback;
import com.common.sns.http.HttpManager;
import com.common.sns.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseActivity;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.mine.adapter.VestMinePhotoAdapter;
import com.welverex.majiabao.moments.bean.PhotoItemBean;
import com.welverex.majiabao.utils.DpPxConversion;
import com.welverex.majiabao.utils.GridSpacingItemDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * The album of user_uid. One's own album is in select mode: marked photos can be deleted.
 */
public class VestMinePhotoActivity extends BaseActivity {
    private String uid;
    private RecyclerView rcy_photo;
    private TextView tv_delete;
    private VestMinePhotoAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_mine_photo_mj;
    }

    @Override
    public void initView() {
        rcy_photo = findViewById(R.id.rcy_photo);
        tv_delete = findViewById(R.id.tv_delete);
    }

    @Override
    public void initData() {
        setTitleBar(getString(R.string.album));
        uid = getIntent().getStringExtra("user_uid");
        // Starts with no data; the first list arrives from getPhotoList.
        adapter = new VestMinePhotoAdapter(null);
        // A missing extra gives null, which TextUtils.equals never matches with the stored string,
        // so that album is read-only.
        adapter.setMine(TextUtils.equals(uid, SpUtils.getInstance().getString("user_uid", "")));
        adapter.bindToRecyclerView(rcy_photo);
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 10dp gaps, edges included; the span count must match the
        // GridLayoutManager.
        rcy_photo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 10), true));
        // Select mode only on one's own album.
        adapter.setShowSelect(adapter.isMine());
        tv_delete.setVisibility(adapter.isMine() ? View.VISIBLE : View.GONE);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhotos();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                if (adapter.isShowSelect()) {
                    String id = adapter.getData().get(position).getId();
                    // remove returns false when the id was not selected, so one tap adds it and
                    // the next removes it; tapping a photo twice leaves the list as it was.
                    if (!adapter.getSelectId().remove(id)) {
                        adapter.getSelectId().add(id);
                    }
                    // Rebinds only that cell so its mark follows the new selection.
                    adapter.notifyItemChanged(position);
                }
            }
        });
        getPhotoList();
    }

    private void getPhotoList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        params.put("_request_id", "0");
        // Asks for 100 rows in one call; there is no paging here.
        params.put("_rows", "100");
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<PhotoItemBean> bean = new Gson().fromJson((String) data,
                        new TypeToken<BaseListBean<PhotoItemBean>>() {
                        }.getType());
                // Code "0" means success; anything else shows the server's message.
                if ("0".equals(bean.getCode())) {
                    // setNewData replaces the list, so a reload after delete drops the removed
                    // photos.
                    adapter.setNewData(bean.getData().getList());
                } else {
                    Toast.makeText(VestMinePhotoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/User.Album/lists");
    }

    private void deletePhotos() {
        // The same list object the adapter holds, so clearing it below also clears the marks.
        final List<String> selectId = adapter.getSelectId();
        HashMap<String, String> params = new HashMap<>();
        // Ids a1 and b2 give "a1,b2"; an empty selection sends an empty string.
        params.put("ids", TextUtils.join(",", selectId));
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    // Cleared only after the server accepts, so a rejected delete keeps the marks.
                    selectId.clear();
                    // Reloads from the server rather than removing items locally.
                    getPhotoList();
                } else {
                    Toast.makeText(VestMinePhotoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/User.Album/del");
    }
}
