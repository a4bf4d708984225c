package com.torvevo.huairou.event;

/**
 * Built from either an int or a column name; the other field keeps its default of 0 or null.
 */
public class VideoEvent {
    public int i;
    public String column;

    public VideoEvent(int id) {
        this.i = id;
    }

    public VideoEvent(String column) {
        this.column = column;
    }
}
