/*
 * Robolectric tests for the payment screens against the local test server: paying a person by web
 * page, UnionPay and WeChat, withdrawals and their records, the merchant description and the
 * reward lists. A logged-in user is set with loginAs, screens are started from intents the app
 * produced, and results of screens started for a result are handed back with receiveResult. Tests
 * that check posted events register this object on the default EventBus, which collects each
 * posted string in mEvents, and unregister runs after every test. Server-side effects are checked
 * with direct api calls, such as reading the balance through a login.
 */
package com.fenvizo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.beecloud.BCPay;

import com.fenvizo.pay.activity.BankCardListActivity;
import com.fenvizo.pay.activity.BecomeTraderActivity;
import com.fenvizo.pay.activity.JDWebViewActivity;
import com.fenvizo.pay.activity.PeoplePayActivity;
import com.fenvizo.pay.activity.PeoplePayTwoActivity;
import com.fenvizo.pay.activity.TiXianActivity;
import com.fenvizo.pay.activity.TiXianListActivity;
import com.fenvizo.pay.activity.TraderdescActivity;
import com.fenvizo.pay.activity.TuiJianGuLiListActivity;
import com.fenvizo.pay.activity.TuiJianRewardListActivity;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;
import com.hyphenate.chatuidemo.ui.MainActivity;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestCase {
	/**
	 * ARGB of the highlighted tab label; unselected labels are expected at 0xFF333333.
	 */
	private static final int GOLD = 0xFFD4A017;
	/**
	 * Copy-on-write, so events can be added from any thread while waitFor reads the list on the
	 * test thread.
	 */
	private final List<String> mEvents = new CopyOnWriteArrayList<String>();

	/**
	 * The EventBus in use calls onEvent for each posted String once this test is registered.
	 */
	public void onEvent(String event) {
		mEvents.add(event);
	}

	@After
	public void unregister() {
		// Runs after every test, including those that never registered, so the default bus keeps
		// no reference to a finished test.
		EventBus.getDefault().unregister(this);
	}

	@Test
	public void webPaymentFromTheMineEntryOpensThePayPageAndPostsThePaidEvent() throws Exception {
		loginAs("zhangwei", "zw123456");
		EventBus.getDefault().register(this);
		PeoplePayActivity first = start(PeoplePayActivity.class, mineEntry(R.id.llyt_user_center_quanfan));
		// With no amount the page only toasts and starts nothing; peekNextStartedActivity checks
		// without consuming the intent.
		first.findViewById(R.id.tv_people_pay_next).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).peekNextStartedActivity());
		((EditText) first.findViewById(R.id.et_people_pay_money)).setText("88.50");
		((EditText) first.findViewById(R.id.et_people_pay_des)).setText("午餐");
		first.findViewById(R.id.tv_people_pay_next).performClick();
		PeoplePayTwoActivity pay = start(PeoplePayTwoActivity.class, nextStarted(first));
		// The second page shows the amount carried over from the first.
		assertEquals("88.50", text(pay, R.id.tv_people_pay_two));
		Intent web = order(pay, R.id.llyt_pay_way_dialog_jd, "支付宝支付", "666666");
		String url = web.getStringExtra("URL");
		assertTrue(url.startsWith(BaseOperation.JDPAYURL));
		assertEquals("在线支付", web.getStringExtra("Title"));
		assertEquals("jdpaypeople", web.getStringExtra("Lable"));
		// Fetches the pay page straight from the server to check its content before and after
		// payment.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		String shown = read(page);
		assertTrue(shown.contains("商品：午餐") && shown.contains("金额：¥88.50") && shown.contains("状态：未支付"));
		// Marks the order paid on the server, keyed by the part of the URL after the pay base
		// address.
		mServer.markPaid(url.substring(BaseOperation.JDPAYURL.length()));
		page = (HttpURLConnection) new URL(url).openConnection();
		read(page);
		// HttpURLConnection follows the redirect, so after reading, getURL is the address the paid
		// page sent the browser to.
		String returned = page.getURL().toString();
		assertTrue(returned.contains("/pay/return"));
		JDWebViewActivity webActivity = start(JDWebViewActivity.class, web);
		WebView webView = (WebView) webActivity.findViewById(R.id.wv_webview);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		assertFalse(webActivity.isFinishing());
		// Robolectric's WebView loads nothing: its client gets the address the server redirected to.
		webView.getWebViewClient().onPageStarted(webView, returned, null);
		// Reaching the return address finishes the web screen and both pay screens, and posts
		// peoplepay.
		assertTrue(webActivity.isFinishing());
		assertTrue(pay.isFinishing() && first.isFinishing());
		assertTrue(mEvents.contains("peoplepay"));
	}

	@Test
	public void payChecksAndServerRefusalComeBeforeTheUnionPayPage() throws Exception {
		loginAs("zhangwei", "zw123456");
		PeoplePayTwoActivity pay = start(PeoplePayTwoActivity.class, payIntent());
		// Confirm checks run in order: a pay way first, then a password, and only then the server.
		pay.findViewById(R.id.tv_people_pay_two_sure).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		chooseWay(pay, R.id.llyt_pay_way_dialog_unionpay);
		pay.findViewById(R.id.tv_people_pay_two_sure).performClick();
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.et_people_pay_two_pwd)).setText("000000");
		// A wrong pay password is refused by the server, and nothing is started.
		pay.findViewById(R.id.tv_people_pay_two_sure).performClick();
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(pay).peekNextStartedActivity());
		Intent web = order(pay, R.id.llyt_pay_way_dialog_unionpay, "银联支付", "666666");
		assertTrue(web.getStringExtra("URL").startsWith(BaseOperation.UNPAYURL));
		assertEquals("银联支付", web.getStringExtra("Title"));
		assertTrue(read((HttpURLConnection) new URL(web.getStringExtra("URL")).openConnection()).contains("银联支付"));
	}

	@Test
	public void weChatPaymentGoesThroughBCPayAndQueriesTheBill() throws Exception {
		loginAs("zhangwei", "zw123456");
		EventBus.getDefault().register(this);
		ShadowLog.clear();
		ActivityController<PeoplePayTwoActivity> screen = Robolectric.buildActivity(PeoplePayTwoActivity.class,
				payIntent().putExtra("oldmoney", "2.10").putExtra("money", "2.10")).setup();
		PeoplePayTwoActivity pay = screen.get();
		chooseWay(pay, R.id.llyt_pay_way_dialog_weixin);
		assertEquals("微信支付", text(pay, R.id.tv_choose_pay_way));
		((EditText) pay.findViewById(R.id.et_people_pay_two_pwd)).setText("666666");
		pay.findViewById(R.id.tv_people_pay_two_sure).performClick();
		// The first attempt ends with a cancel toast, and the order's amount is logged in cents,
		// 2.10 becoming 210.
		waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> ShadowLog.getLogsForTag("BillUtils").stream()
				.anyMatch(l -> l.msg.equals("订单金额, 单位为分:210")));
		// The cancelled attempt leaves the page open for a retry.
		assertFalse(pay.isFinishing());
		// Sets the result the next BCPay payment reports, so the retry succeeds.
		BCPay.setNextResult("SUCCESS", "", "");
		pay.findViewById(R.id.tv_people_pay_two_sure).performClick();
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(pay.isFinishing());
		assertTrue(mEvents.contains("peoplepay"));
		// Destroying the screen is expected to unregister it from EventBus.
		screen.destroy();
		assertFalse(EventBus.getDefault().isRegistered(pay));
	}

	@Test
	public void withdrawalFromTheMineEntryToAChosenCardLowersTheBalance() throws Exception {
		loginAs("zhangwei", "zw123456");
		EventBus.getDefault().register(this);
		TiXianActivity tixian = start(TiXianActivity.class, mineEntry(R.id.llyt_user_center_tixian));
		// Tapping the bank title asks for a card list in the TiXian mode.
		tixian.findViewById(R.id.tv_tixian_bank_title).performClick();
		Intent cards = nextStarted(tixian);
		assertEquals("TiXian", cards.getStringExtra("data"));
		BankCardListActivity list = start(BankCardListActivity.class, cards);
		ListView lv = (ListView) list.findViewById(R.id.lv_bank_card_list);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// Chooses the second card, which finishes the list with its result.
		lv.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		shadowOf(tixian).receiveResult(cards, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("62**********4567中国建设银行", text(tixian, R.id.tv_tixian_bank_name));
		// Withdrawing 500 from 5230.50 leaves 4730.50; the success dialog names the chosen card.
		Dialog done = submit(tixian, R.id.tv_tixian_sure, "500", "666666", "user");
		assertTrue(((TextView) done.findViewById(R.id.tv_auth_shop_content)).getText().toString()
				.contains("62**********4567中国建设银行的银行卡"));
		assertEquals("4730.50", balance());
		// Confirming the dialog closes the withdrawal screen.
		done.findViewById(R.id.tv_auth_shop).performClick();
		assertTrue(tixian.isFinishing());
	}

	@Test
	public void withdrawalChecksToastBeforeAnyRequest() {
		TiXianActivity tixian = start(TiXianActivity.class, intent(TiXianActivity.class));
		// Each row is amount, password and expected toast: empty and 150 fail the hundreds rule,
		// 1.5 the format, and 200 lacks a card. None reaches the server, so no login is needed.
		String[][] cases = { { "", "", "请输入100的整数倍金额" }, { "1.5", "", "金额格式不正确" },
				{ "150", "", "请输入100的整数倍金额" }, { "200", "666666", "请选择银行卡" } };
		for (String[] c : cases) {
			fill(tixian, c[0], c[1]);
			click(tixian, R.id.tv_tixian_sure);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		chooseCard(tixian);
		fill(tixian, "200", "");
		click(tixian, R.id.tv_tixian_sure);
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		fill(tixian, "", "666666");
		// The quick button still requires an amount.
		click(tixian, R.id.tv_tixian_sure_quick);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverRefusalsToastAndTheQuickPathSkipsTheHundredsRule() throws Exception {
		loginAs("zhangwei", "zw123456");
		EventBus.getDefault().register(this);
		TiXianActivity tixian = start(TiXianActivity.class, intent(TiXianActivity.class));
		chooseCard(tixian);
		// A card and a valid amount but a wrong password, refused by the server.
		fill(tixian, "200", "123456");
		click(tixian, R.id.tv_tixian_sure);
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		fill(tixian, "9900", "666666");
		click(tixian, R.id.tv_tixian_sure);
		// 9900 exceeds the 5230.50 balance, and the balance stays unchanged.
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5230.50", balance());
		// The quick path accepts 150, not a multiple of 100, and the balance drops to 5080.50.
		submit(tixian, R.id.tv_tixian_sure_quick, "150", "666666", "user");
		assertEquals("5080.50", balance());
	}

	@Test
	public void withdrawalRecordsListTheNewestFirst() throws Exception {
		loginAs("zhangwei", "zw123456");
		// Adds a 300 withdrawal through the api so it is the newest record.
		api("act", "tixian", "email", "zhangwei", "pwd", "zw123456", "money", "300", "bank_id", "11",
				"paypwd", "666666", "remark", "");
		TiXianActivity tixian = start(TiXianActivity.class, intent(TiXianActivity.class));
		TextView right = (TextView) tixian.findViewById(R.id.tv_head_view_right_title);
		assertEquals("提现记录", right.getText().toString());
		right.performClick();
		TiXianListActivity records = start(TiXianListActivity.class, nextStarted(tixian));
		ListView lv = (ListView) records.findViewById(R.id.lv_comment_list);
		// Four records, newest first: the new 300 still pending, then the 500 already on the
		// server.
		waitFor(() -> rows(lv) == 4);
		assertEquals("审核中", row(lv, 0, R.id.tv_tixian_item_type));
		assertEquals("300.00", row(lv, 0, R.id.tv_tixian_item_money));
		assertEquals("500.00", row(lv, 1, R.id.tv_tixian_item_money));
		assertEquals("已到账", row(lv, 3, R.id.tv_tixian_item_type));
	}

	@Test
	public void merchantDescriptionFromTheMineEntryIsRequiredAndShownOnReturn() throws Exception {
		loginAs("wangfang", "wf123456");
		BecomeTraderActivity trader = start(BecomeTraderActivity.class, mineEntry(R.id.llyt_user_center_shop_manger));
		trader.findViewById(R.id.llyt_become_trader_desc).performClick();
		Intent request = nextStarted(trader);
		TraderdescActivity desc = start(TraderdescActivity.class, request);
		EditText field = (EditText) desc.findViewById(R.id.et_trader_desc);
		assertEquals("", field.getText().toString());
		// The submit control is found without an id, as the last child of the layout's root.
		ViewGroup root = (ViewGroup) ((ViewGroup) desc.findViewById(android.R.id.content)).getChildAt(0);
		View submit = root.getChildAt(root.getChildCount() - 1);
		submit.performClick();
		assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
		assertFalse(desc.isFinishing());
		field.setText("粤菜茶点");
		submit.performClick();
		assertTrue(desc.isFinishing());
		// Returns the typed description to the merchant screen, which shows it and passes it back
		// when the description page is reopened.
		shadowOf(trader).receiveResult(request, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
		assertEquals("粤菜茶点", text(trader, R.id.tv_become_trader_desc));
		trader.findViewById(R.id.llyt_become_trader_desc).performClick();
		desc = start(TraderdescActivity.class, nextStarted(trader));
		assertEquals("粤菜茶点", ((EditText) desc.findViewById(R.id.et_trader_desc)).getText().toString());
	}

	@Test
	public void rewardTabsShowEachKindAndSwitchOnClick() throws Exception {
		loginAs("zhangwei", "zw123456");
		TuiJianGuLiListActivity tabs = start(TuiJianGuLiListActivity.class, intent(TuiJianGuLiListActivity.class));
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.v_msg);
		String[] types = { "推荐奖励", "商务代理奖励", "合伙人奖励" };
		int[] counts = { 10, 3, 3 };
		// Each reward tab's list holds its own kind, yet all show the same totals header of
		// 1100.00.
		for (int i = 0; i < 3; i++) {
			ListView lv = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()
					.findViewById(R.id.lv_comment_list);
			// Copied to an effectively final local for the lambda.
			int count = counts[i];
			waitFor(() -> rows(lv) == count);
			assertEquals(types[i], row(lv, 0, R.id.tv_my_heart_type));
			assertEquals("1100.00", total(lv, R.id.tv_my_heart_num));
		}
		assertEquals(GOLD, ((TextView) tabs.findViewById(R.id.tv_item_one)).getCurrentTextColor());
		// Clicking a tab header moves the pager and moves the gold colour to that label.
		tabs.findViewById(R.id.rlyt_item_three).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(GOLD, ((TextView) tabs.findViewById(R.id.tv_item_three)).getCurrentTextColor());
		assertEquals(0xFF333333, ((TextView) tabs.findViewById(R.id.tv_item_one)).getCurrentTextColor());
		tabs.findViewById(R.id.rlyt_item_two).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(GOLD, ((TextView) tabs.findViewById(R.id.tv_item_two)).getCurrentTextColor());
		assertEquals(0xFF333333, ((TextView) tabs.findViewById(R.id.tv_item_three)).getCurrentTextColor());
	}

	@Test
	public void rewardListLoadsMoreAndRefreshesBackToPageOne() throws Exception {
		loginAs("zhangwei", "zw123456");
		TuiJianRewardListActivity list = start(TuiJianRewardListActivity.class,
				intent(TuiJianRewardListActivity.class));
		ListView lv = (ListView) list.findViewById(R.id.lv_comment_list);
		// The first page holds 10 rows.
		waitFor(() -> rows(lv) == 10);
		assertEquals("1100.00", total(lv, R.id.tv_my_heart_num));
		assertEquals("400.00", total(lv, R.id.tv_yesterday_total));
		assertEquals("260.00", total(lv, R.id.tv_swdl_total));
		assertEquals("450.00", total(lv, R.id.tv_hhr_total));
		// Row dates are compared against today minus a day, so the expected text follows the
		// current date.
		assertEquals(LocalDate.now().minusDays(1) + " 09:12", row(lv, 0, R.id.tv_my_heart_date));
		assertEquals("50.00", row(lv, 0, R.id.tv_my_heart_num));
		// Selecting near the end triggers loading the next page, which adds 2 rows.
		lv.setSelection(lv.getAdapter().getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> rows(lv) == 12);
		assertEquals(LocalDate.now().minusDays(15) + " 08:30", row(lv, 11, R.id.tv_my_heart_date));
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// All events reuse one timestamp; the drag moves down from y 10 to 310 in 20-pixel steps
		// with the list at its top, which pulls to refresh.
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 30; y <= 310; y += 20) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 310, 0));
		// A refresh reloads page one only, so the count returns to 10.
		waitFor(() -> rows(lv) == 10);
		assertEquals("50.00", row(lv, 0, R.id.tv_my_heart_num));
	}

	/**
	 * The extras the first pay page passes on for an 88.50 lunch payment, with empty location and
	 * photo fields.
	 */
	private static Intent payIntent() {
		return intent(PeoplePayTwoActivity.class).putExtra("oldmoney", "88.50").putExtra("money", "88.50")
				.putExtra("goodsDes", "午餐").putExtra("provinId", "").putExtra("cityId", "")
				.putExtra("areaId", "").putExtra("photoUrl", "");
	}

	/** Taps an entry of the main screen's 我的 tab and returns the screen it starts. */
	private static Intent mineEntry(int id) {
		MainActivity main = tab(R.id.tv_main_tab_mine);
		// The mine tab's fragment is tagged tab2, index 2 in the main screen's tab order.
		main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(id).performClick();
		return nextStarted(main);
	}

	private static void chooseWay(PeoplePayTwoActivity pay, int row) {
		pay.findViewById(R.id.llyt_people_pay_two_choose_pay_way).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The balance row is hidden in the way dialog, and choosing a row dismisses the dialog.
		assertEquals(View.GONE, dialog.findViewById(R.id.llyt_pay_way_dialog_yue).getVisibility());
		dialog.findViewById(row).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Chooses the way, pays with the password and returns the started pay page. */
	private static Intent order(PeoplePayTwoActivity pay, int row, String way, String pwd) {
		chooseWay(pay, row);
		assertEquals(way, text(pay, R.id.tv_choose_pay_way));
		((EditText) pay.findViewById(R.id.et_people_pay_two_pwd)).setText(pwd);
		pay.findViewById(R.id.tv_people_pay_two_sure).performClick();
		// peek waits without consuming; nextStarted then takes the intent.
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent web = nextStarted(pay);
		assertEquals(JDWebViewActivity.class.getName(), web.getComponent().getClassName());
		return web;
	}

	private static String read(HttpURLConnection connection) throws Exception {
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void fill(TiXianActivity tixian, String money, String pwd) {
		((EditText) tixian.findViewById(R.id.et_tixian_money)).setText(money);
		((EditText) tixian.findViewById(R.id.et_tixian_pwd)).setText(pwd);
	}

	/** Clicks a guarded control after the double-click window has passed. */
	private static void click(Activity activity, int id) {
		// Without these 600 ms, back-to-back clicks in one test would fall inside the guard window
		// and be ignored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		activity.findViewById(id).performClick();
	}

	private static void chooseCard(TiXianActivity tixian) {
		tixian.findViewById(R.id.tv_tixian_bank_title).performClick();
		// Hands back a card result directly instead of opening the list.
		shadowOf(tixian).receiveResult(nextStarted(tixian), Activity.RESULT_OK, new Intent()
				.putExtra("relust", "success").putExtra("id", "11").putExtra("code", "6222021001112223334")
				.putExtra("bankname", "中国工商银行"));
	}

	private Dialog submit(TiXianActivity tixian, int button, String money, String pwd, String event) {
		fill(tixian, money, pwd);
		click(tixian, button);
		// Waits for the event the screen posts on success before checking the dialog.
		waitFor(() -> mEvents.contains(event));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static String balance() throws Exception {
		// Reads the balance through a fresh login reply.
		return api("act", "login", "email", "zhangwei", "pwd", "zw123456").getJSONObject("user")
				.getString("user_money_format");
	}

	/** A text in the totals header (the list's second header row). */
	private static String total(ListView lv, int id) {
		// getView with a null convertView builds a fresh row, independent of what the list has on
		// screen.
		return ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(id)).getText().toString();
	}

	private static int rows(ListView lv) {
		// Data rows only: with 2 headers, 1 footer and 13 adapter items, this gives 10.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String row(ListView lv, int row, int id) {
		// Data row indexes start after the headers, so row 0 is adapter position
		// getHeaderViewsCount().
		View view = lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv);
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
