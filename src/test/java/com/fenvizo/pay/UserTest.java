/*
 * Robolectric tests that check the account screens against a live server, which the api helper
 * also reaches. Each test first sets up a current user, either by logging in or by storing a user
 * from stale with one field changed. It then opens an activity or a MainActivity tab and waits for
 * the screen to reload from the server. After that it clicks rows, pulls lists or posts EventBus
 * codes, and checks the texts, badges, dialogs, toasts and next started activity. Tests share
 * process-wide state (the current User, the dialog and toast shadows, MainActivity.mChatCount), so
 * each sets what it reads before opening a screen.
 */
package com.fenvizo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.fenvizo.pay.activity.AccountListActivity;
import com.fenvizo.pay.activity.BaoDanListActivity;
import com.fenvizo.pay.activity.BecomePartnerActivity;
import com.fenvizo.pay.activity.BecomeTraderActivity;
import com.fenvizo.pay.activity.BecomeVipNewActivity;
import com.fenvizo.pay.activity.GoldYeJiListActivity;
import com.fenvizo.pay.activity.HHRListActivity;
import com.fenvizo.pay.activity.LoginActivity;
import com.fenvizo.pay.activity.MoreActivity;
import com.fenvizo.pay.activity.MyCodeActivity;
import com.fenvizo.pay.activity.RechargeActivity;
import com.fenvizo.pay.activity.ShopBaoDanListActivity;
import com.fenvizo.pay.activity.ShopCenterActivity;
import com.fenvizo.pay.activity.SplashActivity;
import com.fenvizo.pay.activity.TuiJianGuLiListActivity;
import com.fenvizo.pay.activity.TuiJianListActivity;
import com.fenvizo.pay.activity.UserCenterActivity;
import com.fenvizo.pay.activity.YesterDayIncomeListActivity;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.fenvizo.pservice.statistics.RingView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;

import common.Utils.BillUtils;
import common.Utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class UserTest extends AppTestCase {
	/**
	 * Computed once when the class loads, in LocalDate's yyyy-MM-dd form, which matches the date
	 * part that the statistics tab and the record rows print for yesterday's entries.
	 */
	private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

	@Test
	public void userCentreShowsTheReloginRefreshesAndLogsOut() throws Exception {
		// The stored balance 1.00 differs from the server's, so the wait for 5230.50 passes only
		// after the screen has reloaded the user instead of showing the stored copy.
		User.setCurrentUser(stale("user_money_format", "1.00"));
		// The gesture password, chat login and MainActivity are set up first so that the logout
		// can be seen to clear each of them.
		MyApplication.setPassWord(app(), "1235");
		EMClient.getInstance().login("zhangwei", "zw123456", null);
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		UserCenterActivity a = start(UserCenterActivity.class, intent(UserCenterActivity.class));
		View root = a.getWindow().getDecorView();
		waitFor(() -> "5230.50".equals(text(root, R.id.tv_user_center_yue)));
		assertEquals("手机号码:13800138001", text(root, R.id.tv_center_activity_phone));
		// The leading space belongs to the expected text; the refused-relogin test expects a
		// referrer name with none.
		assertEquals(" 无", text(root, R.id.tv_center_activity_tuijian));
		assertEquals(R.drawable.hehuo, badge(root, R.id.iv_user_center_shenfen));
		// Lowers the server balance by 30, so after the pull refresh the screen should show
		// 5230.50 − 30 = 5200.50.
		withdraw("30");
		pull(a.findViewById(R.id.lv_comment_list));
		waitFor(() -> "5200.50".equals(text(root, R.id.tv_user_center_yue)));
		root.findViewById(R.id.btn_user_center_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否确定退出？", text(dialog.getWindow().getDecorView(), R.id.tv_auth_name_text));
		dialog.findViewById(R.id.btn_auth_name_sure).performClick();
		// Runs the main-thread work queued by the confirm click before the logout effects are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(User.getCurrentUser());
		assertFalse(EMClient.getInstance().isLoggedInBefore());
		assertTrue(MyApplication.isPasswordEmpty(app()));
		assertTrue(main.isFinishing() && a.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void userCentreKeepsTheStoredUserWhenTheReloginIsRefused() throws Exception {
		// A wrong password on the logged-in user makes the screen's relogin fail, so the stored
		// referrer, badge and balance must stay on screen.
		loginAs("lina", "ln123456").setPwd("wrong");
		View root = start(UserCenterActivity.class, intent(UserCenterActivity.class)).getWindow().getDecorView();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("zhangwei", text(root, R.id.tv_center_activity_tuijian));
		assertEquals(R.drawable.vip, badge(root, R.id.iv_user_center_shenfen));
		assertEquals("860.00", text(root, R.id.tv_user_center_yue));
	}

	@Test
	public void merchantCentreShowsTheUserOpensItsListsAndReloads() throws Exception {
		// A stored mobile of "1" makes the wait on the real number prove that a reload happened.
		User.setCurrentUser(stale("mobile", "1"));
		ShopCenterActivity a = start(ShopCenterActivity.class, intent(ShopCenterActivity.class));
		View root = a.getWindow().getDecorView();
		waitFor(() -> "13800138001".equals(text(root, R.id.tv_shop_center_phone)));
		assertEquals("zhangwei", text(root, R.id.tv_shop_center_name));
		root.findViewById(R.id.llyt_shop_center_shop_baodan).performClick();
		assertEquals(BaoDanListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		root.findViewById(R.id.llyt_shop_center_order_mange).performClick();
		assertEquals(ShopBaoDanListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		root.findViewById(R.id.llyt_shop_center_add_goods).performClick();
		assertEquals("系统开发中...", ShadowToast.getTextOfLatestToast());
		withdraw("30");
		// The SHOPCENTER event code makes the open merchant centre reload; the new balance is
		// checked on the User model, not on a view.
		EventBus.getDefault().post(Type.SHOPCENTER.getValue());
		waitFor(() -> "5200.50".equals(User.getCurrentUser().getUser_money_format()));
		// A wrong password makes the next pull's relogin fail; the header must then fall back to
		// its idle text rather than stay refreshing.
		User.getCurrentUser().setPwd("zw000000");
		pull(a.findViewById(R.id.lv_comment_list));
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下拉刷新", pullState(a.findViewById(R.id.lv_comment_list)));
	}

	@Test
	public void statisticsShowTheStarsAndTheRingAndReloadOnTap() throws Exception {
		User.setCurrentUser(stale("user_money_format", "1.00"));
		MainActivity main = tab(R.id.tv_main_tab_statistics);
		View root = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		waitFor(() -> "5230.50".equals(User.getCurrentUser().getUser_money_format()));
		assertEquals("0.36", text(root, R.id.tv_star_price));
		assertEquals("0.85", text(root, R.id.tv_star_ten_price));
		assertEquals("0.52", text(root, R.id.tv_star_ten_five_price));
		assertEquals(YESTERDAY, text(root, R.id.tv_star_ten_date));
		RingView ring = root.findViewById(R.id.rv_view);
		// With the server's totals the ring's axis runs 0 to 10000 in steps of 2000, with the
		// value names at the odd thousands between them.
		assertEquals(List.of("0", "2000", "4000", "6000", "8000", "10000"), field(ring, "mValueList"));
		assertEquals(List.of("1000", "3000", "5000", "7000", "9000"), field(ring, "mValueNameList"));
		// Lets main-thread work delayed by up to one second run before the background colour is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0xffef0028, ((ColorDrawable) root.findViewById(R.id.rl_content).getBackground()).getColor());
		withdraw("30");
		// The tap starts a reload: a dialog shows while it runs and is gone once the new balance
		// has arrived.
		root.findViewById(R.id.rl_content).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> "5200.50".equals(User.getCurrentUser().getUser_money_format()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Changes the private total on the model directly, then calls onResume by hand so the
		// fragment rebuilds the ring; 1234567.00 gives an axis of 0 to 10000000 in steps of
		// 2000000.
		ReflectionHelpers.setField(User.getCurrentUser().getConsumeinfo(), "totalconsume", "1234567.00");
		main.getSupportFragmentManager().findFragmentByTag("tab1").onResume();
		assertEquals(List.of("0", "2000000", "4000000", "6000000", "8000000", "10000000"), field(ring, "mValueList"));
	}

	@Test
	public void minePageShowsTheBadgesChatCountAndRoutesAGoldPartner() throws Exception {
		loginAs("zhangwei", "zw123456");
		// mChatCount is static, so it is set before the tab opens and reset to 0 below, where the
		// CHATCOUNT event hides the badge again.
		MainActivity.mChatCount = 3;
		MainActivity main = tab(R.id.tv_main_tab_mine);
		View root = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		waitFor(() -> "5230.50".equals(text(root, R.id.tv_user_center_yue)));
		assertEquals("3", text(root, R.id.tv_user_unread_msg_number));
		MainActivity.mChatCount = 0;
		EventBus.getDefault().post(Type.CHATCOUNT.getValue());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_user_unread_msg_number).getVisibility());
		assertEquals(R.drawable.jibie_hhr, badge(root, R.id.iv_my_head_jibie));
		assertEquals("业务员", text(root, R.id.tv_user_center_my_vip));
		assertEquals("商家管理", text(root, R.id.tv_user_center_my_shop));
		assertEquals("地区业绩", text(root, R.id.tv_user_center_my_hhr));
		// For this account's level the three rows lead to the gold performance list, the shop
		// records and the regional partner list.
		assertEquals(GoldYeJiListActivity.class, opens(main, root, R.id.llyt_user_center_become_agent));
		assertEquals(BaoDanListActivity.class, opens(main, root, R.id.llyt_user_center_shop_manger));
		assertEquals(HHRListActivity.class, opens(main, root, R.id.llyt_user_center_become_panter));
		root.findViewById(R.id.llyt_user_center_scan).performClick();
		// The scan row starts an activity whose "Lable" extra is "scan"; the key is spelled as the
		// code uses it.
		assertEquals("scan", nextStarted(main).getStringExtra("Lable"));
	}

	@Test
	public void minePageRoutesOtherLevelsToApplicationsOrDialogs() throws Exception {
		loginAs("lina", "ln123456");
		MainActivity main = tab(R.id.tv_main_tab_mine);
		View root = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		waitFor(() -> "860.00".equals(text(root, R.id.tv_user_center_yue)));
		assertEquals(R.drawable.jibie_vip, badge(root, R.id.iv_my_head_jibie));
		assertEquals(BecomeVipNewActivity.class, opens(main, root, R.id.llyt_user_center_become_agent));
		assertEquals("商户正在审核中", dialogAfter(root, R.id.llyt_user_center_shop_manger));
		assertEquals("合伙人申请正在审核中", dialogAfter(root, R.id.llyt_user_center_become_panter));
		// A second login in the same test; the tab is opened again so the fragment reads the new
		// user.
		loginAs("wangfang", "wf123456");
		main = tab(R.id.tv_main_tab_mine);
		View common = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		waitFor(() -> "35.80".equals(text(common, R.id.tv_user_center_yue)));
		assertEquals(View.GONE, common.findViewById(R.id.iv_my_head_jibie).getVisibility());
		assertEquals(BecomeTraderActivity.class, opens(main, common, R.id.llyt_user_center_shop_manger));
		assertEquals("只有钻石会员才能申请成为合伙人", dialogAfter(common, R.id.llyt_user_center_become_panter));
		// For this account the withdraw row shows a dialog whose confirm button starts an activity
		// with "Lable" set to "NoSetting".
		common.findViewById(R.id.llyt_user_center_tixian).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_auth_name_sure).performClick();
		assertEquals("NoSetting", nextStarted(main).getStringExtra("Lable"));
	}

	@Test
	public void minePageAnnouncesAnUpgradeFoundOnReload() throws Exception {
		// A stored partner level of 0, against the server's higher one, makes the reload show the
		// upgrade dialog; confirming it restarts at SplashActivity and finishes MainActivity.
		User.setCurrentUser(stale("parterlevel", "0"));
		MainActivity main = tab(R.id.tv_main_tab_mine);
		waitFor(() -> "您已升级成为合伙人".equals(dialogText()));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_auth_shop).performClick();
		assertEquals(SplashActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The same check for a merchant flag stored as 0.
		User.setCurrentUser(stale("is_merchant", "0"));
		tab(R.id.tv_main_tab_mine);
		waitFor(() -> "您已升级成为商家".equals(dialogText()));
	}

	@Test
	public void personalCentreShowsTheUserOpensItsRowsAndReloadsOnUserEvent() throws Exception {
		User.setCurrentUser(stale("mobile", "1"));
		MainActivity main = tab(R.id.tv_main_tab_user);
		View root = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
		waitFor(() -> "手机号码:13800138001".equals(text(root, R.id.tv_center_activity_phone)));
		assertEquals("个人中心", text(root, R.id.tv_head_view_title));
		// Shown as a tab, the personal centre hides the header's back button.
		assertEquals(View.GONE, root.findViewById(R.id.linear_head_view_back).getVisibility());
		assertEquals(R.drawable.hehuo, badge(root, R.id.iv_user_center_shenfen));
		assertEquals("我的星星:1280.00颗", text(root, R.id.tv_user_center_yunb));
		assertEquals(AccountListActivity.class, opens(main, root, R.id.llyt_user_my_star));
		assertEquals(RechargeActivity.class, opens(main, root, R.id.llyt_user_center_chongz));
		assertEquals(MyCodeActivity.class, opens(main, root, R.id.llyt_user_center_my_code));
		assertEquals(BecomeVipNewActivity.class, opens(main, root, R.id.llyt_user_center_become_agent));
		assertEquals(MoreActivity.class, opens(main, root, R.id.llyt_user_center_more));
		assertEquals(TuiJianListActivity.class, opens(main, root, R.id.llyt_user_center_tuijian));
		assertEquals(BecomePartnerActivity.class, opens(main, root, R.id.llyt_user_center_become_panter));
		assertEquals("您已经是商家了", dialogAfter(root, R.id.llyt_user_center_become_shop));
		root.findViewById(R.id.llyt_user_center_my_welfare).performClick();
		assertEquals("系统开发中...", ShadowToast.getTextOfLatestToast());
		withdraw("30");
		EventBus.getDefault().post(Type.USER.getValue());
		waitFor(() -> "5200.50".equals(text(root, R.id.tv_user_center_yue)));
	}

	@Test
	public void personalCentreLetsOnlyVipOrGoldNonMerchantsApplyAsMerchant() throws Exception {
		// Each case is a username, its password, and the dialog text expected from the merchant
		// row; null means the merchant application screen opens instead.
		String[][] cases = { { "liuyang", "ly123456", null }, { "lina", "ln123456", "商户正在审核中" },
				{ "wangfang", "wf123456", "只有钻石会员或VIP会员才能申请成为商家" } };
		for (String[] c : cases) {
			loginAs(c[0], c[1]);
			MainActivity main = tab(R.id.tv_main_tab_user);
			View root = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
			if (c[2] == null) {
				assertEquals(BecomeTraderActivity.class, opens(main, root, R.id.llyt_user_center_become_shop));
			} else {
				assertEquals(c[2], dialogAfter(root, R.id.llyt_user_center_become_shop));
			}
		}
	}

	@Test
	public void shopRecordsShowTheTotalAndRowsAndLoadMore() throws Exception {
		loginAs("zhangwei", "zw123456");
		BaoDanListActivity a = start(BaoDanListActivity.class, intent(BaoDanListActivity.class));
		ListView list = a.findViewById(R.id.lv_comment_list);
		// Ten rows is the first page; the counted rows exclude the list's header and footer views.
		waitFor(() -> rows(list) == 10);
		// text takes the first view with this id under the list, which here holds the total for
		// all records.
		assertEquals("2055.00", text(list, R.id.tv_my_heart_num));
		assertEquals("lina|268.00|" + YESTERDAY + " 12:20", row(list, 0));
		// A wrong password makes the load-more request fail with the expired-session toast, and no
		// row is added.
		User.getCurrentUser().setPwd("zw000000");
		// Scrolling to the second-to-last position is what triggers the load-more here; the 100 ms
		// idle lets the scroll's posted work run.
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> "登录信息已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		User.getCurrentUser().setPwd("zw123456");
		// Going back to the top and then to the end again makes the list start a new load-more,
		// which this time adds the eleventh row.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.setSelection(list.getCount() - 2);
		waitFor(() -> rows(list) == 11);
		assertEquals("chenjing|245.00|" + LocalDate.now().minusDays(11) + " 18:18", row(list, 10));
		// A non-merchant account gets a toast instead of records.
		loginAs("lina", "ln123456");
		start(BaoDanListActivity.class, intent(BaoDanListActivity.class));
		waitFor(() -> "您还不是商家".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void yesterdayIncomeShowsTheTotalAndRows() throws Exception {
		loginAs("zhangwei", "zw123456");
		ListView list = start(YesterDayIncomeListActivity.class, intent(YesterDayIncomeListActivity.class))
				.findViewById(R.id.lv_comment_list);
		waitFor(() -> rows(list) == 4);
		assertEquals("18.80", text(list, R.id.tv_my_heart_num));
		assertEquals("消费返利|" + YESTERDAY + " 08:00|12.50", row(list, 0));
		User.getCurrentUser().setPwd("zw000000");
		pull(list);
		waitFor(() -> "登录信息已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下拉刷新", pullState(list));
	}

	@Test
	public void recordListsKeepTheirKindWhenTheSystemRecreatesTheirScreen() throws Exception {
		loginAs("zhangwei", "zw123456");
		// recreate() destroys and rebuilds each activity as the system would. The rows must still
		// be of the same kind, which shows that each screen restores its list type.
		ActivityController<YesterDayIncomeListActivity> income = Robolectric.buildActivity(
				YesterDayIncomeListActivity.class, intent(YesterDayIncomeListActivity.class)).setup().recreate();
		ListView list = income.get().findViewById(R.id.lv_comment_list);
		waitFor(() -> rows(list) == 4);
		assertEquals("消费返利|" + YESTERDAY + " 08:00|12.50", row(list, 0));
		ActivityController<BaoDanListActivity> records = Robolectric.buildActivity(
				BaoDanListActivity.class, intent(BaoDanListActivity.class)).setup().recreate();
		ListView recordList = records.get().findViewById(R.id.lv_comment_list);
		waitFor(() -> rows(recordList) == 10);
		assertEquals("lina|268.00|" + YESTERDAY + " 12:20", row(recordList, 0));
		TuiJianGuLiListActivity tabs = Robolectric.buildActivity(TuiJianGuLiListActivity.class,
				intent(TuiJianGuLiListActivity.class)).setup().recreate().get();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
		// position 2 is the third page, the partner-reward list.
		ListView partners = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.v_msg + ":2")
				.getView().findViewById(R.id.lv_comment_list);
		waitFor(() -> rows(partners) == 3);
		assertEquals("合伙人奖励", text(partners.getAdapter().getView(partners.getHeaderViewsCount(), null, partners),
				R.id.tv_my_heart_type));
	}

	@Test
	public void billNumbersAreTimesAndBillQueriesAreLogged() throws Exception {
		// A bill number is 17 digits that parse as a yyyyMMddHHmmssSSS timestamp; the test allows
		// 60 s between that time and now.
		String num = BillUtils.genBillNum();
		Date time = new SimpleDateFormat("yyyyMMddHHmmssSSS").parse(num);
		assertTrue(num.matches("\\d{17}") && Math.abs(time.getTime() - System.currentTimeMillis()) < 60000);
		// An unknown id makes the query stub answer not found, and its error detail is expected in
		// the BillUtils log.
		BillUtils.getBillInfoByID("none");
		waitFor(() -> logged("------getErrDetail------没有找到该订单: none"));
		String[] id = new String[1];
		// A one-element array holds the id because the lambda can only capture effectively final
		// locals; the stub calls back on its own thread.
		BCPay.getInstance(app()).reqWXPaymentAsync("充值", 150, num, null, r -> id[0] = ((BCPayResult) r).getId());
		waitFor(() -> id[0] != null);
		BillUtils.getBillInfoByID(id[0]);
		// The fee 150 is in fen; the stub reports unpaid by default, so the bill logs as not
		// successful.
		waitFor(() -> logged("订单号:" + num) && logged("订单金额, 单位为分:150") && logged("订单是否成功:false"));
		// Of the two queries only the found bill writes a "bill info" line, so exactly one is
		// expected.
		assertEquals(1, ShadowLog.getLogsForTag("BillUtils").stream().filter(l -> l.msg.contains("bill info")).count());
	}

	@Test
	public void applicationKeepsTheGesturePasswordTheUserAndTheVersion() throws Exception {
		// No gesture password is stored yet, so even an empty entry does not verify.
		assertFalse(app().verifyPassword(app(), ""));
		MyApplication.setPassWord(app(), "14789");
		assertFalse(MyApplication.isPasswordEmpty(app()));
		assertTrue(app().verifyPassword(app(), "14789"));
		assertFalse(app().verifyPassword(app(), "1478"));
		MyApplication.clearPwd(app());
		assertTrue(MyApplication.isPasswordEmpty(app()));
		loginAs("lina", "ln123456");
		// Clearing the static sCurrentUser forces getCurrentUser to return the copy kept in
		// storage, with its referrer and password.
		Field current = User.class.getDeclaredField("sCurrentUser");
		current.setAccessible(true);
		current.set(null, null);
		assertEquals("zhangwei", User.getCurrentUser().getPid());
		assertEquals("ln123456", User.getCurrentUser().getPwd());
		assertNull(app().readObject("none"));
		assertEquals(1, MyApplication.getVersionCode());
	}

	/** zhangwei as stored before the server changed one of his fields */
	private static User stale(String key, String value) throws Exception {
		// Takes the "user" object from the login reply and overrides one key before parsing. The
		// password is then set by hand, because the screens send it when they log in again.
		JSONObject reply = api("act", "login", "email", "zhangwei", "pwd", "zw123456");
		User user = JsonUtil.getObjectFromString(reply.getJSONObject("user").put(key, value).toString(), User.class);
		user.setPwd("zw123456");
		return user;
	}

	/**
	 * Returns the class of the activity that the click started, so assertEquals compares classes
	 * rather than names.
	 */
	private static Class<?> opens(Activity a, View root, int id) throws Exception {
		root.findViewById(id).performClick();
		return Class.forName(nextStarted(a).getComponent().getClassName());
	}

	private static String dialogAfter(View root, int id) {
		root.findViewById(id).performClick();
		return dialogText();
	}

	/**
	 * Gives null when there is no dialog, no content view, or the dialog is not showing, so a
	 * waitFor on it keeps polling.
	 */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView content = dialog == null ? null : dialog.findViewById(R.id.tv_auth_shop_content);
		return content == null || !dialog.isShowing() ? null : content.getText().toString();
	}

	private static void withdraw(String money) throws Exception {
		// A withdrawal on the server for the main test account; a response_code other than 1 fails
		// the test at once.
		assertEquals(1, api("act", "tixian", "email", "zhangwei", "pwd", "zw123456", "money", money, "bank_id", "11",
				"paypwd", "666666", "remark", "").getInt("response_code"));
	}

	private static void pull(View list) {
		// Every event shares the down time t. The drag goes from y = 10 to 310 in steps of 20,
		// which is 15 moves and 300 px, then releases at 310.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 30; y <= 310; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 310, 0));
	}

	/** The pull header's state text: "下拉刷新" once no refresh runs. */
	private static String pullState(View list) {
		// Child 0 of the header is its container, and child 1 of that container is the state text,
		// after the spinner.
		ViewGroup header = (ViewGroup) ((AbPullListView) list).getHeaderView().getChildAt(0);
		return ((TextView) header.getChildAt(1)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int badge(View root, int id) {
		// The id of the resource the drawable was inflated from, which Robolectric's shadow
		// records.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int rows(ListView list) {
		// Counts only the wrapped adapter's rows, leaving out the header and footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String row(ListView list, int i) {
		// Positions are shifted by the header count, and a null convertView makes the adapter
		// build a fresh row.
		View v = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
		return text(v, R.id.tv_my_heart_type) + "|" + text(v, R.id.tv_my_heart_date) + "|" + text(v, R.id.tv_my_heart_num);
	}

	private static boolean logged(String message) {
		// Matches whole messages under the BillUtils tag, not substrings.
		return ShadowLog.getLogsForTag("BillUtils").stream().anyMatch(l -> l.msg.equals(message));
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so the field must be declared
		// there and not in a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
