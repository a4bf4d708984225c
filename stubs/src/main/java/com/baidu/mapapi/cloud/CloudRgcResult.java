// Stand-in for the Baidu map SDK's CloudRgcResult: the reply of a cloud reverse geocoding. It keeps the reply's status and
// message; the stand-in SDK has no use for the rest of the reply.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {

	public int status;
	public String message;

	public void parseFromJSON(JSONObject json) throws JSONException {
		status = json.getInt("status");
		message = json.optString("message");
	}
}
