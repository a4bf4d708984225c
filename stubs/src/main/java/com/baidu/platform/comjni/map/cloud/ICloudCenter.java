// Stand-in for the Baidu map SDK's ICloudCenter: the cloud search centre that the first commit's
// com.baidu.platform.comjni.map.cloud.a implements (a cloud search, a detail search, a reverse geocoding).
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {

	void a(CloudListener listener);

	boolean a(String url);

	boolean b(String param);

	boolean c(String param);
}
