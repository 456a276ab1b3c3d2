/*
 * Checks the pond list that MainActivity shows first. startPond waits for the four bubble rows and
 * registers each bubble's voice as playable. The tests check the shown texts and colors, the
 * server's message on a bad token, and that a row opens its profile. They also check that a head
 * tap plays, stops or switches voices and that hiding or pausing the pond stops playback. head
 * reads a row's head background resource, and STOP and PLAY give the expected one, which cycles by
 * row index modulo 3.
 */
package com.welverex.majiabao;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.sns.utils.SpUtils;
import com.welverex.majiabao.home.adapter.NearbyAllAdapter;
import com.welverex.majiabao.home.bean.BubblesBean;
import com.welverex.majiabao.mine.activity.PersonDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

public class PondTest extends StandInTest {
    static final int[] STOP = {R.mipmap.bg_pond_one_stop_vest, R.mipmap.bg_pond_two_stop_vest, R.mipmap.bg_pond_three_stop_vest};
    static final int[] PLAY = {R.mipmap.bg_pond_one_play_vest, R.mipmap.bg_pond_two_play_vest, R.mipmap.bg_pond_three_play_vest};
    ActivityController<MainActivity> controller;
    RecyclerView rcy_nearby;
    NearbyAllAdapter adapter;

    void startPond() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        rcy_nearby = controller.get().findViewById(R.id.rcy_nearby);
        await(() -> rcy_nearby.getChildCount() == 4);
        adapter = (NearbyAllAdapter) rcy_nearby.getAdapter();
        for (BubblesBean bubble : adapter.getData()) {
            playable(bubble.getVoice());
        }
    }

    /** Also the README's start: prints what the pond tab shows. */
    @Test
    public void showsTheBubblesOfTheServer() {
        startPond();
        // Indexed by uid, so index 0 is unused; uid "3" expects the third seeded text.
        String[] seed = {"", "小鱼 22 今天的晚霞好美", "阿杰 25 有人一起打球吗", "Momo 20 新画了一只猫", "大熊 28 周末去爬山"};
        for (int i = 0; i < 4; i++) {
            View row = rcy_nearby.getChildAt(i);
            String shown = text(row.findViewById(R.id.tv_nickname)) + " " + text(row.findViewById(R.id.tv_age)) + " "
                    + text(row.findViewById(R.id.tv_sign));
            System.out.println("pond row " + i + ": " + shown);
            BubblesBean bubble = adapter.getData().get(i);
            assertEquals(seed[Integer.parseInt(bubble.getUid())], shown);
            boolean man = bubble.getSex().equals("1");
            // Sex "1" gives blue; any other value gives pink.
            assertEquals(man ? 0xFF3AC9FF : 0xFFFE6060, ((TextView) row.findViewById(R.id.tv_age)).getCurrentTextColor());
            assertEquals(STOP[i % 3], head(i));
        }
    }

    @Test
    public void showsTheServersMsgOnAnError() {
        SpUtils.getInstance().putString("user_token", "wrong");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappingARowOpensItsProfile() {
        startPond();
        rcy_nearby.getChildAt(2).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PersonDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(adapter.getData().get(2).getUid(), intent.getStringExtra("user_uid"));
    }

    @Test
    public void tappingAHeadPlaysItsVoiceAgainStopsAnotherSwitches() {
        startPond();
        // The first tap plays row 1 on player 0, and tapping the same head again stops it and
        // restores its stop background.
        tapHead(1);
        assertPlaying(1);
        tapHead(1);
        assertEquals(END, state(0));
        assertEquals(STOP[1], head(1));
        // Row 1 starts again on player 1, then tapping row 2 ends player 1 and starts player 2.
        tapHead(1);
        tapHead(2);
        assertEquals(END, state(1));
        assertPlaying(2);
    }

    @Test
    public void hidingOrPausingThePondStopsTheVoice() {
        startPond();
        tapHead(0);
        // Switching to the mine tab hides the pond, which must end player 0 and clear the
        // adapter's playing flag.
        controller.get().findViewById(R.id.tv_tab_mine).performClick();
        await(() -> state(0) == END);
        assertEquals(false, adapter.isPlay());
        controller.get().findViewById(R.id.tv_tab_pond).performClick();
        await(() -> head(0) == STOP[0]);
        // Row 3 plays on player 1, and pausing the activity must release that player.
        tapHead(3);
        controller.pause();
        assertEquals(END, state(1));
        assertEquals(false, adapter.isPlay());
    }

    void tapHead(int row) {
        rcy_nearby.getChildAt(row).findViewById(R.id.img_bg_head).performClick();
        // A condition that is always true just idles the main looper once, so the tap's queued
        // work runs.
        await(() -> true);
    }

    /** Only the row that plays shows its play background, and its own voice plays. */
    void assertPlaying(int row) {
        // The newest player is the one expected to play, and its data source must be this row's
        // voice.
        assertEquals(STARTED, state(players.size() - 1));
        assertEquals(DataSource.toDataSource(adapter.getData().get(row).getVoice()),
                shadowOf(players.get(players.size() - 1)).getDataSource());
        for (int i = 0; i < 4; i++) {
            // For example, with row 1 playing, row 1 expects PLAY[1] and row 3 expects STOP[0].
            assertEquals((i == row ? PLAY : STOP)[i % 3], head(i));
        }
    }

    int head(int row) {
        return image(rcy_nearby.getChildAt(row).findViewById(R.id.img_bg_head));
    }
}
