/*
 * Checks the launch path with no logged-in user: after its delay the splash screen starts the main
 * screen, and the main screen then starts the login screen.
 */
package com.fenvizo.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvizo.pay.activity.LoginActivity;
import com.fenvizo.pay.activity.SplashActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTestCase {
	@Test
	public void launcherGoesThroughMainScreenToLoginWhenNobodyIsLoggedIn() {
		SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
		// Advances the main looper 2100 ms so the splash screen's timed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent main = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity mainActivity = start(MainActivity.class, main);
		assertEquals(LoginActivity.class.getName(), nextStarted(mainActivity).getComponent().getClassName());
	}
}
