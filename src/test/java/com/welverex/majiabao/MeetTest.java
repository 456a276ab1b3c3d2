/*
 * Drives the meet tab of MainActivity: startMeet opens it and waits until the game WebView exists.
 * The first test checks that the game URL carries user 1's uid and token. It also checks that a
 * link in the app's own scheme is caught, starts the game by script and opens a dialog titled with
 * user 2's nickname, and that an https link is loaded in the view. The second test checks the
 * dialog behind the plus button.
 */
package com.welverex.majiabao;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetTest extends StandInTest {
    MainActivity startMeet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_meet).performClick();
        await(() -> activity.findViewById(R.id.wv_game_vest) != null);
        return activity;
    }

    @Test
    public void gameLoadsWithTheUserAndItsLinkShowsThePickedUser() {
        WebView game = startMeet().findViewById(R.id.wv_game_vest);
        ShadowWebView web = shadowOf(game);
        assertTrue(web.getLastLoadedUrl().contains("uid=1&token=token-1&"));

        // True here means the WebView does not load this link itself; the app handles it instead.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(game, "welverex://paopao/open?uid=2"));
        assertEquals("window.startGame()", web.getLastEvaluatedJavascript());
        // The dialog comes later than the link is caught, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("阿杰", text(dialog.findViewById(R.id.tv_title)));

        // For an ordinary https link the test only checks that the view ends up loading that exact
        // URL.
        web.getWebViewClient().shouldOverrideUrlLoading(game, "https://example.com/next.html");
        assertEquals("https://example.com/next.html", web.getLastLoadedUrl());
    }

    @Test
    public void plusShowsTheOnlineDialog() {
        startMeet().findViewById(R.id.img_add).performClick();
        assertEquals("即将上线，敬请期待", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
    }
}
