package com.selvirio.igoshow.ui.player.rtmp;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.selvirio.igoshow.ui.controller.Player;
import com.selvirio.igoshow.util.Logger;

import tv.danmaku.ijk.media.a.f;

/**
 * Plays a stream URL (RTMP for a live room, HLS for a recorded video) in the ijk video view and
 * reports buffering start and end and a connect time-out to the listener on the UI thread.
 */
public class RtmpLivePlayer implements Player, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

	private static final String TAG = "RtmpLivePlayer";

	/** No first frame within this time counts as a failed connect. */
	static final int CONNECT_TIMEOUT_MS = 15000;

	private final f mVideoView;
	private final PlayerListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mPath;

	private final Runnable mConnectTimeout = new Runnable() {
		@Override
		public void run() {
			Logger.w(TAG, "connect timeout: " + mPath);
			mVideoView.stopPlayback();
			mListener.onEndBuffer();
			mListener.onConnectTimeout();
		}
	};

	public RtmpLivePlayer(f videoView, PlayerListener listener) {
		mVideoView = videoView;
		mListener = listener;
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnErrorListener(this);
	}

	/** Used for recorded videos; this player needs nothing of the activity. */
	public RtmpLivePlayer(f videoView, PlayerListener listener, Activity activity) {
		this(videoView, listener);
	}

	@Override
	public void start(Object data) {
		mPath = (String) data;
		mHandler.removeCallbacksAndMessages(null);
		mListener.onStartBuffer();
		// Armed first, as the view may report the connect while starting.
		mHandler.postDelayed(mConnectTimeout, CONNECT_TIMEOUT_MS);
		mVideoView.setVideoPath(mPath);
		mVideoView.start();
	}

	@Override
	public void stop() {
		// Drops the time-out and any buffering report still queued.
		mHandler.removeCallbacksAndMessages(null);
		mVideoView.stopPlayback();
	}

	@Override
	public void reset(boolean turnAudio) {
		if (mPath != null) {
			stop();
			start(mPath);
		}
	}

	public void setFullScreenMode(boolean fullScreenMode) {
		// The view fills its container, whose size changes with the mode.
		mVideoView.requestLayout();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			post(true);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			// Connected: the time-out no longer applies.
			mHandler.removeCallbacks(mConnectTimeout);
			post(false);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.e(TAG, "play error " + what + "/" + extra + ": " + mPath);
		// An error before or during playback is reported like a failed connect.
		mHandler.removeCallbacks(mConnectTimeout);
		mHandler.post(mConnectTimeout);
		return true;
	}

	private void post(final boolean bufferStart) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (bufferStart) {
					mListener.onStartBuffer();
				} else {
					mListener.onEndBuffer();
				}
			}
		});
	}
}
