/*
 * Launches the splash activity under Robolectric and prints the visible texts of each screen the
 * app brings up, building every activity the app starts next. It keeps advancing the main looper
 * until four seconds pass with no new screen. When the login system property holds name:password,
 * it fills and submits the first screen that has a login button, once.
 */
package com.fenvizo.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvizo.pay.activity.SplashActivity;
import com.fenvizo.pservice.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher activity against the running server stand-in and prints each
 * screen that comes to the front. With -Dlogin=name:password it also logs in on the login screen.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void run() throws Exception {
		Activity front = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
		String login = System.getProperty("login", "");
		// The quiet window restarts at each new screen, so the run ends four seconds after the
		// last one appeared.
		long quietUntil = System.currentTimeMillis() + 4000;
		while (System.currentTimeMillis() < quietUntil) {
			// Advances the looper's clock 100 ms, and the short real sleep gives replies from
			// other threads time to arrive.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				front = show(Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get());
				quietUntil = System.currentTimeMillis() + 4000;
				if (!login.isEmpty() && front.findViewById(R.id.btn_login) != null) {
					// Splits on the first colon only, so a password may itself contain colons.
					String[] account = login.split(":", 2);
					((EditText) front.findViewById(R.id.et_username)).setText(account[0]);
					((EditText) front.findViewById(R.id.et_password)).setText(account[1]);
					front.findViewById(R.id.btn_login).performClick();
					// Cleared so the login is attempted once even if the login screen appears
					// again.
					login = "";
				}
			}
		}
	}

	private static Activity show(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		System.out.println("   " + String.join(" | ", texts));
		return activity;
	}

	private static void collect(View view, List<String> texts) {
		// Hidden subtrees are skipped, so texts on gone or invisible views are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
