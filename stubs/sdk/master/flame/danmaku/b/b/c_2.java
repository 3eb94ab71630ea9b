// Stand-in for DanmakuFlameMaster's BaseDanmaku (obfuscated name kept as the app uses it).
package master.flame.danmaku.b.b;

public class c_2 {
	/** Kind given to the factory, 1 = scrolling right to left. */
	public final int type;
	/** text */
	public CharSequence k;
	/** time in ms on the view's timer */
	public long j;
	/** textColor */
	public int m;
	/** textShadowColor */
	public int p;
	/** textSize */
	public float r;
	/** padding */
	public int t;
	/** priority */
	public int u;

	public c_2(int type) {
		this.type = type;
	}
}
