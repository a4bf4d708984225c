package com.torvevo.huairou.ui.composite;

/**
 * 服务栏目列表（发现页的旅游、节目、电费、水费、热线、招聘、政务、电影；extra "column"），显示该栏目的内容列表，
 * 与子栏目列表同一页面。
 */
public class MultipleContentListActivity extends MultipleColumnListActivity {
}
