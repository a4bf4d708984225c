package com.torvevo.huairou.bean;

/**
 * What the share dialog needs of a shared item.
 */
public interface Shareable {

	String getShareTitle();

	String getShareSubTitle();

	String getShareImg();

	String getShareUrl();

	int getId();

	/** 0: nothing to earn points for */
	int getContentType();
}
