/*
 * Shows which of WeiXin, QQ and Weibo are bound to the current user and lets each one be bound or
 * unbound. initBindData runs on every onResume and after every bind or unbind result. It first
 * paints all three rows as unbound, then repaints each platform found in the user's bound list.
 * Each button's text is the only record of its state, so the click handlers compare it with
 * BIND_STR to choose between ThirdPlatformHandler.bind and unbind.
 */
package com.torvevo.huairou.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.ThirdPlatformHandler;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定第三方平台
 */
@ContentView(R.layout.activity_third_platform_bind)
public class ThirdPlatformBindActivity extends BaseActivity {
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.btn_bind_weixin)
	private TextView btnBindWeiXin;
	@ViewInject(R.id.btn_bind_qq)
	private TextView btnBindQQ;
	@ViewInject(R.id.text_weixin_nickname)
	private TextView tvWeiXinNick;
	@ViewInject(R.id.text_weibo_nickname)
	private TextView tvWeiboNick;
	@ViewInject(R.id.text_qq_nickname)
	private TextView tvQQNick;
	@ViewInject(R.id.btn_bind_weibo)
	private TextView btnBindWeibo;
	@ViewInject(R.id.icon_weixin)
	private ImageView iconWeixin;
	@ViewInject(R.id.icon_qq)
	private ImageView iconQQ;
	@ViewInject(R.id.icon_weibo)
	private ImageView iconWeibo;

	/**
	 * Label for an unbound row; the click handlers test the button text against it, so
	 * setBindState must write exactly this string for unbound rows.
	 */
	private static final String BIND_STR = "立即绑定";
	/**
	 * The result flag is ignored; the rows are always read again from the User singleton, so a
	 * failed bind just leaves the old state shown.
	 */
	private ThirdPlatformHandler.Callback onBindResultCallback = new ThirdPlatformHandler.Callback() {
		@Override
		public void onResultReturn(boolean isSuccess) {
			initBindData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userHeaderText.setText("绑定第三方平台");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here also picks up changes made while another screen was in front.
		initBindData();
	}

	private void initBindData() {
		// Resetting every row first means a platform missing from the list ends up shown as
		// unbound.
		setBindState(tvWeiXinNick, btnBindWeiXin, false,
				ThirdPlatform.PlatformType.WeiXin, null);
		setBindState(tvQQNick, btnBindQQ, false,
				ThirdPlatform.PlatformType.QQ, null);
		setBindState(tvWeiboNick, btnBindWeibo, false,
				ThirdPlatform.PlatformType.Weibo, null);

		List<ThirdPlatform> bindPlatforms = User.getInstance()
				.getBindThirdPlatforms();
		// With no list, all three rows stay unbound.
		if (bindPlatforms == null)
			return;
		for (int i = 0; i < bindPlatforms.size(); i++) {
			ThirdPlatform thirdPlatform = bindPlatforms.get(i);
			// Null entries and entries without a type are skipped; if a platform appears twice,
			// the later entry's nickname is shown.
			if (thirdPlatform != null && thirdPlatform.getPlatformType() != null) {
				switch (thirdPlatform.getPlatformType()) {
				case WeiXin:
					setBindState(tvWeiXinNick, btnBindWeiXin, true,
							thirdPlatform.getPlatformType(), thirdPlatform);
					break;
				case QQ:
					setBindState(tvQQNick, btnBindQQ, true,
							thirdPlatform.getPlatformType(), thirdPlatform);
					break;
				case Weibo:
					setBindState(tvWeiboNick, btnBindWeibo, true,
							thirdPlatform.getPlatformType(), thirdPlatform);
					break;
				}
			}
		}
	}

	/**
	 * Sets the label, text colour, nickname and icon for one row. A bound row gets the unbind
	 * label, unbind_color and the coloured icon. An unbound row gets BIND_STR, bind_color, an
	 * empty nickname and the grey icon.
	 */
	private void setBindState(TextView tvNick, TextView btnBind, boolean isBind,
			ThirdPlatform.PlatformType platformType, ThirdPlatform thirdPlatform) {
		if (isBind) {
			btnBind.setText("解除绑定");
			btnBind.setTextColor(this.getResources().getColor(
					R.color.unbind_color));
			// With no platform object, the nickname keeps its previous text.
			if (thirdPlatform != null)
				tvNick.setText("(" + thirdPlatform.getNickname() + ")");
			switch (platformType) {
			case WeiXin:
				iconWeixin.setImageResource(R.mipmap.icon_weixin);
				break;
			case QQ:
				iconQQ.setImageResource(R.mipmap.icon_qq);
				break;
			case Weibo:
				iconWeibo.setImageResource(R.mipmap.icon_weibo);
				break;
			}
		} else {
			tvNick.setText("");
			btnBind.setText(BIND_STR);
			btnBind.setTextColor(this.getResources().getColor(R.color.bind_color));
			switch (platformType) {
			case WeiXin:
				iconWeixin.setImageResource(R.mipmap.icon_weixin_grey);
				break;
			case QQ:
				iconQQ.setImageResource(R.mipmap.icon_qq_grey);
				break;
			case Weibo:
				iconWeibo.setImageResource(R.mipmap.icon_weibo_grey);
				break;
			}
		}
	}

	@Event(value = R.id.userHeaderBackIcon)
	private void onBackClicked(View view) {
		finish();
	}

	@Event(value = R.id.btn_bind_weixin)
	private void onClickBindWeiXin(View view) {
		// Any label other than BIND_STR, meaning the unbind label, leads to unbind; bind needs an
		// instance tied to this activity, while unbind is static.
		if (btnBindWeiXin.getText().equals(BIND_STR)) {
			ThirdPlatformHandler thirdPlatformHandler = new ThirdPlatformHandler(
					this);
			thirdPlatformHandler.bind(ThirdPlatform.PlatformType.WeiXin,
					onBindResultCallback);
		} else {
			ThirdPlatformHandler.unbind(ThirdPlatform.PlatformType.WeiXin,
					onBindResultCallback);
		}
	}

	@Event(value = R.id.btn_bind_qq)
	private void onClickBindQQ(View view) {
		if (btnBindQQ.getText().equals(BIND_STR)) {
			ThirdPlatformHandler thirdPlatformHandler = new ThirdPlatformHandler(
					this);
			thirdPlatformHandler.bind(ThirdPlatform.PlatformType.QQ,
					onBindResultCallback);
		} else {
			ThirdPlatformHandler.unbind(ThirdPlatform.PlatformType.QQ,
					onBindResultCallback);
		}
	}

	@Event(value = R.id.btn_bind_weibo)
	private void onClickBindWeiBo(View view) {
		if (btnBindWeibo.getText().equals(BIND_STR)) {
			ThirdPlatformHandler thirdPlatformHandler = new ThirdPlatformHandler(
					this);
			thirdPlatformHandler.bind(ThirdPlatform.PlatformType.Weibo,
					onBindResultCallback);
		} else {
			ThirdPlatformHandler.unbind(ThirdPlatform.PlatformType.Weibo,
					onBindResultCallback);
		}
	}

}
