// Stand-in for DanmakuFlameMaster's DrawHandler, as far as the app uses it: the Callback through which a
// DanmakuView reports its progress.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

	private DrawHandler() {
	}

	public interface Callback {
		/** The parser's danmaku are loaded; the view may be started. */
		void prepared();

		/** Called on each frame with the view's play time. */
		void updateTimer(DanmakuTimer timer);

		/** A danmaku comes onto the screen. */
		void danmakuShown(BaseDanmaku danmaku);

		/** Every danmaku so far has been shown and has left the screen. */
		void drawingFinished();
	}
}
