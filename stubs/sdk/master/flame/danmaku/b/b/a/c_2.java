// Stand-in for DanmakuFlameMaster's Danmakus list (obfuscated name kept as the app uses it).
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.k;

import java.util.ArrayList;
import java.util.List;

public class c_2 implements k {
	private final List<master.flame.danmaku.b.b.c_2> items = new ArrayList<master.flame.danmaku.b.b.c_2>();

	@Override
	public List<master.flame.danmaku.b.b.c_2> items() {
		return items;
	}
}
