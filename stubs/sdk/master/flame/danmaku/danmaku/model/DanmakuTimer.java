// Stand-in for DanmakuFlameMaster's DanmakuTimer; only named as a parameter type.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
