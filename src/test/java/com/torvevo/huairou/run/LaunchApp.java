package com.torvevo.huairou.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torvevo.stubs.hosts.BulletServer;
import com.torvevo.stubs.hosts.HostsServer;
import com.torvevo.stubs.hosts.UploadReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as a device would: the launcher activity from the manifest, with every HTTP request answered by
 * the host stand-in from {@code -Dapp.hosts} (default {@code stubs/hosts}) and every uploaded file stored by the upload
 * receiver in {@code uploads/} beside the screens' folder, and live rooms' bullets relayed by the bullet server on
 * 127.0.0.1:38765, the port that {@code barrageServerUrl} names. The user's part is given by options:
 * {@code -Dapp.agree} (true: "同意" in the privacy dialog, false: "不同意"), {@code -Dapp.grant} (true: grant the
 * permissions asked for, false: refuse them), {@code -Dapp.tabs} (true: tap each tab of the main screen).
 * Each screen reached (an activity that another starts is started in turn) runs until it starts another or for {@code -Dapp.runSeconds} and is
 * saved as {@code <app.screens>/<n>-<Activity>.png} (the splash while its first ad shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

	private final boolean agree = Boolean.parseBoolean(System.getProperty("app.agree", "true"));
	private final boolean grant = Boolean.parseBoolean(System.getProperty("app.grant", "true"));
	private final boolean city = Boolean.parseBoolean(System.getProperty("app.city", "true"));
	private final boolean tabs = Boolean.parseBoolean(System.getProperty("app.tabs", "true"));
	private final long runMillis = (long) (Double.parseDouble(System.getProperty("app.runSeconds", "12")) * 1000);
	private final File screens = new File(System.getProperty("app.screens", "target/screens"));
	private int shot;
	private ShadowActivity.PermissionsRequest answered;

	@Test
	public void run() throws Exception {
		HostsServer server = new HostsServer(new File(System.getProperty("app.hosts", "stubs/hosts")));
		server.setVerbose(true);
		server.start(0);
		server.useAsProxy();
		UploadReceiver receiver = new UploadReceiver(new File(screens.getAbsoluteFile().getParentFile(), "uploads"));
		receiver.setVerbose(true);
		receiver.start(0);
		receiver.useAsSocksProxy();
		BulletServer bullets = new BulletServer(38765);
		bullets.setVerbose(true);
		bullets.start();
		screens.mkdirs();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
			intent.setClassName(app, launchers.get(0).activityInfo.name);
			for (int i = 0; intent != null && i < 10; i++) {
				intent = show(intent);
			}
		} finally {
			bullets.stop(1000);
			receiver.stop();
			server.stop();
		}
	}

	/** Runs one screen as the user would and returns the intent of the next screen it starts, or null. */
	private Intent show(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		Activity activity = controller.get();
		System.out.println("screen: " + cls.getName());
		long end = System.currentTimeMillis() + runMillis;
		boolean saved = false;
		while (System.currentTimeMillis() < end && !activity.isFinishing()) {
			actAsUser(activity);
			// the splash is saved while its first ad shows: Robolectric's ImageSwitcher puts every second ad in its
			// hidden child, so by the time the splash starts the main screen it shows an empty one
			android.widget.ImageSwitcher ad = activity.findViewById(com.torvevo.huairou.R.id.image_switcher);
			if (!saved && ad != null && ad.getCurrentView() instanceof android.widget.ImageView
					&& ((android.widget.ImageView) ad.getCurrentView()).getDrawable() != null) {
				save(activity, cls.getSimpleName());
				saved = true;
			}
			Intent started = shadowOf(activity).peekNextStartedActivity();
			while (started != null && started.getComponent() == null) {
				System.out.println("not followed (no screen of the app): " + shadowOf(activity).getNextStartedActivity());
				started = shadowOf(activity).peekNextStartedActivity();
			}
			if (started != null) break;
			runFor(50);
		}
		if (!saved) save(activity, cls.getSimpleName());
		if (tabs && !activity.isFinishing()) {
			tapTabs(activity);
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (activity.isFinishing()) {
			System.out.println("finished: " + cls.getName());
		}
		return next;
	}

	/** Answers the privacy dialog and the permission request and picks the city, as the options say. */
	private void actAsUser(Activity activity) {
		android.widget.GridView cities = activity.findViewById(com.torvevo.huairou.R.id.city_grid);
		if (city && cities != null && cities.isShown() && cities.getAdapter() != null && cities.getAdapter().getCount() > 0) {
			save(activity, "city");
			cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
		}
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			save(activity, "dialog");
			((AlertDialog) dialog).getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request != null && request != answered) {
			answered = request;
			String[] asked = request.requestedPermissions;
			int[] results = new int[asked.length];
			Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
			if (grant) {
				shadowOf(activity.getApplication()).grantPermissions(asked);
			}
			int requestCode = request.requestCode;
			activity.onRequestPermissionsResult(requestCode, asked, results);
		}
	}

	/** Taps each tab of the main screen's tab bar and saves what it shows. */
	private void tapTabs(Activity activity) throws Exception {
		android.support.design.widget.TabLayout tabLayout = activity.findViewById(com.torvevo.huairou.R.id.main_tab_layout);
		if (tabLayout == null) return;
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			tabLayout.getTabAt(i).select();
			long end = System.currentTimeMillis() + runMillis / 2;
			while (System.currentTimeMillis() < end) {
				runFor(50);
			}
			save(activity, activity.getClass().getSimpleName() + "-tab" + i);
		}
	}

	/** Lets the program run: the main looper's clock moves on as much as the real one did. */
	private static void runFor(long millis) throws InterruptedException {
		long start = System.currentTimeMillis();
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(System.currentTimeMillis() - start));
	}

	private void save(Activity activity, String name) {
		View view = activity.getWindow().getDecorView();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			view = dialog.getWindow().getDecorView();
		}
		if (view.getWidth() == 0 || view.getHeight() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.out.println("saved " + file);
	}
}
