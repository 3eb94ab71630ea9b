// Stand-in for DanmakuFlameMaster's DanmakuFactory.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
	public static BaseDanmaku createDanmaku(int type) {
		// Any type gives a plain BaseDanmaku in this stub, unlike DanmakuFlameMaster, which builds
		// a subclass for each type.
		return new BaseDanmaku(type);
	}
}
