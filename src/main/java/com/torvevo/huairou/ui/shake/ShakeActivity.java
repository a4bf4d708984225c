/*
 * Runs a draw screen. onCreate reads the draw and column ids, shows the intent's detail text, and
 * fires three independent requests: draw info, the user's remaining free draws, and the award
 * list, whose callbacks fill the views. A draw is triggered by tapping the image or, when
 * shakeToDraw() returns true, by a strong accelerometer reading. draw() relies on the drawing flag
 * and on surplusTimes set by loadTimes, and it updates the count from each result. A subclass
 * returning false from shakeToDraw never obtains the sensor manager, so no listener is registered.
 */
package com.torvevo.huairou.ui.shake;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.JSONObject;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 摇一摇抽奖（raffleForm 0/1）：显示抽奖的图片、说明、奖项和剩余次数，摇动手机或点击图片抽一次。
 * extras：id 抽奖id、countID 栏目id、title、detail（说明，加载到详情前先显示）。
 * 这里的抽奖次数都是免费次数（freeFlag 1），不购买次数
 */
@ContentView(R.layout.activity_shake)
public class ShakeActivity extends BaseActivity implements SensorEventListener {
	/** 任一方向的加速度超过这个值（m/s²）算摇了一次 */
	private static final float SHAKE_THRESHOLD = 17f;
	/**
	 * Sent with both the times query and the draw request, so both refer to free draws.
	 */
	private static final int FREE_FLAG = 1;

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.shake_raffle_img)
	private ImageView raffleImg;
	@ViewInject(R.id.shake_times)
	private TextView timesText;
	@ViewInject(R.id.shake_hint)
	private TextView hintText;
	@ViewInject(R.id.shake_details)
	private WebView detailsView;
	@ViewInject(R.id.shake_award_list)
	private LinearLayout awardList;

	protected int raffleId;
	protected int countId;
	private int surplusTimes;
	/**
	 * Set only when the times request errors. draw uses it to choose between a load-failure toast
	 * and a used-up toast.
	 */
	private boolean timesFailed;
	/**
	 * Set before a draw request and cleared in onFinished or when the call throws at once.
	 * Repeated sensor events from one shake therefore send only one request.
	 */
	private boolean drawing;
	/**
	 * Stays null when shakeToDraw is false; onResume and onPause check for that.
	 */
	private SensorManager sensorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		raffleId = getIntent().getIntExtra("id", 0);
		countId = getIntent().getIntExtra("countID", 0);
		String title = getIntent().getStringExtra("title");
		// Replaced by the draw's own title when loadRaffle succeeds.
		userHeaderText.setText(TextUtils.isEmpty(title) ? "抽奖" : title);
		showDetails(getIntent().getStringExtra("detail"));
		hintText.setText(shakeToDraw() ? "摇一摇手机或点击上方图片抽奖" : "点击上方图片抽奖");
		if (shakeToDraw()) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}
		loadRaffle();
		loadTimes();
		loadAwards();
	}

	/**
	 * 是否以摇动手机抽奖；否则只能点击
	 */
	protected boolean shakeToDraw() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				// Registered in onResume and removed in onPause, so shakes count only while the
				// screen is in front.
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] v = event.values;
		// Each axis is checked on its own against 17 m/s², and readings include gravity of about
		// 9.8 m/s². For example, values (3, 18, 2) trigger a draw, while a phone lying still does
		// not.
		if (Math.abs(v[0]) > SHAKE_THRESHOLD || Math.abs(v[1]) > SHAKE_THRESHOLD || Math.abs(v[2]) > SHAKE_THRESHOLD) {
			draw();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void showDetails(String details) {
		if (!TextUtils.isEmpty(details)) {
			// Empty details leave the view as it is. A second call, from loadRaffle, replaces the
			// intent's text.
			detailsView.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);
		}
	}

	private void showTimes() {
		timesText.setText("剩余抽奖次数：" + surplusTimes);
	}

	/** 抽奖详情：标题、图片、说明 */
	private void loadRaffle() {
		try {
			Api.findOneDrawRaffleById(raffleId, countId, new SimpleCallback() {
				@Override
				public void onSuccess(String result) {
					Content raffle = JsonParser.getDrawRaffleItem(result);
					if (raffle == null) {
						return;
					}
					userHeaderText.setText(raffle.getTitle());
					imageLoader.displayImage(raffle.getResourceUrl(), raffleImg, options);
					showDetails(raffle.getDetails());
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** 当前用户的剩余抽奖次数 */
	private void loadTimes() {
		try {
			Api.getDrawRaffleTimes(raffleId, User.getInstance().getUserId(), FREE_FLAG, new SimpleCallback() {
				@Override
				public void onSuccess(String result) {
					Content times = JsonParser.getDrawRaffleTimes(result);
					if (times != null) {
						// The server's count replaces the local one. Until this arrives,
						// surplusTimes is 0 and every draw attempt is refused.
						surplusTimes = times.getSurplusTimes();
						showTimes();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// surplusTimes stays 0 here, so later taps show this same failure text instead
					// of "used up".
					timesFailed = true;
					showToast("抽奖次数获取失败，请稍后再试");
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** 奖项列表：奖品图、奖项名、说明 */
	private void loadAwards() {
		try {
			Api.listAwardByDrawRaffleId(raffleId, new SimpleCallback() {
				@Override
				public void onSuccess(String result) {
					List<Content> awards = JsonParser.listAwardByDrawRaffleId(result);
					if (awards == null) {
						return;
					}
					// Clearing first means a repeated successful response does not duplicate award
					// rows.
					awardList.removeAllViews();
					for (Content award : awards) {
						View row = View.inflate(context, R.layout.item_shake_award, null);
						imageLoader.displayImage(award.getResourceUrl(), (ImageView) row.findViewById(R.id.shake_award_img), options);
						((TextView) row.findViewById(R.id.shake_award_name)).setText(award.getAwardName());
						((TextView) row.findViewById(R.id.shake_award_details)).setText(award.getDetails());
						awardList.addView(row);
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.shake_raffle_img)
	private void onRaffleImgClicked(View v) {
		draw();
	}

	@Event(R.id.userHeaderBackIcon)
	private void onBackClicked(View v) {
		finish();
	}

	/**
	 * 抽一次：没有次数时只提示；一次请求未返回前不再发起
	 */
	private void draw() {
		if (drawing) {
			return;
		}
		// Covers both a count not yet loaded and one really at 0. The draw request is sent only
		// when the count is positive.
		if (surplusTimes <= 0) {
			showToast(timesFailed ? "抽奖次数获取失败，请稍后再试" : "您的抽奖次数已用完");
			return;
		}
		drawing = true;
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200);
		}
		try {
			Api.doDrawRaffle(0, raffleId, User.getInstance().getUserId(), FREE_FLAG, new SimpleCallback() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json = new JSONObject(result);
						// A "suc" other than 1 shows the server message and leaves the count
						// unchanged. A response that cannot be parsed also returns without
						// changing anything.
						if (json.getInt("suc") != 1) {
							showToast(json.getString("message"));
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					Content drawResult = JsonParser.doDrawRaffle(result);
					if (drawResult == null) {
						return;
					}
					// Taken from the server rather than decremented locally, so the shown count
					// matches the server after each draw.
					surplusTimes = drawResult.getSurplusTimes();
					showTimes();
					// A result of 1 means a prize was won; any other value shows the no-win
					// message.
					String message = drawResult.getResult() == 1 ? "恭喜您抽中：" + drawResult.getAwardName() : "很遗憾，没有中奖";
					new AlertDialog.Builder(context).setTitle("抽奖结果").setMessage(message).setPositiveButton("确定", null).show();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					showToast("抽奖失败，请稍后再试");
				}

				@Override
				public void onFinished() {
					drawing = false;
				}
			});
		} catch (Throwable e) {
			drawing = false;
			e.printStackTrace();
		}
	}

	/**
	 * Empty defaults, so each anonymous callback overrides only onSuccess and the handlers it
	 * needs.
	 */
	private abstract static class SimpleCallback implements Callback.CommonCallback<String> {
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	}
}
