/*
 * Group-buy detail screen reusing the flash-sale detail layout. It shows the "group_id" extra (0
 * when missing) as the number and relabels the commit button 立即购买. On a tap it opens
 * OrderCommitActivity with deal as the "order" extra.
 */
package com.torvevo.huairou.ui.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.o2o.bean.Order;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 团购详情：extra "group_id"（int），立即购买进入 OrderCommitActivity.
 * 代码中没有团购数据的接口，团购信息（deal）只有已有的.
 */
@ContentView(R.layout.activity_flashsale_detail)
public class TuanDetailActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.product_commit)
	private TextView product_commit;

	private Order deal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("团购详情");
		title.setText("团购编号：" + getIntent().getIntExtra("group_id", 0));
		product_commit.setText("立即购买");
	}

	@Event(R.id.product_commit)
	private void buyClick(View view) {
		// Without a deal only a toast appears, since OrderCommitActivity would receive a null
		// order and close at once.
		if (deal == null) {
			showToast("暂无团购信息");
			return;
		}
		Intent intent = new Intent(this, OrderCommitActivity.class);
		intent.putExtra("order", deal);
		startActivity(intent);
	}

	@Event(R.id.userHeaderBackIcon)
	private void backClick(View view) {
		finish();
	}
}
