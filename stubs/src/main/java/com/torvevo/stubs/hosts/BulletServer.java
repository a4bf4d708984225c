package com.torvevo.stubs.hosts;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;

/**
 * Stand-in for the live rooms' bullet server: the WebSocket host that {@code getLiveroomInfo}'s
 * {@code barrageServerUrl} names, to which {@code ui/liveroom/bullet/WebSocketService} connects on
 * {@code /websocket/server/<nodeCode>/1/<roomId>} and sends each bullet the user writes.
 * <p>
 * Each text message that a client sends on a path goes to every client connected on that same path, the sender
 * included, as {@code {"checkStatus":true,"message":"","content":<message>}}, the form that the room reads. No
 * moderation, no history. Java-WebSocket's client connects directly, not through the JVM's proxies, so the server
 * listens on 127.0.0.1 at the port that the replies name.
 * <p>
 * {@code new BulletServer(38765).start();} ... {@code server.stop(1000);}.
 */
public class BulletServer extends WebSocketServer {

	private boolean verbose;

	public BulletServer(int port) {
		super(new InetSocketAddress("127.0.0.1", port));
		setReuseAddr(true);
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		if (verbose) System.out.println("bullets: open " + conn.getResourceDescriptor());
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		if (verbose) System.out.println("bullets: " + conn.getResourceDescriptor() + " " + message);
		String reply = "{\"checkStatus\":true,\"message\":\"\",\"content\":" + message + "}";
		for (WebSocket client : getConnections()) {
			if (client.getResourceDescriptor().equals(conn.getResourceDescriptor())) client.send(reply);
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (verbose) ex.printStackTrace();
	}

	@Override
	public void onStart() {
	}
}
