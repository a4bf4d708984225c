// Stand-in for DanmakuFlameMaster's ViewCacheStuffer: draws each danmaku through a view that the caller's
// holder makes and binds (one holder per view type), measured at its wanted size.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> extends BaseCacheStuffer {

	public static abstract class ViewHolder {

		protected final View itemView;

		public ViewHolder(View itemView) {
			if (itemView == null) {
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}
	}

	private final SparseArray<VH> holders = new SparseArray<VH>();

	public abstract VH onCreateViewHolder(int viewType);

	public abstract void onBindViewHolder(int viewType, VH viewHolder, BaseDanmaku danmaku,
			AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

	public int getItemViewType(int position, BaseDanmaku danmaku) {
		return 0;
	}

	private VH bound(BaseDanmaku danmaku, TextPaint paint, AndroidDisplayer.DisplayerConfig config) {
		int type = getItemViewType(0, danmaku);
		VH holder = holders.get(type);
		if (holder == null) {
			holder = onCreateViewHolder(type);
			holders.put(type, holder);
		}
		onBindViewHolder(type, holder, danmaku, config, paint);
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		holder.itemView.measure(unspecified, unspecified);
		holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
		return holder;
	}

	@Override
	public void measure(BaseDanmaku danmaku, TextPaint paint, AndroidDisplayer.DisplayerConfig config, int[] out) {
		VH holder = bound(danmaku, paint, config);
		out[0] = holder.itemView.getMeasuredWidth();
		out[1] = holder.itemView.getMeasuredHeight();
	}

	@Override
	public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
			AndroidDisplayer.DisplayerConfig config) {
		VH holder = bound(danmaku, paint, config);
		int save = canvas.save();
		canvas.translate(left, top);
		holder.itemView.draw(canvas);
		canvas.restoreToCount(save);
	}
}
