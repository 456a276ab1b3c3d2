package com.welverex.majiabao;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.sns.http.HttpManager;
import com.common.sns.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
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

    @Before
    public void serve() throws Exception {
        server = new ApiServer();
        base = "http://127.0.0.1:" + server.start(0) + "/";
        HttpManager.getInstance().init(base);
        signIn("1");
    }

    @After
    public void stopServing() {
        server.stop();
    }

    /** What the larger program's sign-in writes. */
    protected static void signIn(String uid) {
        SpUtils.getInstance().putString("user_uid", uid);
        SpUtils.getInstance().putString("user_token", "token-" + uid);
    }

    /** Runs the main looper until condition holds, as answers come in from the stand-in. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Asks the stand-in as user uid would. */
    protected String call(String uid, String path, String... keysAndValues) {
        Map<String, String> form = new HashMap<>();
        form.put("uid", uid);
        form.put("token", "token-" + uid);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.call(path, form);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
