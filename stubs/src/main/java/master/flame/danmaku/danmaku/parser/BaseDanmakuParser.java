// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: turns a data source into danmaku. A subclass reads
// mDataSource in parse() and makes each danmaku with mContext.mDanmakuFactory; the view calls getDanmakus().
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

	protected IDataSource<?> mDataSource;
	protected DanmakuContext mContext;
	private Danmakus mDanmakus;

	public BaseDanmakuParser load(IDataSource<?> source) {
		this.mDataSource = source;
		return this;
	}

	public BaseDanmakuParser setConfig(DanmakuContext config) {
		this.mContext = config;
		return this;
	}

	/** Parses once (then releases the data source) and keeps the result. */
	public Danmakus getDanmakus() {
		if (mDanmakus == null) {
			mDanmakus = parse();
			if (mDataSource != null) {
				mDataSource.release();
			}
		}
		return mDanmakus != null ? mDanmakus : new Danmakus();
	}

	protected abstract Danmakus parse();
}
