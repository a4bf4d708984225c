// Stand-in for DanmakuFlameMaster's DanmakuView, drawn with the plain Canvas (no native renderer). Once
// prepared with a parser and a DanmakuContext, and started, it keeps a play clock and shows each danmaku
// (the parser's and those added later) from its time on for its duration: TYPE_SCROLL_RL ones cross from the
// right edge to the left on their own line, TYPE_FIX_TOP ones stay centred at the top. Each is drawn by the
// context's cache stuffer when there is one, else as its text (bold and outlined as the context says).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final DanmakuTimer timer = new DanmakuTimer();
	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();
	private final Set<BaseDanmaku> shown = new HashSet<BaseDanmaku>();
	private final Map<BaseDanmaku, Integer> lines = new HashMap<BaseDanmaku, Integer>();
	private DrawHandler.Callback callback;
	private DanmakuContext config;
	private boolean started;
	private boolean finishedReported;
	private long startUptime;

	public DanmakuView(Context context) {
		super(context);
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallback(DrawHandler.Callback callback) {
		this.callback = callback;
	}

	/** Loads the parser's danmaku and then (on the main thread) tells the callback it is prepared. */
	public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
		this.config = config;
		parser.setConfig(config);
		for (BaseDanmaku d : parser.getDanmakus().toList()) {
			add(d);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.prepared();
				}
			}
		});
	}

	/** The stand-in draws no frame counter. */
	public void showFPS(boolean show) {
	}

	/** The stand-in draws each frame afresh, with no drawing cache to turn on or off. */
	public void enableDanmakuDrawingCache(boolean enable) {
	}

	/** Starts the play clock from the time it stood at. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		startUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
		postInvalidateOnAnimation();
	}

	/** Play time in milliseconds (0 before start). */
	public long getCurrentTime() {
		if (started) {
			timer.update(SystemClock.uptimeMillis() - startUptime);
		}
		return timer.currMillisecond;
	}

	public void addDanmaku(BaseDanmaku danmaku) {
		add(danmaku);
		finishedReported = false;
		invalidate();
	}

	private void add(BaseDanmaku danmaku) {
		danmaku.setTimer(timer);
		if (config != null && config.cacheStufferProxy != null) {
			config.cacheStufferProxy.prepareDrawing(danmaku, false);
		}
		if (config != null && config.cacheStuffer != null) {
			config.cacheStuffer.prepare(danmaku, false);
		}
		danmakus.add(danmaku);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!started || config == null) {
			return;
		}
		long now = getCurrentTime();
		if (callback != null) {
			callback.updateTimer(timer);
		}
		boolean pending = false;
		for (BaseDanmaku d : new ArrayList<BaseDanmaku>(danmakus)) {
			if (d.getTime() > now) {
				pending = true;
				continue;
			}
			if (d.isTimeOut()) {
				release(d);
				continue;
			}
			pending = true;
			int[] size = measure(d);
			Integer line = lines.get(d);
			if (line == null) {
				line = freeLine(d);
				if (line < 0) {
					// No line free for it (maximum lines reached): it is dropped.
					release(d);
					continue;
				}
				lines.put(d, line);
			}
			float progress = (now - d.getTime()) / (float) Math.max(1, d.duration);
			float left = d.getType() == BaseDanmaku.TYPE_SCROLL_RL
					? getWidth() - progress * (getWidth() + size[0])
					: (getWidth() - size[0]) / 2f;
			float top = line * size[1];
			draw(d, canvas, left, top);
			if (shown.add(d) && callback != null) {
				callback.danmakuShown(d);
			}
		}
		if (pending) {
			postInvalidateOnAnimation();
		} else if (!finishedReported && !shown.isEmpty()) {
			finishedReported = true;
			if (callback != null) {
				callback.drawingFinished();
			}
		}
	}

	private void release(BaseDanmaku d) {
		danmakus.remove(d);
		lines.remove(d);
		shown.remove(d);
		if (config.cacheStuffer != null) {
			config.cacheStuffer.releaseResource(d);
		}
		if (config.cacheStufferProxy != null) {
			config.cacheStufferProxy.releaseResource(d);
		}
	}

	/** The first line of its type not taken by another danmaku on screen (any line if overlapping is allowed). */
	private int freeLine(BaseDanmaku d) {
		Integer max = config.maximumLines.get(d.getType());
		int limit = max != null && max > 0 ? max : Integer.MAX_VALUE;
		boolean noOverlap = Boolean.TRUE.equals(config.preventOverlapping.get(d.getType()));
		Set<Integer> taken = new HashSet<Integer>();
		for (Map.Entry<BaseDanmaku, Integer> e : lines.entrySet()) {
			if (e.getKey().getType() == d.getType()) {
				taken.add(e.getValue());
			}
		}
		for (int line = 0; line < limit; line++) {
			if (!noOverlap || !taken.contains(line)) {
				return line;
			}
		}
		return -1;
	}

	private void setUpPaint(BaseDanmaku d) {
		float density = getResources().getDisplayMetrics().scaledDensity;
		float size = d.textSize > 0 ? d.textSize : 25;
		paint.setTextSize(size * density * config.scaleTextSize / 2);
		paint.setColor(d.textColor != 0 ? d.textColor : Color.WHITE);
		paint.setTypeface(config.displayerConfig.isTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	private int[] measure(BaseDanmaku d) {
		setUpPaint(d);
		int[] size = new int[2];
		if (config.cacheStuffer != null) {
			config.cacheStuffer.measure(d, paint, config.displayerConfig, size);
		} else {
			String text = d.text == null ? "" : d.text.toString();
			size[0] = (int) Math.ceil(paint.measureText(text)) + 2 * d.padding;
			size[1] = (int) Math.ceil(paint.getFontSpacing()) + 2 * d.padding;
		}
		size[1] = Math.max(1, size[1]);
		return size;
	}

	private void draw(BaseDanmaku d, Canvas canvas, float left, float top) {
		setUpPaint(d);
		if (config.cacheStuffer != null) {
			config.cacheStuffer.drawDanmaku(d, canvas, left, top, paint, config.displayerConfig);
			return;
		}
		String text = d.text == null ? "" : d.text.toString();
		float baseline = top + d.padding - paint.ascent();
		if (config.displayerConfig.style == IDisplayer.DANMAKU_STYLE_STROKEN) {
			int color = paint.getColor();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(config.displayerConfig.strokeWidth);
			paint.setColor(Color.BLACK);
			canvas.drawText(text, left + d.padding, baseline, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
		}
		canvas.drawText(text, left + d.padding, baseline, paint);
	}
}
