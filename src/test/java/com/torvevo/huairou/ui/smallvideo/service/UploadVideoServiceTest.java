package com.torvevo.huairou.ui.smallvideo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.smallvideo.bean.UploadSmallVideoTask;
import com.torvevo.huairou.ui.smallvideo.bean.UploadVideoFile;
import com.torvevo.huairou.ui.smallvideo.db.UploadSmallVideoTaskDao;
import com.torvevo.huairou.ui.smallvideo.db.UploadVIdeoFileDao;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/** Job 21: a published short video is uploaded to the server the media server names, then archived. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoServiceTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/media", "hosts");

	@Test
	public void anUploadSendsTheFileToTheNamedServerAndArchivesItsServerPath() throws Exception {
		MediaTestSupport.node();
		Context context = RuntimeEnvironment.getApplication();
		File video = new File(context.getCacheDir(), "spring.mp4");
		try (FileOutputStream out = new FileOutputStream(video)) {
			out.write("0123456789".getBytes(StandardCharsets.UTF_8));
		}
		UploadSmallVideoTaskDao taskDao = new UploadSmallVideoTaskDao(context);
		UploadVIdeoFileDao fileDao = new UploadVIdeoFileDao(context);
		UploadSmallVideoTask task = new UploadSmallVideoTask(context);
		task.setTitle("春天");
		task.setMessage("雁栖湖的春天");
		task.setTags("风景");
		task.setTime("1");
		task.setUserid("1001");
		task.setUsername("xiaohuai");
		task.setPhone("13800000001");
		task.setId((int) taskDao.insert(task));
		UploadVideoFile file = new UploadVideoFile();
		file.setTaskId(task.getId());
		file.setFilePath(video.getAbsolutePath());
		file.setFileType(3);
		file.setUuid("");
		file.setServerPath("");
		file.setTotalBytes(video.length());
		file.setId((int) fileDao.insert(file));
		task.setUploadFileList(new ArrayList<>(Collections.singletonList(file)));

		// The upload server that the getFileUploadInfo reply names: one header line in, path;start;uuid out, then the bytes.
		StringBuilder header = new StringBuilder();
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		try (ServerSocket server = new ServerSocket(47321, 1, InetAddress.getByName("127.0.0.1"))) {
			Thread uploadServer = new Thread(() -> {
				try (Socket socket = server.accept()) {
					InputStream in = socket.getInputStream();
					for (int c = in.read(); c != '\n' && c != -1; c = in.read()) header.append((char) c);
					socket.getOutputStream().write("path=/video/2024/spring.mp4;position=0;uuid=u-801\r\n".getBytes(StandardCharsets.UTF_8));
					byte[] buffer = new byte[64];
					for (int n = 0; received.size() < 10 && (n = in.read(buffer)) != -1; ) received.write(buffer, 0, n);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			uploadServer.start();
			Robolectric.setupService(UploadVideoService.class).startUploadTask(task);
			HostsRule.waitFor(() -> taskDao.queryById(task.getId()).getStatus() == 4);
			uploadServer.join(5000);
		}
		assertEquals("Content-Length=10;filename=spring.mp4;uuid=\r", header.toString());
		assertEquals("0123456789", received.toString("UTF-8"));
		assertEquals("u-801", fileDao.queryUUIDById(file.getId()));
		Request archive = hosts.last("/addProgram.jspa");
		assertEquals("xiaohuai", archive.param("userName"));
		assertTrue(archive.param("programXml"), archive.param("programXml").contains("<video>/video/2024/spring.mp4</video>"));
	}
}
