/*
 * Tracks paging state with pages counted from 1 and a default size of 10 set by the constructor.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

/**
 * 分页：页码从1开始.
 */
public class Page implements Serializable {
	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public static final int DEFAULT_PAGE_SIZE = 10;

	private int currentPage = 1;

	public Page() {
		this.pageSize = DEFAULT_PAGE_SIZE;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Returns the same value as getCurrentPage.
	 */
	public int getPageNo() {
		return currentPage;
	}

	public boolean isFirstPage() {
		return currentPage == 1;
	}

	public void setFirstPage() {
		currentPage = 1;
	}

	public void nextPage() {
		currentPage++;
	}

	/** back to the page before a failed load */
	public void rollBackPage() {
		// Never goes below 1: at page 3 a nextPage() and a failed load bring it back to 3, while
		// at page 1 it stays 1.
		if (currentPage > 1) {
			currentPage--;
		}
	}
}
