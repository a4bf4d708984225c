// Stand-in for Autobahn|Android's WebSocketHandler: the events of a WebSocketConnection, on the main thread.
// onClose codes are Autobahn's: CLOSE_NORMAL after disconnect(), CLOSE_CANNOT_CONNECT when the connection
// never opened, CLOSE_CONNECTION_LOST when it broke or the server closed it.
package de.tavendo.autobahn;

public class WebSocketHandler {

	public static final int CLOSE_NORMAL = 1;
	public static final int CLOSE_CANNOT_CONNECT = 2;
	public static final int CLOSE_CONNECTION_LOST = 3;

	public void onOpen() {
	}

	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}
}
