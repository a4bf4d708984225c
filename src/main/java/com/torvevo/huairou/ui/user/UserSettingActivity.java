/*
 * Settings screen that fills its injected views from ConfigKeep preferences (push, Wi-Fi download,
 * theme, text zoom), the login state and the package version name. Taps and toggles write the
 * changed value back to ConfigKeep. Both ToggleButtons report to onCheckedChanged, which is
 * registered only after their stored state is restored. Cache clearing runs on a worker thread and
 * hands back to the main-thread handler, which reports the size measured before the clear and then
 * measures again. Choosing a different theme saves it, starts MainActivity and closes this screen.
 */
package com.torvevo.huairou.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.basic.MainActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.setting.TextSizeSetupDialog;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.update.TorvevoUpdateAgent;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_usersetting)
public class UserSettingActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.app_cachesize)
	private TextView app_cachesize;
	@ViewInject(R.id.logout_button)
	private TextView logout_button;
	@ViewInject(R.id.tv_build)
	private TextView build;
	@ViewInject(R.id.rl_agreement)
	private View rl_agreement;
	@ViewInject(R.id.rl_privacy)
	private View rl_privacy;
	
	@ViewInject(R.id.downvideo_bywifi_on)
	private ToggleButton downvideo_bywifi_on;
	@ViewInject(R.id.pushmessage_on)
	private ToggleButton pushmessage_on;
	@ViewInject(R.id.textSize_set_text)
	private TextView textSize_set_text;

	@ViewInject(R.id.yellow_theme_tick)
	private ImageView yellow_theme_tick;
	@ViewInject(R.id.blue_theme_tick)
	private ImageView blue_theme_tick;
	@ViewInject(R.id.red_theme_tick)
	private ImageView red_theme_tick;
	@ViewInject(R.id.green_theme_tick)
	private ImageView green_theme_tick;
	/**
	 * Theme style resource currently applied. changeTheme compares each tap against it, so tapping
	 * the active theme does nothing.
	 */
	private int curTheme;
	private User user;
	private SharedUser sharedUser;
	private ProgressDialog mDialog;
	/**
	 * Formatted disk cache size from the last loadCurrentCacheSize run. It stays null if the image
	 * loader was never ready, and cleancache treats null as nothing to clear.
	 */
	private String cacheSize;
	PackageInfo info;

	/**
	 * Created on the main thread, so handleMessage runs there even though cleancache's worker
	 * thread sends the message. The toast is shown before the reload so it reports the size that
	 * was cleared; the reload then refreshes cacheSize and its label.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mDialog.dismiss();
			showToast("共清理" + cacheSize + "缓存");
			loadCurrentCacheSize();

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView's login check needs user and logout needs sharedUser, so both are set before
		// the init calls.
		user = User.getInstance();
		sharedUser=new SharedUser(this);
		
			initView();
			initData();		
			initTextSizeText();
			getBuildCode();
		
	}
	private void initView() {
		userHeaderText.setText("设置");
		userAddressAdd.setVisibility(View.GONE);
		
		ViewUtils.setColorToCurrentTheme(context, logout_button);
		// Logout is offered only while a user is logged in.
		if(user.isLogined()){
			logout_button.setVisibility(View.VISIBLE);	
		}else{
			logout_button.setVisibility(View.GONE);
		}
		
		//获取当前版本号
  		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			if(null != info){
				build.setText(info.versionName);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
  		
  		//用户协议
		rl_agreement.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				OpenHandler.openWeb(UserSettingActivity.this, 
						"http://app.station.example/share/yonghuzhuche.txt");
			}
			
		});
		
		//隐私权政策
		rl_privacy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				OpenHandler.openWeb(UserSettingActivity.this, 
						"http://app.station.example/share/yssmzc.txt");
			}
			
		});
	}
	
	private void getBuildCode() {
		PackageManager pm = this.getPackageManager();
		try {
			info = pm.getPackageInfo(this.getPackageName(), 0);
			if (info != null) {
				build.setText(info.versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		curTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		loadCurrentCacheSize();
		
		boolean allowPush = ConfigKeep.isAllowPush(true);
		pushmessage_on.setChecked(allowPush);
		// Both listeners are attached after setChecked so that restoring the stored values does
		// not fire onCheckedChanged, which would show toasts and call JPush.
		pushmessage_on.setOnCheckedChangeListener(this);
		
		boolean allowDownload = ConfigKeep.isAllowDownload(true);
		downvideo_bywifi_on.setChecked(allowDownload);
		downvideo_bywifi_on.setOnCheckedChangeListener(this);
		
		    
		// The blue default matches curTheme's default. AppTheme ticks red, and any style other
		// than the three named cases ticks green.
		int themeStyle = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		switch(themeStyle){
			case R.style.AppTheme:
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.VISIBLE);
				green_theme_tick.setVisibility(View.GONE);
				break;
			case R.style.AppTheme_yellow:
				yellow_theme_tick.setVisibility(View.VISIBLE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.GONE);
				break;
			case R.style.AppTheme_blue:
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.VISIBLE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.GONE);
				break;
			default:
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	@Event(R.id.userHeaderBack)
	private void onBackClicked(View v) {
		this.finish();
	}

	@Event(R.id.logout_button)
	private void onLoginOutClicked(View v) {
		// Clears both the in-memory User singleton and the SharedUser copy before closing.
		user.clearUserInfo();
		sharedUser.clearUserInfo();
		showToast("退出成功");
		this.finish();

	}
	
	@Event(R.id.rl_textsize_set)
	private void changeTextSize(View v){
		// The callback ignores selectSize and re-reads the zoom from ConfigKeep to refresh the
		// label.
		OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
			
			@Override
			public void onTextSizeSetupChange(int selectSize) {
				initTextSizeText();
				
			}
		});
		
	}

	@Event(R.id.rl_app_check)
	private void appCheck(View v) {
		TorvevoUpdateAgent.forceUpdate(context);
	}

	@Event({R.id.yellow_theme_layout, R.id.blue_theme_layout,R.id.red_theme_layout, R.id.green_theme_layout})
	private void changeTheme(View v) {
		// Each branch runs the same steps in order: save the style, move the tick, record
		// curTheme, call reloadTheme, then start MainActivity and finish. A tap on the theme
		// already in use falls through with no effect.
		switch (v.getId()) {
		case R.id.yellow_theme_layout:
			if(curTheme != R.style.AppTheme_yellow){
				showToast("黄色主题");
				ConfigKeep.setThemeStyle(R.style.AppTheme_yellow);
				yellow_theme_tick.setVisibility(View.VISIBLE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.GONE);
				curTheme = R.style.AppTheme_yellow;
				reloadTheme();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		case R.id.blue_theme_layout:
			if(curTheme != R.style.AppTheme_blue){
				showToast("蓝色主题");
				ConfigKeep.setThemeStyle(R.style.AppTheme_blue);
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.VISIBLE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.GONE);
				curTheme = R.style.AppTheme_blue;
				reloadTheme();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		case R.id.red_theme_layout:
			if(curTheme != R.style.AppTheme){
				showToast("红色主题");
				ConfigKeep.setThemeStyle(R.style.AppTheme);
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.VISIBLE);
				green_theme_tick.setVisibility(View.GONE);
				curTheme = R.style.AppTheme;
				reloadTheme();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		case R.id.green_theme_layout:
			if(curTheme != R.style.AppTheme_green){
				showToast("绿色主题");
				ConfigKeep.setThemeStyle(R.style.AppTheme_green);
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.VISIBLE);
				curTheme = R.style.AppTheme_green;
				reloadTheme();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("theme", curTheme); //保存当前主题
		
	}

	@Event(R.id.cleancache)
	private void cleancache(View v) {

		// No dialog is shown when the size is null, empty or exactly "0kb", which is the text
		// loadCurrentCacheSize shows when the loader is not ready.
		if (!TextUtils.isEmpty(cacheSize) && !"0kb".equals(cacheSize)) {
			// The dialog cannot be cancelled, so it stays up until the handler dismisses it.
			mDialog = ProgressDialog.show(context, "", "正在清除缓存...");
			mDialog.setCancelable(false);
			new Thread() {
				public void run() {
					try {
						ImageLoaderInterface.imageLoader.getDiskCache().clear();
						ImageLoaderInterface.imageLoader.getMemoryCache().clear();
						// Keeps the dialog up for at least one second after the clear, then
						// notifies the handler.
						Thread.sleep(1000);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else {
			showToast("没有缓存，不需要清空");
		}
	}

	/**
	 * Adds up the lengths of the entries directly inside the disk cache directory and formats the
	 * total with Utils.byteToKbOrMb. listFiles is not recursive, so files inside subdirectories
	 * are not counted. For example, two files of 1024 and 2048 bytes give 3072 bytes before
	 * formatting.
	 */
	private void loadCurrentCacheSize() {
		if (imageLoader != null && imageLoader.isInited()) {
			long currentCacheSize = 0;
			File cacheDirectory = imageLoader.getDiskCache().getDirectory();
			File[] listFiles = cacheDirectory.listFiles();
			// listFiles returns null for a missing or unreadable directory, and the total then
			// stays 0.
			if (listFiles != null && listFiles.length != 0) {
				for (File file : listFiles) {
					currentCacheSize += file.length();
				}
			}
			cacheSize = Utils.byteToKbOrMb(currentCacheSize);
			app_cachesize.setText(cacheSize);
			p("........loadCurrentCacheSize....cacheSize:" + cacheSize);
		} else {
			// Only the label is set here; cacheSize keeps its previous value.
			app_cachesize.setText("0kb");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The download choice is saved on every change. The push choice is first applied to JPush
		// through the application context and then saved.
		if (buttonView == downvideo_bywifi_on) {
			ConfigKeep.setAllowDownload(isChecked);
			if(isChecked){
				showToast("打开下载");
			}else{
				showToast("关闭下载");
			}
		} else if (buttonView == pushmessage_on) {
			if(isChecked){
				showToast("打开消息推送");
				JPushInterface.resumePush(context.getApplicationContext());
			}else{
				showToast("关闭消息推送");
				JPushInterface.stopPush(context.getApplicationContext());
			}
			ConfigKeep.setAllowPush(isChecked);
		}
	}

	private void initTextSizeText(){
		int textZoom = ConfigKeep.getTextZoom(100);
		// Only zooms of 90, 100 and 110 have labels. Any other stored value leaves the label as
		// the layout set it.
		switch(textZoom){
			case 90:
				textSize_set_text.setText("小");
				break;
			case 100:
				textSize_set_text.setText("中");
				break;
			case 110:
				textSize_set_text.setText("大");
				break;
		}
	}
	
}
