// Stand-in for the Umeng update SDK's agent: asks the igoshow.server stand-in (GET /umeng/update) and downloads from it.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Listener callbacks arrive on the main looper. Without the igoshow.server property every check
 * reports "no update" (1); a failed or timed out request reports 3.
 */
public class UmengUpdateAgent {
	private static final int TIMEOUT_MS = 5000;

	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	/** The automatic check: with auto popup on, a newer version shows the SDK's own prompt; nothing is reported. */
	public static void update(Context context) {
		check(context, null);
	}

	/** Checks for an update now and reports the result to the update listener. */
	public static void forceUpdate(Context context) {
		check(context, updateListener);
	}

	private static void check(final Context context, final UmengUpdateListener listener) {
		final String base = System.getProperty("igoshow.server");
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// keeps 0
		}
		if (base == null || base.length() == 0) {
			report(listener, 1, new UpdateResponse());
			return;
		}
		final String url = base + "/umeng/update?versionCode=" + versionCode;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(url);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					copy(conn.getInputStream(), out, -1, null);
					conn.disconnect();
					JSONObject json = new JSONObject(new String(out.toByteArray(), "UTF-8"));
					UpdateResponse response = new UpdateResponse();
					response.hasUpdate = json.optBoolean("hasUpdate");
					response.version = json.optString("version");
					response.size = json.optString("size");
					response.updateLog = json.optString("log");
					response.path = json.optString("url");
					report(listener, response.hasUpdate ? 0 : 1, response);
					if (response.hasUpdate && updateAutoPopup) {
						prompt(context, response);
					}
				} catch (Exception e) {
					report(listener, 3, null);
				}
			}
		}, "umeng-update");
		t.setDaemon(true);
		t.start();
	}

	/** The SDK's own prompt (auto popup on): the new version and its log; Update opens the file's URL. */
	private static void prompt(final Context context, final UpdateResponse response) {
		post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(response.updateLog)
						.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
							}
						}).setNegativeButton("以后再说", null).show();
			}
		});
	}

	/** Downloads the update file into the cache dir, reporting to the download listener. */
	public static void startDownload(final Context context, final UpdateResponse response) {
		final UmengDownloadListener listener = downloadListener;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) listener.OnDownloadStart();
					}
				});
				String path = null;
				try {
					HttpURLConnection conn = open(response.path);
					File file = new File(context.getCacheDir(), "update_" + response.version + ".apk");
					OutputStream out = new FileOutputStream(file);
					try {
						copy(conn.getInputStream(), out, conn.getContentLength(), listener);
					} finally {
						out.close();
						conn.disconnect();
					}
					path = file.getAbsolutePath();
				} catch (Exception e) {
					path = null;
				}
				final String file = path;
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) listener.OnDownloadEnd(file != null ? 1 : 0, file);
					}
				});
			}
		}, "umeng-download");
		t.setDaemon(true);
		t.start();
	}

	/** Starts the system installer on the file. */
	public static void startInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void report(final UmengUpdateListener listener, final int status, final UpdateResponse response) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onUpdateReturned(status, response);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		return conn;
	}

	/** Copies in to out; with a known total, reports each new percentage to the listener. */
	private static void copy(InputStream in, OutputStream out, final int total, final UmengDownloadListener listener) throws Exception {
		byte[] buf = new byte[8192];
		long done = 0;
		int lastPercent = -1;
		int n;
		try {
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				if (listener != null && total > 0) {
					final int percent = (int) (done * 100 / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						post(new Runnable() {
							@Override
							public void run() {
								listener.OnDownloadUpdate(percent);
							}
						});
					}
				}
			}
		} finally {
			in.close();
		}
	}
}
