package com.torvevo.huairou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvevo.stubs.hosts.HostsServer;
import com.torvevo.stubs.hosts.HostsServer.Request;
import com.torvevo.stubs.hosts.UploadReceiver;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test rule: runs the host stand-in ({@link HostsServer}) in-process on a free port for one test, answering from
 * classpath folders of reply files (default {@code hosts}, i.e. {@code src/test/resources/hosts/<host>/<path>}; earlier
 * folders win), and points the JVM's HTTP at it through {@code http.proxyHost}/{@code http.proxyPort} (cleared after).
 * With it runs the upload receiver ({@link UploadReceiver}, reached through {@code socksProxyHost}/{@code socksProxyPort}),
 * storing into a temporary folder; {@link #uploaded} gives a stored file.
 * <pre>
 * {@literal @}Rule public HostsRule hosts = new HostsRule();
 * ... start the request ...
 * HostsRule.waitFor(() -&gt; result[0] != null);
 * Request req = hosts.last("/amc/client/getStartAd");
 * </pre>
 */
public class HostsRule extends ExternalResource {

	/** How long {@link #waitFor} waits. */
	public static final long TIMEOUT_MS = 15000;

	private final String[] folders;
	private HostsServer server;
	private final TemporaryFolder uploads = new TemporaryFolder();
	private UploadReceiver receiver;

	public HostsRule(String... folders) {
		this.folders = folders.length == 0 ? new String[] { "hosts" } : folders;
	}

	@Override
	protected void before() throws Throwable {
		File[] dirs = new File[folders.length];
		for (int i = 0; i < folders.length; i++) {
			URL url = HostsRule.class.getResource("/" + folders[i]);
			if (url == null) throw new IllegalStateException("no reply folder " + folders[i] + " on the test class path");
			dirs[i] = new File(url.toURI());
		}
		server = new HostsServer(dirs);
		server.start(0);
		server.useAsProxy();
		uploads.create();
		receiver = new UploadReceiver(uploads.getRoot());
		receiver.start(0);
		receiver.useAsSocksProxy();
	}

	@Override
	protected void after() {
		receiver.stop();
		uploads.delete();
		server.stop();
	}

	/** The file that the upload receiver stored under a server path it answered. */
	public File uploaded(String path) {
		return receiver.file(path);
	}

	public int port() {
		return server.getPort();
	}

	/** Every request so far, oldest first. */
	public List<Request> requests() {
		return server.requests();
	}

	/** The latest request whose path ends with {@code path}, or null. */
	public Request last(String path) {
		List<Request> all = server.requests();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).path.endsWith(path)) return all.get(i);
		}
		return null;
	}

	/**
	 * Runs the paused main looper (where xUtils posts its callbacks) until {@code done} holds; fails after
	 * {@link #TIMEOUT_MS}.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("no callback within " + TIMEOUT_MS + " ms");
			Thread.sleep(10);
		}
	}
}
