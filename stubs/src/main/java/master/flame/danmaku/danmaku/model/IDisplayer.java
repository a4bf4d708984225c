// Stand-in for DanmakuFlameMaster's IDisplayer, as far as the app uses it: the outlined-text style.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

	/** Text drawn with an outline around each letter. */
	int DANMAKU_STYLE_STROKEN = 2;
}
