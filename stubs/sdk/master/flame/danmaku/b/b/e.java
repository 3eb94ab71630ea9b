// Stand-in for DanmakuFlameMaster's DanmakuTimer (obfuscated name kept as the app uses it); only named as a parameter type.
package master.flame.danmaku.b.b;

public class e {
}
