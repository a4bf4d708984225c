/*
 * Event carrying either a tab name or an id; the unset field stays null or 0.
 */
package com.torvevo.huairou.event;

public class MainTabEvent {

    public int id;
    public String tab;

    public MainTabEvent(String tab) {
        this.tab = tab;
    }

    public MainTabEvent(int id) {
        this.id = id;
    }
}
