// Stand-in for rxpermissions2's RxPermissions: runtime permission requests as RxJava2 Observables, over
// Fragment.requestPermissions and ContextCompat.checkSelfPermission. A permission already held is answered
// at once; the rest are asked for in one system request, and answered when the user has chosen.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxPermissions {

	private static final String TAG = "RxPermissions";

	private final FragmentActivity activity;
	private final RxPermissionsFragment fragment;

	public RxPermissions(FragmentActivity activity) {
		this.activity = activity;
		FragmentManager fm = activity.getSupportFragmentManager();
		RxPermissionsFragment existing = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
		if (existing == null) {
			existing = new RxPermissionsFragment();
			fm.beginTransaction().add(existing, TAG).commitNowAllowingStateLoss();
		}
		this.fragment = existing;
	}

	/** One Permission per name, in the order given. */
	public Observable<Permission> requestEach(final String... permissions) {
		return Observable.defer(new Callable<ObservableSource<Permission>>() {
			@Override
			public ObservableSource<Permission> call() {
				return request(permissions);
			}
		});
	}

	/** One Permission for all the names together (see Permission's combining constructor). */
	public Observable<Permission> requestEachCombined(final String... permissions) {
		return requestEach(permissions).buffer(permissions.length)
				.flatMap(new Function<List<Permission>, ObservableSource<Permission>>() {
					@Override
					public ObservableSource<Permission> apply(List<Permission> list) {
						return list.isEmpty() ? Observable.<Permission>empty() : Observable.just(new Permission(list));
					}
				});
	}

	private Observable<Permission> request(String... permissions) {
		if (permissions == null || permissions.length == 0) {
			throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
		}
		List<Observable<Permission>> answers = new ArrayList<Observable<Permission>>(permissions.length);
		List<String> toAsk = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
				answers.add(Observable.just(new Permission(permission, true, false)));
				continue;
			}
			if (!fragment.isWaitingFor(permission)) {
				toAsk.add(permission);
			}
			answers.add(fragment.subjectFor(permission));
		}
		if (!toAsk.isEmpty()) {
			fragment.requestPermissions(toAsk.toArray(new String[toAsk.size()]), RxPermissionsFragment.REQUEST_CODE);
		}
		return Observable.concat(Observable.fromIterable(answers));
	}
}
