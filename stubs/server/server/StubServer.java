// Stand-in for the app's own backend server: the /mapi/index.php API (the acts the app's operations send),
// the user agreement page, the web pay pages and the shop/banner images, on 127.0.0.1 with the data
// of stubs/server/data.json kept in memory. JDK only. Start it from the project root with
//   java stubs/server/server/StubServer.java
// (system properties: -Dstub.port=8765, -Dstub.data=stubs/server/data.json).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	private static final List<String> OPEN_ACTS = List.of("login", "send_code", "register", "start_ad",
			"get_merchant_category", "get_area");
	private static final List<String> USER_ACTS = List.of("shop_list", "shop_detail", "shop_like",
			"black_shop_list", "message_list", "people_pay", "tixian", "tixian_list", "yue_list",
			"yester_income", "shop_record", "bank_list");
	private static final List<String> USER_KEYS = List.of("user_name", "mobile", "level", "is_merchant",
			"parterlevel", "cloud_money", "hearts", "cashback_money", "allcashback", "pid", "recprofit",
			"parterprofit", "identify", "consume", "consume2", "consume3");
	private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width\"><title>用户协议</title></head><body>"
			+ "<h3>商家联盟用户协议</h3>"
			+ "<p>一、用户注册时应提供真实的手机号码和个人信息，并妥善保管登录密码和支付密码。</p>"
			+ "<p>二、会员在联盟商家消费可获得相应鼓励金，鼓励金可按平台规则申请提现。</p>"
			+ "<p>三、提现申请经审核后于下一个工作日内转入用户绑定的银行卡。</p>"
			+ "<p>四、用户不得利用平台从事虚假交易、套现等违法违规行为，否则平台有权冻结账户。</p>"
			+ "<p>五、本协议的解释权归平台所有。</p></body></html>";

	private final HttpServer mServer;
	private final File mImages;
	private final Map<String, Object> mData;
	private final List<Object> mUsers, mShops;
	private final Map<String, String> mCodes = new HashMap<String, String>();
	private final Map<String, Map<String, String>> mOrders = new HashMap<String, Map<String, String>>();
	private final Set<String> mLikes = new HashSet<String>();
	private final Random mRandom = new Random();
	private int mOrderCount;

	@SuppressWarnings("unchecked")
	public StubServer(int port, String dataPath) throws IOException {
		File file = new File(dataPath).getAbsoluteFile();
		mData = (Map<String, Object>) new Json(new String(Files.readAllBytes(file.toPath()), UTF_8)).value();
		mUsers = list(mData, "users");
		mShops = list(mData, "shops");
		mImages = new File(file.getParentFile(), "images");
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
				}
			}
		});
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** The only way an order becomes paid. */
	public synchronized void markPaid(String outTradeNo) {
		Map<String, String> order = mOrders.get(outTradeNo);
		if (order != null) {
			order.put("paid", "1");
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("stub.port", 8765);
		new StubServer(port, System.getProperty("stub.data", "stubs/server/data.json")).start();
		System.out.println("StubServer on http://127.0.0.1:" + port);
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), q);
		parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), q);
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + mServer.getAddress().getPort());
		String html = "text/html; charset=utf-8";
		synchronized (this) {
			if (path.equals("/mapi/index.php")) {
				StringBuilder sb = new StringBuilder();
				write(api(q.getOrDefault("act", ""), q, base), sb);
				send(ex, 200, "application/json; charset=utf-8", sb.toString().getBytes(UTF_8));
			} else if (path.equals("/wap/index.php") && "gethelp".equals(q.get("ctl"))) {
				send(ex, 200, html, AGREEMENT.getBytes(UTF_8));
			} else if (path.equals("/pay/index.php") && mOrders.containsKey(q.get("out_trade_no"))
					&& List.of("jd", "union").contains(q.get("way"))) {
				String no = q.get("out_trade_no");
				Map<String, String> order = mOrders.get(no);
				if (order.containsKey("paid")) {
					ex.getResponseHeaders().set("Location", base + "/pay/return?out_trade_no=" + no);
					send(ex, 302, html, new byte[0]);
				} else {
					String title = q.get("way").equals("jd") ? "京东支付" : "银联支付";
					send(ex, 200, html, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
							+ "</title></head><body><h3>" + title + "</h3><p>订单号：" + esc(no) + "</p><p>商品："
							+ esc(order.get("subject")) + "</p><p>金额：¥" + order.get("money")
							+ "</p><p>状态：未支付</p></body></html>").getBytes(UTF_8));
				}
			} else if (path.equals("/pay/return")) {
				send(ex, 200, html, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付完成</title>"
						+ "</head><body><h3>支付完成</h3><p>订单号：" + esc(q.getOrDefault("out_trade_no", ""))
						+ "</p></body></html>").getBytes(UTF_8));
			} else if (path.matches("/images/[\\w.-]+\\.png") || path.equals("/mapi/image/logo.png")) {
				File img = new File(mImages, path.substring(path.lastIndexOf('/') + 1));
				if (img.isFile()) {
					send(ex, 200, "image/png", Files.readAllBytes(img.toPath()));
				} else {
					send(ex, 404, html, "Not Found".getBytes(UTF_8));
				}
			} else {
				send(ex, 404, html, "Not Found".getBytes(UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parseForm(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String key = i < 0 ? pair : pair.substring(0, i);
			q.put(URLDecoder.decode(key, UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- API ----

	@SuppressWarnings("unchecked")
	private Map<String, Object> api(String act, Map<String, String> q, String base) {
		Map<String, Object> user = null;
		if (!OPEN_ACTS.contains(act)) {
			if (!USER_ACTS.contains(act)) {
				return fail("未知请求");
			}
			user = findUser(q.get("email"));
			if (user == null || !user.get("pwd").equals(q.get("pwd"))) {
				return fail("登录信息已失效，请重新登录");
			}
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("response_code", 1);
		String p = q.getOrDefault("type", "");
		switch (act) {
		case "login":
			user = findUser(q.get("email"));
			if (user == null || !user.get("pwd").equals(q.get("pwd"))) {
				return fail("用户名或密码错误");
			}
			r.put("pwd", q.get("pwd"));
			r.put("user", userReply(user));
			break;
		case "send_code": {
			String mobile = q.getOrDefault("mobile", "");
			if (!md5(md5(mobile + "mlm") + "zln").equals(q.get("sign"))) {
				return fail("签名错误");
			}
			if (!mobile.matches("\\d{11}")) {
				return fail("手机号格式错误");
			}
			if (p.equals("register") && findUser(mobile) != null) {
				return fail("该手机号已注册");
			}
			String code = String.format("%06d", mRandom.nextInt(1000000));
			mCodes.put(mobile, code);
			r.put("code", code);
			break;
		}
		case "register": {
			String mobile = q.getOrDefault("mobile", ""), name = q.getOrDefault("user_name", "");
			String pwd = q.getOrDefault("user_pwd", ""), pid = q.getOrDefault("pid", "");
			if (!mCodes.containsKey(mobile) || !mCodes.get(mobile).equals(q.get("code"))) {
				return fail("验证码错误");
			}
			if (name.isEmpty() || findUser(name) != null) {
				return fail("用户名已存在");
			}
			if (pwd.length() < 6) {
				return fail("密码不能少于6位");
			}
			if (!pid.isEmpty() && findUser(pid) == null) {
				return fail("推荐人不存在");
			}
			Map<String, Object> u = new LinkedHashMap<String, Object>((Map<String, Object>) mData.get("new_user"));
			u.put("user_name", name);
			u.put("mobile", mobile);
			u.put("pwd", pwd);
			u.put("pid", pid);
			mUsers.add(u);
			mCodes.remove(mobile);
			break;
		}
		case "start_ad": {
			Map<String, Object> ad = (Map<String, Object>) mData.get("ad");
			r.put("is_show", ad.get("is_show"));
			if ("1".equals(ad.get("is_show")) && ad.containsKey("picurl")) {
				r.put("picture", picture(ad, base));
			}
			break;
		}
		case "get_merchant_category":
			r.put("info", mData.get("categories"));
			break;
		case "get_area":
			r.put("info", mData.get("cities"));
			break;
		case "shop_list": {
			String category = q.getOrDefault("category", ""), city = q.getOrDefault("city", "");
			String keyword = q.getOrDefault("keyword", "");
			List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
			for (Object o : mShops) {
				Map<String, Object> s = (Map<String, Object>) o;
				if ((category.isEmpty() || category.equals(s.get("category")))
						&& (city.isEmpty() || city.equals(s.get("city_id")))
						&& (keyword.isEmpty() || ((String) s.get("merchant_name")).contains(keyword)
								|| ((String) s.get("address")).contains(keyword))) {
					shops.add(s);
				}
			}
			try {
				final double lon = Double.parseDouble(q.get("lon")), lat = Double.parseDouble(q.get("lat"));
				shops.sort(new Comparator<Map<String, Object>>() {
					@Override
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return Double.compare(distance(a, lon, lat), distance(b, lon, lat));
					}
				});
			} catch (NullPointerException | NumberFormatException e) {
				// no position: data order
			}
			r.put("bills_list", page(shops, q, r, true));
			List<Object> pictures = new ArrayList<Object>();
			for (Object o : list(mData, "pictures")) {
				pictures.add(picture((Map<String, Object>) o, base));
			}
			r.put("lunbolist", pictures);
			break;
		}
		case "shop_detail":
		case "shop_like": {
			Map<String, Object> shop = null;
			for (Object o : mShops) {
				if (((Map<String, Object>) o).get("id").equals(q.get("id"))) {
					shop = (Map<String, Object>) o;
				}
			}
			if (shop == null) {
				return fail("商家不存在");
			}
			if (act.equals("shop_detail")) {
				r.put("shop", shop);
			} else if (mLikes.add(user.get("user_name") + "#" + shop.get("id"))) {
				shop.put("likes", String.valueOf(Integer.parseInt((String) shop.get("likes")) + 1));
				r.put("msg", "点赞完成");
			} else {
				r.put("msg", "您已经点过赞了");
			}
			break;
		}
		case "black_shop_list": {
			String keyword = q.getOrDefault("keyword", "");
			List<Object> shops = new ArrayList<Object>();
			for (Object o : list(mData, "black_shops")) {
				Map<String, Object> s = new LinkedHashMap<String, Object>((Map<String, Object>) o);
				if (keyword.isEmpty() || ("" + s.get("province") + s.get("city") + s.get("address")).contains(keyword)) {
					s.put("facebook", base + s.get("facebook"));
					shops.add(s);
				}
			}
			r.put("total_num", String.valueOf(shops.size()));
			r.put("list", page(shops, q, r, false));
			break;
		}
		case "message_list":
			r.put("list", mData.get("messages"));
			break;
		case "people_pay": {
			String error = payPwdError(user, q.get("paypwd"));
			if (error != null) {
				return fail(error);
			}
			if (!List.of("wx", "alipay", "unpay", "yue").contains(q.get("payment"))) {
				return fail("请选择支付方式");
			}
			BigDecimal money = amount(q.get("money"));
			if (money == null) {
				return fail("金额错误");
			}
			String no = "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
					+ String.format("%04d", ++mOrderCount);
			String des = q.getOrDefault("goods_des", "");
			Map<String, String> order = new LinkedHashMap<String, String>();
			order.put("out_trade_no", no);
			order.put("subject", des.isEmpty() ? "个人消费支付" : des);
			r.put("order", new LinkedHashMap<String, String>(order));
			order.put("money", money.setScale(2).toPlainString());
			mOrders.put(no, order);
			break;
		}
		case "tixian": {
			String error = payPwdError(user, q.get("paypwd"));
			if (error != null) {
				return fail(error);
			}
			boolean card = false;
			for (Object o : list(user, "cards")) {
				card |= ((Map<String, Object>) o).get("id").equals(q.get("bank_id"));
			}
			if (!card) {
				return fail("请选择银行卡");
			}
			BigDecimal money = amount(q.get("money")), balance = new BigDecimal((String) user.get("balance"));
			if (money == null) {
				return fail("金额错误");
			}
			if (money.compareTo(balance) > 0) {
				return fail("余额不足");
			}
			user.put("balance", balance.subtract(money).setScale(2).toPlainString());
			Map<String, Object> record = new LinkedHashMap<String, Object>();
			record.put("type", "审核中");
			record.put("when", "0 " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
			record.put("money", money.setScale(2).toPlainString());
			list(user, "withdrawals").add(0, record);
			break;
		}
		case "tixian_list":
			r.put("list", page(records(user, "withdrawals", null, "time", null), q, r, true));
			break;
		case "yue_list": {
			r.put("total", sum(records(user, "rewards", null, "log_time", null)));
			r.put("yesterday_total", sum(records(user, "rewards", null, "log_time", "1")));
			r.put("ssdl_total", sum(records(user, "rewards", "2", "log_time", null)));
			r.put("hhr_total", sum(records(user, "rewards", "3", "log_time", null)));
			r.put("list", page(records(user, "rewards", p, "log_time", null), q, r, false));
			break;
		}
		case "yester_income":
			r.put("total", sum(records(user, "incomes", p, "time", "1")));
			r.put("list", page(records(user, "incomes", p, "time", null), q, r, false));
			break;
		case "shop_record": {
			if (!"1".equals(user.get("is_merchant"))) {
				return fail("您还不是商家");
			}
			List<Map<String, Object>> sales = records(user, "sales", p, "pay_time", null);
			r.put("total", sum(sales));
			r.put("list", page(sales, q, r, false));
			break;
		}
		case "bank_list":
			r.put("list", list(user, "cards"));
			break;
		}
		return r;
	}

	private static Map<String, Object> fail(String message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("response_code", 0);
		r.put("show_err", message);
		return r;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> findUser(String name) {
		for (Object o : mUsers) {
			Map<String, Object> u = (Map<String, Object>) o;
			if (name != null && !name.isEmpty() && (name.equals(u.get("user_name")) || name.equals(u.get("mobile")))) {
				return u;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> userReply(Map<String, Object> u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String key : USER_KEYS) {
			m.put(key, u.get(key));
		}
		m.put("user_money_format", new BigDecimal((String) u.get("balance")).setScale(2).toPlainString());
		m.put("merchants", String.valueOf(mShops.size()));
		m.put("users", String.valueOf(mUsers.size()));
		String yesterday = LocalDate.now().minusDays(1).toString();
		for (String key : List.of("starinfo", "consumeinfo")) {
			Map<String, Object> info = new LinkedHashMap<String, Object>((Map<String, Object>) u.get(key));
			info.put("date", yesterday);
			m.put(key, info);
		}
		return m;
	}

	private static Map<String, Object> picture(Map<String, Object> p, String base) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		String link = (String) p.get("linkurl");
		m.put("picurl", base + p.get("picurl"));
		m.put("linkurl", link.isEmpty() ? "" : base + link);
		m.put("title", p.get("title"));
		return m;
	}

	private static double distance(Map<String, Object> shop, double lon, double lat) {
		double dy = Double.parseDouble((String) shop.get("latitude")) - lat;
		double dx = (Double.parseDouble((String) shop.get("longitude")) - lon) * Math.cos(Math.toRadians(lat));
		return dx * dx + dy * dy;
	}

	/** The page p (1-based, 10 per page) of all; puts count_page into r. */
	private static List<Object> page(List<?> all, Map<String, String> q, Map<String, Object> r, boolean intCount) {
		int p = 1;
		try {
			p = Math.max(1, Integer.parseInt(q.get("p").trim()));
		} catch (NullPointerException | NumberFormatException e) {
			// first page
		}
		int pages = (all.size() + 9) / 10;
		r.put("count_page", intCount ? (Object) pages : String.valueOf(pages));
		long from = Math.min(all.size(), (p - 1L) * 10);
		return new ArrayList<Object>(all.subList((int) from, (int) Math.min(all.size(), from + 10)));
	}

	/**
	 * The user's records of one list as reply rows: kind filter (null or "" = all), the date key to
	 * write, and a days-ago filter (null = all). Data dates are "days HH:mm".
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> records(Map<String, Object> user, String name, String kind,
			String timeKey, String days) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : list(user, name)) {
			Map<String, Object> rec = (Map<String, Object>) o;
			String[] when = ((String) rec.get("when")).split(" ");
			if ((kind == null || kind.isEmpty() || kind.equals(rec.get("kind"))) && (days == null || days.equals(when[0]))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				String label = rec.containsKey("user_name") ? "user_name" : "type";
				row.put(label, rec.get(label));
				row.put(timeKey, LocalDate.now().minusDays(Integer.parseInt(when[0])) + " " + when[1]);
				row.put("money", rec.get("money"));
				rows.add(row);
			}
		}
		return rows;
	}

	private static String sum(List<Map<String, Object>> rows) {
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, Object> row : rows) {
			total = total.add(new BigDecimal((String) row.get("money")));
		}
		return total.setScale(2).toPlainString();
	}

	private static String payPwdError(Map<String, Object> user, String payPwd) {
		Object pwd = user.get("paypwd");
		if (pwd == null || "".equals(pwd)) {
			return "请先设置支付密码";
		}
		return pwd.equals(payPwd) ? null : "支付密码错误";
	}

	/** A number > 0 with at most 2 decimals, else null. */
	private static BigDecimal amount(String s) {
		try {
			BigDecimal m = new BigDecimal(s.trim());
			return m.signum() > 0 && m.scale() <= 2 ? m : null;
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> map, String key) {
		Object v = map.get(key);
		if (v == null) {
			v = new ArrayList<Object>();
			map.put(key, v);
		}
		return (List<Object>) v;
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- JSON ----

	@SuppressWarnings("unchecked")
	private static void write(Object v, StringBuilder sb) {
		if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				sb.append(sep);
				write(e.getKey(), sb);
				sb.append(':');
				write(e.getValue(), sb);
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			String sep = "";
			for (Object o : (List<Object>) v) {
				sb.append(sep);
				write(o, sb);
				sep = ",";
			}
			sb.append(']');
		} else if (v instanceof String) {
			sb.append('"');
			for (char c : ((String) v).toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		} else {
			sb.append(v);
		}
	}

	/** Reads the data file: objects, arrays, strings, numbers, true/false/null. */
	private static class Json {
		private final String mText;
		private int mPos;

		Json(String text) {
			mText = text;
		}

		Object value() {
			skip();
			char c = mText.charAt(mPos);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				mPos++;
				while (!next('}')) {
					String key = (String) value();
					skip();
					mPos++; // ':'
					map.put(key, value());
					next(',');
				}
				return map;
			} else if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				mPos++;
				while (!next(']')) {
					list.add(value());
					next(',');
				}
				return list;
			} else if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (mPos++; (c = mText.charAt(mPos++)) != '"';) {
					if (c == '\\') {
						c = mText.charAt(mPos++);
						if (c == 'u') {
							c = (char) Integer.parseInt(mText.substring(mPos, mPos + 4), 16);
							mPos += 4;
						} else {
							c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
						}
					}
					sb.append(c);
				}
				return sb.toString();
			}
			int start = mPos;
			while (mPos < mText.length() && "{}[],: \t\r\n".indexOf(mText.charAt(mPos)) < 0) {
				mPos++;
			}
			String word = mText.substring(start, mPos);
			return word.equals("null") ? null : word.equals("true") || word.equals("false")
					? (Object) Boolean.valueOf(word) : (Object) Double.valueOf(word);
		}

		private boolean next(char c) {
			skip();
			if (mPos < mText.length() && mText.charAt(mPos) == c) {
				mPos++;
				return true;
			}
			return false;
		}

		private void skip() {
			while (mPos < mText.length() && Character.isWhitespace(mText.charAt(mPos))) {
				mPos++;
			}
		}
	}
}
