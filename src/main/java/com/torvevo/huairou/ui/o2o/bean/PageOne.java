package com.torvevo.huairou.ui.o2o.bean;

import java.io.Serializable;

/**
 * 分页（搜索结果）：页码从1开始.
 */
public class PageOne implements Serializable {

	private int pageNo = 1;
	private int pageSize = 10;

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public boolean isFirstPage() {
		return pageNo == 1;
	}

	public void setFirstPage() {
		pageNo = 1;
	}

	public void nextPage() {
		pageNo++;
	}

	public void rollBackPage() {
		if (pageNo > 1) {
			pageNo--;
		}
	}
}
