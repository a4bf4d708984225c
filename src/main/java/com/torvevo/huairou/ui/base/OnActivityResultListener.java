/*
 * Receives every activity result after BaseActivity's superclass has handled it.
 */
package com.torvevo.huairou.ui.base;

import android.content.Intent;

public interface OnActivityResultListener {

    public void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
