package com.welverex.majiabao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sns.utils.SpUtils;
import com.welverex.majiabao.mine.activity.VestMinePhotoActivity;
import com.welverex.majiabao.mine.activity.VestMyFansActivity;
import com.welverex.majiabao.mine.activity.VestMyFollowActivity;
import com.welverex.majiabao.mine.adapter.VestMinePhotoAdapter;
import com.welverex.majiabao.setting.activity.VestFeedbackActivity;
import com.welverex.majiabao.setting.activity.VestSettingActivity;
import com.welverex.majiabao.setting.activity.VestUpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends StandInTest {
    ActivityController<MainActivity> main;
    MainActivity activity;

    View mine(String uid) {
        signIn(uid);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        activity.findViewById(R.id.tv_tab_mine).performClick();
        await(() -> MainActivityTest.tabs(activity).size() == 2);
        // Index 1 is the MineFragment, the second BaseFragment added after the pond.
        View mine = MainActivityTest.tabs(activity).get(1).getView();
        // The fans count is filled only from the server's answer, so a non-empty text shows the
        // profile has arrived.
        await(() -> text(mine.findViewById(R.id.tv_fans)).length() > 0);
        return mine;
    }

    @Test
    public void showsTheOwnProfileAndCachesIt() {
        View mine = mine("1");
        // shown joins the texts with "|", giving nickname, age, sign, follow count and fans count
        // of seeded user 1.
        assertEquals("小鱼|22|喜欢唱歌的女孩|1|2|", shown(mine, R.id.tv_nickname, R.id.tv_age, R.id.tv_sign, R.id.tv_follow, R.id.tv_fans));
        // The pink that PondTest expects for a user whose sex is not "1".
        assertEquals(0xFFFE6060, ((TextView) mine.findViewById(R.id.tv_age)).getCurrentTextColor());
        // The profile is stored as JSON in SpUtils under "user_info".
        assertTrue(SpUtils.getInstance().getString("user_info", "").contains("\"nickname\":\"小鱼\""));
    }

    @Test
    public void profileAnsweredAfterTheAppIsClosedIsOnlyCached() {
        mine("1");
        // Emptying the cache means the await below can pass only once a new answer is written.
        SpUtils.getInstance().putString("user_info", "");
        // Holds the server's monitor while the mine tab is reopened and the activity is torn down.
        // The test name expects the answer to land after closing, and the await shows it is still
        // cached.
        synchronized (server) {
            activity.findViewById(R.id.tv_tab_pond).performClick();
            activity.findViewById(R.id.tv_tab_mine).performClick();
            // Runs the tab clicks' queued work, so the profile request is sent before the activity
            // is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            main.pause().stop().destroy();
        }
        await(() -> SpUtils.getInstance().getString("user_info", "").length() > 0);
    }

    @Test
    public void stripShowsFourPhotosOrTheNoDataText() {
        RecyclerView strip = mine("1").findViewById(R.id.rcy_photo);
        await(() -> strip.getChildCount() == 4);
        // Seeded user 3 has no photos and no sign. The no-data image shows, the more button is
        // gone, and the sign falls back to its default text.
        View none = mine("3");
        await(() -> none.findViewById(R.id.img_photo_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.img_more_photo).getVisibility());
        assertEquals("这个人很懒，什么都没留下", text(none.findViewById(R.id.tv_sign)));
        none.findViewById(R.id.img_photo_no_data).performClick();
        // mine("3") replaced activity, so this reads what the second MainActivity started.
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("user_uid"));
    }

    @Test
    public void entryPointsOpenTheirScreens() {
        View mine = mine("1");
        // ids and screens are parallel: each view at index i must open the screen class at the
        // same index.
        int[] ids = {R.id.rl_mine_setting, R.id.img_mine_update, R.id.rl_mine_feedback, R.id.ll_follow, R.id.ll_fans, R.id.img_more_photo};
        Class<?>[] screens = {VestSettingActivity.class, VestUpdateActivity.class, VestFeedbackActivity.class,
                VestMyFollowActivity.class, VestMyFansActivity.class, VestMinePhotoActivity.class};
        Intent intent = null;
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Building each started screen runs its setup with the intent it was given, so a
            // failure while opening it fails this test.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
        // After the loop intent is the last one, from the more-photos button, and it carries the
        // signed-in uid.
        assertEquals("1", intent.getStringExtra("user_uid"));
    }

    RecyclerView album(String uid) {
        Activity album = Robolectric.buildActivity(VestMinePhotoActivity.class, new Intent().putExtra("user_uid", uid)).setup().get();
        RecyclerView grid = album.findViewById(R.id.rcy_photo);
        await(() -> grid.getChildCount() > 0);
        return grid;
    }

    @Test
    public void ownAlbumDeletesTheMarkedPhotosAnotherShowsNoMarker() {
        RecyclerView grid = album("1");
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.img_select).getVisibility());
        // Tapping 0, 2, 1 and 1 marks row 1 and then unmarks it, leaving rows 0 and 2 marked,
        // whose ids are "1" and "3".
        for (int i : new int[]{0, 2, 1, 1}) {
            grid.getChildAt(i).findViewById(R.id.img_select).performClick();
        }
        VestMinePhotoAdapter adapter = (VestMinePhotoAdapter) grid.getAdapter();
        assertEquals(Arrays.asList("1", "3"), adapter.getSelectId());
        ((View) grid.getParent()).findViewById(R.id.tv_delete).performClick();
        // Two of the rows are deleted, so three remain and the first is now id "2".
        await(() -> grid.getChildCount() == 3);
        assertEquals("2", adapter.getData().get(0).getId());
        RecyclerView other = album("2");
        // Another user's album keeps the marker's space but hides it, and the delete button is
        // gone.
        assertEquals(View.INVISIBLE, other.getChildAt(0).findViewById(R.id.img_select).getVisibility());
        assertEquals(View.GONE, ((View) other.getParent()).findViewById(R.id.tv_delete).getVisibility());
    }

    /**
     * Opens the given list screen, waits for its first row and joins the shown nicknames, each
     * followed by "|".
     */
    String names(Class<? extends Activity> screen) {
        RecyclerView users = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.rcy_user);
        await(() -> users.getChildCount() > 0);
        String names = "";
        for (int i = 0; i < users.getChildCount(); i++) {
            names += text(users.getChildAt(i).findViewById(R.id.tv_nickname)) + "|";
        }
        return names;
    }

    @Test
    public void followAndFansListsShowTheUsers() {
        call("api/User.Attention/add", "2");
        assertEquals("大熊|阿杰|", names(VestMyFollowActivity.class));
        assertEquals("阿杰|Momo|", names(VestMyFansActivity.class));
    }

    @Test
    public void feedbackIsSubmitted() {
        VestFeedbackActivity feedback = Robolectric.buildActivity(VestFeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("nice");
        feedback.findViewById(R.id.btn_submit).performClick();
        await(feedback::isFinishing);
        assertEquals("[{uid=1, to_uid=null, content=nice}]", server.feedback.toString());
    }
}
