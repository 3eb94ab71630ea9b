/*
 * Player contract with start, stop and reset, plus listener callbacks for buffering, connect
 * timeout and play-area size.
 */
package com.selvirio.igoshow.ui.controller;

public interface Player {
  interface PlayerListener {
    void onStartBuffer();

    void onEndBuffer();
    void onConnectTimeout();
    void onPlayAreaSizeChanged(int width, int height);
  }
  void start(Object data);

  void stop();

  void reset(boolean turnAudio);
}
