// Stand-in for DanmakuFlameMaster's DanmakuFactory (obfuscated name kept as the app uses it).
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.c_2;

public class b_2 {
	public static c_2 createDanmaku(int type) {
		return new c_2(type);
	}
}
