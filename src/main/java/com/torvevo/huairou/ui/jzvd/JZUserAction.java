/*
 * Integer codes that name user actions on the list video player, kept as interface constants.
 */
package com.torvevo.huairou.ui.jzvd;

/**
 * 列表播放器的用户操作代码（JZUserActionStandard 从 101 起续编）。
 */
public interface JZUserAction {

    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_AUTO_COMPLETE = 6;
}
