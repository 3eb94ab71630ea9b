// Stand-in for the ijkplayer video view (obfuscated name kept as the app uses it): a renderer stand-in that keeps the
// path and the commands it is given and draws nothing.
package tv.danmaku.ijk.media.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * start() reports, on the main looper shortly after, buffering end to the info listener (the
 * stream is "connected"), or an error to the error listener when no path was set. The player
 * argument of the callbacks is null: there is no decoder.
 */
public class f extends View {
	/** Delay of the report after start(). */
	static final int CONNECT_DELAY_MS = 300;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private String videoPath;
	private boolean playing;

	private final Runnable connect = new Runnable() {
		@Override
		public void run() {
			if (TextUtils.isEmpty(videoPath)) {
				playing = false;
				if (onErrorListener != null) {
					onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			} else if (onInfoListener != null) {
				onInfoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
			}
		}
	};

	public f(Context context) {
		super(context);
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		onInfoListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setVideoPath(String path) {
		videoPath = path;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void start() {
		playing = true;
		handler.removeCallbacks(connect);
		handler.postDelayed(connect, CONNECT_DELAY_MS);
	}

	public void stopPlayback() {
		playing = false;
		handler.removeCallbacks(connect);
	}

	public boolean isPlaying() {
		return playing;
	}
}
