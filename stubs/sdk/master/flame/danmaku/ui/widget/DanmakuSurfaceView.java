// Stand-in for DanmakuFlameMaster's DanmakuSurfaceView: a renderer stand-in that keeps the danmaku added and draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

/**
 * prepare() takes the parser's danmakus and reports prepared() on the main looper; start() starts
 * the timer that getCurrentTime() reads. show()/hide() switch the danmaku layer, read by isShown().
 */
public class DanmakuSurfaceView extends View implements IDanmakuView {
	private final List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();
	private DrawHandler.Callback callback;
	private boolean started;
	private long startTime;
	private boolean danmakuVisible = true;

	public DanmakuSurfaceView(Context context) {
		super(context);
	}

	public DanmakuSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void addDanmaku(BaseDanmaku danmaku) {
		synchronized (danmakus) {
			danmakus.add(danmaku);
		}
	}

	@Override
	public void setCallback(DrawHandler.Callback callback) {
		this.callback = callback;
	}

	@Override
	public void prepare(BaseDanmakuParser parser) {
		synchronized (danmakus) {
			danmakus.addAll(parser.getDanmakus().items());
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.prepared();
				}
			}
		});
	}

	@Override
	public void showFPS(boolean show) {
	}

	@Override
	public void enableDanmakuDrawingCache(boolean enable) {
	}

	@Override
	public void start() {
		started = true;
		startTime = SystemClock.uptimeMillis();
	}

	@Override
	public long getCurrentTime() {
		return started ? SystemClock.uptimeMillis() - startTime : 0;
	}

	public void show() {
		danmakuVisible = true;
	}

	public void hide() {
		danmakuVisible = false;
	}

	@Override
	public boolean isShown() {
		return danmakuVisible && super.isShown();
	}

	/** A copy of the danmaku added so far. */
	public List<BaseDanmaku> getDanmakus() {
		synchronized (danmakus) {
			return new ArrayList<BaseDanmaku>(danmakus);
		}
	}
}
