/*
 * Checks that Spin3 counts on spin_three_count and leaves spin_count alone, locks its button for a
 * shorter countdown, and adds the default 0.21 win rate to the balance of 30. At its limit, the
 * bonus dialog appears, the counter resets and the server starts the cool-down.
 */
package com.miletia.globalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.math.BigDecimal;

import org.junit.Test;

public class Spin3Test extends ServerTest {
    @Test
    public void thirdSpinCountsItsOwnSpinsAndAddsItsPoints() {
        Spin3 spin = SpinPlayTest.open(Spin3.class);
        SpinPlayTest.play(spin).findViewById(R.id.doubleid).performClick();
        assertEquals(1, session.getSpinThreeCount());
        assertEquals(0, session.getSpinCount());
        assertEquals("1/10", spin.spincount.getText().toString());
        // Spin3's lock is shorter than Spin_play's: one second in, it reads "Remaining : 7", and
        // it frees the button 7 seconds later.
        assertFalse(spin.playbtn.isClickable());
        advance(1);
        assertEquals("Remaining : 7", spin.playbtn.getText().toString());
        advance(7);
        assertEquals("Play Spin", spin.playbtn.getText().toString());
        // 30 plus the default win rate 0.21; polled because the balance reply comes on the
        // server's thread.
        waitFor(() -> text(spin, R.id.btvid).equals("30.21  ৳"));
        assertEquals(new BigDecimal("30.21"), balance());
    }

    @Test
    public void thirdSpinReachesItsLimitWithItsOwnCounter() {
        // Puts the counter at spinLimit, 10, so the next play shows the bonus dialog instead of a
        // win.
        session.addSpinThreeCount(10);
        Spin3 spin = SpinPlayTest.open(Spin3.class);
        assertNotNull(SpinPlayTest.play(spin).findViewById(R.id.getbonus));
        advance(4);
        assertEquals(0, session.getSpinThreeCount());
        // coolDownEnd is set only when points arrive with way spinplayc, so this proves the bonus
        // request was sent.
        waitFor(() -> server.account(EMAIL).coolDownEnd > 0);
    }
}
