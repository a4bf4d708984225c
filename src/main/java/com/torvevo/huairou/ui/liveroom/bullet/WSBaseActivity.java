/*
 * Gives subclass activities a receiver for "WEBSOCKET_ACTION" broadcasts, registered in onStart
 * and unregistered in onDestroy, that passes each non-empty "message" extra to the subclass's
 * getMessage.
 */
package com.torvevo.huairou.ui.liveroom.bullet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.huairou.ui.base.BaseActivity;

public abstract class WSBaseActivity extends BaseActivity{

	private boolean receiverRegistered;

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is never cleared, so onStart calls after the first do not register the receiver
		// again.
		if (!receiverRegistered) {
			IntentFilter filter=new IntentFilter("WEBSOCKET_ACTION");
			registerReceiver(imReceiver, filter);
			receiverRegistered = true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(imReceiver);
	}
	
	private BroadcastReceiver imReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("WEBSOCKET_ACTION".equals(action)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String msg=bundle.getString("message");
					if(!TextUtils.isEmpty(msg)){
						getMessage(msg);
					}
				}
			}
		}
	};
	
	/**
	 * Called on the main thread, with a non-empty string only.
	 */
	protected abstract void getMessage(String msg);
}
