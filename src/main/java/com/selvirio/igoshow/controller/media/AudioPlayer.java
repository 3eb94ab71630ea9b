/*
 * Plays raw PCM audio through a streaming AudioTrack and, when recording is enabled, copies the
 * same bytes to a file. setUp must run before update, because update writes to the track without a
 * null check. stop releases the track and closes the file, and a later setUp reopens the file in
 * append mode.
 */
package com.selvirio.igoshow.controller.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioPlayer {

	public static final int MONO_CHANNEL = 1;
	public static final int STEREO_CHANNEL = 2;

	public static final int PCM_8BIT = 1;
	public static final int PCM_16BIT = 2;

	private android.media.AudioTrack audioTrack;
	private volatile boolean playing = false;

	private OutputStream dumpStream;

	private final String fileName;

	private boolean recordEnabled;

	public AudioPlayer(String fileName, boolean recordEnable) {
		this.recordEnabled = recordEnable;
		this.fileName = fileName;
		try {
			// Opening the file here truncates any existing file, even when recording is disabled.
			dumpStream = new FileOutputStream(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dumpStream = null;
		}

	}

	public void update(byte[] data) {
		synchronized (this) {
			audioTrack.write(data, 0, data.length);
			if (recordEnabled && dumpStream != null) {
				try {
					dumpStream.write(data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Playback starts only after the first chunk has been written, so the track begins
			// with data already queued.
			if (!playing) {
				audioTrack.play();
				playing = true;
			}
		}
	}

	public void stop() {
		synchronized (this) {
			playing = false;
			if (audioTrack != null) {
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}
			if (dumpStream != null) {
				try {
					dumpStream.flush();
					dumpStream.close();
				} catch (IOException e) {
				}
				dumpStream = null;
			}
		}
	}
	public void setUp(int sampleRate, int channels, int bitsPerSample) {
		synchronized (this) {
			if (audioTrack != null)
				stop();
			if (dumpStream == null) {
				try {
					dumpStream = new FileOutputStream(fileName, true);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

			int internalChannels = AudioFormat.CHANNEL_OUT_MONO;
			int internalBits = AudioFormat.ENCODING_PCM_8BIT;
			// Any channel count other than 1 becomes stereo, and any sample size other than 1
			// becomes 16-bit: setUp(44100, 2, 2) gives a stereo 16-bit track.
			if (channels == MONO_CHANNEL)
				internalChannels = AudioFormat.CHANNEL_OUT_MONO;
			else
				internalChannels = AudioFormat.CHANNEL_OUT_STEREO;

			if (bitsPerSample == PCM_8BIT)
				internalBits = AudioFormat.ENCODING_PCM_8BIT;
			else if (bitsPerSample == PCM_16BIT)
				internalBits = AudioFormat.ENCODING_PCM_16BIT;
			else
				internalBits = AudioFormat.ENCODING_PCM_16BIT;

			int minBufSize = AudioTrack.getMinBufferSize(sampleRate,
					internalChannels, internalBits);
			// The buffer is twice the platform minimum for this rate and format.
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
					internalChannels, internalBits, minBufSize*2,
					AudioTrack.MODE_STREAM);
		}
	}
}
