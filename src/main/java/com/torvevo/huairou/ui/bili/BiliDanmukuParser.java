/*
 * Reads danmaku XML from an InputStream into a Danmakus collection for the danmaku engine. It
 * pulls parser events in order. For each <d> element it splits the p attribute on commas into
 * time, type, text size and color, builds an item through the context's factory and adds it. Any
 * exception ends the loop, but the items already added are still returned.
 */
package com.torvevo.huairou.ui.bili;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 读 B 站格式的弹幕 XML：每条 <d p="出现秒数,类型,字号,颜色,...">文字</d>。
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        // Any source other than an InputStream gives an empty collection, not null.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput((InputStream) mDataSource.data(), "UTF-8");
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "d".equals(xpp.getName())) {
                    String[] values = xpp.getAttributeValue(null, "p").split(",");
                    // nextText reads the element body and leaves the parser on its end tag, so the
                    // next() at the bottom of the loop moves past it.
                    String text = xpp.nextText();
                    // Entries with fewer than four fields are skipped but still consumed.
                    if (values.length >= 4) {
                        // The factory may return null for a type it does not handle, and such
                        // entries are dropped.
                        BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(Integer.parseInt(values[1]));
                        if (item != null) {
                            // Seconds become milliseconds, e.g. "12.5" gives 12500.
                            item.setTime((long) (Float.parseFloat(values[0]) * 1000));
                            item.textSize = Float.parseFloat(values[2]);
                            // 颜色是不带透明度的十进制 RGB
                            item.textColor = (int) (0xFF000000L | Long.parseLong(values[3]));
                            item.text = text;
                            danmakus.addItem(item);
                        }
                    }
                }
                event = xpp.next();
            }
        } catch (Exception e) {
            // A <d> without a p attribute, or a non-numeric field, throws and ends the parse here.
            e.printStackTrace();
        }
        return danmakus;
    }
}
