/*
 * Checks the video screen. It loads the stored link into its WebView, toasts the viewing notice,
 * shows the balance, and after 300 seconds of looper time sends the stored win rate to the server.
 * Destroying the screen stops its countdown, and with no server the progress dialog closes and the
 * lost points are told in a toast.
 */
package com.miletia.globalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class YoutubevideoTest extends ServerTest {
    @Test
    public void watchingFiveMinutesEarnsTheWinRate() {
        // These keys are where the screen finds the link and the rate; 0.5 on the balance of 30
        // gives 30.5.
        session.getEditor().putString("save_youtube_link", "https://www.youtube.com/watch?v=abc")
                .putString("save_youtube_win_rate", "0.5").commit();
        Youtubevideo video = Robolectric.setupActivity(Youtubevideo.class);
        assertEquals("https://www.youtube.com/watch?v=abc", shadowOf(video.webView).getLastLoadedUrl());
        assertEquals("Please play this video and show it ! Other we are not pay you .", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(video, R.id.coinid).equals(" ৳ 30"));

        // At 299 seconds nothing has been sent; the 300th second ends the countdown at "00" and
        // sends the points.
        advance(299);
        assertEquals(new BigDecimal("30"), balance());
        advance(1);
        assertEquals("00", video.timerText.getText().toString());
        waitFor(() -> balance().equals(new BigDecimal("30.5")));
    }

    @Test
    public void destroyingTheScreenStopsTheCountdown() {
        ActivityController<Youtubevideo> screen = Robolectric.buildActivity(Youtubevideo.class).setup();
        waitFor(() -> text(screen.get(), R.id.coinid).equals(" ৳ 30"));
        // After destroy the countdown no longer ticks, so even 300 seconds later the text has not
        // reached "00".
        screen.destroy();
        advance(300);
        assertNotEquals("00", screen.get().timerText.getText().toString());
    }

    @Test
    public void withoutTheServerNothingHangsAndLostPointsAreTold() {
        server.stop();
        Youtubevideo video = Robolectric.setupActivity(Youtubevideo.class);
        waitFor(() -> !video.progressDialog.isShowing());
        advance(300);
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));
    }
}
