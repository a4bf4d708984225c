/*
 * Walks the tip (爆料) screens in Robolectric: the categorized list, one tip's detail, the send
 * form, the drafts list and the quick chooser dialog. A node and a logged-in user are set before
 * each test. Sending runs through openWithUploader, which binds a created UploadService before
 * opening the form and waits for its tags. The tests then read the queued UploadTask and
 * UploadFile rows back through their DAOs. Drafts are written and checked straight through
 * DatabaseUtil, with each open paired with a close.
 */
package com.torvevo.huairou.ui.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.baoliao.activity.BaoliaoActivity;
import com.torvevo.huairou.ui.baoliao.activity.BaoliaoDetailActivity;
import com.torvevo.huairou.ui.baoliao.activity.BaoliaoHomeActivity;
import com.torvevo.huairou.ui.baoliao.activity.BaoliaoMainListActivity;
import com.torvevo.huairou.ui.baoliao.activity.DraftsActivity;
import com.torvevo.huairou.ui.baoliao.activity.MyBaoliaoActivity;
import com.torvevo.huairou.ui.baoliao.bean.UploadFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.baoliao.db.UploadFileDao;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.ui.baoliao.service.UploadService;
import com.torvevo.huairou.ui.smallvideo.db.DatabaseUtil;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 1, 2, 4, 5 and 7: tips by category, one tip, sending a tip, drafts, the quick chooser. */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoScreensTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/baoliao", "hosts");

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		MediaTestSupport.node();
		// The queued task's phone is expected to be 13800000001, which no step of the form types.
		UserTestSupport.loggedIn(context);
	}

	@Test
	public void tipsAreListedByCategory() throws Exception {
		// 发现's tv_attention_baoliao
		Activity activity = Robolectric.buildActivity(BaoliaoMainListActivity.class).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "府前街路灯不亮"));

		// The second category's title is shown as a tab.
		assertTrue(MediaTestSupport.shows(activity, "交通"));
		// the pager builds the first tab (民生, 11) and the one beside it (交通, 12)
		boolean firstTabAsked = false;
		// Scans every recorded request, since hosts.last would give only the latest one, which may
		// be the neighbouring tab's.
		for (HostsServer.Request r : hosts.requests()) {
			firstTabAsked |= r.path.endsWith("/listApprovedProgramByCategoryId.jspa") && "11".equals(r.param("categoryId"));
		}
		assertTrue(firstTabAsked);
	}

	@Test
	public void oneTipShowsItsTextReplyAndMaskedReporter() throws Exception {
		// OpenHandler.openBaoliaoDetailActivity
		Intent intent = new Intent(context, BaoliaoDetailActivity.class).putExtra("BID", 502);
		Activity activity = Robolectric.buildActivity(BaoliaoDetailActivity.class, intent).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "府前街路灯不亮"));

		// The BID extra is sent as programId.
		assertEquals("502", hosts.last("/getProgram.jspa").param("programId"));
		assertTrue(MediaTestSupport.shows(activity, "爆料人：138****0002"));
		assertTrue(MediaTestSupport.shows(activity, "已转交路灯所"));
		assertTrue(MediaTestSupport.shows(activity, "3"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics, where decoding the photo needs java.io opened
	public void tipWithoutTextIsRefusedAndASentTipWithAPhotoIsQueuedForUpload() throws Exception {
		// BaoliaoMainListActivity's baoliao_intent_btn
		Activity activity = openWithUploader();
		ViewGroup tags = activity.findViewById(R.id.tags_grid);
		// Sending with no text is refused with a toast and leaves the task table empty.
		UserTestSupport.click(activity, R.id.baoliao_uploading_btn);
		assertEquals("请填写爆料文字", ShadowToast.getTextOfLatestToast());
		UploadTaskDao taskDao = new UploadTaskDao(context);
		assertTrue(taskDao.queryAll().isEmpty());

		UserTestSupport.type(activity, R.id.messageEdit, "青春路积水严重");
		// Selects the first tag; the task's tags are expected to read 路况.
		tags.getChildAt(0).performClick();
		// a photo picked in the PhotoPicker is compressed and shown among the attachments
		File photo = new File(context.getCacheDir(), "picked.jpg");
		// Writes a 40x30 JPEG into the cache dir as the picked photo.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		UserTestSupport.click(activity, R.id.imgBtn);
		// Answers the intent that the tap started with RESULT_OK and a SELECTED_PHOTOS list
		// holding the one file path.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
		ViewGroup attached = activity.findViewById(R.id.selected_file_layout);
		// One attachment view means the picked photo was taken in.
		HostsRule.waitFor(() -> attached.getChildCount() == 1);
		UserTestSupport.click(activity, R.id.baoliao_uploading_btn);
		// The wait ends when the next screen has been started, which the form does after queueing
		// the tip.
		HostsRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyBaoliaoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isUp", false));
		List<UploadTask> tasks = taskDao.queryAll();
		assertEquals("青春路积水严重", tasks.get(0).getMessage());
		assertEquals("路况", tasks.get(0).getTags());
		assertEquals("13800000001", tasks.get(0).getPhone());
		List<UploadFile> files = new UploadFileDao(context).queryByTaskId(tasks.get(0).getId());
		assertEquals(1, files.size());
		// The photo is stored as file type 1, with its size in bytes.
		assertEquals(1, files.get(0).getFileType());
		assertTrue(files.get(0).getTotalBytes() > 0);
	}

	@Test
	public void aTipSentWithTheAddressBoxUncheckedCarriesNoLocation() throws Exception {
		// A fine-location permission and a last-known GPS fix are set up, so a location would be
		// at hand if the form read one.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.3);
		here.setLongitude(116.6);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity activity = openWithUploader();
		ViewGroup tags = activity.findViewById(R.id.tags_grid);
		UserTestSupport.type(activity, R.id.messageEdit, "青春路积水严重");
		tags.getChildAt(0).performClick();
		UserTestSupport.click(activity, R.id.baoliao_uploading_btn);
		HostsRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		// The address box is never touched, so the task keeps zero coordinates.
		UploadTask task = new UploadTaskDao(context).queryAll().get(0);
		assertEquals(0.0, task.getLatitude(), 0);
		assertEquals(0.0, task.getLongitude(), 0);
	}

	/** Opens the tip screen with the upload service bound, once its tags have come. */
	private Activity openWithUploader() throws Exception {
		// Robolectric connects a bound service only to the binder registered for it
		UploadService uploader = Robolectric.buildService(UploadService.class).create().get();
		// Registers the created service's binder for its component, so the form's bind reaches
		// this instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, UploadService.class), uploader.onBind(null));
		Activity activity = Robolectric.buildActivity(BaoliaoActivity.class).setup().get();
		ViewGroup tags = activity.findViewById(R.id.tags_grid);
		// Three tag views mean the tag reply has been applied.
		HostsRule.waitFor(() -> tags.getChildCount() == 3);
		return activity;
	}

	@Test
	public void draftIsListedAndDeleted() throws Exception {
		DatabaseUtil db = new DatabaseUtil(context).open();
		// Writes one draft row straight to the database, with the same user id and phone as the
		// other tests.
		db.createBaoLiao("", "2024-05-05", "", "东关路口堵车", 0, 0, "路况", "1001", null, "13800000001", "", "", "0");
		db.close();
		// MenuDialogFragment's drafts_intent_btn
		Activity activity = Robolectric.buildActivity(DraftsActivity.class).setup().get();
		assertTrue(MediaTestSupport.shows(activity, "东关路口堵车"));

		ListView list = activity.findViewById(R.id.drafts_listview);
		UserTestSupport.click(activity, R.id.drafts_edit_btn);
		// Called only to lay the list out so that its first row exists; the result is ignored.
		MediaTestSupport.shows(activity, "");
		((CheckBox) list.getChildAt(0).findViewById(R.id.drafts_item_checkbox)).setChecked(true);
		// The delete button counts the one checked draft.
		assertTrue(MediaTestSupport.shows(activity, "删除(1)"));
		UserTestSupport.click(activity, R.id.drafts_edit_delete_btn);

		// Deleting must empty both the list and the table.
		assertEquals(0, list.getCount());
		DatabaseUtil check = new DatabaseUtil(context).open();
		assertEquals(0, check.fetchAllBaoliao().getCount());
		check.close();
	}

	@Test
	public void quickChooserOpensTheTipList() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The chooser is a dialog on the host activity; its look button must start the list and
		// dismiss the dialog.
		BaoliaoHomeActivity dialog = new BaoliaoHomeActivity(host);
		dialog.show();
		dialog.findViewById(R.id.home_lookbaoliao_btn).performClick();

		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(BaoliaoMainListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(!dialog.isShowing());
	}
}
