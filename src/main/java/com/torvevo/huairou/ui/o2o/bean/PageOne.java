package com.torvevo.huairou.ui.o2o.bean;

import com.torvevo.huairou.bean.Page;

/**
 * 分页（搜索结果）：页码从1开始，同 {@link Page}.
 */
public class PageOne extends Page {
}
