/*
 * Receives one permission request result, reported as granted, denied, or denied with never ask
 * again.
 */
package com.torvevo.huairou.utils.permission;

public interface PermissionCallBack {

    void onGranted(String permissionName);

    void onDenied(String permissionName);

    void onDeniedWithNeverAsk(String permissionName);
}
