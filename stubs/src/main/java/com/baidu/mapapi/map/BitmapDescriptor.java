// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a marker, as a resource or a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapDescriptor {

	final int resId;
	final Bitmap bitmap;

	BitmapDescriptor(int resId, Bitmap bitmap) {
		this.resId = resId;
		this.bitmap = bitmap;
	}

	/** Shows this picture in the view that stands for a marker on the MapView. */
	void showIn(ImageView view) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(resId);
		}
	}
}
