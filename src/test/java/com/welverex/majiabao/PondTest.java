package com.welverex.majiabao;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.sns.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class PondTest extends StandInTest {
    RecyclerView startPond() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rcy_nearby = activity.findViewById(R.id.rcy_nearby);
        await(() -> rcy_nearby.getChildCount() == 4);
        return rcy_nearby;
    }

    /** Also the README's start: prints what the pond tab shows. */
    @Test
    public void showsTheBubblesOfTheServer() throws Exception {
        RecyclerView rcy_nearby = startPond();
        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            View row = rcy_nearby.getChildAt(i);
            String line = text(row.findViewById(R.id.tv_nickname)) + " " + text(row.findViewById(R.id.tv_age)) + " "
                    + text(row.findViewById(R.id.tv_sign));
            System.out.println("pond row " + i + ": " + line);
            shown.put(text(row.findViewById(R.id.tv_nickname)), line);
        }
        assertEquals("阿杰 25 有人一起打球吗", shown.get("阿杰"));
        assertEquals("小鱼 22 今天的晚霞好美", shown.get("小鱼"));
    }

    @Test
    public void showsTheServersMsgOnAnError() throws Exception {
        SpUtils.getInstance().putString("user_token", "wrong");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
