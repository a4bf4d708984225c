/*
 * Shows queued gift messages one at a time as custom toasts. Any thread may enqueue through
 * addAnimalMessage, and the queue is guarded by its own lock. The showing flag is read and written
 * only on the main thread, through the main-looper handler. showNext polls one message, shows it
 * and reschedules itself SHOW_TIME later, so the chain runs until a poll finds the queue empty.
 */
package com.torvevo.huairou.ui.liveroom.bullet.gift;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import org.xutils.x;

import java.util.LinkedList;

/**
 * 礼物动画队列：送花、打赏的消息排队，一条接一条地弹出（每条约 2 秒）
 */
public class LPAnimationManager implements ImageLoaderInterface {
	private static final long SHOW_TIME = 2000;
	private static final LinkedList<AnimMessage> queue = new LinkedList<AnimMessage>();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static boolean showing = false;

	public static void addAnimalMessage(AnimMessage message) {
		if (message == null) {
			return;
		}
		synchronized (queue) {
			queue.add(message);
		}
		// The check is posted rather than run directly so that it happens on the main thread. If a
		// chain is already running, the new message waits its turn in the queue.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!showing) {
					showNext();
				}
			}
		});
	}

	private static void showNext() {
		AnimMessage message;
		synchronized (queue) {
			message = queue.poll();
		}
		// An empty queue ends the chain; the next addAnimalMessage starts a new one.
		if (message == null) {
			showing = false;
			return;
		}
		showing = true;
		Toast toast = new Toast(x.app());
		toast.setView(createView(message));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNext();
			}
		}, SHOW_TIME);
	}

	private static View createView(AnimMessage message) {
		LayoutInflater inflater = LayoutInflater.from(x.app());
		View view;
		// Only type 4 gets the reward layout, where giftName holds the amount, so "5" shows as
		// "打赏5元". Every other type, including 3, gets the flower layout with the gift name, "x"
		// plus the count, and the gift image.
		if (message.type == AnimMessage.TYPE_REWARD) {
			view = inflater.inflate(R.layout.bullet_add_reward_animation, null);
			((TextView) view.findViewById(R.id.amount)).setText("打赏" + message.giftName + "元");
		} else {
			view = inflater.inflate(R.layout.bullet_add_flower_animation, null);
			((TextView) view.findViewById(R.id.flowername)).setText(message.giftName);
			((TextView) view.findViewById(R.id.number)).setText("x" + message.giftNum);
			imageLoader.displayImage(message.giftImgUrl, (ImageView) view.findViewById(R.id.flower_img), options);
		}
		((TextView) view.findViewById(R.id.username)).setText(message.userName);
		imageLoader.displayImage(message.headUrl, (ImageView) view.findViewById(R.id.photo_url), optionsPhoto);
		return view;
	}
}
