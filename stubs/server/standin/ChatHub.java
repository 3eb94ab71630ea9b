/*
 * Part of the local stand-in backend (test source root stubs/server): the chat service. TCP, UTF-8,
 * one JSON object per line. {"op":"sub","clientId","topic"} subscribes a user to a room and is
 * answered with {"op":"suback","topic","subKey","status":0}; {"op":"pub","subKey","to","from","message"}
 * publishes to the subKey's room ("*") or to one user; deliveries are
 * {"op":"msg","to","clientId","from","message"}. The server also delivers the room events that its
 * HTTP side causes.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

final class ChatHub implements Runnable {

	private final StandInServer server;
	private final ServerSocket serverSocket;
	/** Subscriptions as {clientId, topic, subKey, conn}. */
	private final List<Object[]> subs = new ArrayList<Object[]>();
	private final List<Conn> conns = new ArrayList<Conn>();
	private int nextKey;

	ChatHub(StandInServer server) throws IOException {
		this.server = server;
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(this, "standin-chat");
	}

	int port() {
		return serverSocket.getLocalPort();
	}

	private static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Conn conn = new Conn(serverSocket.accept());
				synchronized (this) {
					conns.add(conn);
				}
				daemon(conn, "standin-chat-conn");
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void subscribe(Conn conn, String clientId, String topic) {
		String subKey;
		// The join event goes to the others in the room before the subscription counts: the app shows
		// its own entry as it enters. It is built outside the hub lock (it takes the server's lock).
		String join = server.joinEvent(clientId, topic);
		if (join != null) {
			deliver(topic, "*", clientId, join);
		}
		synchronized (this) {
			subKey = topic + "-" + (++nextKey);
			subs.add(new Object[] { clientId, topic, subKey, conn });
		}
		JSONObject ack = new JSONObject(true);
		ack.put("op", "suback");
		ack.put("topic", topic);
		ack.put("subKey", subKey);
		ack.put("status", 0);
		conn.send(ack.toJSONString());
	}

	private void publish(String subKey, String to, String from, String message) {
		String topic = null;
		synchronized (this) {
			for (Object[] s : subs) {
				topic = s[2].equals(subKey) ? (String) s[1] : topic;
			}
		}
		if (topic != null && server.mayChat(topic, from)) {
			deliver(topic, to, from, message);
		}
	}

	/** Sends a message to every subscriber of the room ("*") or to the subscribers whose clientId is "to". */
	void deliver(String topic, String to, String from, String message) {
		List<Object[]> targets = new ArrayList<Object[]>();
		synchronized (this) {
			for (Object[] s : subs) {
				if (s[1].equals(topic) && ("*".equals(to) || (to != null && to.equals(s[0])))) {
					targets.add(s);
				}
			}
		}
		for (Object[] s : targets) {
			JSONObject msg = new JSONObject(true);
			msg.put("op", "msg");
			msg.put("to", to);
			msg.put("clientId", s[0]);
			msg.put("from", from);
			msg.put("message", message);
			((Conn) s[3]).send(msg.toJSONString());
		}
	}

	/** Who is subscribed to a room, in subscription order. */
	synchronized List<String> subscribers(String topic) {
		List<String> result = new ArrayList<String>();
		for (Object[] s : subs) {
			if (s[1].equals(topic)) {
				result.add((String) s[0]);
			}
		}
		return result;
	}

	void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// ignored
		}
		List<Conn> all;
		synchronized (this) {
			all = new ArrayList<Conn>(conns);
		}
		for (Conn c : all) {
			c.close();
		}
	}

	/** One client connection: reads its lines; closing it forgets its subscriptions. */
	private final class Conn implements Runnable {
		final Socket socket;
		private final Writer out;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
		}

		@Override
		public void run() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					JSONObject req = line.trim().length() == 0 ? new JSONObject() : JSON.parseObject(line);
					if ("sub".equals(req.getString("op")) && req.getString("topic") != null) {
						subscribe(this, req.getString("clientId"), req.getString("topic"));
					} else if ("pub".equals(req.getString("op"))) {
						publish(req.getString("subKey"), req.getString("to"), req.getString("from"), req.getString("message"));
					}
				}
			} catch (Exception e) {
				// connection lost or bad line: the connection ends
			}
			close();
		}

		synchronized void send(String line) {
			try {
				out.write(line + "\n");
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			synchronized (ChatHub.this) {
				conns.remove(this);
				for (int i = subs.size() - 1; i >= 0; i--) {
					if (subs.get(i)[3] == this) {
						subs.remove(i);
					}
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}
}
