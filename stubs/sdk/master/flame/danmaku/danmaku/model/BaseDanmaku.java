// Stand-in for DanmakuFlameMaster's BaseDanmaku.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
	/** Kind given to the factory, 1 = scrolling right to left. */
	public final int type;
	public CharSequence text;
	/** In ms on the view's timer. */
	public long time;
	public int textColor;
	public int textShadowColor;
	public float textSize;
	public int padding;
	public int priority;

	public BaseDanmaku(int type) {
		this.type = type;
	}
}
