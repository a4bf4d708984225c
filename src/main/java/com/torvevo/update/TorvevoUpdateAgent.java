package com.torvevo.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Asks the update server whether a newer version of the app exists and, if so, offers it in a
 * dialog; "立即更新" opens the download link.
 * <p>
 * Server: GET {@value #CHECK_URL}?packageName=..&amp;versionCode=.. answers
 * {"versionCode":int, "versionName":"..", "description":"..", "url":"download link"}.
 */
public class TorvevoUpdateAgent {

	public static final String CHECK_URL = "http://app.example/update/checkVersion";

	/**
	 * Quiet check at start: says nothing unless a newer version exists.
	 */
	public static void update(Activity activity) {
		check(activity, false);
	}

	/**
	 * Check asked for by the user: also tells when the app is up to date or the check failed.
	 */
	public static void forceUpdate(Context context) {
		check(context, true);
	}

	private static void check(final Context context, final boolean tellAlways) {
		final int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		RequestParams params = new RequestParams(CHECK_URL);
		params.addQueryStringParameter("packageName", context.getPackageName());
		params.addQueryStringParameter("versionCode", String.valueOf(versionCode));
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String url = json.optString("url");
					if (json.getInt("versionCode") > versionCode && !TextUtils.isEmpty(url)) {
						showUpdateDialog(context, json.optString("versionName"), json.optString("description"), url);
					} else if (tellAlways) {
						Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					onError(e, true);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (tellAlways) {
					Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private static void showUpdateDialog(final Context context, String versionName, String description, final String url) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + versionName)
				.setMessage(description)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
