package com.fenvizo.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvizo.pservice.app.MyApplication;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;

import common.Utils.JsonUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Runs each test against a fresh server stand-in on the stub.port of the build. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * The port defaults to 8765 when the build passes no stub.port. The server and api() both read
	 * it from here, so they always agree.
	 */
	protected static final String PORT = System.getProperty("stub.port", "8765");
	protected StubServer mServer;

	@Before
	public void startServer() throws Exception {
		// A new server per test reloads the data file, so balances and accounts changed by one
		// test never reach the next.
		mServer = new StubServer(Integer.parseInt(PORT), "stubs/server/data.json");
		mServer.start();
		// The app's user and the chat login are global; clearing both keeps a login from an
		// earlier test from leaking into this one.
		User.logoutCurrentUser();
		EMClient.getInstance().logout(true, null);
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/** Lets the main looper run until the condition holds (replies come from other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// Gives up after 10 s of wall time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle() runs only what is already queued. Replies posted later from other threads
			// need further passes, hence the loop with short sleeps.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Calls the server the way the app does and returns the JSON reply. */
	protected static JSONObject api(String... pairs) throws Exception {
		StringBuilder query = new StringBuilder();
		// Arguments come as name/value pairs, so an odd count runs past the array. Only values are
		// URL-encoded. ("act", "login") gives ?act=login.
		for (int i = 0; i < pairs.length; i += 2) {
			query.append(i == 0 ? "?" : "&").append(pairs[i]).append('=')
					.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://127.0.0.1:" + PORT + "/mapi/index.php" + query).openConnection();
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Makes the given account the logged-in user, as a login would. */
	protected static User loginAs(String name, String password) throws Exception {
		JSONObject reply = api("act", "login", "email", name, "pwd", password);
		User user = JsonUtil.getObjectFromString(reply.getJSONObject("user").toString(), User.class);
		user.setPwd(reply.getString("pwd"));
		User.setCurrentUser(user);
		return user;
	}

	/** Starts the screen an intent names, as the system would. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Fails when the intent names a different screen than the one about to be built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the main screen on the tab with the given id. */
	protected static MainActivity tab(int id) {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		main.findViewById(id).performClick();
		// Lets the tab switch and 100 ms of posted work run before the caller looks at the
		// fragments.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return main;
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}
}
