/*
 * Reads the whole stream into memory, decodes it as a Movie, and falls back to a still Bitmap when
 * the Movie is unusable. While the drawable is running, a main-looper Handler posts mTick every
 * 100 ms; mTick calls the listener so the host redraws. draw then picks the frame from the time
 * since start, modulo the movie's duration. A movie with zero duration, or a still image, never
 * starts the tick.
 */
package com.selvirio.igoshow.common.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Draws an animated GIF decoded with android.graphics.Movie, drawn scale times its size. While
 * running it calls the listener every frame period so the host redraws; a GIF that Movie cannot
 * decode shows its first frame as a still bitmap.
 */
public class AnimatedGifDrawable extends Drawable {

    public interface UpdateListener {
        void update();
    }

    private static final int FRAME_DELAY_MS = 100;

    private final UpdateListener mListener;
    private final int mScale;
    /**
     * Bound to the main looper, so the tick and the listener callback run on the UI thread
     * whichever thread builds the drawable.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Movie mMovie;
    private Bitmap mStill;
    private long mStartTime;
    private boolean mRunning;

    /**
     * The runnable posts itself again only while mRunning is set, so stop() ends the loop by
     * clearing the flag and by removing any pending post.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                if (mListener != null) {
                    mListener.update();
                }
                mHandler.postDelayed(this, FRAME_DELAY_MS);
            }
        }
    };

    public AnimatedGifDrawable(InputStream source, UpdateListener listener, int scale) {
        mListener = listener;
        // A scale of 0 or less becomes 1, which keeps the intrinsic size from being zero or
        // negative.
        mScale = scale > 0 ? scale : 1;
        byte[] bytes = readAll(source);
        mMovie = Movie.decodeByteArray(bytes, 0, bytes.length);
        // A Movie that decodes but reports width 0 also takes the still-bitmap path. If neither
        // decoder accepts the bytes, both fields stay null, the size is 0 and draw does nothing.
        if (mMovie == null || mMovie.width() <= 0) {
            mMovie = null;
            mStill = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // The bounds are set to the scaled size, so a 20x20 GIF at scale 2 gets 0,0,40,40 without
        // the caller sizing it.
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        start();
    }

    public void start() {
        // The mRunning check stops a second start from posting a second tick. Each start resets
        // mStartTime, so the animation restarts from its first frame after stop.
        if (!mRunning && mMovie != null && mMovie.duration() > 0) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, FRAME_DELAY_MS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (mMovie != null) {
            int duration = mMovie.duration();
            // With a duration of 1000 ms and 2350 ms since start, the frame time is 350.
            mMovie.setTime(duration > 0
                    ? (int) ((SystemClock.uptimeMillis() - mStartTime) % duration) : 0);
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // The movie is drawn at scale times its size whatever the bounds are, while the still
            // bitmap is stretched to fit the bounds.
            canvas.scale(mScale, mScale);
            mMovie.draw(canvas, 0, 0);
            canvas.restore();
        } else if (mStill != null) {
            canvas.drawBitmap(mStill, null, bounds, null);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mScale * (mMovie != null ? mMovie.width() : mStill != null ? mStill.getWidth() : 0);
    }

    @Override
    public int getIntrinsicHeight() {
        return mScale * (mMovie != null ? mMovie.height() : mStill != null ? mStill.getHeight() : 0);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static byte[] readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
            in.close();
        } catch (IOException e) {
            // Whatever was read is decoded.
        }
        // Returns whatever was read before an IOException; on that path the stream is not closed
        // here.
        return out.toByteArray();
    }
}
