/*
 * Runs the activity under Robolectric and drives the BCC plug-in the way the page would, checking
 * the results, started intents, page loads and sounds that each action leaves. Each test shares
 * the activity built by launch, which also stores a "printer" host in settings. call runs one
 * action and then idles the main looper, so page loads posted to the UI thread land before page()
 * reads them. The start test replays actions named in system properties and relaunches the
 * activity whenever an action restarts it.
 */
package com.SyriNex;

import static android.content.pm.ActivityInfo.*;
import static com.SyriNex.SyriNexActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import com.landavo.library.beep;
import com.renvovia.plugins.bcc.BCC;
import java.net.ServerSocket;
import java.util.Locale;
import net.sourceforge.zbar.android.Camera.Scanner;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

// The tests, and the app's start (see README).
@RunWith(RobolectricTestRunner.class)
public class SyriNexTest {
	/**
	 * JUnit makes a new instance for each test, so every test begins with a freshly launched
	 * activity.
	 */
	SyriNexActivity activity = launch(null);

	// Cordova's part: BCC for the running activity, execute on a plug-in thread (-DuiThread=true: this one).
	static String call(String action, String json) throws Exception {
		BCC bcc = new BCC();
		bcc.cordova = currentActivity;
		JSONArray args = new JSONArray(json);
		// A one-element array lets the lambda hand back its result, and join makes the write
		// visible before it is read.
		PluginResult[] result = new PluginResult[1];
		Thread thread = new Thread(() -> result[0] = bcc.execute(action, args, "cb1"));
		// Thread.run executes the lambda on the calling thread, so with the property set no second
		// thread runs.
		if (Boolean.getBoolean("uiThread")) thread.run();
		else thread.start();
		thread.join();
		// Results sent later through sendResult are posted to the UI thread, and idling runs them
		// so that page() sees the javascript URL.
		shadowOf(Looper.getMainLooper()).idle();
		// A result with no message reads, for example, "OK null".
		return result[0].status + " " + result[0].message;
	}

	static SyriNexActivity launch(Intent intent) {
		// Qualifiers given on the command line replace the screen configuration, for example to
		// try another screen size.
		if (System.getProperty("qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		SyriNexActivity activity = Robolectric.buildActivity(SyriNexActivity.class, intent).setup().get();
		// Printing goes to localhost unless the printer property names another host, and the
		// sendPrinter tests rely on that to reach their local server.
		settings.edit().putString("printer", System.getProperty("printer", "127.0.0.1")).commit();
		System.out.println("orientation requested " + activity.getRequestedOrientation() + ", stored "
				+ settings.getInt("orientation", 0) + ", page " + page());
		return activity;
	}

	static String page() {
		return shadowOf(currentActivity.appView).getLastLoadedUrl();
	}

	@Test
	public void start() throws Exception {
		activity.getAssets().open("www/index.html");
		assertEquals("file:///android_asset/www/index.html", page());
		// Actions come from -Daction as comma-separated names, and all of them get the same -Djson
		// arguments; an unset property yields one empty name, which is skipped.
		for (String action : System.getProperty("action", "").split(",")) {
			if (action.isEmpty()) continue;
			String result = call(action, System.getProperty("json", "[]"));
			Intent started = shadowOf(currentActivity).getNextStartedActivity();
			System.out.println(action + ": " + result + ", finishing " + currentActivity.isFinishing() + ", started "
					+ (started == null ? null : started + " " + started.getExtras()) + ", page " + page()
					+ ", beep played " + shadowOf(beep.pool).wasResourcePlayed(R.raw.beep));
			// Only a restart of this same activity is launched, so the next action runs on the new
			// instance.
			if (started != null && new ComponentName(currentActivity, SyriNexActivity.class).equals(started.getComponent())) launch(started);
		}
	}

	@Test
	public void startPicksPortraitOnASmallScreen() {
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(1, settings.getInt("orientation", 0));
	}

	@Test
	@Config(qualifiers = "w550dp-h800dp")
	public void startPicksLandscapeFrom550dpWide() {
		assertEquals(SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void beepPlaysTheBeepSound() throws Exception {
		assertEquals("OK null", call("beep", "[]"));
		assertTrue(shadowOf(beep.pool).wasResourcePlayed(R.raw.beep));
	}

	@Test
	public void getLocaleNameGivesTheDefaultLocale() throws Exception {
		assertEquals("OK " + Locale.getDefault(), call("getLocaleName", "[]"));
	}

	@Test
	public void eMailStartsAMailViewOnlyWithAnObject() throws Exception {
		// An object argument gives a text/html send intent with its SUBJECT and TEXT, while the
		// plain string argument below starts nothing.
		assertEquals("NO_RESULT null", call("eMail", "[{\"SUBJECT\":\"S\",\"TEXT\":\"T\"}]"));
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND + " text/html S T", mail.getAction() + " " + mail.getType() + " "
				+ mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("NO_RESULT null", call("eMail", "[\"S\"]"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void changeOrientationFlipsItAndRestarts() throws Exception {
		// Each call flips the orientation: first from the portrait default to landscape, then back
		// again.
		for (int orientation : new int[] {SCREEN_ORIENTATION_LANDSCAPE, SCREEN_ORIENTATION_PORTRAIT}) {
			assertEquals("NO_RESULT null", call("changeOrientation", "[]"));
			assertTrue(activity.isFinishing());
			// The finishing activity has started its replacement, and launching that intent makes
			// it the activity under test.
			activity = launch(shadowOf(activity).getNextStartedActivity());
			assertEquals(orientation, activity.getRequestedOrientation());
		}
	}

	@Test
	public void reloadRestartsTheActivity() throws Exception {
		assertEquals("NO_RESULT null", call("reload", "[]"));
		assertTrue(activity.isFinishing());
		assertEquals(SyriNexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sendPrinterSendsTheBytesAndTellsThePage() throws Exception {
		// The server opens before the call so the connection to port 4001 succeeds, and the port
		// must be free.
		try (ServerSocket printer = new ServerSocket(4001)) {
			assertEquals("NO_RESULT null", call("sendPrinter", "[{\"data\":\"1B4048690A\"}]"));
			// readAllBytes returns only once the sender has closed the socket, so all five bytes
			// arrive: "1B4048690A" split into pairs.
			assertArrayEquals(new byte[] {0x1B, 0x40, 0x48, 0x69, 0x0A}, printer.accept().getInputStream().readAllBytes());
		}
		// An OK result has a null message, which JSONObject.quote turns into an empty string.
		assertEquals("javascript:cordova.callbackSuccess(\"cb1\",\"\")", page());
	}

	@Test
	public void sendPrinterReportsErrors() throws Exception {
		// Nothing listens on the printer port here, so the refused connection reaches the page
		// through callbackError.
		assertEquals("NO_RESULT null", call("sendPrinter", "[{\"data\":\"1B\"}]"));
		assertTrue(page().contains("Error(\"cb1\",\"java.net.ConnectException"));
		// Empty arguments fail at once with JSON_EXCEPTION.
		assertEquals(PluginResult.Status.JSON_EXCEPTION, new BCC().execute("sendPrinter", new JSONArray(), "cb1").status);
	}

	@Test
	public void otherActionsAreInvalid() throws Exception {
		assertEquals("INVALID_ACTION null", call("print", "[]"));
		// This is checked after call, by which time a BCC has been created.
		assertEquals("SyriNex", Scanner.AP_CODE);
	}
}
