// Stand-in for the old WeChat SDK (com.tencent.mm.sdk) interface IWXAPIEventHandler: the app's entry activities implement it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
