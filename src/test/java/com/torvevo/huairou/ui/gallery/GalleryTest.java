/*
 * Drives a gallery column list and a gallery detail screen under Robolectric, and checks both the
 * requests they send and what they show. The first test shows the list fragment for column 12 and
 * waits until a row's text appears. It then checks the column parameter of the last home-page
 * request, clicks the first row and reads the intent that was started. The second test opens the
 * detail screen for content 601 directly and waits for its title. It then checks the picture
 * counter and description, and confirms that a collect tap stores a collection row that was absent
 * before.
 */
package com.torvevo.huairou.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvevo.huairou.HostsRule;
import com.torvevo.huairou.R;
import com.torvevo.huairou.db.HistoryDao;
import com.torvevo.huairou.ui.MediaTestSupport;
import com.torvevo.huairou.ui.gallery.activity.GalleryDetailActivity;
import com.torvevo.huairou.ui.gallery.fragment.GalleryListFragment;
import com.torvevo.huairou.ui.user.UserTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: a gallery column and a gallery opened from it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	@Rule
	public HostsRule hosts = new HostsRule("hosts-gallery", "hosts");

	@Test
	public void galleryColumnsItemOpensTheGallery() throws Exception {
		Activity host = MediaTestSupport.show(GalleryListFragment.newInstance(12));
		// The request is checked only after this wait, once the list has shown its first text.
		HostsRule.waitFor(() -> MediaTestSupport.shows(host, "怀柔老街"));
		assertEquals("12", hosts.last("/amc/client/getColumnHomePageData").param("column"));
		RecyclerView list = host.findViewById(R.id.loadmore_recycler_view);

		// Child 0 is the first row that was laid out. The intent it starts carries that row's
		// content id, 601, which is the same id the second test opens.
		list.getChildAt(0).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(GalleryDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(601, next.getIntExtra("contentId", 0));
	}

	@Test
	public void galleryShowsItsFirstPictureAndACollectTapStoresIt() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GalleryDetailActivity.class)
				.putExtra("contentId", 601);
		Activity activity = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
		TextView title = activity.findViewById(R.id.gallery_detail_img_detail_title);
		HostsRule.waitFor(() -> "雁栖湖秋色".equals(title.getText().toString()));
		assertEquals("601", hosts.last("/amc/client/getAtlasContentById").param("contentId"));
		// The index view shows a one-based position and the count view has a slash prefix, so the
		// first of two pictures reads 1 and /2.
		assertEquals("1", ((TextView) activity.findViewById(R.id.gallery_detail_img_index)).getText().toString());
		assertEquals("/2", ((TextView) activity.findViewById(R.id.gallery_detail_img_nums)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.gallery_detail_img_description)).getText().toString().contains("湖畔红叶"));

		// The row is absent before the tap and present after it, which ties the stored collection
		// to the collect button itself.
		assertNull(new HistoryDao().getOneUserCollection(601));
		UserTestSupport.click(activity, R.id.gallery_detail_collect_btn);
		assertNotNull(new HistoryDao().getOneUserCollection(601));
	}
}
