/*
 * Drives Spin_play against the in-process server. open waits until the first balance reply is
 * shown, and play presses the wheel and runs its 4-second animation, returning the dialog it
 * opens. The tests cover the win dialog's double button adding the win rate, the 20-second lock,
 * the cool-down waiter, the bonus at the limit with and without an ad, a lost connection, sharing,
 * and leaving with back.
 */
package com.miletia.globalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SpinPlayTest extends ServerTest {
    public static <T extends Spin_play> T open(Class<T> screen) {
        T spin = Robolectric.setupActivity(screen);
        // Setting up the screen sends the balance request; waiting for "30  ৳" (two spaces)
        // ensures that reply is in before any test plays.
        waitFor(() -> text(spin, R.id.btvid).equals("30  ৳"));
        return spin;
    }

    // plays the wheel until its animation ends, and returns the dialog it shows
    public static Dialog play(Spin_play spin) {
        // Fails when a countdown or cool-down still locks the button.
        assertTrue(spin.playbtn.isClickable());
        spin.playbtn.performClick();
        advance(4);
        // The last dialog shown: the win dialog normally, the bonus dialog when the counter is at
        // the limit.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void spinWinsAndAddsTheWinRate() {
        Spin_play spin = open(Spin_play.class);
        play(spin).findViewById(R.id.doubleid).performClick();
        assertEquals(1, session.getSpinCount());
        assertFalse(spin.playbtn.isClickable());
        advance(1);
        // One second into the 20-second lock; after 19 more seconds the button is free and the
        // counter text shows the one spin.
        assertEquals("Remaining 19", spin.playbtn.getText().toString());
        advance(19);
        assertEquals("Spin 1/10", spin.spincount.getText().toString());
        waitFor(() -> text(spin, R.id.btvid).equals("30.21  ৳"));
        assertEquals(new BigDecimal("30.21"), balance());
    }

    @Test
    public void duringTheCoolDownTheWaiterDialogFinishes() {
        // Two hours ahead, so user_info sends a time instead of "Claim": left is just under
        // 7,200,000 ms, giving 01:59:5x, which the waiter shows with " Left".
        server.account(EMAIL).coolDownEnd = System.currentTimeMillis() + 2 * 3600 * 1000;
        Spin_play spin = Robolectric.setupActivity(Spin_play.class);
        // Polled because the waiter opens only after the user_info reply arrives.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.timer) != null);
        Dialog waiter = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) waiter.findViewById(R.id.timer)).getText().toString().matches("01:59:\\d\\d Left"));
        assertFalse(spin.playbtn.isClickable());
        waiter.findViewById(R.id.closid).performClick();
        assertTrue(spin.isFinishing());
    }

    @Test
    public void atTheLimitTheBonusIsPaidAndTheCoolDownStarts() {
        // Starts at spinLimit, so this play ends in the bonus dialog.
        session.addSpinCount(10);
        Spin_play spin = open(Spin_play.class);
        Dialog bonus = play(spin);
        assertEquals("Get 1৳ Bonus", ((TextView) bonus.findViewById(R.id.getbonus)).getText().toString());
        // the next round's bonus dialog comes without the ad
        assertEquals("B", session.getPreferences().getString("save_checking_spin", "A"));
        bonus.findViewById(R.id.getbonus).performClick();
        // After the click's 4 seconds the counter is back at 0 and the server receives way
        // spinplayc, which sets coolDownEnd one hour ahead.
        advance(4);
        assertEquals(0, session.getSpinCount());
        waitFor(() -> server.account(EMAIL).coolDownEnd > 0);
        // The bonus of 1 reaches the balance only after this further looper time: 30 plus 1 gives
        // 31.
        advance(56);
        waitFor(() -> balance().equals(new BigDecimal("31")));

        // A screen opened now finds the cool-down running and shows the waiter instead of the
        // wheel.
        Robolectric.setupActivity(Spin_play.class);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.timer) != null);
    }

    @Test
    public void closingTheBonusAdPaysTheBonus() {
        session.addSpinCount(10);
        Spin_play spin = open(Spin_play.class);
        // Holds on to the listener instead of reporting the ad not displayed, so the test can
        // report the ad closed itself.
        AdDisplayListener[] shown = new AdDisplayListener[1];
        spin.startAppAd = new StartAppAd(spin) {
            @Override
            public void showAd(AdDisplayListener listener) {
                shown[0] = listener;
            }
        };
        play(spin).findViewById(R.id.getbonus).performClick();
        advance(4);
        // Closing the ad both finishes the screen and still pays the bonus.
        shown[0].adHidden(spin.startAppAd);
        assertTrue(spin.isFinishing());
        waitFor(() -> balance().equals(new BigDecimal("31")));
    }

    @Test
    public void withoutTheServerNothingHangsAndLostPointsAreTold() {
        Spin_play spin = open(Spin_play.class);
        // Stopped after the balance loaded, so the points request fails with Volley's
        // NoConnectionError, which is told in a toast.
        server.stop();
        play(spin).findViewById(R.id.doubleid).performClick();
        advance(20);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));

        Spin_play offline = Robolectric.setupActivity(Spin_play.class);
        // Even with no server, a new screen must close its progress dialog.
        waitFor(() -> !offline.pd.isShowing());
    }

    @Test
    public void shareAndBack() {
        Spin_play spin = open(Spin_play.class);
        spin.sharea(null);
        Intent chooser = shadowOf(spin).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download this APP From : http://play.google.com/store/apps/details?id=com.miletia.globalcash",
                share.getStringExtra(Intent.EXTRA_TEXT));

        play(spin).findViewById(R.id.doubleid).performClick();
        // Back during the countdown clears mCountdown and finishes the screen; 20 seconds later
        // the balance is still 30, so leaving early sends no points.
        spin.onBackPressed();
        assertNull(spin.mCountdown);
        assertTrue(spin.isFinishing());
        advance(20);
        assertEquals(new BigDecimal("30"), balance());
    }
}
