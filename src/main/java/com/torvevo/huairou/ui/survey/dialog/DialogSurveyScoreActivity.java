/*
 * Score-only success dialog: the base screen retitled, with the raffle button hidden so only the
 * score and OK remain.
 */
package com.torvevo.huairou.ui.survey.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * 问卷提交成功（评分）：显示得分（extra "score"）。
 */
public class DialogSurveyScoreActivity extends DialogSurveyScoreAwardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTitle.setText("提交成功");
		btnRaffle.setVisibility(View.GONE);
	}
}
