/*
 * Checks the withdrawal screen against the server. open waits for the balance of 30, each payment
 * method opens a dialog with an account field, request fills that field and presses send, and
 * answer waits for the alert with the given title and returns its message. The cases are a paid
 * withdrawal, an amount over the balance, a blank account, a refusal by the server and no server
 * at all.
 */
package com.miletia.globalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class WithdrowTest extends ServerTest {
    public Withdrow open() {
        Withdrow withdrow = Robolectric.setupActivity(Withdrow.class);
        // Here cointextid shows the bdt balance, 30, not the points.
        waitFor(() -> text(withdrow, R.id.cointextid).equals("30"));
        return withdrow;
    }

    public Dialog request(String account) {
        // The payment dialog that the last method or amount call opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.paymentnumberid2)).setText(account);
        dialog.findViewById(R.id.paymentrequestsent).performClick();
        return dialog;
    }

    public static String answer(String title) {
        // Polls on the title as well, because an earlier alert may still be the latest when the
        // reply has not yet arrived.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().equals(title));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void withdrawalTakesTheAmountOffTheServersBalance() {
        Withdrow withdrow = open();
        // Asks for 25: 30 minus 25 leaves 5 on the server, and the screen shows the reloaded 5.
        withdrow.pay25(null);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.paymentnumberid2);
        assertEquals("Paypal Email ", input.getHint().toString());
        request("me@example.com");
        assertTrue(answer(" Thanks... !").contains("me@example.com"));
        waitFor(() -> text(withdrow, R.id.cointextid).equals("5"));
        assertEquals(new BigDecimal("5"), balance());
    }

    @Test
    public void belowTheMinimumShowsTheErrorAndSendsNothing() {
        Withdrow withdrow = open();
        // 50 is over the balance of 30, so the screen refuses before any request; the alert being
        // the last dialog shows no payment dialog opened.
        withdrow.ama50(null);
        assertEquals("You Have not reached the minimum balance to redeem your gift .", answer(" Oops... !"));
        assertSame(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());
        assertEquals(new BigDecimal("30"), balance());
    }

    @Test
    public void emptyAccountFieldKeepsTheDialogOpen() {
        Withdrow withdrow = open();
        withdrow.bkash(null);
        // Whitespace counts as empty: the field gets an error, the dialog stays open and nothing
        // is sent.
        Dialog dialog = request("  ");
        assertNotNull(((EditText) dialog.findViewById(R.id.paymentnumberid2)).getError());
        assertTrue(dialog.isShowing());
        assertEquals(new BigDecimal("30"), balance());
    }

    @Test
    public void withdrawalOverTheServersBalanceIsRefused() {
        Withdrow withdrow = open();
        // The server now holds 20 while the screen still shows 30, so the screen sends 25 and the
        // server refuses it, because 20 is less than 25.
        server.account(EMAIL).bdt = new BigDecimal("20");
        withdrow.play25(null);
        request("me@example.com");
        assertEquals("Your balance is less than 25", answer(" Sorry... !"));
        assertEquals(new BigDecimal("20"), balance());
    }

    @Test
    public void withoutTheServerTheLoadingEndsInAnError() {
        server.stop();
        Withdrow withdrow = Robolectric.setupActivity(Withdrow.class);
        // The balance load fails with NoConnectionError, told in the Oops alert, and the progress
        // dialog is closed.
        assertTrue(answer(" Oops... !").contains("NoConnectionError"));
        assertTrue(!withdrow.progressDialog.isShowing());
    }
}
