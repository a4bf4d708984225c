// Stand-in for rxpermissions2's Permission: the answer for one permission (or, combined, for several).
package com.tbruyelle.rxpermissions2;

import java.util.List;

public class Permission {

	public final String name;
	public final boolean granted;
	/** True when denied but the system would still ask again (the user did not tick "never ask again"). */
	public final boolean shouldShowRequestPermissionRationale;

	public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
		this.name = name;
		this.granted = granted;
		this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
	}

	/** All granted makes it granted; any that may be asked again makes it askable; the names joined by ", ". */
	Permission(List<Permission> permissions) {
		StringBuilder names = new StringBuilder();
		boolean allGranted = true;
		boolean anyRationale = false;
		for (Permission p : permissions) {
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(p.name);
			allGranted &= p.granted;
			anyRationale |= p.shouldShowRequestPermissionRationale;
		}
		this.name = names.toString();
		this.granted = allGranted;
		this.shouldShowRequestPermissionRationale = anyRationale;
	}

	@Override
	public String toString() {
		return "Permission{name='" + name + "', granted=" + granted
				+ ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
	}
}
