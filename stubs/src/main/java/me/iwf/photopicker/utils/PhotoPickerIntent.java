// Stand-in for PhotoPicker's PhotoPickerIntent: starts the stand-in PhotoPickerActivity, which picks through
// the system's own picker and answers with the "SELECTED_PHOTOS" extra (file paths), as the library does.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

	public PhotoPickerIntent(Context packageContext) {
		super(packageContext, PhotoPickerActivity.class);
	}

	/** The most photos that may be picked. */
	public void setPhotoCount(int photoCount) {
		putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
	}

	/** Columns of the photo grid; the system picker lays out its own grid. */
	public void setColumn(int columnCount) {
		putExtra(PhotoPickerActivity.EXTRA_GRID_COLUMN, columnCount);
	}

	/** Whether a camera entry is offered; the system picker offers its own sources. */
	public void setShowCamera(boolean showCamera) {
		putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
	}
}
