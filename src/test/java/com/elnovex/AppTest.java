/*
 * Base for the Robolectric tests: runs an HTTP server around every test and offers helpers that
 * pump the main looper until a condition holds, boot the login and game activities, and check
 * logged SDK calls and dialog text. Background threads such as ThreadPost post their replies to
 * the main looper, which Robolectric runs only when idled, so waitFor is how tests see those
 * replies.
 */
package com.elnovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elnovex.asdk.UnityPlayerNativeActivity;
import com.elnovex.server.GameServer;
import com.elnovex.u3dpackage.activity.Activity_Login;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** Each test has the server stand-in behind the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start();
	}

	@After
	public void stopServer() {
		// Stops at once, without waiting for open exchanges.
		server.stop(0);
	}

	/** Runs the main looper until done holds (or about five seconds pass). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Idling runs the messages queued so far, such as ThreadPost's reply, and the sleep
			// gives background threads time to post them.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Launches Activity_Login and, once it has logged in, the game's activity that it starts. */
	static Activity startGame() throws InterruptedException {
		Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The game is built from the very intent that login started, so its extras, such as
		// TUserJson, reach it.
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	static boolean sdkLogged(String call) {
		// Matches by prefix, so sdkLogged("init") also matches longer calls such as "init
		// SDK_PAY".
		return ShadowLog.getLogsForTag("DKPlatform").stream().anyMatch(l -> l.msg.startsWith(call));
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
