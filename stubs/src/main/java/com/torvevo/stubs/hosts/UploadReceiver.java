package com.torvevo.stubs.hosts;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the media server's upload host: the host and port that {@code mms.example}'s
 * {@code /mms/discloseInterface/getFileUploadInfo.jspa} names, to which submitting a tip
 * ({@code ui/baoliao/service/UploadService}), posting a property listing ({@code ui/house/service/FaBuService}) and
 * publishing a short video ({@code ui/smallvideo/service/UploadVideoService}) send their files over raw TCP.
 * <p>
 * The services open a plain {@code java.net.Socket(host, port)}, which ignores {@code http.proxyHost} but goes through
 * the JVM's SOCKS proxy settings. {@link #useAsSocksProxy()} points {@code socksProxyHost}/{@code socksProxyPort} at
 * this receiver on 127.0.0.1, so the socket reaches it while the code and the replies keep their addresses (the
 * sample replies name the placeholder {@code upload.mms.example:38081}). Any other socket to a host other than this
 * machine that no HTTP proxy carries (an https request) arrives here too, and fails as it would with no network.
 * <p>
 * One file per connection: after the SOCKS 5 handshake (no authentication, CONNECT) the service sends one line
 * {@code Content-Length=N;filename=NAME;uuid=UUID} (UUID empty for a new file). The answer is one line
 * {@code path=P;position=S;uuid=P}, then the bytes from S to N are read and appended to {@code <folder>/P}. P, the
 * stored path {@code /upload/<n>-<name>} (n counting the files received), serves as the uuid too, so UploadService
 * (which reads the fields as uuid, position, path) and FaBuService and UploadVideoService (path, position, uuid) end
 * with the same server path and uuid. A file sent again with its uuid resumes: S is the number of bytes stored.
 * <p>
 * {@code new UploadReceiver(folder).start(0); receiver.useAsSocksProxy();} ... {@code receiver.stop();}.
 */
public class UploadReceiver {

	private final File folder;
	private ServerSocket server;
	private boolean proxySet;
	private boolean verbose;
	private int count;

	public UploadReceiver(File folder) {
		this.folder = folder;
	}

	/** Starts on 127.0.0.1:port (0: a free port) and returns the port. */
	public int start(int port) throws IOException {
		ServerSocket s = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		server = s;
		Thread t = new Thread(() -> {
			while (!s.isClosed()) {
				try {
					Socket socket = s.accept();
					Thread r = new Thread(() -> receive(socket), "upload-stand-in");
					r.setDaemon(true);
					r.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "upload-stand-in");
		t.setDaemon(true);
		t.start();
		return getPort();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Points this JVM's plain sockets at the receiver: socksProxyHost/Port set. */
	public void useAsSocksProxy() {
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(getPort()));
		proxySet = true;
	}

	/** Stops the receiver; clears the SOCKS properties if {@link #useAsSocksProxy()} set them. */
	public void stop() {
		if (proxySet) {
			System.clearProperty("socksProxyHost");
			System.clearProperty("socksProxyPort");
			proxySet = false;
		}
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
				// already closed
			}
			server = null;
		}
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/** The stored bytes of a server path that an answer named. */
	public File file(String path) {
		return new File(folder, path);
	}

	private void receive(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			// SOCKS 5: greeting (version, methods) answered "no authentication"; CONNECT (version, command,
			// reserved, address type, address, port) answered "succeeded", bound to 0.0.0.0:0
			in.readUnsignedByte();
			in.readFully(new byte[in.readUnsignedByte()]);
			out.write(new byte[] { 5, 0 });
			byte[] request = new byte[4];
			in.readFully(request);
			byte[] address = new byte[request[3] == 1 ? 4 : request[3] == 4 ? 16 : in.readUnsignedByte()];
			in.readFully(address);
			int port = in.readUnsignedShort();
			out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });

			String header = readLine(in);
			long length = 0;
			String name = "";
			String uuid = "";
			for (String field : header.split(";")) {
				String value = field.substring(field.indexOf('=') + 1);
				if (field.startsWith("Content-Length=")) length = Long.parseLong(value);
				if (field.startsWith("filename=")) name = value;
				if (field.startsWith("uuid=")) uuid = value;
			}
			String path;
			File file;
			synchronized (this) {
				path = uuid;
				if (path.isEmpty() || !file(path).isFile()) {
					String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
					do {
						path = "/upload/" + ++count + "-" + safe;
					} while (file(path).exists());
				}
				file = file(path);
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			long position = file.length();
			out.write(("path=" + path + ";position=" + position + ";uuid=" + path + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			long stored = position;
			try (FileOutputStream store = new FileOutputStream(file, true)) {
				byte[] buffer = new byte[16384];
				int n;
				while (stored < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length - stored))) > 0) {
					store.write(buffer, 0, n);
					stored += n;
				}
			}
			if (verbose) {
				String host = request[3] == 3 ? new String(address, StandardCharsets.ISO_8859_1)
						: InetAddress.getByAddress(address).getHostAddress();
				System.out.println("upload: " + host + ":" + port + " " + header + " -> " + path + ", bytes " + position + ".."
						+ stored + " of " + length);
			}
		} catch (IOException | RuntimeException e) {
			if (verbose) e.printStackTrace();
		}
	}

	/** One line ended by "\n" (a "\r" before it dropped), read as UTF-8. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
			if (c != '\r') line.write(c);
		}
		return line.toString("UTF-8");
	}
}
