/*
 * Raffle-only success dialog: the base screen with the score line hidden, keeping the base title
 * and the raffle button.
 */
package com.torvevo.huairou.ui.survey.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * 问卷提交成功（抽奖）：获得一次抽奖机会，“去抽奖”打开抽奖（extras "raffleForm"、"raffleId"）。
 */
public class DialogSurveyAwardActivity extends DialogSurveyScoreAwardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvScore.setVisibility(View.GONE);
	}
}
