// Stand-in for DanmakuFlameMaster's BaseCacheStuffer: what draws one danmaku (see ViewCacheStuffer), and the
// Proxy that may be told before and after a danmaku is drawn.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

	public static abstract class Proxy {

		public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

		public abstract void releaseResource(BaseDanmaku danmaku);
	}

	/** Sets the width and height (px) that the danmaku takes: out[0], out[1]. */
	public abstract void measure(BaseDanmaku danmaku, TextPaint paint, AndroidDisplayer.DisplayerConfig config, int[] out);

	/** Draws the danmaku with its top left corner at (left, top). */
	public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
			AndroidDisplayer.DisplayerConfig config);

	public void releaseResource(BaseDanmaku danmaku) {
	}

	public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
	}
}
