package com.torvevo.huairou.ui.survey.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 问卷提交成功（评分且抽奖）：显示得分（"score"），“去抽奖”打开抽奖（"raffleForm"、"raffleId"）。
 */
@ContentView(R.layout.dialog_survey_result)
public class DialogSurveyScoreAwardActivity extends AppCompatActivity {
	@ViewInject(R.id.tv_survey_dialog_title)
	TextView tvTitle;
	@ViewInject(R.id.tv_survey_dialog_score)
	TextView tvScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		tvTitle.setText("恭喜您获得一次抽奖机会");
		tvScore.setText("您的得分：" + getIntent().getIntExtra("score", 0) + "分");
	}

	@Event(R.id.btn_survey_dialog_raffle)
	private void onRaffleClicked(View v) {
		DialogSurveyAwardActivity.openRaffle(this, getIntent().getIntExtra("raffleId", 0), getIntent().getIntExtra("raffleForm", 0));
		setResult(RESULT_OK);
		finish();
	}

	@Event(R.id.btn_survey_dialog_ok)
	private void onOkClicked(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
