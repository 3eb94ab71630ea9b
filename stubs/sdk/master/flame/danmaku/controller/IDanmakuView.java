// Stand-in for DanmakuFlameMaster's IDanmakuView.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
	void addDanmaku(BaseDanmaku danmaku);

	void setCallback(DrawHandler.Callback callback);

	void prepare(BaseDanmakuParser parser);

	void showFPS(boolean show);

	void enableDanmakuDrawingCache(boolean enable);

	void start();

	/** ms since start(), 0 before. */
	long getCurrentTime();
}
