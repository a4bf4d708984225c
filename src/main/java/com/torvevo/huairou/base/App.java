/*
 * Starts the shared services at launch and tracks the live activities. onCreate stores the
 * singleton, initialises xUtils, registers the enum column converter and configures the image
 * loader. It then registers itself for lifecycle callbacks and restores the saved user last. The
 * activity list grows in onActivityCreated and shrinks in onActivityDestroyed, and
 * getLatestActivity and getPreActivity read its top two entries. getDaoConfig builds one database
 * config on first use and hands the same object out afterwards.
 */
package com.torvevo.huairou.base;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torvevo.huairou.bean.Column;
import com.torvevo.huairou.bean.SharedUser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.sqlite.ColumnDbType;
import org.xutils.x;

/**
 * Application：初始化 xUtils、数据库配置和图片加载器；同时记录存活的 Activity（按打开顺序），
 * 作为侧滑返回取得下层页面的 Activity 生命周期助手（BaseActivity 交给 setOnGetActivityLifecycleHelper）。
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

	private static App instance;
	private static DbManager.DaoConfig daoConfig;

	/**
	 * Kept in creation order, not front-to-back order: an existing activity that comes forward
	 * again keeps its old place in the list.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static App getInstance() {
		return instance;
	}

	/**
	 * 各 Dao 共用的数据库配置
	 */
	public static DbManager.DaoConfig getDaoConfig() {
		// Built on the first call and reused afterwards, so every Dao gets the same database name,
		// version and transaction setting.
		if (daoConfig == null) {
			daoConfig = new DbManager.DaoConfig()
					.setDbName("huairou.db")
					.setDbVersion(1)
					.setAllowTransaction(true);
		}
		return daoConfig;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other steps, so code they run can already call getInstance.
		instance = this;
		x.Ext.init(this);
		x.Ext.setDebug(false);
		registerColumnConverters();
		initImageLoader();
		registerActivityLifecycleCallbacks(this);
		// 恢复上次登录的用户
		new SharedUser(this).readUserInfo();
	}

	/**
	 * 栏目表的 type 是枚举，xUtils 不能直接存，按名称存为文本
	 */
	private static void registerColumnConverters() {
		ColumnConverterFactory.registerColumnConverter(Column.Type.class, new ColumnConverter<Column.Type>() {
			@Override
			public Column.Type getFieldValue(Cursor cursor, int index) {
				// Enum.valueOf throws for a stored name that has no matching constant. Renaming a
				// Column.Type constant therefore breaks reading rows written under the old name.
				return cursor.isNull(index) ? null : Column.Type.valueOf(cursor.getString(index));
			}

			@Override
			public Object fieldValue2DbValue(Column.Type fieldValue) {
				return fieldValue == null ? null : fieldValue.name();
			}

			@Override
			public ColumnDbType getColumnDbType() {
				return ColumnDbType.TEXT;
			}
		});
	}

	private void initImageLoader() {
		// Loader threads run at NORM_PRIORITY - 2, which is 3. The disk cache is limited to 50 *
		// 1024 * 1024 = 52,428,800 bytes, and LIFO order serves the newest request first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 最上面（最后打开）的 Activity，没有时为 null
	 */
	public Activity getLatestActivity() {
		int size = activities.size();
		// With activities [A, B, C] this returns C, at index 2.
		return size > 0 ? activities.get(size - 1) : null;
	}

	/**
	 * 当前页面下面的一个 Activity（侧滑返回时露出的页面），没有时为 null
	 */
	public Activity getPreActivity() {
		int size = activities.size();
		// With [A, B, C] this returns B; with a single activity it returns null.
		return size > 1 ? activities.get(size - 2) : null;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}
}
