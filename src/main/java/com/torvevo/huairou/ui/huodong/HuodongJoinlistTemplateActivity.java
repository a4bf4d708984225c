package com.torvevo.huairou.ui.huodong;

/**
 * 蓝色模板活动的参与列表：与默认模板同一界面（蓝色/默认模板的作品列表和作品详情）
 */
public class HuodongJoinlistTemplateActivity extends HuodongJoinlistActivity {
}
