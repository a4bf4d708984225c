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
 * 问卷提交成功（抽奖）：获得一次抽奖机会，“去抽奖”打开抽奖（extras "raffleForm"、"raffleId"）。
 */
@ContentView(R.layout.dialog_survey_result)
public class DialogSurveyAwardActivity extends AppCompatActivity {
	@ViewInject(R.id.tv_survey_dialog_title)
	TextView tvTitle;
	@ViewInject(R.id.tv_survey_dialog_score)
	TextView tvScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		tvTitle.setText("恭喜您获得一次抽奖机会");
		tvScore.setVisibility(View.GONE);
	}

	@Event(R.id.btn_survey_dialog_raffle)
	private void onRaffleClicked(View v) {
		openRaffle(this, getIntent().getIntExtra("raffleId", 0), getIntent().getIntExtra("raffleForm", 0));
		setResult(RESULT_OK);
		finish();
	}

	@Event(R.id.btn_survey_dialog_ok)
	private void onOkClicked(View v) {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 以抽奖内容打开（同摇奖机会弹窗）
	 */
	static void openRaffle(AppCompatActivity activity, int raffleId, int raffleForm) {
		Content content = new Content();
		content.setType(Content.Type.LOTTERY);
		content.setLottery_type(2);
		content.setId(raffleId);
		content.setRaffleForm(raffleForm);
		OpenHandler.openContent(activity, content);
	}
}
