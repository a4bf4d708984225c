/*
 * Covers the property screens: the column tabs and their first list page, the collected-items
 * history with its delete mode, a news article and a user listing with their collect buttons, and
 * posting a listing with two photos. Each test starts with MediaTestSupport.node() and a logged-in
 * user. soap() finds the first SOAP body that contains a method name. collected() counts the rows
 * for an id in the collection table, which the detail screens write and the history screen reads.
 * The posting test binds FaBuService by hand and feeds photo files back as a picker result. It
 * then checks the archived upload task, its files and the posted program XML.
 */
package com.torvevo.huairou.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.baoliao.bean.UploadFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.baoliao.db.UploadFileDao;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.ui.house.activity.FaBuDetailActivity;
import com.torvevo.huairou.ui.house.activity.FangChanFaBuActivity;
import com.torvevo.huairou.ui.house.activity.FangChanMainActivity;
import com.torvevo.huairou.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.huairou.ui.house.db.TaiXingCollectionDao;
import com.torvevo.huairou.ui.house.fragment.FangChanHistoryFragment;
import com.torvevo.huairou.ui.house.service.FaBuService;
import com.torvevo.huairou.ui.user.UserTestSupport;
import com.torvevo.stubs.hosts.HostsServer.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs 14, 15, 16, 19 and 20: property columns and lists, an article, a user's listing, posting a listing, the
 * collected items. */
@RunWith(RobolectricTestRunner.class)
public class HouseScreensTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts/house", "hosts/baoliao", "hosts");

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		MediaTestSupport.node();
		UserTestSupport.loggedIn(context);
	}

	/** The first SOAP call of {@code method}: a list that fits the screen goes on asking for more pages. */
	private String soap(String method) {
		// Matching is a substring test on the still-escaped body, and only the returned copy has
		// &lt; and &gt; restored. The method returns null when no request matches.
		for (Request r : hosts.requests()) {
			if (r.path.endsWith("/services.php") && r.body.contains(method)) {
				return r.body.replace("&lt;", "<").replace("&gt;", ">");
			}
		}
		return null;
	}

	private long collected(String id) {
		// A new DAO is opened on every call. getCount(id) gives the number of rows for that id,
		// for example 0 after a delete and 1 after one collect tap.
		TaiXingCollectionDao dao = new TaiXingCollectionDao(context);
		dao.OpenDB();
		return dao.getCount(id);
	}

	@Test
	public void columnsBecomeTabsAndTheirItemsAreListed() throws Exception {
		// 发现's tv_attention_house
		Activity activity = Robolectric.buildActivity(FangChanMainActivity.class).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "雁栖湖畔新盘开售"));

		assertTrue(MediaTestSupport.shows(activity, "新房"));
		String body = soap("contentList");
		// The body must carry SID 5 and CURRENTPAGE 1. Because soap() returns the earliest match,
		// this is the first page asked for, not a later one.
		assertTrue(body, body.contains("<SID>5</SID>"));
		assertTrue(body, body.contains("<CURRENTPAGE>1</CURRENTPAGE>"));
	}

	@Test
	public void collectedItemsAreListedAndADeletedOneLeavesTheTable() throws Exception {
		// the collect buttons of the article and the listing store these rows
		TaiXingCollectionDao dao = new TaiXingCollectionDao(context).OpenDB();
		// The two rows are inserted straight into the table, so the history screen lists them with
		// no network call. Id 31 ends up as row 0, the row that is deleted below.
		dao.insertCollection("31", "雁栖湖畔新盘开售", "", "100", "均价每平米三万");
		dao.insertCollection("32", "雁栖湖小两居出租", "", "100", "两居室，近雁栖湖");
		FangChanHistoryFragment history = new FangChanHistoryFragment();
		Activity host = MediaTestSupport.show(history);
		assertTrue(MediaTestSupport.shows(host, "雁栖湖畔新盘开售"));

		history.getAdapter().setEditable(true);
		// Notifying the adapter binds the visible rows again, now in edit mode, so their delete
		// controls can show.
		history.getAdapter().notifyDataSetChanged();
		// The result of this call is ignored; it is made only for its effect on the views before
		// row 0 is read.
		MediaTestSupport.shows(host, "");
		RecyclerView list = host.findViewById(R.id.recyclerview_newshistory);
		assertTrue(UserTestSupport.shown(list.getChildAt(0).findViewById(R.id.delete_ornot_history)));
		UserTestSupport.tap(list.getChildAt(0).findViewById(R.id.delete_ornot_history));
		// Deleting row 0 removes only id 31 from the table and leaves id 32. The list then drops
		// the first title and keeps the second.
		assertEquals(0, collected("31"));
		assertEquals(1, collected("32"));
		assertFalse(MediaTestSupport.shows(host, "雁栖湖畔新盘开售"));
		assertTrue(MediaTestSupport.shows(host, "雁栖湖小两居出租"));
	}

	@Test
	public void articleIsShownInTheTemplateAndCanBeCollected() throws Exception {
		// FangChanListFragment's item click on a news item
		Intent intent = new Intent(context, HouseNewsDetailActivity.class)
				.putExtra("newsId", "31").putExtra("intro", "均价每平米三万").putExtra("img", "");
		HouseNewsDetailActivity activity = Robolectric.buildActivity(HouseNewsDetailActivity.class, intent).setup().get();
		// The comment-count text with 3 appears only once the article reply is handled, so the
		// assertions below run after it.
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "3评论"));

		assertEquals("31", hosts.last("/api/appservices.php").param("id"));
		WebView web = activity.findViewById(R.id.webView);
		// The WebView loads a local asset template rather than the article, so the title and body
		// are read through the activity's getters.
		assertEquals("file:///android_asset/shownews.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("雁栖湖畔新盘开售", activity.getNewsTitle());
		assertEquals("<p>均价每平米三万</p>", activity.getBody());
		activity.findViewById(R.id.news_detail_my_collect).performClick();
		assertEquals(1, collected("31"));
	}

	@Test
	public void listingShowsItsTextAndCanBeCollected() throws Exception {
		// FangChanListFragment's item click on a user's listing
		Intent intent = new Intent(context, FaBuDetailActivity.class)
				.putExtra("newsId", "31").putExtra("intro", "均价每平米三万").putExtra("img", "");
		Activity activity = Robolectric.buildActivity(FaBuDetailActivity.class, intent).setup().get();
		HostsRule.waitFor(() -> MediaTestSupport.shows(activity, "雁栖湖畔新盘开售"));

		// trim() allows for whitespace around the text in the content view.
		assertEquals("均价每平米三万", UserTestSupport.text(activity, R.id.content).trim());
		assertTrue(MediaTestSupport.shows(activity, "来源：怀柔房产"));
		activity.findViewById(R.id.news_detail_my_collect).performClick();
		assertEquals(1, collected("31"));
	}

	@Test
	public void listingWithoutTitleIsRefusedAndAPostedOneIsArchivedWithItsTitleAndBothPhotos() throws Exception {
		// Robolectric connects a bound service only to the binder registered for it
		FaBuService poster = Robolectric.buildService(FaBuService.class).create().get();
		// The binder is registered before the publishing screen is built, so the bind it makes
		// during setup connects to this created service.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, FaBuService.class), poster.onBind(null));
		// FangChanMainActivity's tv_fabu
		Activity activity = Robolectric.buildActivity(FangChanFaBuActivity.class).setup().get();
		UserTestSupport.type(activity, R.id.messageEdit, "两居室，近雁栖湖");
		// The message alone is not enough: the missing title is refused before any upload task is
		// stored, which the empty queryAll confirms.
		UserTestSupport.click(activity, R.id.btn_submit);
		assertEquals("请填写报料标题", ShadowToast.getTextOfLatestToast());
		UploadTaskDao taskDao = new UploadTaskDao(context);
		assertTrue(taskDao.queryAll().isEmpty());

		UserTestSupport.type(activity, R.id.titlemessageEdit, "雁栖湖小两居出租");
		GridView tags = activity.findViewById(R.id.tags_grid);
		MediaTestSupport.shows(activity, "");
		// This clicks grid position 1 with id 1. The chosen tag later appears as the prefix of the
		// stored message, before a colon.
		tags.performItemClick(tags.getChildAt(1), 1, 1);
		ArrayList<String> photos = new ArrayList<>();
		// Two real 40 by 30 PNG files are written to the cache dir, so the screen has actual image
		// files to attach. Their absolute paths form the result list.
		for (String name : new String[] { "room.png", "lake.png" }) {
			File photo = new File(context.getCacheDir(), name);
			try (FileOutputStream out = new FileOutputStream(photo)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			photos.add(photo.getAbsolutePath());
		}
		UserTestSupport.click(activity, R.id.imgBtn);
		// The intent that the image button started is answered at once with RESULT_OK and the
		// SELECTED_PHOTOS list.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
		ViewGroup attached = activity.findViewById(R.id.selected_file_layout);
		// Attaching is asynchronous, so the test waits until each photo has its own view in the
		// attached-file layout.
		HostsRule.waitFor(() -> attached.getChildCount() == 2);
		MediaTestSupport.shows(activity, "");
		UserTestSupport.click(activity, R.id.btn_submit);
		HostsRule.waitFor(activity::isFinishing);

		// The task list was empty before, so entry 0 is the task this submit stored, and by the
		// time the screen finished it was archived.
		UploadTask task = taskDao.queryAll().get(0);
		assertEquals(UploadTask.STATE_ARCHIVED, task.getStatus());
		assertEquals("出租:两居室，近雁栖湖", task.getMessage());
		List<UploadFile> files = new UploadFileDao(context).queryByTaskId(task.getId());
		String first = files.get(0).getServerPath();
		String second = files.get(1).getServerPath();
		// The server paths differ by their prefix, 1- for the first photo and 2- for the second.
		// This checks the order of the files as well as their number.
		assertTrue(first, first.startsWith("/upload/1-") && second.startsWith("/upload/2-"));
		String xml = hosts.last("/discloseInterface/addProgram.jspa").param("programXml");
		assertTrue(xml, xml.contains("<content>出租:两居室，近雁栖湖</content><title>雁栖湖小两居出租</title>"));
		// The posted XML lists both pictures by those same server paths and in the same order,
		// which ties the archived files to what was sent.
		assertTrue(xml, xml.contains("<pictureList><picture>" + first + "</picture><picture>" + second + "</picture></pictureList>"));
	}
}
