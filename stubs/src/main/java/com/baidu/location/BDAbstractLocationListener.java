// Stand-in for the Baidu location SDK's BDAbstractLocationListener: a fix listener with an optional
// diagnostic hook. The stand-in client sends no diagnostics, so onLocDiagnosticMessage does nothing here.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

	@Override
	public abstract void onReceiveLocation(BDLocation location);

	public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
	}
}
