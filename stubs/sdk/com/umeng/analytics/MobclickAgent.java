// Stand-in for the Umeng analytics agent, online-config part only; config comes from the igoshow.server stand-in.
package com.umeng.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MobclickAgent {
	private static final int TIMEOUT_MS = 5000;

	private static final Map<String, String> params = new HashMap<String, String>();
	private static Thread fetch;
	private static boolean catchUncaughtExceptions = true;

	public static void setCatchUncaughtExceptions(boolean enabled) {
		catchUncaughtExceptions = enabled;
	}

	/**
	 * Fetches GET <igoshow.server>/umeng/onlineConfig in the background. Without the property the
	 * config stays empty.
	 */
	public static synchronized void updateOnlineConfig(Context context) {
		final String base = System.getProperty("igoshow.server");
		if (base == null || base.length() == 0) {
			return;
		}
		fetch = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(get(base + "/umeng/onlineConfig"));
					synchronized (params) {
						params.clear();
						for (Iterator<String> it = json.keys(); it.hasNext();) {
							String key = it.next();
							params.put(key, json.optString(key));
						}
					}
				} catch (Exception e) {
					// keeps the previous config
				}
			}
		}, "umeng-online-config");
		fetch.setDaemon(true);
		fetch.start();
	}

	/**
	 * Returns the value of the last fetched config, "" when absent. Waits for a fetch in flight.
	 */
	public static String getConfigParams(Context context, String key) {
		Thread pending;
		synchronized (MobclickAgent.class) {
			pending = fetch;
		}
		if (pending != null) {
			try {
				pending.join(TIMEOUT_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		synchronized (params) {
			String value = params.get(key);
			return value == null ? "" : value;
		}
	}

	static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
