/*
 * Plays one gift image, scaled to twice the gift_anime_size height, through a fade in/out
 * animation in the container's image view, and lets a tap on the container cut it short.
 * runOnHandler decodes the image from the gift's zip archive on the calling thread, stores the
 * handler, posts SimpleShowTask and blocks until the animation-end listener releases
 * finishedLatch. The handler field doubles as the flag onClick checks: it is set before the show
 * is posted and cleared when the animation ends.
 */
package com.selvirio.igoshow.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BitmapUtils;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SimpleGiftAnimation implements View.OnClickListener, GiftTask {
	private static final String logTag = "SimpleGiftAnimation";
	private static int giftSize = 0;
	private CountDownLatch loadedLatch = new CountDownLatch(1);
	CountDownLatch finishedLatch = new CountDownLatch(1);
	protected Animation fadeAnimation;
	protected GiftAnimationView container;
	private ISelectableGiftWrapper giftWrapper;
	Handler handler;

	static {
		// For example, a 60 px dimension gives giftSize 120.
		giftSize = StaticApplication.peekInstance().getResources()
				.getDimensionPixelSize(R.dimen.gift_anime_size) * 2;
	}

	public SimpleGiftAnimation(GiftAnimationView container, ISelectableGiftWrapper giftWrapper) {
		this.container = container;
		fadeAnimation = AnimationUtils.loadAnimation(
				StaticApplication.peekInstance(), R.anim.gift_anime_fade_in_out);
		this.giftWrapper = giftWrapper;
		// The listener is attached at construction, but onClick does nothing until runOnHandler
		// has set handler.
		this.container.setOnClickListener(this);
	}

	Drawable giftDrawable;

	@Override
	public void runOnHandler(Handler handler) throws InterruptedException {
		Logger.d(logTag, "Initing simple present");
		// Called with run(), not start(), so decoding completes on this thread and loadedLatch is
		// already at zero by the await.
		new SimpleGiftLoader().run();
		Logger.d(logTag, "Awaiting simple present load");
		try {
			if (loadedLatch != null) {
				loadedLatch.await();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Logger.d(logTag, "simple present load complete");
		this.handler = handler;
		// Local copy because the end listener nulls the field while this thread waits.
		final CountDownLatch latch = finishedLatch;
		handler.post(new SimpleShowTask());
		
		latch.await();
	}

	public class SimpleShowTask implements Runnable {

		@Override
		public void run() {
			// The listener is attached on each show and is the only place finishedLatch is
			// released.
			fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hides the view, swaps the image for a transparent color and drops
					// giftDrawable and the click listener, so the bitmap is no longer held here
					// and further taps are ignored.
					container.hide();
					container.getAnimatedImageView().setImageResource(android.R.color.transparent);
					container.setOnClickListener(null);
					handler = null;
					giftDrawable = null;
					
					if (finishedLatch != null) {
						finishedLatch.countDown();
						finishedLatch = null;
					}
				}

			});
			container.getAnimatedImageView().setImageDrawable(giftDrawable);
			// CENTER_INSIDE keeps the aspect ratio and only shrinks the image if it exceeds the
			// view.
			container.getAnimatedImageView().setScaleType(
					ImageView.ScaleType.CENTER_INSIDE);
			container.show();
			container.getAnimatedImageView().startAnimation(fadeAnimation);
		}

	}

	public class SimpleCancelTask implements Runnable {

		@Override
		public void run() {
			// Runs on the handler's thread, posted by onClick.
			fadeAnimation.cancel();
		}

	}

	public class SimpleGiftLoader extends Thread {
		
		public void run() {
			try {
				InputStream is = null;
				int giftCode = giftWrapper.getGiftCode();
				ZipFile zipFile = new ZipFile(new File(GiftInfoHelper.getGiftDownloadPath(giftCode)), ZipFile.OPEN_READ);
				try {
				Enumeration<? extends ZipEntry> en = zipFile.entries();
				// first entry of the archive that is not a directory
				ZipEntry jpgEntry = null;
				while (en.hasMoreElements()) {
					ZipEntry next = en.nextElement();
					if (!next.isDirectory()) {
						jpgEntry = next;
						break;
					}
				}
				if (jpgEntry != null) {
					is = zipFile.getInputStream(jpgEntry);
					Bitmap bitmap = BitmapUtils.createNewBitmapWithoutCompress(is);
					// Maps the bitmap height to giftSize: a 300 px tall bitmap with giftSize 120
					// gets 0.4, and the width shrinks by the same factor.
					float scale = (float)giftSize * 1.0f / bitmap.getHeight();
					Matrix matrix = new Matrix();
					matrix.setScale(scale, scale);
					Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);
					// If no file entry exists or reading fails, giftDrawable stays null and the
					// latch below is still released.
					giftDrawable = new BitmapDrawable(null, transformed);
				}
				} finally {
					zipFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (loadedLatch != null) {
				loadedLatch.countDown();
				loadedLatch = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Posts at most one cancel: the listener is removed right after, and handler is null
		// before runOnHandler and after the animation ends.
		if (handler != null) {
			handler.post(new SimpleCancelTask());
			container.setOnClickListener(null);
		}
	}
}
