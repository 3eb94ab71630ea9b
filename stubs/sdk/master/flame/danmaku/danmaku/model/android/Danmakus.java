// Stand-in for DanmakuFlameMaster's Danmakus list.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

public class Danmakus implements IDanmakus {
	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

	@Override
	public List<BaseDanmaku> items() {
		return items;
	}
}
