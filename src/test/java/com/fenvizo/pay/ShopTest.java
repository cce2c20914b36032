/*
 * Robolectric tests drive the shop screens against a test server: each logs in, starts an
 * activity, waits until its list or text fills from the replies, then taps rows, buttons and
 * carousel pages and checks which activity starts and with which string extras. Shared helpers
 * read row texts out of a list's wrapped adapter, run queued main-looper tasks, and tap views
 * either by click or by a real touch pair. Some tests stop the server partway to check what the
 * screens still show from cache.
 */
package com.fenvizo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvizo.pay.activity.MessageCenterListActivity;
import com.fenvizo.pay.activity.MessageDetailActivity;
import com.fenvizo.pay.activity.PayShopDetailActivity;
import com.fenvizo.pay.activity.ShopBlackListActivity;
import com.fenvizo.pay.activity.ShopDetailActivity;
import com.fenvizo.pay.activity.ShopKeyListActivity;
import com.fenvizo.pay.activity.ShopListActivity;
import com.fenvizo.pay.activity.WebViewActivity;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.uimagedemo.ImagePagerActivity;
import com.fenvizo.pservice.R;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.widget.pinnedheaderlistview.SelectCityActivity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.ACache;

public class ShopTest extends AppTestCase {
	/**
	 * Builds a fresh view for each adapter position and reads the TextView with the given id,
	 * returning every loaded row's text in order; a list with no adapter yields an empty list. The
	 * cast requires header or footer views, which wrap the adapter in a HeaderViewListAdapter;
	 * unwrapping skips them, so index 0 here is the first data row.
	 */
	private static List<String> rows(ListView list, int id) {
		ListAdapter adapter = list.getAdapter() == null ? null
				: ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static List<String> names(ListView list) {
		return rows(list, R.id.tv_shop_list_item_name);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Runs every task already queued on the main looper, so posted clicks and UI updates take
	 * effect before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the next intent the activity started and checks its target class, then checks extras
	 * given as key, value pairs, so the varargs must have even length. For example ("shopId",
	 * "103") asserts getStringExtra("shopId") equals "103".
	 */
	private static void assertStarted(Activity from, Class<?> type, String... extras) {
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
		}
	}

	/**
	 * Takes the carousel container's first child as its ViewPager, moves to the page without
	 * animation, then clicks the pager child at that index.
	 */
	private static void tapSlide(Activity activity, int id, int page) {
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
		pager.setCurrentItem(page, false);
		pager.getChildAt(page).performClick();
		idle();
	}

	/** A finger tap, which unlike performClick does nothing on an unclickable view. */
	private static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Both events hit the point (1, 1) inside the view, so the view's own touch handling
		// decides whether a click fires.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/**
	 * Every home test relies on the first page of ten rows being loaded before it touches the
	 * list.
	 */
	private MainActivity home() throws Exception {
		loginAs("zhangwei", "zw123456");
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		waitFor(() -> names(main.findViewById(R.id.lv_shop_comment_list)).size() == 10);
		return main;
	}

	@Test
	public void homeListShowsFirstPageCarouselAndCityAndOpensShopsAndLinks() throws Exception {
		MainActivity main = home();
		ListView list = main.findViewById(R.id.lv_shop_comment_list);
		assertEquals("广州塔观光景区", names(list).get(0));
		assertEquals("广州市", text(main, R.id.tv_shop_list_city_name));
		assertEquals(View.GONE, main.findViewById(R.id.tv_pic_toast).getVisibility());
		// A tap on the carousel and category row is no item click, so it opens no shop.
		assertFalse(list.getAdapter().isEnabled(1));
		// performItemClick positions count the header rows, unlike the indexes from names(), so
		// position 4 is a data row further down.
		list.performItemClick(null, 4, 0);
		assertStarted(main, ShopDetailActivity.class, "shopId", "103", "LonLat", "113.264385,23.129112");
		tapSlide(main, R.id.show_view_main_pic, 0);
		assertStarted(main, WebViewActivity.class, "URL", BaseOperation.URL + "/wap/index.php?ctl=gethelp&type=3",
				"Title", "联盟用户协议");
		// The second carousel page starts nothing.
		tapSlide(main, R.id.show_view_main_pic, 1);
		assertNull(nextStarted(main));
	}

	@Test
	public void cachedShopsCarouselAndCityShowOnTheNextStartBeforeAnyReply() throws Exception {
		loginAs("zhangwei", "zw123456");
		// Built by hand rather than through start so the test keeps the controller and can destroy
		// the activity.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
		waitFor(() -> names(first.get().findViewById(R.id.lv_shop_comment_list)).size() == 10);
		// The shop fragment under tag "tab0" must unregister from the event bus when its activity
		// is destroyed.
		Object shops = first.get().getSupportFragmentManager().findFragmentByTag("tab0");
		first.destroy();
		assertFalse(EventBus.getDefault().isRegistered(shops));
		// With the server stopped and the stub location set to a different city, whatever the
		// second start shows must come from what the first start cached.
		mServer.stop();
		System.setProperty("stub.location", "116.397,39.908,北京市");
		try {
			MainActivity again = start(MainActivity.class, intent(MainActivity.class));
			ListView list = again.findViewById(R.id.lv_shop_comment_list);
			assertEquals(10, names(list).size());
			assertEquals("广州塔观光景区", names(list).get(0));
			assertEquals("广州市", text(again, R.id.tv_shop_list_city_name));
			assertEquals(View.GONE, again.findViewById(R.id.tv_pic_toast).getVisibility());
			// The failed refresh shows the network-error toast but must leave the ten cached rows
			// in place.
			waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(10, names(list).size());
		} finally {
			// Cleared in finally so a failed assertion does not carry the stub location into later
			// tests.
			System.clearProperty("stub.location");
		}
	}

	@Test
	public void homeListLoadsMorePagesAndTheCategoryDialogFiltersFromPageOne() throws Exception {
		MainActivity main = home();
		ListView list = main.findViewById(R.id.lv_shop_comment_list);
		// The last adapter position is the footer, whose first child is the load-more indicator.
		View loadMore = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, loadMore.getVisibility());
		// Selecting the second-to-last position brings the footer into view and loads the next
		// page; the second time loads the last page of only 8 rows, taking 20 to 28.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> names(list).size() == 20);
		list.setSelection(list.getCount() - 2);
		waitFor(() -> names(list).size() == 28);
		// Once the short page arrives the indicator is hidden.
		assertEquals(View.GONE, loadMore.getVisibility());
		// Rows 22 to 27, from the last page, all end with 北京市.
		assertTrue(rows(list, R.id.tv_shop_list_item_shengshi).subList(22, 28).stream().allMatch(c -> c.endsWith("北京市")));
		main.findViewById(R.id.llyt_sort_type).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(20, shadowOf(dialog).getItems().length);
		assertEquals("餐饮", shadowOf(dialog).getItems()[2]);
		// Choosing item 2 restarts from page one with only that category, replacing the 28 rows
		// with 5.
		shadowOf(dialog).clickOnItem(2);
		waitFor(() -> names(list).size() == 5);
		assertEquals(Arrays.asList("点都德茶楼", "陶陶居酒家", "广州酒家(体育东店)", "蛇口海鲜酒家", "全聚德烤鸭店"), names(list));
		assertEquals("餐饮", text(main, R.id.tv_sort_type));
		// With the server stopped the dialog still lists 20 categories, so the list comes from
		// cache after the first fetch.
		mServer.stop();
		main.findViewById(R.id.llyt_sort_type).performClick();
		assertEquals(20, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
	}

	@Test
	public void cacheEntriesLastUntilTheirTimeIsUp() {
		// A lifetime of 60 keeps the entry readable at once; a lifetime of 0 makes the next read
		// return null.
		ACache.get(app()).put("ShopType", "categories", 60);
		assertEquals("categories", ACache.get(app()).getAsObject("ShopType"));
		ACache.get(app()).put("ShopType", "categories", 0);
		assertNull(ACache.get(app()).getAsObject("ShopType"));
	}

	@Test
	public void homeSearchCreditAndCityPickerLeadToTheirScreens() throws Exception {
		MainActivity main = home();
		// An empty keyword shows a toast and starts nothing.
		main.findViewById(R.id.llyt_shop_search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(main));
		EditText search = main.findViewById(R.id.et_search_goods);
		search.setText("酒家");
		main.findViewById(R.id.llyt_shop_search).performClick();
		// The keyword screen gets an empty cityId here, and the search box is cleared afterwards.
		assertStarted(main, ShopKeyListActivity.class, "key", "酒家", "cityId", "");
		assertEquals("", search.getText().toString());
		main.findViewById(R.id.tx_sort_credit).performClick();
		assertStarted(main, ShopBlackListActivity.class);
		// Lets 600 ms of main-looper time pass before the next click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		main.findViewById(R.id.iv_sort_back).performClick();
		// The city picker is started by hand from the intent main launched; clicking its row 1
		// must finish it, after which main's list reloads with 8 rows, all in 深圳市.
		Intent pick = nextStarted(main);
		SelectCityActivity cities = start(SelectCityActivity.class, pick);
		ListView cityList = cities.findViewById(R.id.lv_select_city);
		waitFor(() -> cityList.getCount() == 5);
		cityList.performItemClick(null, 1, 1);
		assertTrue(cities.isFinishing());
		ListView list = main.findViewById(R.id.lv_shop_comment_list);
		waitFor(() -> names(list).size() == 8);
		assertTrue(rows(list, R.id.tv_shop_list_item_shengshi).stream().allMatch(c -> c.endsWith("深圳市")));
		assertEquals("深圳市", text(main, R.id.tv_shop_list_city_name));
		main.findViewById(R.id.llyt_shop_food).performClick();
		// The food shortcut now passes the picked city's id, 291, where the earlier search passed
		// an empty one.
		assertStarted(main, ShopListActivity.class, "categoryTitle", "餐饮", "categoryId", "18", "cityId", "291");
	}

	@Test
	public void categoryListShowsThatCategoryInTheCityNearestFirstAndOpensAShop() throws Exception {
		loginAs("lina", "ln123456");
		Intent intent = intent(ShopListActivity.class).putExtra("categoryTitle", "餐饮")
				.putExtra("categoryId", "18").putExtra("cityId", "289");
		ShopListActivity screen = start(ShopListActivity.class, intent);
		ListView list = screen.findViewById(R.id.lv_comment_list);
		// The three rows must come in exactly this order, nearest first.
		waitFor(() -> names(list).equals(Arrays.asList("点都德茶楼", "陶陶居酒家", "广州酒家(体育东店)")));
		assertEquals("餐饮", text(screen, R.id.tv_head_view_title));
		assertEquals(View.GONE, screen.findViewById(R.id.iv_shop_list_pic).getVisibility());
		// As in the home list, the click position counts header rows.
		list.performItemClick(null, 3, 0);
		assertStarted(screen, ShopDetailActivity.class, "shopId", "104");
	}

	@Test
	public void categoryWithoutShopsInTheCityShowsTheEmptyImage() throws Exception {
		loginAs("lina", "ln123456");
		Intent intent = intent(ShopListActivity.class).putExtra("categoryTitle", "餐饮")
				.putExtra("categoryId", "18").putExtra("cityId", "321");
		ShopListActivity screen = start(ShopListActivity.class, intent);
		// With no shops the list itself is hidden and the empty image is shown instead.
		waitFor(() -> screen.findViewById(R.id.lv_comment_list).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_shop_list_pic).getVisibility());
	}

	@Test
	public void keywordListShowsTheMatchingShopsAndOpensOne() throws Exception {
		loginAs("lina", "ln123456");
		ShopKeyListActivity screen = start(ShopKeyListActivity.class,
				intent(ShopKeyListActivity.class).putExtra("key", "天河区").putExtra("cityId", ""));
		ListView list = screen.findViewById(R.id.lv_comment_list);
		waitFor(() -> names(list).size() == 5);
		// Every match has an address starting with the keyword, here a district name.
		assertTrue(rows(list, R.id.tv_shop_list_item_address).stream().allMatch(a -> a.startsWith("天河区")));
		list.performItemClick(null, 1, 0);
		assertStarted(screen, ShopDetailActivity.class, "shopId", "104");
	}

	/**
	 * Returns the text of the latest dialog's content view after asserting the dialog is showing;
	 * the like messages come in this dialog, not a toast.
	 */
	private static String toastDialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.tv_auth_shop_content)).getText().toString();
	}

	@Test
	public void shopDetailShowsTheShopAndTakesOneLikePerUser() throws Exception {
		loginAs("lina", "ln123456");
		ShopDetailActivity detail = start(ShopDetailActivity.class, intent(ShopDetailActivity.class)
				.putExtra("shopId", "103").putExtra("LonLat", "113.264385,23.129112"));
		waitFor(() -> text(detail, R.id.tv_shop_detail_name).equals("陶陶居酒家"));
		assertEquals("13800138001", text(detail, R.id.tv_shop_detail_phone));
		assertEquals("荔湾区第十甫路20号", text(detail, R.id.tv_shop_detail_address));
		assertEquals("百年老字号粤式茶楼，招牌虾饺、叉烧包。", text(detail, R.id.tv_shop_detail_content));
		// The label reads "赞 12" with a space before liking and "赞13" without one after.
		assertEquals("赞 12", text(detail, R.id.tv_shop_detail_zan));
		detail.findViewById(R.id.llyt_shop_detail_zan).performClick();
		waitFor(() -> text(detail, R.id.tv_shop_detail_zan).equals("赞13"));
		// Reading the count back through api confirms the like was stored on the server, not only
		// shown.
		assertEquals("13", api("act", "shop_detail", "email", "lina", "pwd", "ln123456", "id", "103")
				.getJSONObject("shop").getString("likes"));
		// Repeat taps show the already-liked dialog; its tv_auth_shop view dismisses it, and the
		// count stays 13.
		detail.findViewById(R.id.llyt_shop_detail_zan).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_auth_shop_content) != null);
		assertEquals("您已经点过赞了", toastDialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_auth_shop).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		detail.findViewById(R.id.llyt_shop_detail_zan).performClick();
		assertEquals("您已经点过赞了", toastDialogText());
		assertEquals("赞13", text(detail, R.id.tv_shop_detail_zan));
	}

	@Test
	public void shopDetailOpensTheMapTheCallTheImagesThePayScreenAndTheChat() throws Exception {
		loginAs("lina", "ln123456");
		ShopDetailActivity detail = start(ShopDetailActivity.class, intent(ShopDetailActivity.class)
				.putExtra("shopId", "103").putExtra("LonLat", "113.264385,23.129112"));
		// The navigation row becoming clickable marks the shop data as loaded.
		waitFor(() -> detail.findViewById(R.id.llyt_shop_detail_navigation).isClickable());
		detail.findViewById(R.id.llyt_shop_detail_navigation).performClick();
		Intent map = nextStarted(detail);
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The map marker uses the coordinates from the shop reply, which differ from the LonLat
		// extra passed in.
		assertTrue(map.getDataString().endsWith(
				"marker=coord:23.124861,113.257960;title:陶陶居酒家;addr:荔湾区第十甫路20号"));
		detail.findViewById(R.id.llyt_shop_detail_phone).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("13800138001", shadowOf(call).getMessage().toString());
		// Idles after confirming so the dial intent is started before it is read.
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent dial = nextStarted(detail);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13800138001", dial.getDataString());
		tapSlide(detail, R.id.show_view_pic, 0);
		Intent images = nextStarted(detail);
		assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
		assertEquals(Arrays.asList(BaseOperation.URL + "/images/shop.png"),
				images.getStringArrayListExtra("image_urls"));
		assertEquals(0, images.getIntExtra("image_index", -1));
		// Both buttons are tapped with real touch events, which only click when the views are
		// clickable.
		assertTrue(detail.findViewById(R.id.btn_sure_pay).isClickable());
		assertTrue(detail.findViewById(R.id.btn_sure_relation).isClickable());
		tap(detail, R.id.btn_sure_pay);
		// money is expected to be an empty string.
		assertStarted(detail, PayShopDetailActivity.class, "result", "zhangwei", "shopname", "陶陶居酒家", "money", "");
		// Lets 600 ms of main-looper time pass before the second tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		tap(detail, R.id.btn_sure_relation);
		assertStarted(detail, ChatActivity.class, "userId", "zhangwei");
	}

	@Test
	public void unknownShopReachesTheScreenAndLeavesItsRowsShut() throws Exception {
		loginAs("lina", "ln123456");
		ShopDetailActivity detail = start(ShopDetailActivity.class, intent(ShopDetailActivity.class)
				.putExtra("shopId", "999").putExtra("LonLat", ""));
		waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown shop leaves the like and phone rows unclickable.
		assertFalse(detail.findViewById(R.id.llyt_shop_detail_zan).isClickable());
		assertFalse(detail.findViewById(R.id.llyt_shop_detail_phone).isClickable());
	}

	@Test
	public void creditListCountsPagesAndSearchesByArea() throws Exception {
		loginAs("wangfang", "wf123456");
		ShopBlackListActivity screen = start(ShopBlackListActivity.class, intent(ShopBlackListActivity.class));
		ListView list = screen.findViewById(R.id.lv_comment_shop_black_list);
		waitFor(() -> names(list).size() == 10);
		// The second page brings only 2 rows, and the count label shows the total of 12.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> names(list).size() == 12);
		assertEquals("12", text(screen, R.id.tv_black_shop_num));
		assertEquals("鑫隆建材商行", names(list).get(0));
		screen.findViewById(R.id.iv_search_address).performClick();
		// An empty area shows a toast instead of searching.
		assertEquals("请输入查询的地区", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_search_address)).setText("广东");
		screen.findViewById(R.id.iv_search_address).performClick();
		// The area search replaces the list with 6 rows, all in 广东省, and updates the count label
		// to match.
		waitFor(() -> names(list).size() == 6);
		assertEquals("6", text(screen, R.id.tv_black_shop_num));
		assertTrue(rows(list, R.id.tv_shop_list_item_shengshi).stream().allMatch(c -> c.startsWith("广东省")));
	}

	@Test
	public void messageCentreListsMessagesAndOpensOneInDetail() throws Exception {
		loginAs("wangfang", "wf123456");
		MessageCenterListActivity screen = start(MessageCenterListActivity.class,
				intent(MessageCenterListActivity.class));
		ListView list = screen.findViewById(R.id.lv_comment_list);
		waitFor(() -> rows(list, R.id.tv_message_center_item_content).size() == 4);
		// Formats the expected time with the default time zone, matching what the list and detail
		// screens show.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1718064000000L));
		assertEquals(time, rows(list, R.id.tv_message_center_item_time).get(1));
		list.performItemClick(null, 2, 0);
		Intent open = nextStarted(screen);
		assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
		// The detail screen is started from the recorded intent, so everything it shows must
		// travel in that intent's extras or be fetched from them.
		MessageDetailActivity detail = start(MessageDetailActivity.class, open);
		assertEquals("新商家“全聚德烤鸭店”已加入联盟，会员消费可享返利。", text(detail, R.id.tv_message_center_detail_content));
		assertEquals(time, text(detail, R.id.tv_message_center_detail_time));
	}
}
