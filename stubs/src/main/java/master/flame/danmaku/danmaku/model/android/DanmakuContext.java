// Stand-in for DanmakuFlameMaster's DanmakuContext: how a DanmakuView shows its danmaku (bold, outline,
// speed, text scale, how many lines, overlapping, the stuffer that draws each one) and the factory of new ones.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

	public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);

	public final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
	public boolean duplicateMergingEnabled;
	public float scrollSpeedFactor = 1.0f;
	public float scaleTextSize = 1.0f;
	public BaseCacheStuffer cacheStuffer;
	public BaseCacheStuffer.Proxy cacheStufferProxy;
	public final Map<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
	public final Map<Integer, Boolean> preventOverlapping = new HashMap<Integer, Boolean>();

	public static DanmakuContext create() {
		return new DanmakuContext();
	}

	public DanmakuContext setDanmakuBold(boolean bold) {
		displayerConfig.isTextBold = bold;
		return this;
	}

	/** The text style (IDisplayer.DANMAKU_STYLE_*) and its size: for the outline, its width in pixels. */
	public DanmakuContext setDanmakuStyle(int style, float... values) {
		displayerConfig.style = style;
		displayerConfig.strokeWidth = values.length > 0 ? values[0] : 0;
		return this;
	}

	public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
		this.duplicateMergingEnabled = enabled;
		return this;
	}

	/** Above 1 scrolling danmaku stay longer on screen, so they move slower. */
	public DanmakuContext setScrollSpeedFactor(float factor) {
		this.scrollSpeedFactor = factor;
		return this;
	}

	public DanmakuContext setScaleTextSize(float scale) {
		this.scaleTextSize = scale;
		return this;
	}

	public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
		this.cacheStuffer = stuffer;
		this.cacheStufferProxy = proxy;
		return this;
	}

	/** Per danmaku type, the most lines it may use; a missing type has no limit. */
	public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
		maximumLines.clear();
		if (maxLines != null) {
			maximumLines.putAll(maxLines);
		}
		return this;
	}

	/** Per danmaku type, true when its danmaku may not overlap one another. */
	public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
		preventOverlapping.clear();
		if (prevent != null) {
			preventOverlapping.putAll(prevent);
		}
		return this;
	}
}
