/*
 * Gives the screen tests a running server and a signed-in user. Before each test it starts
 * AppServer from the accounts file on a free port, points the globalcash.server property at it and
 * writes email, password and location into the session; after each test the server stops. Helpers
 * read the server's balance for the user, read a TextView's text, move the paused main looper's
 * clock, and poll until a reply that arrives on another thread shows up.
 */
package com.miletia.globalcash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import data.global.app.SessionManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

// Runs each test against the server stand-in, started in-process, with a signed-in user in the session
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public static final String EMAIL = "user@example.com";

    public AppServer server;
    public SessionManager session;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back through port(), so the tests never
        // collide with a server already running on 8080.
        server = new AppServer(Paths.get("stubs/server/accounts.txt"), 0);
        // Set before any screen is created, because AppConfig reads this property when it is
        // constructed.
        System.setProperty("globalcash.server", "http://localhost:" + server.port() + "/");
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // Robolectric gives each test a fresh application, so only these keys are set and both
        // spin counters read 0.
        signIn("secret", "US");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public void signIn(String password, String location) {
        session.getEditor().putString("email", EMAIL).putString("password", password)
                .putString("location", location).commit();
    }

    public BigDecimal balance() {
        // The balance as the server holds it, read under the server's lock, not as the screen
        // shows it.
        return server.account(EMAIL).bdt;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void advance(int seconds) {
        // Moves the main looper's clock forward and runs every posted or delayed task that falls
        // due, such as countdown ticks and animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // a server reply arrives on a real thread: run the main looper until it shows
    public static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds, idling the main looper each time so Volley can
        // deliver replies; a condition already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
