// Stand-in for DanmakuFlameMaster's Danmakus: a list of danmaku, in order of their time.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {

	private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

	public boolean addItem(BaseDanmaku item) {
		if (item == null) {
			return false;
		}
		items.add(item);
		return true;
	}

	public int size() {
		return items.size();
	}

	/** The danmaku sorted by time (a copy). */
	public List<BaseDanmaku> toList() {
		List<BaseDanmaku> sorted = new ArrayList<BaseDanmaku>(items);
		Collections.sort(sorted, new Comparator<BaseDanmaku>() {
			@Override
			public int compare(BaseDanmaku a, BaseDanmaku b) {
				return a.getTime() < b.getTime() ? -1 : a.getTime() == b.getTime() ? 0 : 1;
			}
		});
		return sorted;
	}
}
