/*
 * Loads up to 100 bubble entries from the server in random order, opens a profile when a row is
 * tapped, and plays a row's voice clip when its head image is tapped. One shared AudioPlayerUtil
 * does the playing, while the adapter's play flag and index record whether a clip is playing and
 * for which row. Playback is stopped and the flag cleared when the fragment pauses, is hidden, or
 * the clip finishes.
 */
package com.welverex.majiabao.home.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sns.callback.HttpCallback;
import com.common.sns.http.HttpManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welverex.majiabao.R;
import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.base.BaseListBean;
import com.welverex.majiabao.home.adapter.NearbyAllAdapter;
import com.welverex.majiabao.home.bean.BubblesBean;
import com.welverex.majiabao.mine.activity.PersonDataActivity;
import com.welverex.majiabao.voice.AudioPlayerUtil;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PondFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private NearbyAllAdapter nearbyAllAdapter;
    RecyclerView rcy_nearby;

    /**
     * Shared by all rows; the adapter's play flag and index mirror what this player is doing.
     */
    private AudioPlayerUtil playerUtil;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_pond_mj, null);
        rcy_nearby = view.findViewById(R.id.rcy_nearby);
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Guarded because this callback can arrive before initData has created the player and
            // adapter.
            if(playerUtil!=null&&nearbyAllAdapter!=null){
                playerUtil.stop();
                nearbyAllAdapter.setPlay(false);
            }
        }
    }

    @Override
    protected void initData() {
        playerUtil = new AudioPlayerUtil();
        rcy_nearby.setHasFixedSize(true);
        nearbyAllAdapter = new NearbyAllAdapter();
        nearbyAllAdapter.bindToRecyclerView(rcy_nearby);
        rcy_nearby.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_nearby.setAdapter(nearbyAllAdapter);

        nearbyAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which after loading is the shuffled
                // list.
                BubblesBean bubblesBean = (BubblesBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), PersonDataActivity.class);
                // The profile screen receives the uid under the "user_uid" extra.
                intent.putExtra("user_uid", bubblesBean.getUid());
                startActivity(intent);
            }
        });
        nearbyAllAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BubblesBean sound = (BubblesBean) adapter.getData().get(position);
                // Only taps on the head image touch audio; other child clicks are ignored.
                if (view.getId() == R.id.img_bg_head) {
                    // Example: row 2 is playing and row 5 is tapped, so playback stops, index 2
                    // differs from 5, and row 5 starts with index set to 5.
                    if(nearbyAllAdapter.isPlay()){
                        playerUtil.stop();
                        nearbyAllAdapter.setPlay(false);
                        // tapping the item that is already playing only stops it
                        if(nearbyAllAdapter.getIndex()==position){
                            return;
                        }
                    }
                    // On completion the flag is cleared but the index is kept; with the flag
                    // false, the next tap skips the stop-only check and always starts playback.
                    playerUtil.startOther(sound.getVoice(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playerUtil.stop();
                            nearbyAllAdapter.setPlay(false);
                        }
                    });
                    // The flag and index are recorded after starting, so the next head tap can
                    // tell whether it hits the playing row.
                    nearbyAllAdapter.setPlay(true);
                    nearbyAllAdapter.setIndex(position);

                }
            }
        });

        getAllList();
    }


    private void getAllList() {
        HashMap<String, Object> diyDataMap = new HashMap<>();
        // The request asks for 100 rows in one call; no further pages are requested here.
        diyDataMap.put("_request_id", "0");
        diyDataMap.put("_rows", "100");
        HttpManager.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<BubblesBean>>() {
                    }.getType();
                    BaseListBean<BubblesBean> baseListBean = gson.fromJson((String) obj, type);
                    if ("0".equals(baseListBean.getCode())) {
                        List<BubblesBean> blist = baseListBean.getData().getList();
                        // Shuffled in place, so rows appear in a different order on each load.
                        Collections.shuffle(blist);
                        nearbyAllAdapter.setNewData(blist);
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), baseListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", diyDataMap, "api/third.Bubbles/BubblesList");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio whenever the fragment pauses, so a clip never keeps playing in the
        // background.
        if(playerUtil!=null&&nearbyAllAdapter!=null){
            playerUtil.stop();
            nearbyAllAdapter.setPlay(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }
}
