package com.welverex.majiabao;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.sns.http.HttpManager;
import com.common.sns.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import api.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API stand-in on a free port, with seeded user 1 signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected ApiServer server;
    protected String base;
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = new ApiServer();
        // Port 0 lets start pick a free port, which it returns for the base URL.
        base = "http://127.0.0.1:" + server.start(0) + "/";
        HttpManager.getInstance().init(base);
        signIn("1");
    }

    @After
    public void stopServing() {
        server.stop();
    }

    protected static void signIn(String uid) {
        SpUtils.getInstance().putString("user_uid", uid);
        // The token is derived from the uid, for example "token-1" for uid "1", matching what call
        // sends.
        SpUtils.getInstance().putString("user_token", "token-" + uid);
    }

    /** Runs the main looper until condition holds, as answers come in from the stand-in. */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds through the assertion below.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps 10 ms between rounds so answers from the server's own threads can arrive.
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** Asks the stand-in as user 1 would. */
    protected String call(String path, String toUid) {
        // Map.of rejects null values, so toUid must not be null.
        return server.call(path, Map.of("uid", "1", "token", "token-1", "to_uid", toUid));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    protected static String shown(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(root.findViewById(id))).append('|');
        }
        return shown.toString();
    }

    /** The host's part: media info for each voice URL; players collects the players the app makes. */
    protected void playable(String... urls) {
        // Replaces any earlier create listener; players keeps the app's players in creation order,
        // which is what state(i) indexes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (String url : urls) {
            // Each URL becomes a clip of 1000 ms that prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    protected ShadowMediaPlayer.State state(int player) {
        return shadowOf(players.get(player)).getState();
    }
}
