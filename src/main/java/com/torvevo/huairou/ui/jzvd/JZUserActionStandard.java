/*
 * Defines three extra user-action codes on top of those inherited.
 */
package com.torvevo.huairou.ui.jzvd;

public interface JZUserActionStandard extends JZUserAction {

    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
    int ON_CLICK_START_WIFIDIALOG =103;
}
