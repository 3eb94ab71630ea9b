// Stand-in for the pubsub chat client library: one JSON object per line over TCP (protocol of the stubs/server chat side).
package pubsub.client.core;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pubsub.client.core.error.TimeoutException;

/**
 * subscribex connects, sends {"op":"sub"} and waits for the suback; a daemon reader thread then
 * hands each {"op":"msg"} line to the listener. publishx sends {"op":"pub"}, connecting first if
 * needed. close() closes the socket.
 */
public class PubSubClient {
	private final String host;
	private final int port;
	private final int timeoutMs;

	private Socket socket;
	private OutputStream out;

	public PubSubClient(String host, int port, int timeoutMs) {
		this.host = host;
		this.port = port;
		this.timeoutMs = timeoutMs;
	}

	public void subscribex(final PubSubListener listener, String clientId, String topic) throws TimeoutException {
		final Socket s;
		try {
			s = connect();
		} catch (IOException e) {
			throw new TimeoutException(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		final CountDownLatch subscribed = new CountDownLatch(1);
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					String line;
					while ((line = in.readLine()) != null) {
						JSONObject json = new JSONObject(line);
						String op = json.optString("op");
						if ("suback".equals(op)) {
							listener.onSubscribex(json.optString("topic"), json.optString("subKey"), json.optInt("status"));
							subscribed.countDown();
						} else if ("msg".equals(op)) {
							listener.onMessagex(json.optString("to"), json.optString("clientId"),
									json.optString("from"), json.optString("message"));
						}
					}
				} catch (Exception e) {
					// closed or broken connection ends the reader
				}
			}
		}, "pubsub-reader");
		reader.setDaemon(true);
		reader.start();
		try {
			JSONObject sub = new JSONObject();
			sub.put("op", "sub");
			sub.put("clientId", clientId);
			sub.put("topic", topic);
			send(sub);
			if (!subscribed.await(timeoutMs, TimeUnit.MILLISECONDS)) {
				close();
				throw new TimeoutException();
			}
		} catch (InterruptedException e) {
			close();
			throw new TimeoutException();
		} catch (TimeoutException e) {
			throw e;
		} catch (Exception e) {
			close();
			throw new TimeoutException(e.toString());
		}
	}

	public void publishx(String subKey, String to, String from, String message) throws Exception {
		connect();
		JSONObject pub = new JSONObject();
		pub.put("op", "pub");
		pub.put("subKey", subKey);
		pub.put("to", to);
		pub.put("from", from);
		pub.put("message", message);
		send(pub);
	}

	public synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
			socket = null;
			out = null;
		}
	}

	private synchronized Socket connect() throws IOException {
		if (socket == null) {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), timeoutMs);
			socket = s;
			out = s.getOutputStream();
		}
		return socket;
	}

	private synchronized void send(JSONObject json) throws IOException {
		if (out == null) {
			throw new IOException("not connected");
		}
		out.write((json.toString() + "\n").getBytes("UTF-8"));
		out.flush();
	}
}
