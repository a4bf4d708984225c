// Stand-in for DanmakuFlameMaster's DanmakuTimer: the play time of a DanmakuView, in milliseconds.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

	public long currMillisecond;

	public long update(long curr) {
		long elapsed = curr - currMillisecond;
		currMillisecond = curr;
		return elapsed;
	}
}
