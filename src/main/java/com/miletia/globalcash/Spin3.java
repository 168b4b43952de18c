/*
 * Runs the Spin_play wheel on a separate counter. onCreate lets the parent build the screen, then
 * replaces its session with a SessionManager whose getSpinCount and addSpinCount use the
 * spin_three_count key instead of spin_count, so any later call the parent makes through session
 * counts there. showSpinDialog overrides the parent's win dialog: the double button hands the
 * stored win rate to SpinStartListener, and the close button only dismisses.
 */
package com.miletia.globalcash;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import data.global.app.SessionManager;

// The third spin wheel: its spins and its limit are counted with the spin-three counter
public class Spin3 extends Spin_play {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this) {
            @Override
            public int getSpinCount() {
                return getSpinThreeCount();
            }

            @Override
            public void addSpinCount(int count) {
                addSpinThreeCount(count);
            }
        };
        // Redrawn after the swap so the text shows the right counter: with spin_three_count at 3
        // and spinLimit 10 it reads "Spin 3/10".
        spincount.setText("Spin " + session.getSpinCount() + "/" + config.spinLimit);
    }

    @Override
    public void showSpinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Parsed and formatted back as a double: the default "0.21" stays "0.21", a stored "1"
        // becomes "1.0", and a stored value that is not a number throws NumberFormatException
        // here.
        String points = String.valueOf(Double.parseDouble(session.getPreferences().getString("save_spin_win_rate", "0.21")));
        dialog.findViewById(R.id.doubleid).setOnClickListener(new SpinStartListener(this, dialog, points));
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the back key and touches outside the dialog leave it open.
        dialog.setCancelable(false);
        dialog.show();
    }
}
