/*
 * The local stand-in for the app's backend (test source root stubs/server; not shipped with the app).
 * A small working replacement of the HTTP API and the chat service that the app talks to, built on the
 * JDK's com.sun.net.httpserver and a socket (ChatHub). It loads users, rooms, gifts and prices from
 * stubs/server/data.json and keeps its own state in memory: tickets, balances, spending history (levels,
 * badges, rank lists), room presence, sofas, guards, bans, red envelopes and payment orders. Replies use
 * the app's envelope {code, msg, body}; errors are negative codes as Utils.getErrorResult numbers them
 * (-4 permission, -5 invalid ticket, -6 insufficient funds, all without msg so that the app shows its
 * own text, but for the red envelope refusal, whose screen shows only the server's; -1 with a msg for
 * anything else). Requests are matched on the path only, so any host of the app's literal URLs works
 * once it points here.
 *
 * Java API for tests and the start command:
 *   start(port) (0 = a free port), baseUrl(), chatPort(), stop();
 *   setOnlineConfig(key, value), setNewestVersion(code, name, log): umeng online config and update;
 *   loginElsewhere(gid) (a new ticket; the old one then gets -5), revokeTicket(gid), ticketOf(gid);
 *   confirmOrder(orderId) (the payment side confirms and credits the order), lastOrderId();
 *   balance(gid), redCount(gid), addMoney(gid, amount), setPerformType(roomId, type), usersInRoom(roomId),
 *   chatSubscribers(roomId), captchaCode(cookie).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandInServer implements HttpHandler {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final long DAY = 24L * 3600 * 1000;
	private static final String DEFAULT_IMAGE = "http://www.liveshow.example/img/default.png";
	private static final String USER = "/usercenter/service/client/v1/user/";
	private static final String ROOM = "/room/service/client/v1/";
	private static final String PAY = "/accounting/service/client/v1/";

	private final JSONObject data;
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> tickets = new HashMap<String, String>();
	private final Map<String, JSONObject> rooms = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> history = new ArrayList<JSONObject>();
	private final List<JSONObject> guards = new ArrayList<JSONObject>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final Map<String, String> machineIds = new HashMap<String, String>();
	private final Map<String, Object> onlineConfig = new LinkedHashMap<String, Object>();
	private final Set<String> mediaPaths = new HashSet<String>();
	private final Random random = new Random();
	private int serial = 5000;
	private int newestCode;
	private String newestName = "";
	private String newestLog = "";
	private String lastOrderId;
	private HttpServer http;
	private ExecutorService executor;
	private ChatHub chat;

	/** An error reply: a negative code, with a text only where Utils.getErrorResult has none. */
	private static final class ApiError extends RuntimeException {
		final int code;

		ApiError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private StandInServer(JSONObject data) {
		this.data = data;
		long now = System.currentTimeMillis();
		for (Object o : data.getJSONArray("users")) {
			users.put(((JSONObject) o).getString("globalId"), (JSONObject) o);
		}
		for (Object o : data.getJSONArray("rooms")) {
			JSONObject r = (JSONObject) o;
			r.put("present", new LinkedHashSet<String>());
			r.put("banned", new HashSet<String>());
			r.put("sofas", new JSONObject[data.getIntValue("sofaSeats") + 1]);
			rooms.put(r.getString("roomId"), r);
		}
		for (Object o : data.getJSONArray("history")) {
			JSONObject h = (JSONObject) o;
			addHistory(h.getString("from"), h.getString("to"), h.getIntValue("amount"), now - h.getIntValue("daysAgo") * DAY);
		}
		for (Object o : data.getJSONArray("guards")) {
			((JSONObject) o).put("until", now + ((JSONObject) o).getIntValue("days") * DAY);
			guards.add((JSONObject) o);
		}
		onlineConfig.putAll(data.getJSONObject("onlineConfig"));
		collectMedia(data);
		mediaPaths.add(URI.create(DEFAULT_IMAGE).getPath());
	}

	// ---- start, stop and the hooks -------------------------------------------------------------

	/** Starts the HTTP server on the port (0 = a free one) and the chat service on a free port. */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer(JSON.parseObject(new String(Files.readAllBytes(dataFile().toPath()), UTF8)));
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		server.http.createContext("/", server);
		server.executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "standin-http");
				t.setDaemon(true);
				return t;
			}
		});
		server.http.setExecutor(server.executor);
		server.http.start();
		server.chat = new ChatHub(server);
		return server;
	}

	/** Runs the stand-in on its own: the port is the first argument (default: a free one). */
	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.baseUrl());
	}

	/** data.json relative to the working directory (the project root), else above the class location. */
	private static File dataFile() {
		File file = new File("stubs/server/data.json");
		try {
			File dir = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; !file.isFile() && dir != null; dir = dir.getParentFile()) {
				if (new File(dir, "stubs/server/data.json").isFile()) {
					return new File(dir, "stubs/server/data.json");
				}
			}
		} catch (Exception e) {
			// keep the relative path
		}
		return file;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public int chatPort() {
		return chat.port();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
		chat.close();
	}

	public synchronized void setOnlineConfig(String key, String value) {
		onlineConfig.put(key, value);
	}

	public synchronized void setNewestVersion(int code, String name, String log) {
		newestCode = code;
		newestName = name;
		newestLog = log;
	}

	/** The same account logs in elsewhere: a new ticket replaces the old one, which then gets -5. */
	public synchronized String loginElsewhere(String gid) {
		return issueTicket(gid);
	}

	public synchronized void revokeTicket(String gid) {
		tickets.remove(gid);
	}

	public synchronized String ticketOf(String gid) {
		return tickets.get(gid);
	}

	/** The payment side confirms an order: its amount is credited and checkPay reports it paid. */
	public synchronized boolean confirmOrder(String orderId) {
		JSONObject order = orders.get(orderId);
		if (order == null || order.getBooleanValue("paid")) {
			return false;
		}
		order.put("paid", true);
		addMoney(order.getString("globalId"), order.getIntValue("amount") * data.getIntValue("coinsPerYuan"));
		return true;
	}

	public synchronized String lastOrderId() {
		return lastOrderId;
	}

	public synchronized int balance(String gid) {
		return users.get(gid).getIntValue("assetBill");
	}

	public synchronized int redCount(String gid) {
		return users.get(gid).getIntValue("redNum");
	}

	public synchronized void addMoney(String gid, int amount) {
		JSONObject u = users.get(gid);
		u.put("assetBill", u.getIntValue("assetBill") + amount);
	}

	/** The anchor moves the room to another category (perform type). */
	public synchronized void setPerformType(String roomId, int performType) {
		rooms.get(roomId).put("performType", performType);
	}

	/** Global ids of the users who entered the room and have not left. */
	public synchronized List<String> usersInRoom(String roomId) {
		return new ArrayList<String>(present(rooms.get(roomId)));
	}

	public List<String> chatSubscribers(String roomId) {
		return chat.subscribers(roomId);
	}

	/** The code of the captcha that was served with this cookie (a Set-Cookie value or Cookie header). */
	public synchronized String captchaCode(String cookie) {
		return captchas.get(session(cookie));
	}

	// ---- HTTP ----------------------------------------------------------------------------------

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(readAll(ex.getRequestBody()), UTF8), p);
			String host = ex.getRequestHeaders().getFirst("Host");
			Object reply;
			synchronized (this) {
				try {
					Object body = route(path, p, host == null ? "127.0.0.1" : host, ex);
					// the umeng stand-ins read the bare object; the app's requests read the envelope
					reply = body instanceof byte[] || body == null || path.startsWith("/umeng/") ? body : obj("code", 0, "msg", "ok", "body", body);
				} catch (ApiError e) {
					reply = e.getMessage() == null ? obj("code", e.code) : obj("code", e.code, "msg", e.getMessage());
				}
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes(UTF8));
			} else if (reply instanceof byte[]) {
				String type = path.endsWith(".zip") || path.endsWith(".apk") ? "application/zip"
						: path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "image/png";
				send(ex, 200, type, (byte[]) reply);
			} else {
				send(ex, 200, "application/json; charset=utf-8", ((JSONObject) reply).toJSONString().getBytes(UTF8));
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
		}
	}

	private Object route(String path, Map<String, String> p, String host, HttpExchange ex) {
		String base = "http://" + host;
		if (path.equals("/usercenter/servlet/VerificationCode")) {
			String code = String.valueOf(1000 + random.nextInt(9000));
			String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			captchas.put(session, code);
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
			return Media.captchaPng(code);
		} else if (path.equals(USER + "regist")) {
			return register(p, ex.getRequestHeaders().getFirst("Cookie"));
		} else if (path.equals(USER + "loginSingle")) {
			JSONObject u = find(users.values(), "userName", p.get("userName"));
			if (u == null || u.getString("password") == null || !u.getString("password").equals(p.get("password"))) {
				throw new ApiError(-1, "用户名或密码错误");
			}
			return loginBody(u);
		} else if (path.equals(USER + "loginSingleWeixin")) {
			return weixinLogin(p);
		} else if (path.equals(USER + "checkSingle")) {
			return userJson(authed(p), true);
		} else if (path.equals(USER + "findUserBaseInfoByGlobalId")) {
			return userJson(user(p.get("globalId")), false);
		} else if (path.equals("/datahouse/service/client/v1/homeInfo/getAllUserRoom")) {
			return roomList(null);
		} else if (path.equals("/datahouse/service/client/v1/homeInfo/getListByPerformType")) {
			return roomList(intParam(p, "performType"));
		} else if (path.equals("/datahouse/service/client/v1/homeInfo/search")) {
			return search(p);
		} else if (path.equals("/datahouse/service/client/v1/rank/personRank")) {
			return rank(p);
		} else if (path.equals(ROOM + "room/getUsersRoom")) {
			return usersRoom(p.get("globalId"));
		} else if (path.equals(ROOM + "room/initRoom")) {
			return enterRoom(p, host);
		} else if (path.equals(ROOM + "roomManager/leaveRoom")) {
			return leaveRoom(p);
		} else if (path.equals(ROOM + "heartbeat/updateHeartBeat")) {
			for (String gid : present(room(p.get("roomId")))) {
				if (users.get(gid).getString("userId").equals(p.get("userId"))) {
					return new JSONObject();
				}
			}
			throw new ApiError(-1, "not in room");
		} else if (path.equals(ROOM + "room/getAudienceList")) {
			return audience(p);
		} else if (path.equals(ROOM + "room/getSofaList")) {
			return sofaList(room(p.get("roomId")));
		} else if (path.equals("/shop/service/client/v1/report/getShouhuList")) {
			return guardList(room(p.get("roomId")));
		} else if (path.equals(ROOM + "room/getManagerList")) {
			return roomUsers(r(p), r(p).getJSONArray("admins"));
		} else if (path.equals(ROOM + "popularity/getPopularityAudience")) {
			JSONObject r = roomByGlobalId(p.get("roomGlobalId"));
			return roomUsers(r, r.getJSONArray("robots"));
		} else if (path.equals(ROOM + "popularity/getPopularityWard")) {
			return robotGuards(roomByGlobalId(p.get("roomGlobalId")));
		} else if (path.equals(ROOM + "popularity/getPopularitySofa")) {
			return sofaList(roomByGlobalId(p.get("roomGlobalId")));
		} else if (path.equals(ROOM + "roomManager/banUser")) {
			return manage(p, 23);
		} else if (path.equals(ROOM + "roomManager/restoreChat")) {
			return manage(p, 27);
		} else if (path.equals(ROOM + "roomManager/kickUser")) {
			return manage(p, 25);
		} else if (path.equals(ROOM + "roomManager/sendGift")) {
			return sendGift(p);
		} else if (path.equals(ROOM + "roomManager/robSofa")) {
			return robSofa(p);
		} else if (path.equals(ROOM + "roomManager/buyWard")) {
			return buyWard(p);
		} else if (path.equals(ROOM + "roomManager/priSingleChat")) {
			return privateChat(p);
		} else if (path.equals(ROOM + "roomManager/wardOrVipExpression")) {
			return expression(p);
		} else if (path.equals(ROOM + "redEnvelope/getRedNumAndSendRed")) {
			return obj("redNum", user(p.get("globalId")).getIntValue("redNum"));
		} else if (path.equals(ROOM + "redEnvelope/sendRedEnvelope")) {
			return sendRed(p);
		} else if (path.equals("/shop/service/client/v1/product/listGiftByTypeId")) {
			return giftList(p.get("typeId"));
		} else if (path.equals("/shop/service/client/v1/product/listByTypeId")) {
			if (!"6".equals(p.get("typeId"))) {
				throw new ApiError(-1, "no such product type");
			}
			return data.getJSONObject("guardPrices");
		} else if (path.equals("/weibo/service/client/v1/vedio/queryVedio.action")) {
			JSONArray videos = data.getJSONObject("videos").getJSONArray(p.get("userId"));
			return obj("result", videos == null ? new JSONArray() : videos);
		} else if (path.equals("/vms/service/client/v1/video/initVideo")) {
			video(p.get("fileId"));
			return obj("m3u8", base + "/vod/" + p.get("fileId") + ".m3u8");
		} else if (path.equals("/idserver/service/getMachineId")) {
			if (!machineIds.containsKey(p.get("userId"))) {
				machineIds.put(p.get("userId"), "M" + (++serial) + Integer.toHexString(random.nextInt()));
			}
			return obj("id", machineIds.get(p.get("userId")));
		} else if (path.equals(PAY + "malipay/sign") || path.equals(PAY + "unionPay/order") || path.equals(PAY + "wechatPay/order")) {
			return newOrder(path.substring(PAY.length(), path.indexOf('/', PAY.length())), p, base);
		} else if (path.startsWith(PAY) && path.endsWith("/checkPay")) {
			authed(p);
			JSONObject order = orders.get(p.get("orderId"));
			if (order == null || !order.getString("globalId").equals(p.get("globalId")) || !order.getBooleanValue("paid")) {
				throw new ApiError(-1, "order not paid");
			}
			return order;
		} else if (path.equals("/umeng/onlineConfig")) {
			return new JSONObject(new LinkedHashMap<String, Object>(onlineConfig));
		} else if (path.equals("/umeng/update")) {
			return obj("hasUpdate", newestCode > intParam(p, "versionCode"), "version", newestName,
					"size", String.valueOf(Media.updateFile(newestName).length), "log", newestLog,
					"url", base + "/umeng/file/igoshow-" + newestName + ".apk");
		}
		return media(path);
	}

	/** Files: the update, gift covers and packages, HLS playlists and the images that data.json names. */
	private Object media(String path) {
		if (newestCode > 0 && path.equals("/umeng/file/igoshow-" + newestName + ".apk")) {
			return Media.updateFile(newestName);
		} else if (path.startsWith("/gift/") && (path.endsWith(".png") || path.endsWith(".zip"))) {
			JSONObject gift = gift(path.substring(6, path.length() - 4));
			if (gift != null) {
				return path.endsWith(".png") ? Media.placeholderPng(path, 64)
						: Media.giftZip(gift.getIntValue("productId"), gift.getIntValue("frames"));
			}
		} else if (path.startsWith("/vod/") && path.endsWith(".m3u8")) {
			String fileId = path.substring(5, path.length() - 5);
			video(fileId);
			return Media.playlist(fileId).getBytes(UTF8);
		} else if (mediaPaths.contains(path)) {
			return Media.placeholderPng(path, 96);
		}
		return null;
	}

	// ---- user center ---------------------------------------------------------------------------

	/** Registration checks the captcha answer against the code served with the request's cookie. */
	private JSONObject register(Map<String, String> p, String cookie) {
		String code = captchas.get(session(cookie));
		if (code == null || !code.equals(p.get("pinCode"))) {
			throw new ApiError(-1, "验证码错误");
		}
		String name = p.get("userName");
		if (isEmpty(name) || find(users.values(), "userName", name) != null) {
			throw new ApiError(-1, "用户名已存在");
		}
		if (p.get("password") == null || p.get("password").length() < 6) {
			throw new ApiError(-1, "密码至少6位");
		}
		captchas.remove(session(cookie));
		JSONObject u = newUser(name, null);
		u.put("password", p.get("password"));
		u.put("userMail", p.get("userMail"));
		return loginBody(u);
	}

	/** WeChat sign-in is not rebuilt: any non-empty token signs in the user of that WeChat id. */
	private Object weixinLogin(Map<String, String> p) {
		String weixinId = p.get("weixinId");
		if (isEmpty(weixinId) || isEmpty(p.get("accessToken"))) {
			throw new ApiError(-1, "微信登录失败");
		}
		JSONObject u = find(users.values(), "weixinId", weixinId);
		if (u == null) {
			u = newUser("wx_" + weixinId, "微信用户");
			u.put("weixinId", weixinId);
		}
		JSONObject body = loginBody(u);
		body.putAll(obj("userName", u.getString("userName"), "globalId", u.getString("globalId"), "userImageurl", u.getString("userImageurl")));
		return body;
	}

	/** A new account; the nickname is the name, or the prefix followed by the id. */
	private JSONObject newUser(String name, String nickPrefix) {
		String id = String.valueOf(++serial);
		JSONObject u = obj("userId", id, "globalId", "g" + id, "userName", name == null ? nickPrefix + id : name,
				"userNickname", nickPrefix == null ? name : nickPrefix + id, "userImageurl", DEFAULT_IMAGE);
		users.put("g" + id, u);
		return u;
	}

	private JSONObject loginBody(JSONObject u) {
		return obj("ticketId", issueTicket(u.getString("globalId")), "user", userJson(u, true));
	}

	private String issueTicket(String gid) {
		String ticket = "T" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		tickets.put(gid, ticket);
		return ticket;
	}

	/** The user named by globalId whose ticketId is the current one, else -5. */
	private JSONObject authed(Map<String, String> p) {
		String ticket = p.get("ticketId");
		if (ticket == null || !ticket.equals(tickets.get(p.get("globalId")))) {
			throw new ApiError(-5, null);
		}
		return users.get(p.get("globalId"));
	}

	/** The first object whose key has the value, or null. */
	private static JSONObject find(Iterable<JSONObject> list, String key, String value) {
		for (JSONObject o : list) {
			if (value != null && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	private JSONObject user(String gid) {
		JSONObject u = gid == null ? null : users.get(gid);
		if (u == null) {
			throw new ApiError(-1, "no such user");
		}
		return u;
	}

	/** UserInfo fields; the user's own view adds the balances and the distance to the next levels. */
	private JSONObject userJson(JSONObject u, boolean own) {
		String gid = u.getString("globalId");
		int spent = spent(gid, 0, true);
		int received = spent(gid, 0, false);
		JSONObject j = obj("userId", u.getString("userId"), "globalId", gid, "userNickname", u.getString("userNickname"),
				"userImageurl", u.getString("userImageurl"), "director", "0", "revDou", received, "badge", badges(u));
		if (own) {
			j.putAll(obj("assetBill", u.getIntValue("assetBill"), "assetDou", u.getIntValue("assetDou"),
					"richNextNum", nextLevel(spent), "zhuboNextNum", nextLevel(received)));
		}
		return j;
	}

	/** The rich level badge, the anchor level badge for anchors, then the user's other badges. */
	private JSONArray badges(JSONObject u) {
		String gid = u.getString("globalId");
		JSONArray list = new JSONArray();
		list.add(badge("rich", "富豪", level(spent(gid, 0, true))));
		if (anchorRoom(gid) != null) {
			list.add(badge("anchor", "主播", level(spent(gid, 0, false))));
		}
		if (u.getJSONArray("badges") != null) {
			list.addAll(u.getJSONArray("badges"));
		}
		return list;
	}

	private static JSONObject badge(String aid, String title, int level) {
		return obj("badgeId", aid + "_" + level, "badgeAid", aid, "badgeTypeId", "1000", "badgeTitle", title + level, "badgeLevel", level);
	}

	private int level(int amount) {
		int level = 0;
		JSONArray levels = data.getJSONArray("levels");
		for (int i = 1; i < levels.size(); i++) {
			if (amount >= levels.getIntValue(i)) {
				level = i;
			}
		}
		return level;
	}

	private int nextLevel(int amount) {
		for (Object threshold : data.getJSONArray("levels")) {
			if ((Integer) threshold > amount) {
				return (Integer) threshold - amount;
			}
		}
		return 0;
	}

	/** What a user spent (as sender) or received (as anchor) since the given time. */
	private int spent(String gid, long since, boolean asSender) {
		int sum = 0;
		for (JSONObject h : history) {
			if (gid.equals(h.getString(asSender ? "from" : "to")) && h.getLongValue("time") >= since) {
				sum += h.getIntValue("amount");
			}
		}
		return sum;
	}

	private void addHistory(String from, String to, int amount, long time) {
		history.add(obj("from", from, "to", to, "amount", amount, "time", time));
	}

	// ---- rooms ---------------------------------------------------------------------------------

	private JSONObject room(String roomId) {
		JSONObject r = roomId == null ? null : rooms.get(roomId);
		if (r == null) {
			throw new ApiError(-1, "no such room");
		}
		return r;
	}

	private JSONObject r(Map<String, String> p) {
		return room(p.get("roomId"));
	}

	private JSONObject roomByGlobalId(String roomGlobalId) {
		JSONObject r = find(rooms.values(), "roomGlobalId", roomGlobalId);
		if (r == null) {
			throw new ApiError(-1, "no such room");
		}
		return r;
	}

	private JSONObject anchorRoom(String gid) {
		return find(rooms.values(), "anchor", gid);
	}

	@SuppressWarnings("unchecked")
	private static Set<String> present(JSONObject room) {
		return (Set<String>) room.get("present");
	}

	@SuppressWarnings("unchecked")
	private static Set<String> banned(JSONObject room) {
		return (Set<String>) room.get("banned");
	}

	/** The room's popular audience: its regulars (robots) and whoever is in it. */
	private static List<String> popular(JSONObject room) {
		List<String> list = new ArrayList<String>();
		for (Object gid : room.getJSONArray("robots")) {
			list.add((String) gid);
		}
		for (String gid : present(room)) {
			if (!list.contains(gid)) {
				list.add(gid);
			}
		}
		return list;
	}

	private JSONObject roomJson(JSONObject r) {
		JSONObject anchor = users.get(r.getString("anchor"));
		JSONObject zhubo = userJson(anchor, false);
		zhubo.put("roleId", "1000");
		return obj("roomId", r.getString("roomId"), "roomGlobalId", r.getString("roomGlobalId"), "roomImage", r.getString("roomImage"),
				"liveTime", r.getString("liveTime"), "roomCount", popular(r).size(), "liveState", r.getIntValue("liveState"),
				"globalId", anchor.getString("globalId"), "userNickname", anchor.getString("userNickname"),
				"userName", anchor.getString("userName"), "userImageurl", anchor.getString("userImageurl"), "badge", badges(anchor),
				"zhubo", zhubo, "room", obj("roomNum", r.getIntValue("roomNum"), "effectsType", r.getIntValue("effectsType"),
						"liveState", r.getIntValue("liveState"), "roomId", r.getString("roomId")));
	}

	/** RoomUser fields of a user in a room: role, VIP, guard status, car, source and presence. */
	private JSONObject roomUserJson(JSONObject u, JSONObject r) {
		String gid = u.getString("globalId");
		JSONObject j = userJson(u, false);
		j.putAll(obj("roleId", role(r, gid), "vipStatus", u.getIntValue("vipStatus"), "wardStatus", wardStatus(gid, r.getString("anchor")),
				"userAgent", "android", "isOnline", present(r).contains(gid) ? 1 : 0));
		if (u.get("userCar") != null) {
			j.put("userCar", u.get("userCar"));
		}
		return j;
	}

	private JSONArray roomUsers(JSONObject r, List<?> gids) {
		JSONArray list = new JSONArray();
		for (Object gid : gids) {
			list.add(roomUserJson(users.get(gid), r));
		}
		return list;
	}

	/** 1003 visitor, 1000 the anchor, 1001 an admin, 1002 any other member. */
	private int role(JSONObject r, String gid) {
		if (users.get(gid).getBooleanValue("guest")) {
			return 1003;
		}
		return r.getString("anchor").equals(gid) ? 1000 : r.getJSONArray("admins").contains(gid) ? 1001 : 1002;
	}

	/** The product ids of the guard terms the user holds for the anchor, comma separated. */
	private String wardStatus(String gid, String anchor) {
		StringBuilder sb = new StringBuilder();
		for (JSONObject g : guards) {
			if (g.getString("globalId").equals(gid) && g.getString("anchor").equals(anchor)
					&& g.getLongValue("until") > System.currentTimeMillis() && sb.indexOf(g.getString("productId")) < 0) {
				sb.append(sb.length() > 0 ? "," : "").append(g.getString("productId"));
			}
		}
		return sb.toString();
	}

	/** Rooms, live ones first, then by audience; all of them or those of one perform type. */
	private JSONArray roomList(Integer performType) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject r : rooms.values()) {
			if (performType == null || r.getIntValue("performType") == performType) {
				list.add(roomJson(r));
			}
		}
		if (list.isEmpty()) {
			// no rooms: code 0 without a body, which the room list requests read as "no data"
			throw new ApiError(0, null);
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int live = b.getIntValue("liveState") - a.getIntValue("liveState");
				return live != 0 ? live : b.getIntValue("roomCount") - a.getIntValue("roomCount");
			}
		});
		return new JSONArray(new ArrayList<Object>(list));
	}

	/** type 1 searches the anchors' nicknames, type 2 the room ids; the app encodes the keyword before the form does: decoded once more. */
	private JSONArray search(Map<String, String> p) {
		String keyword = URLDecoder.decode(p.get("context") == null ? "" : p.get("context"), UTF8).trim().toLowerCase();
		int type = intParam(p, "type");
		JSONArray list = new JSONArray();
		for (JSONObject r : rooms.values()) {
			String field = type == 2 ? r.getString("roomId") : users.get(r.getString("anchor")).getString("userNickname");
			if (keyword.length() > 0 && field.toLowerCase().contains(keyword)) {
				list.add(roomJson(r));
			}
		}
		return list;
	}

	/**
	 * bill: who spent most, dou: which anchors received most, pop: anchors by audience; all three without
	 * params, bill and dou then over the last day (the app's day list).
	 */
	private Object rank(Map<String, String> p) {
		String by = p.get("rankBy");
		long since = "week".equals(by) ? System.currentTimeMillis() - 7 * DAY
				: "month".equals(by) ? System.currentTimeMillis() - 30 * DAY
				: by == null ? System.currentTimeMillis() - DAY : 0;
		if (p.get("rankType") != null) {
			return rankList("bill".equals(p.get("rankType")), since);
		}
		List<JSONObject> byAudience = new ArrayList<JSONObject>(rooms.values());
		Collections.sort(byAudience, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return popular(b).size() - popular(a).size();
			}
		});
		JSONArray pop = new JSONArray();
		for (JSONObject r : byAudience) {
			pop.add(userJson(users.get(r.getString("anchor")), false));
		}
		return obj("dou", rankList(false, since), "bill", rankList(true, since), "pop", pop);
	}

	private JSONArray rankList(final boolean bySpending, final long since) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : users.values()) {
			if (spent(u.getString("globalId"), since, bySpending) > 0) {
				list.add(u);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return spent(b.getString("globalId"), since, bySpending) - spent(a.getString("globalId"), since, bySpending);
			}
		});
		JSONArray result = new JSONArray();
		for (int i = 0; i < list.size() && i < 20; i++) {
			result.add(userJson(list.get(i), false));
		}
		return result;
	}

	/** An anchor's own room, else the room the user is in; empty when neither. */
	private JSONArray usersRoom(String gid) {
		JSONObject r = anchorRoom(gid);
		for (JSONObject candidate : rooms.values()) {
			if (r == null && present(candidate).contains(gid)) {
				r = candidate;
			}
		}
		JSONArray list = new JSONArray();
		if (r != null) {
			list.add(roomJson(r));
		}
		return list;
	}

	/** Enters a room: with a ticket as that user, else as a visitor; the chat address is this server's chat port. */
	private JSONObject enterRoom(Map<String, String> p, String host) {
		JSONObject r = r(p);
		JSONObject u = p.containsKey("ticketId") ? authed(p) : users.get(p.get("globalId"));
		if (!p.containsKey("ticketId") && (u == null || !u.getBooleanValue("guest"))) {
			u = newUser(null, "游客");
			u.put("guest", true);
		}
		present(r).add(u.getString("globalId"));
		String chatHost = host.startsWith("[") ? host.substring(0, host.indexOf(']') + 1) : host.split(":")[0];
		String chatPort = String.valueOf(chat.port());
		JSONObject body = roomJson(r);
		// Every room has its stream address; the app plays it only while the anchor is live.
		body.put("rtmp", obj("address", "rtmp://" + chatHost + "/live/" + r.getString("roomId")));
		body.put("cs", obj("nodeid", "node-" + r.getString("roomId")));
		body.put("msgConfig", obj("sendIp", chatHost, "sendPort", chatPort, "receiveIp", chatHost, "receivePort", chatPort));
		JSONObject me = roomUserJson(u, r);
		me.remove("userAgent");
		body.put("user", me);
		return body;
	}

	private JSONObject leaveRoom(Map<String, String> p) {
		JSONObject r = r(p);
		leave(r, p.containsKey("ticketId") ? authed(p) : user(p.get("globalId")));
		return new JSONObject();
	}

	/** Takes the user out of the room; the room hears of it (flag 3) if the user was in it. */
	private void leave(JSONObject r, JSONObject u) {
		if (present(r).remove(u.getString("globalId"))) {
			JSONObject ev = event(3, u, null, r);
			ev.put("userAgent", "android");
			broadcast(r, ev);
		}
	}

	/** The join event (flag 1) a chat subscription announces to the room; null for an unknown user or room. */
	synchronized String joinEvent(String gid, String roomId) {
		JSONObject u = gid == null ? null : users.get(gid);
		JSONObject r = roomId == null ? null : rooms.get(roomId);
		if (u == null || r == null) {
			return null;
		}
		JSONObject ru = roomUserJson(u, r);
		JSONObject ev = event(1, u, null, r);
		ev.putAll(obj("userImageurl", ru.get("userImageurl"), "optBadge", ru.get("badge"), "wardStatus", ru.get("wardStatus"),
				"userAgent", "android"));
		if (ru.get("userCar") != null) {
			ev.put("userCar", ru.get("userCar"));
		}
		return ev.toJSONString();
	}

	/** Public chat from a user banned in the room is dropped. */
	synchronized boolean mayChat(String roomId, String gid) {
		JSONObject r = rooms.get(roomId);
		return r != null && !banned(r).contains(gid);
	}

	private JSONObject audience(Map<String, String> p) {
		JSONObject r = r(p);
		int size = Math.max(1, intParam(p, "pageSize"));
		int page = p.get("pageNo") == null ? 1 : Math.max(1, intParam(p, "pageNo"));
		List<String> all = new ArrayList<String>(present(r));
		List<String> slice = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
		return obj("result", roomUsers(r, slice), "total", all.size());
	}

	private JSONArray sofaList(JSONObject r) {
		JSONObject[] seats = (JSONObject[]) r.get("sofas");
		JSONArray list = new JSONArray();
		for (int i = 1; i < seats.length; i++) {
			if (seats[i] != null) {
				JSONObject j = userJson(users.get(seats[i].getString("globalId")), false);
				j.putAll(obj("sofaPlace", i, "sofaNum", seats[i].getIntValue("price")));
				list.add(j);
			}
		}
		return list;
	}

	/** The anchor's guards. */
	private JSONArray guardList(JSONObject r) {
		JSONArray list = new JSONArray();
		Set<String> seen = new HashSet<String>();
		for (JSONObject g : guards) {
			String gid = g.getString("globalId");
			if (g.getString("anchor").equals(r.getString("anchor")) && g.getLongValue("until") > System.currentTimeMillis()
					&& seen.add(gid)) {
				JSONObject j = roomUserJson(users.get(gid), r);
				list.add(j);
			}
		}
		return list;
	}

	/** The popularity guards: the room's regulars (robots), each wrapped as {user:{...}}. */
	private JSONArray robotGuards(JSONObject r) {
		JSONArray list = new JSONArray();
		for (Object j : roomUsers(r, r.getJSONArray("robots"))) {
			list.add(obj("user", j));
		}
		return list;
	}

	// ---- room actions --------------------------------------------------------------------------

	/** A room event as the chat carries it: flag, operator, target ("all" when none) and room. */
	private static JSONObject event(int flag, JSONObject op, JSONObject target, JSONObject r) {
		return obj("flag", flag, "opt", op.getString("globalId"), "optName", op.getString("userNickname"),
				"optOn", target == null ? "all" : target.getString("globalId"),
				"optOnName", target == null ? "all" : target.getString("userNickname"), "roomId", r.getString("roomId"));
	}

	private void broadcast(JSONObject r, JSONObject ev) {
		chat.deliver(r.getString("roomId"), "*", ev.getString("opt"), ev.toJSONString());
	}

	private void debit(JSONObject u, int amount) {
		if (u.getIntValue("assetBill") < amount) {
			throw new ApiError(-6, null);
		}
		u.put("assetBill", u.getIntValue("assetBill") - amount);
	}

	/** Ban (23), unban (27) or kick (25), only by the room's anchor or an admin. */
	private JSONObject manage(Map<String, String> p, int flag) {
		JSONObject op = authed(p);
		JSONObject r = r(p);
		JSONObject target = user(p.get("optOn"));
		if (role(r, op.getString("globalId")) > 1001) {
			throw new ApiError(-4, null);
		}
		String gid = target.getString("globalId");
		if (flag == 23) {
			banned(r).add(gid);
		} else if (flag == 27) {
			banned(r).remove(gid);
		}
		JSONObject ev = event(flag, op, target, r);
		ev.putAll(obj("userImageurl", op.getString("userImageurl"), "optOnImageurl", target.getString("userImageurl"), "userAgent", "android"));
		broadcast(r, ev);
		if (flag == 25) {
			leave(r, target);
		}
		return ev;
	}

	/** Debits the sender, credits the receiver (the anchor unless optOn names another user). */
	private JSONObject sendGift(Map<String, String> p) {
		JSONObject u = authed(p);
		JSONObject r = r(p);
		JSONObject gift = gift(p.get("giftCode"));
		int num = intParam(p, "giftNum");
		if (gift == null || num <= 0) {
			throw new ApiError(-1, "no such gift");
		}
		JSONObject target = isEmpty(p.get("optOn")) ? users.get(r.getString("anchor")) : user(p.get("optOn"));
		int cost = gift.getIntValue("price") * num;
		debit(u, cost);
		target.put("assetDou", target.getIntValue("assetDou") + cost);
		addHistory(u.getString("globalId"), target.getString("globalId"), cost, System.currentTimeMillis());
		JSONObject ev = event(41, u, target, r);
		ev.putAll(obj("giftCode", gift.getIntValue("productId"), "giftNum", num, "giftName", gift.getString("productName"),
				"optBadge", badges(u), "optOnBadge", badges(target)));
		broadcast(r, ev);
		return ev;
	}

	/** A seat goes to whoever offers more than its current price (an empty seat's price is 0). */
	private JSONObject robSofa(Map<String, String> p) {
		JSONObject u = authed(p);
		JSONObject r = r(p);
		JSONObject[] seats = (JSONObject[]) r.get("sofas");
		int place = intParam(p, "sofaPlace");
		int offer = intParam(p, "sofaNum");
		if (place < 1 || place >= seats.length) {
			throw new ApiError(-1, "no such seat");
		}
		JSONObject old = seats[place];
		if (offer <= (old == null ? 0 : old.getIntValue("price"))) {
			throw new ApiError(-1, "出价必须高于当前价格");
		}
		debit(u, offer);
		addHistory(u.getString("globalId"), null, offer, System.currentTimeMillis());
		seats[place] = obj("globalId", u.getString("globalId"), "price", offer);
		JSONObject ev = event(28, u, old == null ? null : users.get(old.getString("globalId")), r);
		ev.putAll(obj("sofaPlace", place, "sofaNum", offer, "userImageurl", u.getString("userImageurl")));
		broadcast(r, ev);
		return ev;
	}

	/** Buys a guard term from the price list ("num" is the price id); a term adds to one still running. */
	private JSONObject buyWard(Map<String, String> p) {
		JSONObject u = authed(p);
		JSONObject r = r(p);
		JSONObject anchor = user(p.get("zhuboId"));
		JSONObject price = null;
		for (Object kind : data.getJSONObject("guardPrices").values()) {
			for (Object item : ((JSONArray) kind).getJSONObject(0).getJSONArray("priceList")) {
				JSONObject candidate = (JSONObject) item;
				if (candidate.getString("id").equals(p.get("num")) && candidate.getString("productId").equals(p.get("productId"))) {
					price = candidate;
				}
			}
		}
		if (price == null) {
			throw new ApiError(-1, "no such price");
		}
		debit(u, price.getIntValue("price"));
		addHistory(u.getString("globalId"), null, price.getIntValue("price"), System.currentTimeMillis());
		long start = System.currentTimeMillis();
		for (JSONObject g : guards) {
			if (g.getString("globalId").equals(u.getString("globalId")) && g.getString("anchor").equals(anchor.getString("globalId"))
					&& g.getString("productId").equals(price.getString("productId"))) {
				start = Math.max(start, g.getLongValue("until"));
			}
		}
		guards.add(obj("globalId", u.getString("globalId"), "anchor", anchor.getString("globalId"),
				"productId", price.getString("productId"), "until", start + price.getIntValue("days") * DAY));
		JSONObject ev = event(58, u, anchor, r);
		ev.putAll(obj("userImageurl", u.getString("userImageurl"), "productId", price.getString("productId"),
				"levelBadge", badges(u).get(0), "optBadge", badges(u)));
		broadcast(r, ev);
		return ev;
	}

	/** Moves one red envelope from the user to the anchor. */
	private JSONObject sendRed(Map<String, String> p) {
		JSONObject u = authed(p);
		JSONObject r = r(p);
		JSONObject anchor = user(p.get("zhuboId"));
		if (u.getIntValue("redNum") <= 0) {
			throw new ApiError(-6, "红包数量不足");
		}
		u.put("redNum", u.getIntValue("redNum") - 1);
		anchor.put("redNum", anchor.getIntValue("redNum") + 1);
		JSONObject ev = event(64, u, anchor, r);
		ev.putAll(obj("mOptBadge", badges(u), "mOptOnBadge", badges(anchor)));
		broadcast(r, ev);
		return ev;
	}

	/** A private message (flag 6), delivered to the target only: the sender's app shows it as it sends it. */
	private JSONObject privateChat(Map<String, String> p) {
		JSONObject u = authed(p);
		JSONObject r = r(p);
		JSONObject target = user(p.get("optOn"));
		String from = u.getString("globalId");
		if (banned(r).contains(from)) {
			throw new ApiError(-4, null);
		}
		JSONObject ev = event(6, u, target, r);
		ev.putAll(obj("chatMsg", p.get("chatMsg") == null ? "" : p.get("chatMsg"), "director", "0"));
		chat.deliver(r.getString("roomId"), target.getString("globalId"), from, ev.toJSONString());
		return ev;
	}

	/** A VIP or guard special expression (flag 61); anyone else gets -4. */
	private JSONObject expression(Map<String, String> p) {
		JSONObject u = authed(p);
		JSONObject r = r(p);
		if (u.getIntValue("vipStatus") == 0 && wardStatus(u.getString("globalId"), r.getString("anchor")).length() == 0) {
			throw new ApiError(-4, null);
		}
		JSONObject ev = event(61, u, null, r);
		ev.putAll(obj("chatMsg", p.get("content"), "type", p.get("type")));
		broadcast(r, ev);
		return ev;
	}

	// ---- shop, media and payments --------------------------------------------------------------

	/** Gifts of one effects type (typeId 2 or 3) by category, with their cover and package URLs. */
	private JSONObject giftList(String typeId) {
		JSONObject source = typeId == null ? null : data.getJSONObject("gifts").getJSONObject(typeId);
		JSONArray keys = new JSONArray();
		JSONObject body = obj("keys", keys);
		for (Object key : source == null ? new JSONArray() : source.getJSONArray("keys")) {
			keys.add(key);
			JSONArray list = new JSONArray();
			for (Object o : source.getJSONArray((String) key)) {
				JSONObject g = (JSONObject) o;
				String url = "http://www.liveshow.example/gift/" + g.getIntValue("productId");
				list.add(obj("productId", g.getIntValue("productId"), "price", g.getIntValue("price"), "productName", g.getString("productName"),
						"asmallImage", url + ".png", "aproductImage", url + ".zip"));
			}
			body.put((String) key, list);
		}
		return body;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private JSONObject gift(String code) {
		for (Object type : data.getJSONObject("gifts").values()) {
			for (Object key : ((JSONObject) type).getJSONArray("keys")) {
				JSONObject g = find((List) ((JSONObject) type).getJSONArray((String) key), "productId", code);
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void video(String fileId) {
		for (Object list : data.getJSONObject("videos").values()) {
			if (find((List) list, "fileId", fileId) != null) {
				return;
			}
		}
		throw new ApiError(-1, "no such video");
	}

	/** An unpaid order; the answer has the shape each payment SDK needs. */
	private Object newOrder(String channel, Map<String, String> p, String base) {
		JSONObject u = authed(p);
		int amount = intParam(p, "amount");
		if (amount <= 0) {
			throw new ApiError(-1, "bad amount");
		}
		String orderId = "O" + System.currentTimeMillis() + (++serial);
		orders.put(orderId, obj("orderId", orderId, "globalId", u.getString("globalId"), "amount", amount, "channel", channel, "paid", false));
		lastOrderId = orderId;
		if (channel.equals("malipay")) {
			String info = "partner=\"standin\"&seller_id=\"standin\"&out_trade_no=\"" + orderId + "\"&subject=\"充值\"&total_fee=\""
					+ amount + "\"&notify_url=\"" + base + "/notify\"";
			return Base64.getEncoder().encodeToString(info.getBytes(UTF8));
		} else if (channel.equals("unionPay")) {
			return obj("tn", "TN" + orderId, "orderId", orderId);
		}
		return obj("appid", "standin", "partnerid", "standin", "prepayid", "WX" + orderId, "package", "Sign=WXPay",
				"noncestr", Integer.toHexString(random.nextInt()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
				"sign", Integer.toHexString(orderId.hashCode()), "orderId", orderId);
	}

	// ---- plumbing ------------------------------------------------------------------------------

	private static JSONObject obj(Object... keysAndValues) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			j.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return j;
	}

	/** Every URL in data.json names a file that this server serves. */
	private void collectMedia(Object node) {
		if (node instanceof Map) {
			collectMedia(((Map<?, ?>) node).values());
		} else if (node instanceof Iterable) {
			for (Object v : (Iterable<?>) node) {
				collectMedia(v);
			}
		} else if (node instanceof String && ((String) node).startsWith("http")) {
			mediaPaths.add(URI.create((String) node).getPath());
		}
	}

	private static String session(String cookie) {
		if (cookie == null || !cookie.contains("JSESSIONID=")) {
			return "";
		}
		String s = cookie.substring(cookie.indexOf("JSESSIONID=") + 11);
		return (s.contains(";") ? s.substring(0, s.indexOf(';')) : s).trim();
	}

	private static int intParam(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (RuntimeException e) {
			throw new ApiError(-1, "bad " + key);
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static void form(String text, Map<String, String> into) throws IOException {
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
