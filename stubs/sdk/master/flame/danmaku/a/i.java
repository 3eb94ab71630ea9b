// Stand-in for DanmakuFlameMaster's IDanmakuView (obfuscated name kept as the app uses it).
package master.flame.danmaku.a;

import master.flame.danmaku.b.c.a_2;

public interface i {
	void addDanmaku(master.flame.danmaku.b.b.c_2 danmaku);

	void setCallback(c_2.a_2 callback);

	void prepare(a_2 parser);

	void showFPS(boolean show);

	void enableDanmakuDrawingCache(boolean enable);

	void start();

	/** ms since start(), 0 before. */
	long getCurrentTime();
}
