/*
 * Declares one no-argument callback, named for a map news dialog's dismissal.
 */
package com.torvevo.huairou.ui.mapnews.listener;

public interface OnMapNewsDismissListener {
    public void mapNewsDialogDismissListener();
}
