/*
 * Declares the initial and completed status codes and a completion check.
 */
package com.torvevo.huairou.ui.baoliao.bean;

public interface Status {
    public static int STATUS_INITIAL = 0;
    public static int STATUS_COMPLETED = 1;

    public boolean isCompleted();
}
