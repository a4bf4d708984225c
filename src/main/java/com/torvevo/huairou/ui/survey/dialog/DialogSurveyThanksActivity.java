/*
 * Plain thanks dialog: the base screen retitled with both the score line and the raffle button
 * hidden, leaving only OK, which returns RESULT_OK.
 */
package com.torvevo.huairou.ui.survey.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * 问卷提交成功（不评分、不抽奖）：感谢参与。确定后返回，问卷页随之关闭。
 */
public class DialogSurveyThanksActivity extends DialogSurveyScoreAwardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("感谢您的参与！");
		tvScore.setVisibility(View.GONE);
		btnRaffle.setVisibility(View.GONE);
	}
}
