/*
 * Handles the Spin3 start button: closes the given dialog, calls addSpinThreeCount(1), shows an
 * interstitial, refreshes the count/limit label, then locks the play button and starts an 8-second
 * countdown that ends by submitting points.
 */
package com.miletia.globalcash;

import android.app.Dialog;
import android.view.View;

public class SpinStartListener implements View.OnClickListener {
    public final Spin3 spin;
    public final Dialog dialog;
    public final String points;

    public SpinStartListener(Spin3 spin, Dialog dialog, String points) {
        this.spin = spin;
        this.dialog = dialog;
        this.points = points;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        spin.session.addSpinThreeCount(1);

        spin.showInterstitialAd();

        spin.spincount.setText(String.valueOf(spin.session.getSpinThreeCount()) + "/" + spin.config.spinLimit);

        spin.playbtn.setClickable(false);

        spin.mCountdown = new SpinCountdownTimer(this, 8000, 1000).start();
    }
}
