// Stand-in for Autobahn|Android's WebSocketConnection, handing on to Java-WebSocket's WebSocketClient (the
// org.java-websocket:Java-WebSocket library): connects to a ws:// or wss:// URI, sends text messages, and
// reports open, text messages and close to the WebSocketHandler on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;

public class WebSocketConnection {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private WebSocketClient client;
	private volatile boolean opened;
	private volatile boolean closedByUs;

	public void connect(String wsUri, final WebSocketHandler handler, WebSocketOptions options) throws WebSocketException {
		if (client != null && client.isOpen()) {
			throw new WebSocketException("already connected");
		}
		URI uri;
		try {
			uri = new URI(wsUri);
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid WebSockets URI", e);
		}
		if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
			throw new WebSocketException("unsupported scheme for WebSockets URI");
		}
		opened = false;
		closedByUs = false;
		int timeout = options != null ? options.getSocketConnectTimeout() : new WebSocketOptions().getSocketConnectTimeout();
		client = new WebSocketClient(uri, new Draft_6455(), Collections.<String, String>emptyMap(), timeout) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				opened = true;
				post(new Runnable() {
					@Override
					public void run() {
						handler.onOpen();
					}
				});
			}

			// Only text frames are handed on. Java-WebSocket's binary onMessage is not overridden,
			// so binary messages are dropped, whereas Autobahn passes them to its handler's
			// onBinaryMessage.
			@Override
			public void onMessage(final String message) {
				post(new Runnable() {
					@Override
					public void run() {
						handler.onTextMessage(message);
					}
				});
			}

			@Override
			public void onClose(int code, final String reason, boolean remote) {
				final int autobahnCode = closedByUs ? WebSocketHandler.CLOSE_NORMAL
						: opened ? WebSocketHandler.CLOSE_CONNECTION_LOST : WebSocketHandler.CLOSE_CANNOT_CONNECT;
				post(new Runnable() {
					@Override
					public void run() {
						handler.onClose(autobahnCode, reason);
					}
				});
			}

			@Override
			public void onError(Exception ex) {
				// onClose follows and reports it.
			}
		};
		client.connect();
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	public boolean isConnected() {
		return client != null && client.isOpen();
	}

	public void sendTextMessage(String payload) {
		if (isConnected()) {
			client.send(payload);
		}
	}

	public void disconnect() {
		if (client != null) {
			closedByUs = true;
			client.close();
		}
	}
}
