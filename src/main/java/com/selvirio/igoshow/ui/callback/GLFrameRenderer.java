/*
 * Displays a decoded video stream on a GLSurfaceView and plays its audio through an AudioPlayer.
 * start registers this object with NativeBridge as the media callback and starts the stream.
 * update receives the frame size and reallocates the Y, U and V planes, updateVideo asks the view
 * for a redraw, and updateAudio and updateAudioParam feed the audio player. onDrawFrame and the
 * plane reallocation both run under the NativeBridge lock. The first surface size is kept and used
 * to fit the video's aspect ratio through the quad vertices and the viewport.
 */
package com.selvirio.igoshow.ui.callback;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.selvirio.igoshow.controller.media.AudioPlayer;
import com.selvirio.igoshow.controller.media.NativeBridge;
import com.selvirio.igoshow.model.data.StreamOptions;
import com.selvirio.igoshow.ui.controller.Player;
import com.selvirio.igoshow.util.Logger;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This class wraps up the core components used for surface rendering.
 * 
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer, Player {
  private static final String TAG = "GLFrameRenderer";
  
  /**
   * Built lazily in onSurfaceCreated, and only if it is not built already.
   */
  private GLProgram program = new GLProgram(0);
  
  /**
   * Planes use 4:2:0 sizing: for a 640x480 frame, Y holds 307200 bytes and U and V hold 76800
   * each.
   */
  private ByteBuffer planeY;
  private ByteBuffer planeU;
  private ByteBuffer planeV;
  private int videoWidth = 0;
  private int videoHeight = 0;
  /**
   * Set only by the first onSurfaceChanged and never updated afterwards, so they keep the original
   * surface size.
   */
  private int surfaceHeight;
  private int surfaceWidth;
  
  private GLSurfaceView glView;
  
  private PlayerListener listener;
  /**
   * Written by stop and read in onDrawFrame; volatile makes the write visible to the thread that
   * draws.
   */
  private volatile boolean stopped = false;
  
  /**
   * Surface height over width, computed in updateVertexCoords; it stays 0 until a frame size
   * arrives after the surface size is known.
   */
  private float scale = 0.0f;
  
  private AudioPlayer audioPlayer;
  
  /**
   * Creates a new renderer.
   * 
   * @param glView
   *            used for requesting render calls when a new video frame is ready.
   */
  public GLFrameRenderer(GLSurfaceView glView, PlayerListener listener) {
    this.glView = glView;
    audioPlayer = new AudioPlayer("/sdcard/_audio_debug.pcm", false);
    this.listener = listener;
  }
  
  @Override
  public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    Logger.d(TAG, "GLFrameRenderer :: onSurfaceCreated");
    if (program.isProgramBuilt() == false) {
      program.buildProgram();
      Logger.d(TAG, "GLFrameRenderer :: buildProgram done");
    }
  }
  
  @Override
  public void stop() {
    // The flag is set before requestRender, so that draw clears the screen to black without
    // drawing the last frame.
    stopped = true;
    NativeBridge.stopStream("");
    NativeBridge.unregisterMediaCallback();
    glView.requestRender();
    audioPlayer.stop();
  }
  
  @Override
  public void start(Object data) {
    stopped = false;
    NativeBridge.registerMediaCallback(this);
    NativeBridge.startStream((StreamOptions) data);
    listener.onStartBuffer();
  }
  
  @Override
  public void reset(boolean turnAudio) {
  }
  
  @Override
  public void onSurfaceChanged(GL10 unused, int w, int h) {
    Logger.d(TAG, "GLFrameRenderer :: onSurfaceChanged: width = " + w
        + " height = " + h);
    Logger.d(TAG, "GLFrameRenderer :: onSurfaceChanged: mVideoWidth = "
        + videoWidth + " mVideoHeight = " + videoHeight);
    
    // Offsets are used only when the surface later changes from its first size, keeping the
    // original aspect ratio. Example: scale 0.75 and a new 1080x1920 surface give newScale 1.777,
    // so yOffset is (810 - 1920) / 2 = -555.
    if (surfaceHeight != 0 && surfaceWidth != 0
        && (surfaceHeight != h || surfaceWidth != w)) {
      int xOffset = 0;
      int yOffset = 0;
      float newScale = 1.0f * h / w;
      Logger.d(TAG, "GLFrameRenderer :: onSurfaceChanged: origScale = " + scale
          + " newScale = " + newScale);
      if (scale < newScale) {
        yOffset = (int) ((1.0f * w * scale - h) / 2);
        GLES20.glViewport(xOffset, yOffset, w, h - yOffset);
      } else {
        xOffset = (int) ((w - 1.0f * h / scale) / 2);
        GLES20.glViewport(xOffset, yOffset, w - xOffset, h);
      }
      Logger.d(TAG, "GLFrameRenderer :: onSurfaceChanged: xOffset = " + xOffset
          + " yOffset = " + yOffset);
    } else {
      GLES20.glViewport(0, 0, w, h);
    }
    
    // Stores only the first size; later calls leave the stored surface size unchanged.
    if (surfaceHeight == 0 && surfaceWidth == 0) {
      surfaceHeight = h;
      surfaceWidth = w;
    }
  }
  
  @Override
  public void onDrawFrame(GL10 unused) {
    // The same lock update holds while it replaces the planes and size, so the buffers and
    // dimensions read here match each other.
    NativeBridge.grabLock();
    if (planeY != null) {
      // Rewinds the buffers so the texture upload reads each plane from its first byte.
      planeY.position(0);
      planeU.position(0);
      planeV.position(0);
      program.buildTextures(planeY, planeU, planeV, videoWidth, videoHeight);
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      // After stop, frames are still uploaded and the screen is cleared, but nothing is drawn.
      if (!stopped) {
        program.drawFrame();
      }
    }
    NativeBridge.releaseLock();
  }
  
  public void update(int w, int h) {
    Logger.d(TAG, "GLFrameRenderer :: updateSize: w = " + w + " h = " + h);
    // The listener is told buffering has ended on every call, even when the size is zero or
    // unchanged.
    if (listener != null) {
      listener.onEndBuffer();
    }
    
    if (w > 0 && h > 0) {
      
      updateVertexCoords(w, h);
      
      // Planes are reallocated only when the dimensions change, so same-size frames reuse the
      // buffers.
      if (w != videoWidth || h != videoHeight) {
        Logger.d(TAG, "GLFrameRenderer :: updateSize: init");
        // The size changes under the same lock as the planes, so a draw never sees one without
        // the other.
        NativeBridge.grabLock();
        videoWidth = w;
        videoHeight = h;
        int yarraySize = videoWidth * videoHeight;
        int uvarraySize = yarraySize / 4;
        planeY = ByteBuffer.allocateDirect(yarraySize);
        planeU = ByteBuffer.allocateDirect(uvarraySize);
        planeV = ByteBuffer.allocateDirect(uvarraySize);
        NativeBridge.releaseLock();
      }
    }
  }
  
  /**
   * Fits the video inside the surface. Example: surface 1080x1920 gives scale 1.777, and video
   * 640x480 gives origScale 0.75, so value = 0.75 / 1.777 = 0.422. The quad then spans the full
   * width and y from -0.422 to 0.422.
   */
  private void updateVertexCoords(int w, int h) {
    if (surfaceWidth > 0 && surfaceHeight > 0) {
      scale = 1.0f * surfaceHeight / surfaceWidth;
      float origScale = 1.0f * h / w;
      // Exact float equality; ratios that differ by any rounding take one of the letterbox
      // branches.
      if (scale == origScale) {
        program.setVertices(GLProgram.FULL_QUAD_VERTICES);
      } else if (scale < origScale) {
        float value = scale / origScale;
        program.setVertices(new float[] { -value, -1.0f, value, -1.0f, -value, 1.0f,
            value, 1.0f });
      } else {
        float value = origScale / scale;
        program.setVertices(new float[] { -1.0f, -value, 1.0f, -value, -1.0f, value, 1.0f,
            value });
      }
    }
  }
  
  /**
   * The view redraws later on its GL thread, where onDrawFrame reads the current planes.
   */
  public void updateVideo() {
    glView.requestRender();
  }
  
  public void updateAudio(byte[] data) {
    audioPlayer.update(data);
  }
  
  public void updateAudioParam(int sampleRate, int channels, int bitWidth) {
    Logger.d(TAG, "GLFrameRenderer :: updateAudioParam(): sampleRate="
        + sampleRate + " channels=" + channels + " bitWidth=" + bitWidth);
    audioPlayer.setUp(sampleRate, channels, bitWidth);
  }
  
  public void updateState(int state) {
    Logger.d(TAG, "GLFrameRenderer :: updateState()");
    Logger.d(TAG, "updateState E = " + state);
    Logger.d(TAG, "updateState X");
  }
  
}
