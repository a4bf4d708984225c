/*
 * Defaults the theme extra to blue, then runs the parent's onCreate.
 */
package com.torvevo.huairou.ui.huodong;

import android.os.Bundle;

/**
 * 默认模板活动的报名页：与模板报名页同一表单（姓名、手机、验证码、自定义项），
 * 默认模板不传 theme，按蓝色模板的样式显示
 */
public class HuodongSignUpActivity extends HuodongModelSignUpActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A theme passed by the caller is left as it is.
		if (!getIntent().hasExtra("theme")) {
			getIntent().putExtra("theme", HuodongBlueModelDetailActivity.Theme_BLUE);
		}
		super.onCreate(savedInstanceState);
	}
}
