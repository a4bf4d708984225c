// Stand-in for PhotoPicker's PhotoPickerActivity: it has no grid of its own. It opens the system's image
// picker (ACTION_GET_CONTENT, several images when more than one may be picked), copies each picked image into
// the app's cache (so callers get a file path), and answers RESULT_OK with the paths, at most MAX_COUNT of
// them, in the "SELECTED_PHOTOS" string-list extra and no data Uri. Backing out answers RESULT_CANCELED.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

	public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	public static final String EXTRA_GRID_COLUMN = "column";
	public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

	private static final int PICK = 1;

	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
		if (savedInstanceState != null) {
			return;
		}
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
		try {
			startActivityForResult(pick, PICK);
		} catch (ActivityNotFoundException e) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK) {
			return;
		}
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		List<Uri> uris = new ArrayList<Uri>();
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				uris.add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		ArrayList<String> paths = new ArrayList<String>();
		for (Uri uri : uris) {
			if (paths.size() >= maxCount) {
				break;
			}
			String path = toPath(uri);
			if (path != null) {
				paths.add(path);
			}
		}
		Intent result = new Intent();
		result.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
		setResult(RESULT_OK, result);
		finish();
	}

	/** A file Uri's own path; any other Uri's content copied into cache/photopicker. Null if unreadable. */
	private String toPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File dir = new File(getCacheDir(), "photopicker");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + dir.list().length + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException | SecurityException e) {
			file.delete();
			return null;
		}
	}
}
