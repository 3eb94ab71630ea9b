/*
 * Plays an animated GIF through android.graphics.Movie. init decodes inputStream, when set, and
 * records the movie's size and duration. onMeasure reports exactly that size whatever the parent
 * asks. onDraw picks the frame from the elapsed uptime modulo the duration, then invalidates
 * itself, so it redraws continuously while a movie is loaded. Software layering is forced on
 * Honeycomb and later.
 */
package com.selvirio.igoshow.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private Movie movie;
    private InputStream inputStream;
    private int movieWidth, movieHeight;
    private long movieDuration;
    /**
     * Zero means playback has not started; the first onDraw stamps it with the current uptime.
     */
    private long startTime = 0;

    public GifView(Context context) {
        super(context);
        init(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init(Context context) {
        setFocusable(true);

        if (inputStream != null) {
            byte[] imageBytes = readStream(inputStream);
            movie = Movie.decodeByteArray(imageBytes, 0, imageBytes.length);

            movieWidth = movie.width();
            movieHeight = movie.height();
            movieDuration = movie.duration();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. On IOException it returns the bytes
     * gathered so far.
     */
    private static byte[] readStream(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(1024);
        try {
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) >= 0) {
                byteStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
        }
        return byteStream.toByteArray();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes stay 0 until a movie is decoded, so the view then measures 0 by 0.
        setMeasuredDimension(movieWidth, movieHeight);
    }

    public int getMovieWidth() {
        return movieWidth;
    }

    public int getMovieHeight() {
        return movieHeight;
    }

    public long getMovieDuration() {
        return movieDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();

        if (startTime == 0) {
            startTime = now;
        }

        if (movie != null) {

            int duration = movie.duration();
            // A zero duration falls back to 1000 ms, so the modulo below never divides by zero.
            if (duration == 0) {
                duration = 1000;
            }

            // Wraps the elapsed time into one loop. With a start of 5000, now at 7300 and a
            // duration of 1000, the frame shown is at 300 ms.
            int relTime = (int) ((now - startTime) % duration);

            movie.setTime(relTime);

            movie.draw(canvas, 0, 0);
            // Schedules the next draw, which keeps the animation advancing.
            invalidate();
        }
    }
}
