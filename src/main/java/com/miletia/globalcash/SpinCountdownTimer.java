/*
 * Drives the Spin3 play button countdown: each tick shows whole seconds left, and the finish
 * re-enables the button and submits the listener's points as "Spin_Play3".
 */
package com.miletia.globalcash;

import android.os.CountDownTimer;

public class SpinCountdownTimer extends CountDownTimer {
    public final SpinStartListener listener;

    public SpinCountdownTimer(SpinStartListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 7,600 ms left shows 7.
        listener.spin.playbtn.setText("Remaining : " + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        listener.spin.playbtn.setClickable(true);
        listener.spin.playbtn.setText("Play Spin");
        listener.spin.submitPoints(listener.points, "Spin_Play3");
    }
}
