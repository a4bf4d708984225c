/*
 * Overrides only isRocket, so both pages get the rocket flag.
 */
package com.torvevo.huairou.ui.huodong;

/**
 * 火箭（红色）模板活动的参与列表：用火箭模板的作品列表和作品详情
 */
public class HuodongJoinlistRocketActivity extends HuodongJoinlistActivity {

	@Override
	protected boolean isRocket() {
		return true;
	}
}
