// Stand-in for DanmakuFlameMaster's IDanmakus collection.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
	List<BaseDanmaku> items();
}
