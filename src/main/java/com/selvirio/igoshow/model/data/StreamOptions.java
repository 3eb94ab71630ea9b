/*
 * Collects a room's video and audio stream endpoints, ids and signatures from RoomInfo and packs
 * them into a direct ByteBuffer for native code. newStreamOptions builds an instance and parses
 * the address strings through fillMediaAddr. toNativeByteBuffer then writes the fields in a fixed
 * order, with each int byte-reversed and each string written as a length followed by its bytes.
 */
package com.selvirio.igoshow.model.data;

import android.text.TextUtils;

import com.selvirio.igoshow.util.Logger;

import java.nio.ByteBuffer;

public class StreamOptions {
	private static final String TAG = "StreamOptions";
	private static final int BUFFER_MAX_SIZE = 4096;
	private String videoAddr;
	private String audioAddr;
	private int[] videoPorts;
	private int[] audioPorts;
	private String guid;
	private int videoRoomId;
	private int audioRoomId;
	private String userId;
	private int videoSignature;
	private int audioSignature;
	private int effectType;

	public static StreamOptions newStreamOptions(RoomInfo info, String guid) {
		StreamOptions options = new StreamOptions();
		fillMediaAddr(info, options);
		options.effectType = info.mEffectsType;
		options.guid = guid;
		// Integer.parseInt throws NumberFormatException if a stream id is not a decimal number.
		options.videoRoomId = Integer.parseInt(info.mVideoStreamId);
		options.audioRoomId = Integer.parseInt(info.mAudioStreamId);
		options.videoSignature = info.mVideoSignature;
		options.audioSignature = info.mAudioSignature;
		options.userId = info.mVideoRoomUserId;
		return options;
	}

	/**
	 * Each address must have three dash-separated parts, host then two colon-separated port
	 * groups; e.g. "h-1:2-3:4" gives address "h" and ports {1, 2, 3, 4}.
	 */
	private static void fillMediaAddr(RoomInfo info, StreamOptions options) {
		String[] nnis = info.mVideoStreamAddr.split("-");
		// On a malformed video address both video and audio fields stay null, and
		// toNativeByteBuffer loops over the port arrays, so it needs them set.
		if (nnis == null || nnis.length != 3) {
			Logger.e(TAG, "invalid MTS addr");
			return;
		}
		int index = 0;
		options.videoAddr = nnis[0];
		String[] ports = nnis[1].split(":");
		// The array is twice the size of the first group, so the second group may hold at most as
		// many ports as the first, or ArrayIndexOutOfBoundsException is thrown; with fewer, e.g.
		// "h-1:2-3", the result is {1, 2, 3, 0}.
		options.videoPorts = new int[ports.length * 2];
		for (int i = 0; i < ports.length; i++, index++) {
			options.videoPorts[index] = Integer.parseInt(ports[i]);
		}
		ports = nnis[2].split(":");
		for (int i = 0; i < ports.length; i++, index++) {
			options.videoPorts[index] = Integer.parseInt(ports[i]);
		}

		nnis = info.mAudioStreamAddr.split("-");
		// A malformed audio address leaves the video fields already filled and the audio fields
		// null.
		if (nnis == null || nnis.length != 3) {
			Logger.e(TAG, "invalid MTS addr");
			return;
		}
		index = 0;
		options.audioAddr = nnis[0];
		ports = nnis[1].split(":");
		options.audioPorts = new int[ports.length * 2];
		for (int i = 0; i < ports.length; i++, index++) {
			options.audioPorts[index] = Integer.parseInt(ports[i]);
		}
		ports = nnis[2].split(":");
		for (int i = 0; i < ports.length; i++, index++) {
			options.audioPorts[index] = Integer.parseInt(ports[i]);
		}
	}

	public ByteBuffer toNativeByteBuffer() {
		// Everything must fit in 4096 bytes or BufferOverflowException is thrown; the buffer is
		// returned with its position after the last written byte.
		ByteBuffer bb = ByteBuffer.allocateDirect(BUFFER_MAX_SIZE);
		putString(bb, videoAddr);
		for (int i : videoPorts) {
			putInt(bb, i);
		}
		putString(bb, audioAddr);
		for (int i : audioPorts) {
			putInt(bb, i);
		}
		putString(bb, guid);
		putString(bb, userId);
		putInt(bb, videoRoomId);
		putInt(bb, audioRoomId);
		putInt(bb, videoSignature);
		putInt(bb, audioSignature);
		putInt(bb, effectType);
		return bb;
	}

	/**
	 * Both null and empty strings are written as length 0; otherwise the length prefix counts
	 * bytes in the default charset, and no terminator follows.
	 */
	private void putString(ByteBuffer bb, String s) {
		if (TextUtils.isEmpty(s)) {
			bb.putInt(Integer.reverseBytes(0));
		} else {
			bb.putInt(Integer.reverseBytes(s.getBytes().length));
			bb.put(s.getBytes());
		}
	}

	private void putChar(ByteBuffer bb, char c) {
		bb.putShort(Short.reverseBytes((short) c));
	}

	/**
	 * reverseBytes combined with the buffer's default big-endian order stores the int
	 * little-endian, e.g. 1 becomes bytes 01 00 00 00.
	 */
	private void putInt(ByteBuffer bb, int i) {
		bb.putInt(Integer.reverseBytes(i));
	}
}
