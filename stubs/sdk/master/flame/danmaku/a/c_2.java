// Stand-in for DanmakuFlameMaster's DrawHandler, only its Callback (obfuscated names kept as the app uses them).
package master.flame.danmaku.a;

import master.flame.danmaku.b.b.e;

public class c_2 {

	public interface a_2 {
		void prepared();

		void updateTimer(e timer);
	}
}
