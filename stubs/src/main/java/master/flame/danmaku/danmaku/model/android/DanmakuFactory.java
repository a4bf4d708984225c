// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes new danmaku with the context's display time.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

	/** Time on screen of a danmaku at scroll speed factor 1. */
	static final long BASE_DURATION = 3800;

	private final DanmakuContext context;

	DanmakuFactory(DanmakuContext context) {
		this.context = context;
	}

	/** A danmaku of TYPE_SCROLL_RL or TYPE_FIX_TOP; null for any other type. */
	public BaseDanmaku createDanmaku(int type) {
		if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
			return null;
		}
		BaseDanmaku danmaku = new BaseDanmaku(type);
		danmaku.duration = type == BaseDanmaku.TYPE_SCROLL_RL
				? (long) (BASE_DURATION * context.scrollSpeedFactor) : BASE_DURATION;
		return danmaku;
	}
}
