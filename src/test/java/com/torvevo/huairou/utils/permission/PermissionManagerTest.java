/*
 * Drives PermissionManager.requestEach for the camera in a bare FragmentActivity and replays the
 * system's answer by hand. It then checks which single callback ran. Robolectric shadows deny the
 * permission first, set whether a rationale should show, record the request and let the test feed
 * the result back.
 */
package com.torvevo.huairou.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The three answers a permission request can get, as the splash and upload screens receive them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

	/**
	 * One entry per callback run, as "granted", "denied" or "never" plus the permission, in call
	 * order.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final PermissionCallBack callBack = new PermissionCallBack() {
		@Override
		public void onGranted(String permission) {
			calls.add("granted " + permission);
		}

		@Override
		public void onDenied(String permission) {
			calls.add("denied " + permission);
		}

		@Override
		public void onDeniedWithNeverAsk(String permission) {
			calls.add("never " + permission);
		}
	};

	/** Asks for the camera and answers as the user would: grant, or refuse with or without "ask again". */
	private List<String> ask(boolean grant, boolean askAgain) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The permission starts denied so that there is a request to answer.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		// This is what shouldShowRequestPermissionRationale reports after the refusal. True leads
		// to onDenied and false to onDeniedWithNeverAsk, as the second and third cases of the test
		// show.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, askAgain);
		PermissionManager.getInstance().requestEach(activity, callBack, Manifest.permission.CAMERA);
		// Running the main looper's pending tasks makes sure the request has been made before it
		// is read back.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (grant) {
			// Granting on the shadow as well keeps the app's permission state in line with the
			// result passed next.
			shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		}
		// The result reuses the recorded request code and permissions, so the manager can match it
		// to its own request.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
		shadowOf(Looper.getMainLooper()).idle();
		return calls;
	}

	@Test
	public void grantRefusalAndNeverAskEachReachTheirCallback() {
		assertEquals("[granted android.permission.CAMERA]", ask(true, false).toString());
		// calls is shared by every ask, so without clearing it the next string would hold two
		// entries.
		calls.clear();
		assertEquals("[denied android.permission.CAMERA]", ask(false, true).toString());
		calls.clear();
		assertEquals("[never android.permission.CAMERA]", ask(false, false).toString());
	}
}
