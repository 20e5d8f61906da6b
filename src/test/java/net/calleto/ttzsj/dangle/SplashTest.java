/*
 * Robolectric tests of the splash activity: push registration, the update check against an
 * in-process HTTP server, and push messages shown as toasts. launch() sets the activity up and
 * then advances the main looper by one second. That runs the work the splash posts during that
 * time, so the tests can then read the dialog or the intent it started.
 */
package net.calleto.ttzsj.dangle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * The body the handler serves. It is read on each request, so setting it before a launch lets
	 * one server offer different versions.
	 */
	private String update;

	private mainActivity launch() {
		mainActivity splash = Robolectric.setupActivity(mainActivity.class);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return splash;
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launchRegistersAndStartsTheGame() {
		mainActivity splash = launch();
		// The stub's init stores a random UUID, so the ID is non-empty and must match what the
		// stub reports for this context.
		String id = mainActivity.getJPushRegisterationID();
		assertFalse(id.isEmpty());
		assertEquals(id, JPushInterface.getRegistrationID(splash));
		assertTrue(splash.isFinishing());
		// Robolectric only records started intents, so the game is built from the recorded intent
		// by hand, and the test checks that its layout got a parent.
		pinball game = Robolectric.buildActivity(pinball.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		assertNotNull(game.getLinearLayout().getParent());
	}

	@Test
	public void newerVersionIsOffered() throws Exception {
		// The test expects update_url to point at this port and path; the server handles requests
		// on its own thread.
		HttpServer server = HttpServer.create(new InetSocketAddress(8090), 0);
		server.createContext("/update.txt", exchange -> {
			byte[] body = update.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// The assertions expect 2 to be newer and 1 not, which fits a versionCode of 1. A
			// newer version shows the dialog and starts nothing yet.
			update = "2 http://localhost:8090/dangle.apk";
			mainActivity splash = launch();
			assertNull(shadowOf(splash).getNextStartedActivity());
			// Update should open the APK address in a VIEW intent, without starting the game.
			click(DialogInterface.BUTTON_POSITIVE);
			Intent view = shadowOf(splash).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://localhost:8090/dangle.apk", view.getDataString());

			splash = launch();
			// Later goes on into the game just as a plain launch would.
			click(DialogInterface.BUTTON_NEGATIVE);
			assertEquals(pinball.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

			// An equal version is not newer, so no dialog is shown and the game starts directly.
			update = "1 http://localhost:8090/dangle.apk";
			splash = launch();
			assertEquals(pinball.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Stopping in finally frees port 8090 even when an assertion fails, so the next run
			// can bind it again.
			server.stop(0);
		}
	}

	@Test
	public void pushMessageIsShown() {
		mainActivity splash = Robolectric.setupActivity(mainActivity.class);
		splash.sendBroadcast(new Intent(mainActivity.MESSAGE_RECEIVED_ACTION)
				.putExtra(mainActivity.KEY_MESSAGE, "hi").putExtra(mainActivity.KEY_EXTRAS, "{\"k\":1}"));
		ShadowLooper.idleMainLooper();
		// Non-blank extras get their own line after the message; below, extras of only a space are
		// left out of the toast.
		assertEquals("message : hi\nextras : {\"k\":1}\n", ShadowToast.getTextOfLatestToast());
		splash.sendBroadcast(new Intent(mainActivity.MESSAGE_RECEIVED_ACTION)
				.putExtra(mainActivity.KEY_MESSAGE, "hi").putExtra(mainActivity.KEY_EXTRAS, " "));
		ShadowLooper.idleMainLooper();
		assertEquals("message : hi\n", ShadowToast.getTextOfLatestToast());
	}
}
