/*
 * Callback reporting only whether an operation finished successfully.
 */
package com.torvevo.huairou.ui.base;

public interface CallbackInterface {

    public void onComplete(boolean success);
	
}
