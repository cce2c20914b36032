/*
 * Robolectric tests for the app's entry screens against the local test server: the gesture lock at
 * launch, login, the two-step and one-page registrations, the ad splash and the main screen's
 * tabs. Each test builds activities with start, drives them through the helpers type, click and
 * text, and follows the intents the app starts with nextStarted instead of letting the system
 * launch them. Server replies arrive on other threads, so checks that depend on them go through
 * waitFor, while purely local validation is asserted right after the click. SMS codes, camera
 * frames and touches are fabricated by the helpers at the end.
 */
package com.fenvizo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvizo.pay.activity.CaptureActivity;
import com.fenvizo.pay.activity.LoginActivity;
import com.fenvizo.pay.activity.RegisterActivity;
import com.fenvizo.pay.activity.RegisterOneActivity;
import com.fenvizo.pay.activity.RegisterTwoActivity;
import com.fenvizo.pay.activity.SplasAdhActivity;
import com.fenvizo.pay.activity.SplashActivity;
import com.fenvizo.pay.activity.WebViewActivity;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.lc.lock.widget.GestureVerifyActivity;

import de.greenrobot.event.EventBus;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;

import model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class EntryTest extends AppTestCase {
	/**
	 * The agreement page that both the login link and the ad splash hand on, built from the app's
	 * base URL.
	 */
	private static final String AGREEMENT = BaseOperation.URL + "/wap/index.php?ctl=gethelp&type=3";

	@Test
	public void launcherAsksForTheGesturePatternBeforeTheMainScreen() {
		MyApplication.setPassWord(app(), "14789");
		SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
		// Moves the looper clock 2.1 s so the splash's delayed navigation runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent verify = nextStarted(splash);
		assertEquals(GestureVerifyActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals("start", verify.getStringExtra("type"));
		GestureVerifyActivity gesture = start(GestureVerifyActivity.class, verify);
		View lock = gesture.findViewById(R.id.glv_gesture_verify);
		// Cells 1, 2, 3 do not match the stored 14789, so the screen shows the retry hint and
		// stays open.
		draw(lock, 1, 2, 3);
		assertEquals("密码错误，请重新绘制", text(gesture, R.id.tv_gesture_verify_hint));
		assertNull(nextStarted(gesture));
		assertFalse(gesture.isFinishing());
		// Cells 1, 4, 7, 8, 9 in order spell the stored password, which opens the main screen and
		// finishes the lock.
		draw(lock, 1, 4, 7, 8, 9);
		assertEquals(MainActivity.class.getName(), nextStarted(gesture).getComponent().getClassName());
		assertTrue(gesture.isFinishing());
	}

	@Test
	public void loginLogsInWithTheServersAccountAndOpensTheMainScreen() {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		type(login, R.id.et_username, "13800138001");
		type(login, R.id.et_password, "zw123456");
		click(login, R.id.btn_login);
		// A progress dialog shows while the login request is in flight and is dismissed once it
		// ends.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(login::isFinishing);
		assertEquals("zhangwei", User.getCurrentUser().getUser_name());
		assertEquals("zw123456", User.getCurrentUser().getPwd());
		assertEquals("zhangwei", EMClient.getInstance().getCurrentUser());
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A second login screen, opened while a user is current, goes straight to the main screen
		// and finishes.
		LoginActivity again = start(LoginActivity.class, intent(LoginActivity.class));
		assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void loginRefusesIncompleteInputAndAWrongPassword() {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		// Checks run in order, so each correction exposes the next message: empty name, empty
		// password, then the agreement box, which starts ticked so the first click on
		// llyt_xieyi_seleted unticks it and the second ticks it again.
		click(login, R.id.btn_login);
		assertEquals("请输入手机号或者会员名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_username, "zhangwei");
		click(login, R.id.btn_login);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "wrong1");
		click(login, R.id.llyt_xieyi_seleted);
		click(login, R.id.btn_login);
		assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		click(login, R.id.llyt_xieyi_seleted);
		click(login, R.id.btn_login);
		// Only the server can reject wrong1, so the toast is waited for.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(User.getCurrentUser());
		assertNull(nextStarted(login));
	}

	@Test
	public void loginLinksToTheAgreementAndToRegistration() {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		click(login, R.id.tv_user_protocal);
		Intent web = nextStarted(login);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(AGREEMENT, web.getStringExtra("URL"));
		assertEquals("用户协议", web.getStringExtra("Title"));
		click(login, R.id.btn_register);
		assertEquals(RegisterOneActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void twoStepRegistrationTakesTheSmsCodeAndTheScannedRefereeAndLogsIn() throws Exception {
		// A login screen is opened first so the end of the test can check that registration
		// finishes it too.
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		RegisterOneActivity one = start(RegisterOneActivity.class, intent(RegisterOneActivity.class));
		type(one, R.id.et_register_phone, "13912345678");
		click(one, R.id.tv_register_code);
		// A countdown of digits followed by s shows the code request was accepted.
		waitFor(() -> text(one, R.id.tv_register_code).matches("\\d+s"));
		// Asks the server for a fresh code the same way the app does, so the test knows the value
		// it will deliver by SMS.
		String code = issueCode();
		// Delivers the code as an incoming SMS broadcast; the screen is expected to read it from
		// the message and fill the code field.
		app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { smsPdu("您的注册验证码为" + code + "，10分钟内有效，请勿泄露。") }));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, text(one, R.id.et_register_code));
		click(one, R.id.btnLogin);
		Intent next = nextStarted(one);
		assertEquals("13912345678", next.getStringExtra("mobile"));
		assertEquals(code, next.getStringExtra("code"));
		RegisterTwoActivity two = start(RegisterTwoActivity.class, next);
		click(two, R.id.tv_register_code);
		ShadowActivity.IntentForResult scan = shadowOf(two).getNextStartedActivityForResult();
		assertEquals("register", scan.intent.getStringExtra("Lable"));
		CaptureActivity capture = start(CaptureActivity.class, scan.intent);
		// Feeds one preview frame holding a QR code of the referee's name straight into the
		// capture screen's camera.
		shadowOf((Camera) ReflectionHelpers.getField(capture, "mCamera")).invokePreviewCallback(qrFrame("zhangwei"));
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// Hands the scan result back to the second step as the system would for
		// startActivityForResult.
		shadowOf(two).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("zhangwei", text(two, R.id.et_register_referee));
		type(two, R.id.et_register_password, "abc12345");
		type(two, R.id.et_register_password_again, "abc12345");
		click(two, R.id.btnLogin);
		waitFor(two::isFinishing);
		assertEquals("13912345678", User.getCurrentUser().getUser_name());
		assertEquals(MainActivity.class.getName(), nextStarted(two).getComponent().getClassName());
		assertTrue(login.isFinishing());
		// Logging in as the new account shows the scanned referee stored as its pid.
		assertEquals("zhangwei", api("act", "login", "email", "13912345678", "pwd", "abc12345")
				.getJSONObject("user").getString("pid"));
	}

	@Test
	public void twoStepRegistrationRefusesBadInput() {
		RegisterOneActivity one = start(RegisterOneActivity.class, intent(RegisterOneActivity.class));
		// Ten digits fail the length check before any request.
		type(one, R.id.et_register_phone, "1391234567");
		click(one, R.id.tv_register_code);
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		type(one, R.id.et_register_phone, "13912345678");
		click(one, R.id.btnLogin);
		assertEquals("请先获取手机验证码", ShadowToast.getTextOfLatestToast());
		// An already registered number is refused by the server, which takes a round trip.
		type(one, R.id.et_register_phone, "13800138001");
		click(one, R.id.tv_register_code);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Started directly with code 000000, which the server has not issued, so the server's code
		// check is reached.
		RegisterTwoActivity two = start(RegisterTwoActivity.class, intent(RegisterTwoActivity.class)
				.putExtra("mobile", "13912345678").putExtra("code", "000000"));
		type(two, R.id.et_register_password, "abc12345");
		type(two, R.id.et_register_password_again, "abc12346");
		click(two, R.id.btnLogin);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(two, R.id.et_register_password_again, "abc12345");
		click(two, R.id.btnLogin);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(User.getCurrentUser());
		assertNull(nextStarted(two));
	}

	@Test
	public void onePageRegistrationRegistersWithTheIssuedCode() throws Exception {
		RegisterActivity page = start(RegisterActivity.class, intent(RegisterActivity.class));
		// The code field stays empty until the server issues a code after the request below.
		fillRegister(page, "xiaoming", "abc12345", "abc12345", "13912345678", "");
		click(page, R.id.tv_register_code);
		waitFor(() -> text(page, R.id.tv_register_code).matches("\\d+s"));
		String code = issueCode();
		type(page, R.id.et_register_code, code);
		type(page, R.id.et_register_referee, "lina");
		click(page, R.id.btnLogin);
		waitFor(page::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JSONObject user = api("act", "login", "email", "xiaoming", "pwd", "abc12345").getJSONObject("user");
		assertEquals("13912345678", user.getString("mobile"));
		// The account's stored pid is the referee typed on the page.
		assertEquals("lina", user.getString("pid"));
	}

	@Test
	public void onePageRegistrationRefusesBadInput() throws Exception {
		RegisterActivity page = start(RegisterActivity.class, intent(RegisterActivity.class));
		// Each row is name, password, repeat, phone, code and the expected toast; every row
		// differs from valid input in exactly one field, and all these checks are local, so no
		// waitFor is needed.
		String[][] cases = {
				{ "xiao", "abc12345", "abc12345", "13912345678", "1", "请输入至少6位的账号" },
				{ "xiaoming", "abc12", "abc12", "13912345678", "1", "请输入不少于6位的密码" },
				{ "xiaoming", "abc12345", "", "13912345678", "1", "请再次输入密码" },
				{ "xiaoming", "abc12345", "abc12346", "13912345678", "1", "两次输入的密码不一致" },
				{ "xiaoming", "abc12345", "abc12345", "1391234567", "1", "请输入11位手机号码" },
				{ "xiaoming", "abc12345", "abc12345", "13912345678", "", "请输入验证码" } };
		for (String[] c : cases) {
			fillRegister(page, c[0], c[1], c[2], c[3], c[4]);
			click(page, R.id.btnLogin);
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		String code = issueCode();
		// Valid input with a real code but an existing name, so only the server's duplicate check
		// can refuse it.
		fillRegister(page, "zhangwei", "abc12345", "abc12345", "13912345678", code);
		click(page, R.id.btnLogin);
		waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(page.isFinishing());
	}

	@Test
	public void adSplashShowsTheAdAndOpensItsLinkOnTap() {
		SplasAdhActivity ad = start(SplasAdhActivity.class, intent(SplasAdhActivity.class));
		waitFor(() -> ad.findViewById(R.id.iv_skip).getVisibility() == View.VISIBLE);
		// The first child of show_view is taken as the pager; one child means one ad page.
		ViewGroup pager = (ViewGroup) ((ViewGroup) ad.findViewById(R.id.show_view)).getChildAt(0);
		assertEquals(1, pager.getChildCount());
		// Tapping the ad page starts the main screen carrying the ad's link and title as extras.
		pager.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent main = nextStarted(ad);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(AGREEMENT, main.getStringExtra("url"));
		assertEquals("你我公益", main.getStringExtra("title"));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void adSplashWithoutAPictureOrAReplyOpensTheMainScreen() {
		((Map<?, ?>) ((Map<?, ?>) ReflectionHelpers.getField(mServer, "mData")).get("ad")).remove("picurl");
		// With picurl removed from the server's ad data, the splash gets no picture and goes
		// straight to the main screen.
		SplasAdhActivity ad = start(SplasAdhActivity.class, intent(SplasAdhActivity.class));
		waitFor(ad::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
		// With the server stopped the request fails, and the splash still ends on the main screen.
		mServer.stop();
		SplasAdhActivity offline = start(SplasAdhActivity.class, intent(SplasAdhActivity.class));
		waitFor(offline::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(offline).getComponent().getClassName());
	}

	@Test
	public void adSplashSkipOpensThePlainMainScreen() {
		SplasAdhActivity ad = start(SplasAdhActivity.class, intent(SplasAdhActivity.class));
		waitFor(() -> ad.findViewById(R.id.iv_skip).getVisibility() == View.VISIBLE);
		click(ad, R.id.iv_skip);
		Intent main = nextStarted(ad);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Skip opens the main screen without the ad's url extra.
		assertNull(main.getStringExtra("url"));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void mainScreenSwitchesTabsFollowsTheAdLinkAndClosesOnTheMainEvent() throws Exception {
		loginAs("zhangwei", "zw123456");
		// The url and title extras make the main screen open the web page at once.
		MainActivity main = start(MainActivity.class, intent(MainActivity.class)
				.putExtra("url", AGREEMENT).putExtra("title", "你我公益"));
		Intent web = nextStarted(main);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(AGREEMENT, web.getStringExtra("URL"));
		assertEquals("你我公益", web.getStringExtra("Title"));
		int[] tabs = { R.id.tv_main_tab_shop, R.id.tv_main_tab_statistics, R.id.tv_main_tab_mine, R.id.tv_main_tab_user };
		// Visits the tabs out of order; after each click exactly the fragment tagged tab plus that
		// tab's index is visible.
		for (int t : new int[] { 2, 1, 3, 0 }) {
			click(main, tabs[t]);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < 4; i++) {
				android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
				assertEquals("tab" + i, i == t, f != null && f.isVisible());
			}
		}
		// Posting the string main on the default EventBus closes the main screen.
		EventBus.getDefault().post("main");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	private static void fillRegister(Activity a, String name, String pwd, String again, String phone, String code) {
		type(a, R.id.et_register_name, name);
		type(a, R.id.et_register_password, pwd);
		type(a, R.id.et_register_password_again, again);
		type(a, R.id.et_register_phone, phone);
		type(a, R.id.et_register_code, code);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Cells are numbered 1 to 9 row by row on a 3 by 3 grid, and each touch lands at the centre of
	 * its cell: cell 5 gives c = 4, column 4 % 3 = 1 and row 4 / 3 = 1, so x = width / 3 * 1.5,
	 * half the width. The first cell is a DOWN, the rest MOVEs, and an UP ends the stroke.
	 */
	private static void draw(View lock, int... cells) {
		for (int i = 0; i < cells.length; i++) {
			int c = cells[i] - 1;
			lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					lock.getWidth() / 3f * (c % 3 + 0.5f), lock.getHeight() / 3f * (c / 3 + 0.5f), 0));
		}
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** A fresh code the server keeps for 13912345678, as its SMS would carry. */
	private static String issueCode() throws Exception {
		// The request carries a sign made of two nested MD5 hex digests over the phone number and
		// fixed suffixes; the reply's code field is the issued code.
		return api("act", "send_code", "type", "register", "mobile", "13912345678", "sign",
				md5(md5("13912345678mlm") + "zln")).getString("code");
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// BigInteger drops leading zero bytes, so %032x pads the hex back to the full 32 digits of
		// a 16-byte digest.
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** A GSM SMS-DELIVER from 1069 with a UCS-2 body. */
	private static byte[] smsPdu(String body) {
		// UCS-2 text is the big-endian UTF-16 form of the body.
		byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
		// The last header byte carries the body's length in bytes, so the body must fit in 255
		// bytes.
		byte[] head = { 0, 4, 4, (byte) 0x81, 0x01, (byte) 0x96, 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) ud.length };
		byte[] pdu = new byte[head.length + ud.length];
		System.arraycopy(head, 0, pdu, 0, head.length);
		System.arraycopy(ud, 0, pdu, head.length, ud.length);
		return pdu;
	}

	/** An NV21 640x480 camera frame showing the text as a QR code. */
	private static byte[] qrFrame(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480);
		// NV21 holds a full-size luminance plane followed by chroma at half that size, 640 * 480 *
		// 3 / 2 = 460800 bytes; only the first 307200 are written, so the chroma stays zero.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// Dark modules become luminance 0 and light ones 255.
				frame[y * 640 + x] = m.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}
}
