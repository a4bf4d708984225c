/*
 * Base result dialog shown after a survey is submitted. onCreate injects the views, then sets the
 * default title and the score from the launching intent; subclasses call super first and then
 * retitle or hide views. The raffle button builds a lottery Content from the intent's raffle
 * extras and opens it. Both buttons set RESULT_OK and close.
 */
package com.torvevo.huairou.ui.survey.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.ui.handler.OpenHandler;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 问卷提交成功（评分且抽奖）：显示得分（"score"），“去抽奖”打开抽奖（"raffleForm"、"raffleId"）。
 * 其余三种结果弹窗继承本类，只改标题、藏起得分或“去抽奖”。
 */
@ContentView(R.layout.dialog_survey_result)
public class DialogSurveyScoreAwardActivity extends AppCompatActivity {
	@ViewInject(R.id.tv_survey_dialog_title)
	TextView tvTitle;
	@ViewInject(R.id.tv_survey_dialog_score)
	TextView tvScore;
	@ViewInject(R.id.btn_survey_dialog_raffle)
	TextView btnRaffle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any field is used; subclasses rely on these fields being set once
		// super.onCreate returns.
		x.view().inject(this);
		tvTitle.setText("恭喜您获得一次抽奖机会");
		// A missing score extra shows as 0; a score of 85 reads 您的得分：85分.
		tvScore.setText("您的得分：" + getIntent().getIntExtra("score", 0) + "分");
	}

	/**
	 * 以抽奖内容打开（同摇奖机会弹窗）
	 */
	@Event(R.id.btn_survey_dialog_raffle)
	private void onRaffleClicked(View v) {
		Content content = new Content();
		content.setType(Content.Type.LOTTERY);
		content.setLottery_type(2);
		// Missing raffle extras default to 0 for both the id and the form.
		content.setId(getIntent().getIntExtra("raffleId", 0));
		content.setRaffleForm(getIntent().getIntExtra("raffleForm", 0));
		OpenHandler.openContent(this, content);
		// Reports OK to the caller even after leaving for the raffle, the same as the OK button
		// does.
		setResult(RESULT_OK);
		finish();
	}

	@Event(R.id.btn_survey_dialog_ok)
	private void onOkClicked(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
