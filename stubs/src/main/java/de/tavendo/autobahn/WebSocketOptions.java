// Stand-in for Autobahn|Android's WebSocketOptions: settings of a connection (here only the time allowed
// to open it).
package de.tavendo.autobahn;

public class WebSocketOptions {

	private int socketConnectTimeout = 6000;

	public int getSocketConnectTimeout() {
		return socketConnectTimeout;
	}

	public void setSocketConnectTimeout(int socketConnectTimeout) {
		this.socketConnectTimeout = socketConnectTimeout;
	}
}
