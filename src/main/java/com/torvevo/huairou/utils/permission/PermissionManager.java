/*
 * Wraps RxPermissions behind a lazily created singleton, so callers can request runtime
 * permissions and receive the results through a PermissionCallBack. Each request method checks its
 * inputs, builds an RxPermissions for the given activity and subscribes to the request. Every
 * emitted Permission is sorted into granted, denied, or denied with never ask, and the matching
 * callback method is called. requestEach reports each permission separately, while
 * requestEachCombined reports once for the whole set.
 */
package com.torvevo.huairou.utils.permission;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 *  动态申请权限方法：
 *
 *      PermissionManager.getInstance().requestEach(this, new PermissionCallBack() {
 *          @Override
 *          public void onGranted(String permissionName) {
 *             要做的事情
 *          }
 *
 *          @Override
 *          public void onDenied(String permissionName) {
 *             要做的事情
 *          }
 *
 *          @Override
 *          public void onDeniedWithNeverAsk(String permissionName) {
 *             要做的事情
 *          }
 *      }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
 *
 */
public class PermissionManager {

    public static final String TAG = "PermissionManager";

    private PermissionManager(){}
    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily. The JVM's class initialization ensures that creation happens once, even across
     * threads.
     */
    private static class SingletonHolder{
        private static final PermissionManager instance = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 逐个请求权限，每个权限的结果分别回调
     */
    public void requestEach(FragmentActivity activity, final PermissionCallBack permissionCallBack, String... permissionNames){
        // A null activity returns without logging, so the callback never fires.
        if (activity == null) {
            return;
        }

        // Only a null array is rejected; an empty one passes through to RxPermissions.
        if (permissionNames == null) {
            Log.e(TAG, "permissionNames 不能为空!");
            return;
        }

        // A new RxPermissions is built for this activity on every call.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permissionNames)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // The order matters: a granted result is checked first, and only among
                        // denials does the rationale flag separate a plain denial, where the
                        // dialog can be shown again, from a never-ask denial. The callback is
                        // null-checked in each branch, so a null callback still runs the request
                        // and its results are dropped.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (permissionCallBack != null) {
                                permissionCallBack.onGranted(permission.name);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            if (permissionCallBack != null) {
                                permissionCallBack.onDenied(permission.name);
                            }
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            if (permissionCallBack != null) {
                                permissionCallBack.onDeniedWithNeverAsk(permission.name);
                            }
                        }
                    }
                });
    }


    /**
     * 请求权限，所有权限的结果合并为一次回调
     */
    public void requestEachCombined(FragmentActivity activity, final PermissionCallBack permissionCallBack, String... permissionNames){
        if (activity == null) {
            return;
        }

        if (permissionNames == null) {
            Log.e(TAG, "permissionNames 不能为空!");
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        // This emits a single Permission for the whole set, which is granted only if every
        // permission was granted. onGranted therefore fires once rather than once per name.
        rxPermissions.requestEachCombined(permissionNames)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if (permissionCallBack != null) {
                                permissionCallBack.onGranted(permission.name);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            if (permissionCallBack != null) {
                                permissionCallBack.onDenied(permission.name);
                            }
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            if (permissionCallBack != null) {
                                permissionCallBack.onDeniedWithNeverAsk(permission.name);
                            }
                        }
                    }
                });
    }


}
