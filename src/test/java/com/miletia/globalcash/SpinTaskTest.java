/*
 * Checks the spin menu. It shows points and balance from user_info, adds the medium-rectangle
 * banner as the last child of its layout, opens Spin_play for the first two wheels and Spin3 for
 * the third, and finishes on back. Outside the offer countries it shows a notice whose button
 * finishes it. With a wrong password or no server, the fields stay empty and the progress dialog
 * still closes.
 */
package com.miletia.globalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.Mrec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SpinTaskTest extends ServerTest {
    @Test
    public void menuShowsPointsAndBalanceAndOpensTheSpinScreens() {
        Spin_Task menu = Robolectric.setupActivity(Spin_Task.class);
        // The account's poin, 120, and bdt, 30; polled because the reply comes on the server's
        // thread.
        waitFor(() -> text(menu, R.id.cointextid).equals("120"));
        assertEquals("30", text(menu, R.id.usdid));
        RelativeLayout layout = menu.findViewById(R.id.mainLayout);
        // Only the banner's place is checked: the last child of mainLayout.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof Mrec);

        menu.findViewById(R.id.spin1).performClick();
        assertEquals(Spin_play.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.spin2).performClick();
        assertEquals(Spin_play.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.spin3).performClick();
        assertEquals(Spin3.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.back(null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void outsideTheOfferCountriesTheNoticeFinishes() {
        // BD is neither US nor UK, so the offer check fails and the notice appears instead of the
        // menu.
        signIn("secret", "BD");
        Spin_Task menu = Robolectric.setupActivity(Spin_Task.class);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("  Notice !", shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the finish can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void wrongPasswordShowsNoBalance() {
        signIn("wrong", "US");
        Spin_Task menu = Robolectric.setupActivity(Spin_Task.class);
        waitFor(() -> !menu.pd.isShowing());
        // The server's error reply leaves both fields empty.
        assertEquals("", text(menu, R.id.cointextid));
        assertEquals("", text(menu, R.id.usdid));

        // Stopped mid-test: a second menu opened now gets a connection error, and its progress
        // dialog must still close.
        server.stop();
        Spin_Task offline = Robolectric.setupActivity(Spin_Task.class);
        waitFor(() -> !offline.pd.isShowing());
    }
}
