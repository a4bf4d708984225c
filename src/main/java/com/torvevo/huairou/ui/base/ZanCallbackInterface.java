/*
 * Completion callback carrying a success flag and a praise_num integer.
 */
package com.torvevo.huairou.ui.base;

public interface ZanCallbackInterface {

    public void onComplete(boolean success, int praise_num);

}
