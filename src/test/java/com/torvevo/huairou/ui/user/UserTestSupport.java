package com.torvevo.huairou.ui.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.User;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Shared steps of the user-centre tests: a stored, logged-in user and short view accessors. */
public final class UserTestSupport {
	private UserTestSupport() {
	}

	/** Clears the User singleton and what SharedUser stored. */
	public static void loggedOut(Context context) {
		User.logout(context);
	}

	/** Stores and returns the logged-in phone user 1001 (the same one the memberLogin reply gives). */
	public static User loggedIn(Context context) {
		loggedOut(context);
		User user = User.getInstance();
		user.setUserId(1001);
		user.setPhone("13800000001");
		user.setUsername("小怀");
		user.setGender("1");
		user.setEmail("");
		user.setShareUlr("http://app.example/share/index_share.html");
		user.setIsLogined(true);
		new SharedUser(context).writeUserInfo(user);
		return user;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	/**
	 * Clicks a view and runs the main looper. xUtils drops an {@code @Event} click that comes within 300 ms of the
	 * previous one (a double-tap guard, kept in a static), so each tap first clears the time of the last one.
	 */
	public static void tap(View view) {
		try {
			ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", Long.MIN_VALUE / 2);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** Lets delayed main-looper messages (countdowns, delayed finish) run. */
	public static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
