// Stand-in for DanmakuFlameMaster's BaseDanmaku: one danmaku (bullet comment), shown from its time on for
// its duration; TYPE_SCROLL_RL ones cross the screen right to left, TYPE_FIX_TOP ones stay centred at the top.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

	public static final int TYPE_SCROLL_RL = 1;
	public static final int TYPE_FIX_TOP = 5;

	private final int type;
	private long time;
	private Object tag;
	private DanmakuTimer timer;

	public CharSequence text;
	public int textColor;
	public float textSize = -1;
	public int padding;
	public byte priority;
	public int userId;
	/** How long it stays on screen, in milliseconds (set by the DanmakuContext that made it). */
	public long duration;

	public BaseDanmaku(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public long getTime() {
		return time;
	}

	/** Play time (ms) at which it comes on screen. */
	public void setTime(long time) {
		this.time = time;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setTimer(DanmakuTimer timer) {
		this.timer = timer;
	}

	/** True once its time on screen is over. */
	public boolean isTimeOut() {
		return timer != null && timer.currMillisecond - time > duration;
	}
}
