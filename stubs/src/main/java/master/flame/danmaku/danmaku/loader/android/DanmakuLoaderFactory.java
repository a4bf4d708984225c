// Stand-in for DanmakuFlameMaster's DanmakuLoaderFactory: the loader of Bilibili danmaku XML, which hands the
// parser the XML as an IDataSource<InputStream>.
package master.flame.danmaku.danmaku.loader.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {

	public static final String TAG_BILI = "bili";

	/** The loader for the tag; null for a tag with no loader. */
	public static ILoader create(String tag) {
		if (TAG_BILI.equalsIgnoreCase(tag)) {
			return new StreamLoader();
		}
		return null;
	}

	private static final class StreamLoader implements ILoader {

		private IDataSource<InputStream> dataSource;

		@Override
		public void load(final InputStream in) throws IllegalDataException {
			if (in == null) {
				throw new IllegalDataException("no danmaku data");
			}
			dataSource = new IDataSource<InputStream>() {
				@Override
				public InputStream data() {
					return in;
				}

				@Override
				public void release() {
					try {
						in.close();
					} catch (IOException ignored) {
						// nothing more to release
					}
				}
			};
		}

		@Override
		public IDataSource<?> getDataSource() {
			return dataSource;
		}
	}
}
