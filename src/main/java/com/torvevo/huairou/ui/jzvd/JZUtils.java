/*
 * Static helpers for the list player: matching a data source, and formatting milliseconds as clock
 * text.
 */
package com.torvevo.huairou.ui.jzvd;

import java.util.Locale;

/**
 * 列表播放器的小工具。
 */
public class JZUtils {

    /**
     * dataSourceObjects[0] 是播放器的地址；与 object 相同即为“包含”。
     */
    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object object) {
        // A null or empty array or a null object gives false; only element 0 is compared.
        if (dataSourceObjects == null || dataSourceObjects.length == 0 || object == null) {
            return false;
        }
        return object.equals(dataSourceObjects[0]);
    }

    /**
     * 毫秒转 mm:ss，一小时以上为 h:mm:ss
     */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        // Example: 65000 ms gives 65 s, so 1 minute and 5 seconds, shown as "01:05"; 3725000 ms
        // gives 1 h, 2 min and 5 s, shown as "1:02:05". Locale.US keeps the digits ASCII.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
