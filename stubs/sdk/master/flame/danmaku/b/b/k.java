// Stand-in for DanmakuFlameMaster's IDanmakus collection (obfuscated name kept as the app uses it).
package master.flame.danmaku.b.b;

import java.util.List;

public interface k {
	List<c_2> items();
}
