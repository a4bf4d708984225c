/*
 * Event carrying either an index or a column name; the unset field stays 0 or null.
 */
package com.torvevo.huairou.event;

public class VideoEvent {
    public int index;
    public String column;

    public VideoEvent(int index) {
        this.index = index;
    }

    public VideoEvent(String column) {
        this.column = column;
    }
}
