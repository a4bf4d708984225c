/*
 * Shows toasts from any code through the application instance. Plain messages go through
 * ToastFactory. A custom layout shows a text and a points count, and it can stay on screen longer
 * than the standard toast lengths because a timer shows it again and again.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.torvevo.customtoast.ToastFactory;
import com.torvevo.huairou.R;
import com.torvevo.huairou.base.App;

public class ToastUtils {

    private static Toast toast;

    public static void showToast(String message){
    	ToastFactory toastFactory = ToastFactory.getInstance(App.getInstance());
    	toastFactory.makeTextShow(App.getInstance(), message, Toast.LENGTH_SHORT);
    }
    
    public static void showLongToast(String message){
    	ToastFactory toastFactory = ToastFactory.getInstance(App.getInstance());
    	toastFactory.makeTextShow(App.getInstance(),message, Toast.LENGTH_LONG);
    }
    
    public static void showToast(String message,int duration){
    	ToastFactory toastFactory = ToastFactory.getInstance(App.getInstance());
    	toastFactory.makeTextShow(App.getInstance(), message, duration);
    }
    
	/**
	 * Returns null if creating or showing the toast throws.
	 */
	protected Toast showShortToast(Context context, String msg) {
		Toast toast = null;
		try {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toast;
	}
    /**
     * 自定义 Toast 
     */
	public static void showToastCustom(String text, int points) {
		// Uses a default display time of 8000 ms.
		showToastCustom(8000, text, points);
	}
	
	/**自定义 toast 时长
	 * duration: 时长
	 * */
	public static void showToastCustom(int duration, String text, int points) {
		// When points is zero, no toast is shown at all.
		if (points == 0) {
			return;
		}
		final Toast toast = new Toast(App.getInstance());
		View view = View.inflate(App.getInstance(),
				R.layout.custom_toast_show, null);
		((TextView) view.findViewById(R.id.toast_message)).setText(text);
		((TextView) view.findViewById(R.id.tv_points)).setText(points + "");
		toast.setView(view);
		// The left and right gravity stretch the toast across the width, and it is moved 70 down
		// from the vertical centre.
		toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT | Gravity.RIGHT, 0, 70);
		// LENGTH_SHORT and LENGTH_LONG are flag values rather than milliseconds, so they are shown
		// once; any other value is taken as milliseconds.
		if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
			toast.setDuration(duration);
			toast.show();
			return;
		}
		toast.setDuration(Toast.LENGTH_LONG);
		// Shows the toast again each second until duration ms have passed, then cancels it; 8000
		// gives about eight ticks.
		new CountDownTimer(duration, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				toast.show();
			}

			@Override
			public void onFinish() {
				toast.cancel();
			}
		}.start();
	}
}
