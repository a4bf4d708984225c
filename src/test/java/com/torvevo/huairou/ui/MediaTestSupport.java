package com.torvevo.huairou.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.common.ConfigKeep;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the media tests: the node with its media server, a host for a tab fragment, a laid-out screen. */
public final class MediaTestSupport {
	private static Fragment next;

	private MediaTestSupport() {
	}

	/** Hosts one fragment as MainActivity's pager would. */
	public static class Host extends AppCompatActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(R.style.AppTheme_blue);
			super.onCreate(savedInstanceState);
			FrameLayout frame = new FrameLayout(this);
			frame.setId(R.id.fragment_container);
			setContentView(frame);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, next).commitNow();
		}
	}

	public static Activity show(Fragment fragment) {
		return build(fragment).setup().get();
	}

	/** The host of one fragment, not yet created, for a test that steps it through its start. */
	public static ActivityController<Host> build(Fragment fragment) {
		next = fragment;
		return Robolectric.buildActivity(Host.class);
	}

	/** Node 110116 whose media server (MMSApi) is mms.example. */
	public static void node() {
		Node node = new Node();
		node.setNodeCode("110116");
		node.setName("怀柔区");
		node.setMmsUrl("http://mms.example:38080/mms");
		node.setMmsToken("mms-token");
		ConfigKeep.setNode(node);
	}

	/** Lays the window out at phone size and tells whether a visible TextView shows text. */
	public static boolean shows(Activity activity, String text) {
		View root = activity.getWindow().getDecorView();
		return NewsTestSupport.shows(root, text);
	}
}
