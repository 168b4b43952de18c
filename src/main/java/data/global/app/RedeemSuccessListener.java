/*
 * Handles a dialog button click by cancelling the dialog, whichever button was pressed.
 */
package data.global.app;

import android.content.DialogInterface;

import com.android.volley.Response;

// Closes the dialog that answers a withdrawal request
public class RedeemSuccessListener implements DialogInterface.OnClickListener {
    public final Response.Listener<String> request;

    public RedeemSuccessListener(Response.Listener<String> request) {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so a cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
