package com.welverex.majiabao;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welverex.majiabao.mine.activity.ComplainActivity;
import com.welverex.majiabao.mine.activity.PersonDataActivity;
import com.welverex.sns.activity.PhotoViewActivity;
import com.welverex.sns.activity.VestFriendChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

public class PersonDataTest extends StandInTest {
    ActivityController<PersonDataActivity> controller;
    PersonDataActivity activity;

    void profile(String uid) {
        controller = Robolectric.buildActivity(PersonDataActivity.class, new Intent().putExtra("user_uid", uid)).setup();
        activity = controller.get();
        await(() -> text(activity.findViewById(R.id.tv_nickname)).length() > 0);
    }

    int follow() {
        // Gives the resource id the follow icon's drawable was made from, so the follow state can
        // be compared with the mipmap ids.
        return image(activity.findViewById(R.id.img_person_follow));
    }

    Intent tap(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheUser() {
        profile("2");
        // The age appears twice, as "25" in the header and "25岁" in the info part.
        assertEquals("阿杰|一起打球吧|篮球|工程师|狮子座|25|25岁|", shown(activity.getWindow().getDecorView(), R.id.tv_nickname,
                R.id.tv_sign, R.id.tv_hobby, R.id.tv_profession, R.id.tv_constellation, R.id.tv_age, R.id.tv_info_age));
        // Blue, the color PondTest expects for a user whose sex is "1".
        assertEquals(0xFF3AC9FF, ((TextView) activity.findViewById(R.id.tv_age)).getCurrentTextColor());
        // In the seed user 1 does not follow user 2 but already follows user 4.
        assertEquals(R.mipmap.icon_person_un_follow, follow());
        profile("4");
        assertEquals(R.mipmap.icon_person_follow, follow());
    }

    @Test
    public void showsTheServersMsgForAnUnknownUser() {
        // No user 9 is seeded, so the toast must carry the server's own message.
        Robolectric.buildActivity(PersonDataActivity.class, new Intent().putExtra("user_uid", "9")).setup();
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followsThenUnfollowsAndAFailureChangesNothing() {
        profile("2");
        View img_person_follow = activity.findViewById(R.id.img_person_follow);
        img_person_follow.performClick();
        await(() -> follow() == R.mipmap.icon_person_follow);
        assertTrue(call("api/User.Info/getInfo", "2").contains("\"fans_count\":\"1\""));
        img_person_follow.performClick();
        await(() -> follow() == R.mipmap.icon_person_un_follow);
        assertTrue(call("api/User.Info/getInfo", "2").contains("\"fans_count\":\"0\""));
        // With the server stopped the next follow request fails, so the icon must stay unfollowed
        // and a failure toast shows.
        server.stop();
        img_person_follow.performClick();
        await(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_person_un_follow, follow());
    }

    @Test
    public void reportOpensComplainWhichSubmitsTheReport() {
        profile("2");
        activity.findViewById(R.id.img_report).performClick();
        TextView option = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        assertEquals("举报", text(option));
        Intent intent = tap(option);
        assertEquals(ComplainActivity.class.getName(), intent.getComponent().getClassName());
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, intent).setup().get();
        complain.findViewById(R.id.btn_submit).performClick();
        // Empty content is refused with a toast before anything is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) complain.findViewById(R.id.et_content)).setText("spam");
        complain.findViewById(R.id.btn_submit).performClick();
        await(complain::isFinishing);
        // The target uid 2 reaches the complaint through the intent built on the profile screen.
        assertEquals("[{uid=1, to_uid=2, content=spam}]", server.complaints.toString());
    }

    @Test
    public void chatOpensWithTheUser() {
        profile("2");
        Intent intent = tap(activity.findViewById(R.id.img_person_chat));
        assertEquals(VestFriendChatActivity.class.getName(), intent.getComponent().getClassName());
        // The chat intent also carries the nickname, which VestFriendChatActivity shows as its
        // title.
        assertEquals("2", intent.getStringExtra("toUid"));
        VestFriendChatActivity chat = Robolectric.buildActivity(VestFriendChatActivity.class, intent).setup().get();
        assertEquals("阿杰", text(chat.findViewById(R.id.tv_title)));
    }

    /**
     * Opens user 2, switches to the video tab and waits for that user's two photo rows.
     */
    RecyclerView photos() {
        profile("2");
        activity.findViewById(R.id.tv_video).performClick();
        RecyclerView rcy_photo = activity.findViewById(R.id.rcy_photo);
        await(() -> rcy_photo.getChildCount() == 2);
        return rcy_photo;
    }

    @Test
    public void videoTabShowsThePhotosAndInfoTabTheInfo() {
        photos();
        // The pink text marks the selected tab.
        assertEquals(0xFFFF54A5, ((TextView) activity.findViewById(R.id.tv_video)).getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_person_info).getVisibility());
        activity.findViewById(R.id.tv_info).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rcy_photo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_person_info).getVisibility());
    }

    @Test
    public void tappingAPhotoOpensTheViewerOnIt() {
        // Tapping the second photo passes both photos and position 1, so the viewer opens on that
        // photo.
        Intent intent = tap(photos().getChildAt(1));
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((List<?>) intent.getSerializableExtra("urls")).size());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_photo)).getCurrentItem());
    }

    @Test
    public void playIconPlaysTheVoiceSignatureWithTheAnimation() {
        profile("2");
        // Registers user 2's voice file as a 1000 ms clip so the shadow player can play it.
        playable(base + "files/voice2.mp3");
        View img_play = activity.findViewById(R.id.img_play);
        AnimationDrawable animation = (AnimationDrawable) img_play.getBackground();
        img_play.performClick();
        await(() -> state(0) == STARTED);
        assertTrue(animation.isRunning());
        // Letting 1000 ms pass finishes the clip, which must stop the animation and reset it to
        // its first frame.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(animation.isRunning());
        assertEquals(animation.getFrame(0), animation.getCurrent());
        img_play.performClick();
        // A second tap makes a new player, index 1 in creation order.
        await(() -> state(1) == STARTED);
        controller.pause();
        assertFalse(animation.isRunning());
        // Pausing the screen must stop the animation and bring the player to END, its released
        // state.
        assertEquals(END, state(1));
    }
}
