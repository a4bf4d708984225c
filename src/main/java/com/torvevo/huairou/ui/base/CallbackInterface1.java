/*
 * Completion callback carrying a success flag plus an integer code.
 */
package com.torvevo.huairou.ui.base;

public interface CallbackInterface1 {

    public void onComplete(boolean success, int code);

}
