/*
 * Scatters up to 30 scaled copies of one gift image at random spots for three seconds.
 * runOnHandler blocks its caller: it decodes the image from the gift's zip archive on the same
 * thread, waits on loadedLatch, posts MultipleShowTask and, 3000 ms later, MultipleHideTask to the
 * given handler, then waits until the hide task releases finishedLatch. The static sizes,
 * giftHeight included, are shared by every instance, and a successful load rewrites giftHeight.
 */
package com.selvirio.igoshow.ui.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BitmapUtils;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.ui.widget.FrameAnimateContainer;
import com.selvirio.igoshow.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MultipleGiftAnimation implements GiftTask {
	private static final String logTag = "MultipleGiftAnimation";
	private static int giftSize = 0;
	private static int animationHeight = 0;
	private static int screenWidth = 0;
	private static int giftHeight = 0;
    private static final int displayDuration = 3000;
	private static final int maxGifts = 30;
	private static final int giftsPerFrame = 15;
	private CountDownLatch loadedLatch = new CountDownLatch(1);
	private CountDownLatch finishedLatch = new CountDownLatch(1);
	private ISelectableGiftWrapper giftWrapper;
	private int frameCount, giftCount;
	protected GiftAnimationView container;

	static {
		Resources res = StaticApplication.peekInstance().getResources();
		giftSize = res.getDimensionPixelSize(R.dimen.gift_anime_size);
		// Screen height minus the video area and sofa container heights, used as the vertical
		// range for random placement.
		animationHeight = StaticApplication.peekInstance().getScreenHeight() - res.getDimensionPixelSize(R.dimen.room_video_area_height)
				- res.getDimensionPixelSize(R.dimen.sofa_container_size);
		screenWidth = StaticApplication.peekInstance().getScreenWidth();
	}

	public MultipleGiftAnimation(GiftAnimationView container, ISelectableGiftWrapper giftWrapper, int giftCount) {
		this.container = container;
		this.giftWrapper = giftWrapper;
		// Counts above 30 are capped; frameCount is then giftCount/15 + 1, so 10 gives 1, 15 gives
		// 2 and 30 gives 3, and it divides the target image height during loading.
		this.giftCount = (giftCount>maxGifts?maxGifts:giftCount);
		this.frameCount = this.giftCount / giftsPerFrame + 1;
	}

	private Drawable giftDrawable;

	@Override
	public void runOnHandler(Handler handler) throws InterruptedException {
		Logger.d(logTag, "Initing simple present");
		// run() is called directly, not start(), so loading finishes on this thread before the
		// await and the await does not block.
		new MultipleGiftLoader().run();
		Logger.d(logTag, "Awaiting simple present load");
		try {
			if (loadedLatch != null) {
				loadedLatch.await();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Logger.d(logTag, "simple present load complete");

		// Kept in a local because MultipleHideTask nulls the field, and awaiting the field after
		// that would fail.
		final CountDownLatch latch = finishedLatch;
		handler.post(new MultipleShowTask());
		handler.postDelayed(new MultipleHideTask(), displayDuration);
        latch.await();
	}

	public class MultipleGiftLoader extends Thread {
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
				// With no file entry or on IOException, giftDrawable stays null, but the latch
				// below is still released.
				if (jpgEntry != null) {
					is = zipFile.getInputStream(jpgEntry);
					Bitmap bitmap = BitmapUtils.createNewBitmapWithoutCompress(is);
					// giftSize / frameCount is integer division before the float math: giftSize
					// 120 with frameCount 3 gives 40, and a 200 px bitmap gets scale 0.2, i.e. 40
					// px tall; more gifts mean smaller images.
					float scale = giftSize / frameCount * 1.0f / bitmap.getHeight();
					Matrix matrix = new Matrix();
					matrix.setScale(scale, scale);
					Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);
					giftDrawable = new BitmapDrawable(null, transformed);
					// Used as both width and height of each placed copy and to keep positions off
					// the far edges.
					giftHeight = transformed.getHeight();
				}
				} finally {
					zipFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (loadedLatch != null) {
				loadedLatch.countDown();
				// Nulled after release, which is why runOnHandler checks for null before awaiting.
				loadedLatch = null;
			}
		}
	}

	public class MultipleShowTask implements Runnable {

		@Override
		public void run() {
			Random rand = new Random(System.currentTimeMillis());
			
			container.show();
			// container must be a FrameAnimateContainer. x falls in [0, screenWidth -
			// giftHeight/2) and y in [0, animationHeight - giftHeight/2); with screenWidth 1080
			// and giftHeight 40, x runs 0 to 1059. Both bounds must be positive for nextInt.
			for (int i = 0; i < giftCount; i++) {
				((FrameAnimateContainer)container).addNewImageAt(rand.nextInt(screenWidth - giftHeight / 2), 
						rand.nextInt(animationHeight - giftHeight / 2), giftDrawable, giftHeight, giftHeight);
			}
		}

	}

	public class MultipleHideTask implements Runnable {

		@Override
		public void run() {
			// Removes all placed images, then releases finishedLatch once; the null check keeps a
			// second run from failing.
			container.hide();
			container.clearFrames();
			
			if (finishedLatch != null) {
				finishedLatch.countDown();
                finishedLatch = null;
			}
		}
	
	}
}
