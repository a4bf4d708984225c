// Stand-in for the Youzan shop SDK (com.youzan.sdk) interface Callback: told when the user is handed to the shop.
package com.youzan.sdk;

public interface Callback {
	void onCallback();
}
