/*
 * Runs UploadService on tip rows written straight to the database and checks what an upload leaves
 * behind. That covers the file rows with their server path, the received bytes, the addProgram
 * request's XML, the last sticky progress broadcast and the notification. insertTask writes one
 * task row and its file rows and returns the task as read back, so the service gets what is
 * stored. A further test opens "my tips" to see a paused task in the uploading list.
 */
package com.torvevo.huairou.ui.baoliao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.baoliao.activity.MyBaoliaoActivity;
import com.torvevo.huairou.ui.baoliao.bean.UploadFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.baoliao.db.UploadFileDao;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.ui.baoliao.service.UploadService;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Jobs 4 and 6: a tip's upload (task and file rows, socket, archive, broadcast, notification) and "my tips". */
@RunWith(RobolectricTestRunner.class)
public class TipUploadTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/baoliao", "hosts");

	private Context context;
	private UploadTaskDao taskDao;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		MediaTestSupport.node();
		taskDao = new UploadTaskDao(context);
	}

	/**
	 * Each file becomes an unsent type-1 row with an empty uuid and server path, and its length as
	 * total bytes.
	 */
	private UploadTask insertTask(String message, int status, File... files) {
		UploadTask task = new UploadTask(context);
		task.setMessage(message);
		task.setTitle("积水");
		task.setTags("路况");
		task.setUserid("1001");
		task.setUsername("13800000001");
		task.setPhone("13800000001");
		task.setStatus(status);
		// The insert's row id becomes the task id, which the file rows then point to.
		task.setId((int) taskDao.insert(task));
		UploadFileDao fileDao = new UploadFileDao(context);
		for (File f : files) {
			UploadFile file = new UploadFile();
			file.setTaskId(task.getId());
			file.setFilePath(f.getAbsolutePath());
			file.setFileType(1);
			file.setUuid("");
			file.setServerPath("");
			file.setTotalBytes(f.length());
			fileDao.insert(file);
		}
		return taskDao.queryById(task.getId());
	}

	@Test
	public void tipFileGoesOverTheNamedSocketAndTheTipIsArchived() throws Exception {
		File photo = new File(context.getCacheDir(), "tip.jpg");
		// 40000 bytes of one value, later compared with what the server stored.
		byte[] bytes = new byte[40000];
		Arrays.fill(bytes, (byte) 7);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(bytes);
		}
		UploadTask task = insertTask("青春路积水严重", 0, photo);
		// setupService creates and starts the service; the upload itself is then started by hand.
		UploadService service = Robolectric.setupService(UploadService.class);
		service.startUploadTask(task);
		HostsRule.waitFor(() -> taskDao.queryById(task.getId()).getStatus() == UploadTask.STATE_ARCHIVED);

		List<UploadFile> files = new UploadFileDao(context).queryByTaskId(task.getId());
		// After sending, the file row holds the server path in both serverPath and uuid and is
		// marked complete.
		assertEquals("/upload/1-tip.jpg", files.get(0).getServerPath());
		assertEquals("/upload/1-tip.jpg", files.get(0).getUuid());
		assertTrue(files.get(0).isCompleted());
		// the service does not wait for the receiver to store what it sent
		HostsRule.waitFor(() -> hosts.uploaded("/upload/1-tip.jpg").length() == bytes.length);
		assertArrayEquals(bytes, Files.readAllBytes(hosts.uploaded("/upload/1-tip.jpg").toPath()));
		// The XML carries the text, the title and the uploaded path.
		String xml = hosts.last("/discloseInterface/addProgram.jspa").param("programXml");
		assertTrue(xml, xml.contains("<content>青春路积水严重</content><title>积水</title>"));
		assertTrue(xml, xml.contains("<picture>/upload/1-tip.jpg</picture>"));
		// A null receiver returns the current sticky intent for the action, so this is the last
		// progress broadcast.
		Intent last = context.registerReceiver(null, new IntentFilter(UploadService.ACTION_REFRESH_PROGRESS));
		assertEquals(UploadTask.STATE_ARCHIVED, last.getIntExtra("status", 0));
		assertEquals(100, last.getIntExtra("progress", 0));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under the task id.
		assertEquals("报料成功", shadowOf(shadowOf(nm).getNotification(task.getId())).getContentText());
	}

	@Test
	public void anArchivedTipStaysArchivedWhenTheServiceIsDestroyed() throws Exception {
		UploadTask task = insertTask("东关路口堵车", 0); // text only: nothing to send, straight to the archive
		ServiceController<UploadService> service = Robolectric.buildService(UploadService.class).create();
		service.get().startUploadTask(task);
		HostsRule.waitFor(() -> taskDao.queryById(task.getId()).getStatus() == UploadTask.STATE_ARCHIVED);
		// Destroying the service after the archive must not change the stored status.
		service.destroy();
		assertEquals(UploadTask.STATE_ARCHIVED, taskDao.queryById(task.getId()).getStatus());
	}

	@Test
	public void myTipsShowTheUploadedListAndTheTasksStillUploading() throws Exception {
		UserTestSupport.loggedIn(context);
		// A paused task to show in the uploading list beside the served uploaded list.
		insertTask("东关路口堵车", UploadTask.STATE_PAUSE);
		Intent intent = new Intent(context, MyBaoliaoActivity.class).putExtra("isUp", false);
		Activity activity = Robolectric.buildActivity(MyBaoliaoActivity.class, intent).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "青春路积水"));

		Request req = hosts.last("/discloseInterface/listProgramByUser.jspa");
		// The list is asked for by the logged-in user's name.
		assertEquals("13800000001", req.param("userName"));
		ListView uploading = activity.findViewById(R.id.uploading_listview);
		assertEquals(1, uploading.getCount());
		// Laying the list out makes its rows exist, so the first row's status can be read.
		uploading.measure(0, 0);
		uploading.layout(0, 0, 1080, 1920);
		TextView status = uploading.getChildAt(0).findViewById(R.id.status);
		assertEquals("已暂停", status.getText().toString());
	}
}
