// Stand-in for DanmakuFlameMaster's AndroidDisplayer, as far as the app uses it: the DisplayerConfig handed
// to a cache stuffer's onBindViewHolder, telling how the view draws danmaku text.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {

	private AndroidDisplayer() {
	}

	public static class DisplayerConfig {

		public boolean isTextBold;
		public int style;
		public float strokeWidth;
	}
}
