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
 * 问卷提交成功（不评分、不抽奖）：感谢参与。确定后返回，问卷页随之关闭。
 */
@ContentView(R.layout.dialog_survey_result)
public class DialogSurveyThanksActivity extends AppCompatActivity {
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
		tvTitle.setText("感谢您的参与！");
		tvScore.setVisibility(View.GONE);
		btnRaffle.setVisibility(View.GONE);
	}

	@Event(R.id.btn_survey_dialog_ok)
	private void onOkClicked(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
