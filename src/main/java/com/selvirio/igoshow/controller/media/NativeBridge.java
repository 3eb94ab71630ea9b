/*
 * Static Java entry points to native stream and rendering functions. Each public method passes its
 * arguments unchanged to a matching native method, except startStream, which first converts its
 * options into a ByteBuffer.
 */
package com.selvirio.igoshow.controller.media;

import com.selvirio.igoshow.model.data.StreamOptions;
import com.selvirio.igoshow.ui.callback.GLFrameRenderer;

import java.nio.ByteBuffer;

public final class NativeBridge {
	static {
		// The library is loaded when the class is first initialized; if it cannot be found,
		// UnsatisfiedLinkError is thrown and none of these methods can be used.
		System.loadLibrary("ijkffmpeg");
	}

	public static String startStream(StreamOptions options) {
		// The options are converted on the caller's thread before the native call, and a null
		// options throws NullPointerException.
		return nativeStartStream(options.toNativeByteBuffer());
	}

	public static void stopStream(String streamId) {
		nativeStopStream(streamId);
	}
	
	public static void registerMediaCallback(GLFrameRenderer callback){
		nativeRegisterMediaCallback(callback);
	}
	public static void unregisterMediaCallback(){
		nativeUnregisterMediaCallback();
	}
	
	public static void grabLock(){
		nativeGrabLock();
	}
	
	public static void releaseLock(){
		nativeReleaseLock();
	}
	
	public static void setYUVBuffer(ByteBuffer y, ByteBuffer u, ByteBuffer v){
		nativeSetYUVBuffer(y, u, v);
	}
	
	public static void adjust3DVision(int mode){
		nativeAdjust3DVision(mode);
	}
	

	private native static void nativeAdjust3DVision(int mode);
	private native static void nativeUnregisterMediaCallback();

	private native static void nativeRegisterMediaCallback(
			GLFrameRenderer callback);

	private native static void nativeGrabLock();

	private native static void nativeReleaseLock();

	private native static void nativeSetYUVBuffer(ByteBuffer y, ByteBuffer u,
			ByteBuffer v);

	private native static String nativeStartStream(ByteBuffer options);

	private native static void nativeStopStream(String streamId);
}
