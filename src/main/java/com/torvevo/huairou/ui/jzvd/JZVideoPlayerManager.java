/*
 * Static slot for the list player that JZMediaManager sends callbacks to. setCurrentJzvd replaces
 * the old player without resetting it, so startVideo calls completeAll first.
 */
package com.torvevo.huairou.ui.jzvd;

/**
 * 记住正在播放的那个列表播放器：同一时刻只有一个。
 */
public class JZVideoPlayerManager {

    private static JZVideoPlayer currentJzvd;

    public static JZVideoPlayer getCurrentJzvd() {
        return currentJzvd;
    }

    public static void setCurrentJzvd(JZVideoPlayer jzvd) {
        currentJzvd = jzvd;
    }

    /**
     * 让当前播放器回到初始状态，并清掉记录
     */
    public static void completeAll() {
        if (currentJzvd != null) {
            currentJzvd.onCompletion();
            currentJzvd = null;
        }
    }
}
