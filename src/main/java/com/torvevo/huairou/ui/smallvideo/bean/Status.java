/*
 * Contract for objects that report completion, with two status code constants.
 */
package com.torvevo.huairou.ui.smallvideo.bean;

public interface Status {
    /**
     *  是否已完成*/
    public abstract boolean isCompleted();

	public static final int STATUS_INITIAL = 0;

	public static final int STATUS_COMPLETED = 1;
}
