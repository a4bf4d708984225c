package com.torvevo.huairou.styletype;

/**
 * 模板样式代码. The server names each template by its code: a list style of a type is 1, the
 * type's number and a variant (e.g. 191 视频 大图, 1114 音频 左图, see Content.Type), a column style a
 * small number, a detail page style 0 (default), 1 or 2.
 */
public class StyleType {

	/** the style's code; 0 for no style or one that is not a code */
	public static int typeTheme(String style) {
		if (style == null) {
			return 0;
		}
		try {
			return Integer.parseInt(style.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** column styles shown as one row holding all items (广告轮播) */
	public static boolean flagSingle(int style) {
		return style == 132;
	}

	/** news row styles that draw their own dividing line */
	public static boolean flagCompositeHasLine(int style) {
		return style == 150 || style == 151 || style == 152;
	}

	/** audio tile styles (3 or 2 a row): no divider above them */
	public static boolean flagCompositeAudio(int style) {
		return style == 1112 || style == 1113;
	}

	/** video card styles: no divider above them */
	public static boolean flagCompositeVideo(int style) {
		return style >= 190 && style <= 193;
	}
}
