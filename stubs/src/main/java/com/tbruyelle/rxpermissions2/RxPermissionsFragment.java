// Part of the rxpermissions2 stand-in: a view-less fragment in the activity that asks the system for
// permissions (Fragment.requestPermissions) and hands each answer to the subject waiting for it.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Unlike rxpermissions2's fragment, this one never calls setRetainInstance(true).
 */
public class RxPermissionsFragment extends Fragment {

	static final int REQUEST_CODE = 42;

	private final Map<String, PublishSubject<Permission>> subjects = new HashMap<String, PublishSubject<Permission>>();

	PublishSubject<Permission> subjectFor(String permission) {
		PublishSubject<Permission> subject = subjects.get(permission);
		if (subject == null) {
			subject = PublishSubject.create();
			subjects.put(permission, subject);
		}
		return subject;
	}

	boolean isWaitingFor(String permission) {
		return subjects.containsKey(permission);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CODE) {
			return;
		}
		for (int i = 0; i < permissions.length; i++) {
			PublishSubject<Permission> subject = subjects.remove(permissions[i]);
			// This stub skips a permission nobody waits for; rxpermissions2 logs an error and
			// stops handling the remaining answers.
			if (subject == null) {
				continue;
			}
			boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
			subject.onNext(new Permission(permissions[i], granted,
					!granted && shouldShowRequestPermissionRationale(permissions[i])));
			subject.onComplete();
		}
	}
}
