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
 * 问卷提交成功（评分）：显示得分（extra "score"）。
 */
@ContentView(R.layout.dialog_survey_result)
public class DialogSurveyScoreActivity extends AppCompatActivity {
	@ViewInject(R.id.tv_survey_dialog_title)
	TextView tvTitle;
	@ViewInject(R.id.tv_survey_dialog_score)
	TextView tvScore;
	@ViewInject(R.id.btn_survey_dialog_raffle)
	TextView btnRaffle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		tvTitle.setText("提交成功");
		tvScore.setText("您的得分：" + getIntent().getIntExtra("score", 0) + "分");
		btnRaffle.setVisibility(View.GONE);
	}

	@Event(R.id.btn_survey_dialog_ok)
	private void onOkClicked(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
