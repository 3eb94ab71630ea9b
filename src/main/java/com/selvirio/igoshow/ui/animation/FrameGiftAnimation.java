/*
 * Plays a gift as a frame-by-frame animation decoded from the gift's downloaded zip archive. On
 * the queue worker thread, runOnHandler starts a FrameLoader thread that decodes each file entry,
 * in numeric name order, into the shared frames list, then waits for its frame count. It posts
 * ShowFramesRunnable, which shows a one-shot AnimationDrawable as the image view's background, and
 * blocks on stoppedLatch. release, reached from the callback at the last frame, from a timed
 * ReleaseRunnable, or at once when nothing loaded, tears down the view and frames and frees the
 * worker.
 */
package com.selvirio.igoshow.ui.animation;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;

import com.selvirio.igoshow.common.BitmapUtils;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.util.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FrameGiftAnimation implements GiftTask {

    private static final String TAG = "FrameGiftAnimation";
    /**
     * Each frame is shown for this long; the timed release adds one extra frame of slack.
     */
    private static final int FRAME_DURATION_MS = 300;

    /**
     * Counted down once by release; runOnHandler waits on it, so the worker plays one gift at a
     * time.
     */
    private CountDownLatch stoppedLatch = new CountDownLatch(1);

    protected GiftAnimationView view;
    protected  AnimationDrawable animation;
    private List<BitmapDrawable> frames = new ArrayList<>();
    private Handler handler;
    private boolean released = false;
    // The drawable holds its callback weakly, so keep it reachable while the animation plays.
    private FrameAnimationCallback frameCallback;

    /**
     * The released flag makes repeat calls return at once, so the callback, the timed
     * ReleaseRunnable and the empty-frame path may each call it.
     */
    final void release(){
        if(released) return;
        // Set first: dropping the background unschedules the animation, which calls back here.
        released = true;
        view.hide();
        // Detaching each frame's callback and clearing the list drops this object's references to
        // the decoded bitmaps.
        for (BitmapDrawable frame : frames) {
            if (frame != null) {
                frame.setCallback(null);
            }
        }
        frames.clear();
        animation = null;
        handler = null;
        view.getAnimatedImageView().setBackgroundDrawable(null);

        System.gc();

        // The field is nulled after counting down; runOnHandler waits on its own local copy.
        if (stoppedLatch != null) {
            stoppedLatch.countDown();
            stoppedLatch = null;
        }
    }
    
	private ISelectableGiftWrapper gift;
    public FrameGiftAnimation(GiftAnimationView view, ISelectableGiftWrapper gift) {
        this.view = view;
        this.animation = new AnimationDrawable();
        this.gift = gift;
    }

    @Override
    public void runOnHandler(Handler handler) throws InterruptedException {
        Logger.d(TAG, "Initing frame present");
        // The loader fills frames on its own thread; waitForResult blocks until it has finished or
        // failed.
        LoadResult<Integer> result = new FrameLoader(gift.getGiftCode(), frames).execute();
        Logger.d(TAG, "Awaiting frame present load");
        result.waitForResult();
        Logger.d(TAG, "frame present load complete");

        this.handler = handler;
        // Read into a local before posting, because release may run on the handler and null the
        // field before await is reached.
        final CountDownLatch latch = stoppedLatch;
        handler.post(new ShowFramesRunnable());
        // Timed backstop: with 10 frames, release runs after (10 + 1) * 300 = 3300 ms, one frame
        // past the 3000 ms animation. A count of 0 posts nothing, since ShowFramesRunnable then
        // finds no frames and releases at once.
        if (result.getResult().intValue() != 0) {
            handler.postDelayed(new ReleaseRunnable(),  (result.getResult().intValue() + 1) * FRAME_DURATION_MS);
        }
        latch.await();
        Logger.d(TAG, "quiting frame present");
    }

    /**
     * One-shot hand-off of a value between threads: setResult comes before signal and getResult
     * after waitForResult, so the latch makes the value visible to the waiter.
     */
    public static class LoadResult<T> {
        private CountDownLatch readyLatch = new CountDownLatch(1);

        private T result;

        public void waitForResult() throws InterruptedException {
            readyLatch.await();
        }

        void signal() {
            readyLatch.countDown();
        }

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }

    public static class FrameLoader extends Thread {
        private LoadResult<Integer> result = new LoadResult<Integer>();
        /**
         * Frames are added only while the list is still reachable through its owner.
         */
        private WeakReference<List<BitmapDrawable>> frameListRef;
        private int giftCode;

        public FrameLoader(int giftCode, List<BitmapDrawable> frameList) {
            this.giftCode = giftCode;
            frameListRef = new WeakReference<>(frameList);
        }

        /**
         * Starts the thread and returns the pending result without waiting.
         */
        public LoadResult<Integer> execute() {
            start();
            return result;
        }

        @Override
        public void run() {
            int frameCount = 0;
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(new File(GiftInfoHelper.getGiftDownloadPath(giftCode)), ZipFile.OPEN_READ);
                final Enumeration<? extends ZipEntry> entries = zipFile.entries();
                List<ZipEntry> list = new ArrayList<ZipEntry>();
                while (entries.hasMoreElements()) {
                    final ZipEntry ze = entries.nextElement();
                    if (!ze.isDirectory()) {
                        list.add(ze);
                    }
                }
                Collections.sort(list, new ZipEntryComparator(this));
                // Counts entries, not decoded frames, so after a decode failure it can exceed the
                // number of frames added.
                frameCount = list.size();
                for (ZipEntry zipEntry : list) {
                    if (zipEntry != null) {
                        // A failed decode throws, ending the loop; frames already added stay in
                        // the list.
                        final Bitmap bitmap = BitmapUtils.createNewBitmapWithoutCompress(zipFile.getInputStream(zipEntry));
                        if (bitmap == null) {
                            throw new IOException("image decode failed!");
                        }
                        final BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bitmap);
                        List<BitmapDrawable> frameList = frameListRef.get();
                        if(frameList != null){
                            frameList.add(bitmapDrawable);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(zipFile != null){
                        zipFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set and signalled after the archive is closed, also after an IOException.
            result.setResult(frameCount);
            result.signal();
        }
    }

    /**
     * Stops playback only, without release and without a null check on animation.
     */
    public class StopRunnable implements Runnable {

        @Override
        public void run() {
            animation.stop();
        }
    }

    public class ReleaseRunnable implements Runnable {

        @Override
        public void run() {
            // animation is null once release has run, and release then returns at once.
            if (animation != null) {
                animation.stop();
            }
            release();
        }
    }

    public class ShowFramesRunnable implements Runnable {
        // Lets the animation callback reach the enclosing animation
        final FrameGiftAnimation outer = FrameGiftAnimation.this;

        @Override @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void run() {
            // With nothing decoded, release at once so runOnHandler stops waiting.
            if(frames.size() == 0){
                release();
                return;
            }
            for (BitmapDrawable frame : frames) {
                animation.addFrame(frame, FRAME_DURATION_MS);
            }
            // One-shot, so the last frame is reached once and the callback can report completion.
            animation.setOneShot(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.getAnimatedImageView().setBackground(animation);
            } else {
                view.getAnimatedImageView().setBackgroundDrawable(animation);
            }
            // Set after setBackground, which installs the view as the drawable's callback; the
            // view is passed as delegate so redraws and scheduling still reach it.
            frameCallback = new FrameAnimationCallback(this, animation, view.getAnimatedImageView());
            animation.setCallback(frameCallback);
            view.show();
            animation.start();
        }
    }
}
