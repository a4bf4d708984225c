package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 参赛作品列表 (Gson: the data object of the reply).
 */
public class HuodongJoinListObj implements Serializable {
	private List<ApplyFormListItem> applyFormList;

	public List<ApplyFormListItem> getApplyFormList() {
		return applyFormList;
	}
}
