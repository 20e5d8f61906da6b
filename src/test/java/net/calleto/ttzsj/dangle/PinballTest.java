/*
 * Robolectric tests of the game activity's SDK and Lua bridge, run against the stubs. Lua calls
 * are read back from the "Lua" log tag, and SDK results from toasts. Each test gets its own
 * activity, because JUnit creates a new instance of this class for every test method.
 */
package net.calleto.ttzsj.dangle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinballTest {
	private final pinball game = Robolectric.setupActivity(pinball.class);

	/**
	 * Idles the main looper first, because callLuaFunc posts through runOnGLThread, which the stub
	 * maps to the UI thread. It then returns the newest logged call, in the form name([...]). It
	 * throws if nothing was logged.
	 */
	private static String lastLua() {
		ShadowLooper.idleMainLooper();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Lua");
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Drives the stub's login dialog: sdkLogin opens it, the name goes into its EditText, and the
	 * positive button runs the callback synchronously.
	 */
	private void login(String name) {
		game.sdkLogin();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void loginReportsToLua() {
		login("alice");
		// A non-empty name succeeds, and Lua gets the name first, followed by a further string
		// field.
		assertTrue(lastLua().startsWith("plat_login_result([\"alice\",\""));
		login("");
		// The stub reports an empty name as error code 1; the expected result is code 0 sent to
		// Lua, with the stub's message shown as a toast.
		assertEquals("plat_login_fail([0])", lastLua());
		assertEquals("Enter an account name", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paymentAlertsItsResult() throws Exception {
		game.sdkPay(new JSONArray("[\"A100\",\"6\",\"Gem\"]"));
		// The stub fails every payment with code 3 and "unpaid". The expected toast joins the code
		// and message with "|" and then adds the order number.
		assertEquals("onPaymentError:3|unpaid\n orderNo:A100", ShadowToast.getTextOfLatestToast());
		game.sdkPay(new JSONArray("[\"A101\",\"6\"]"));
		// With only two fields, no further toast appears, so the count stays at one.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void gpsPositionReachesLua() {
		// No fix has been simulated yet, so GPSTracker finds no location, and the expected report
		// is "0.0,0.0".
		game.getGpsPosition();
		assertEquals("sendGpsPosition([\"0.0,0.0\"])", lastLua());
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.5);
		location.setLongitude(121.25);
		// This makes the fix the GPS provider's last known location, so the next call reports
		// latitude and longitude joined by a comma in a single string.
		shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		game.getGpsPosition();
		assertEquals("sendGpsPosition([\"31.5,121.25\"])", lastLua());
	}

	@Test
	public void toastShowsItsText() {
		game.ToastMsg("hello");
		ShadowLooper.idleMainLooper();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quitLogsOut() {
		ActivityController<pinball> controller = Robolectric.buildActivity(pinball.class).setup();
		// Runs one pause/resume cycle, then the full teardown. The logout toast expected
		// afterwards comes from the stub's logout, which always succeeds at once.
		controller.pause().resume().pause().stop().destroy();
		assertEquals("logout ok", ShadowToast.getTextOfLatestToast());
	}
}
