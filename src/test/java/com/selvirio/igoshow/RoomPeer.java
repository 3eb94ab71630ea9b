package com.selvirio.igoshow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * A second user in a room, played by the test as a client of the stand-in server: it logs in and
 * enters the room over HTTP and follows the room's chat over a raw socket, keeping what arrives.
 */
class RoomPeer {

	final StandInServer server;
	final String gid, nick, ticket, roomId;
	private final Socket socket;
	private final Writer out;
	private final List<JSONObject> received = new ArrayList<JSONObject>();
	private String subKey;

	/** Logs in, enters the room (initRoom) and subscribes to its chat. */
	RoomPeer(StandInServer server, String name, String password, String roomId) throws Exception {
		this.server = server;
		this.roomId = roomId;
		JSONObject login = post(server, "/usercenter/service/client/v1/user/loginSingle", "userName", name, "password", password);
		ticket = login.getJSONObject("body").getString("ticketId");
		gid = login.getJSONObject("body").getJSONObject("user").getString("globalId");
		nick = login.getJSONObject("body").getJSONObject("user").getString("userNickname");
		call("room/initRoom");
		socket = new Socket("127.0.0.1", server.chatPort());
		out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						JSONObject o = JSON.parseObject(line);
						synchronized (received) {
							if ("suback".equals(o.getString("op"))) {
								subKey = o.getString("subKey");
							} else {
								received.add(JSON.parseObject(o.getString("message")));
							}
						}
					}
				} catch (Exception e) {
					// closed
				}
			}
		});
		reader.setDaemon(true);
		reader.start();
		send(obj("op", "sub", "clientId", gid, "topic", roomId));
		long end = System.currentTimeMillis() + 5000;
		while (subKey() == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	private String subKey() {
		synchronized (received) {
			return subKey;
		}
	}

	/** A room call of this user (path under /room/service/client/v1/) with its ticket; returns the reply. */
	JSONObject call(String path, String... more) throws Exception {
		String[] kv = new String[more.length + 6];
		System.arraycopy(new String[] { "roomId", roomId, "globalId", gid, "ticketId", ticket }, 0, kv, 0, 6);
		System.arraycopy(more, 0, kv, 6, more.length);
		return post(server, "/room/service/client/v1/" + path, kv);
	}

	/** Publishes a public chat message (flag 4) to the room. */
	void say(String text) throws Exception {
		JSONObject m = obj("flag", "4", "opt", gid, "optName", nick, "optOn", "all", "optOnName", "all", "roomId", roomId,
				"content", text, "director", "0");
		send(obj("op", "pub", "subKey", subKey(), "to", "*", "from", gid, "message", m.toJSONString()));
	}

	/** The chat messages of a flag that reached this user so far. */
	List<JSONObject> received(int flag) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		synchronized (received) {
			for (JSONObject o : received) {
				if (o != null && o.getIntValue("flag") == flag) {
					list.add(o);
				}
			}
		}
		return list;
	}

	void close() throws Exception {
		socket.close();
	}

	private void send(JSONObject o) throws Exception {
		out.write(o.toJSONString() + "\n");
		out.flush();
	}

	/** Posts a form to the stand-in server and returns its JSON reply. */
	static JSONObject post(StandInServer server, String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = c.getOutputStream();
		os.write(form.toString().getBytes("UTF-8"));
		os.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			body.append(line);
		}
		in.close();
		return JSON.parseObject(body.toString());
	}

	private static JSONObject obj(String... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put(kv[i], kv[i + 1]);
		}
		return o;
	}
}
