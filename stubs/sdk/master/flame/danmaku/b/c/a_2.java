// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (obfuscated name kept as the app uses it).
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.k;

public abstract class a_2 {
	private k danmakus;

	protected abstract k parse();

	/** The parsed danmakus, parsed once. */
	public k getDanmakus() {
		if (danmakus == null) {
			danmakus = parse();
		}
		return danmakus;
	}
}
