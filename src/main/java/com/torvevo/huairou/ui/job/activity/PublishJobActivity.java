/*
 * Lets the user publish a recruitment or job-seeking post. The "flag" extra picks the labels. The
 * publish button wraps the two trimmed inputs in an XML program document and sends it through
 * JobApi with the current user's phone, id and name. A loading overlay covers the screen during
 * the request; success opens a dialog that ignores outside touches and whose confirm button closes
 * this screen.
 */
package com.torvevo.huairou.ui.job.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JobApi;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.job.dialog.PublishJobInfoDialog;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布招聘/求职信息
 */
@ContentView(R.layout.activity_publish_job_info)
public class PublishJobActivity extends BaseActivity{
	
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.publish_job_one)
	private TextView publishJobOne;
	@ViewInject(R.id.publish_job_one_value)
	private EditText publishJobOneValue;
	@ViewInject(R.id.publish_job_two)
	private TextView publishJobTwo;
	@ViewInject(R.id.publish_job_two_value)
	private EditText publishJobTwoValue;
	@ViewInject(R.id.publish_job_btn)
	private Button publishBtn;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	
	private String flag; //"1"-招聘，其他-求职
	private PublishJobInfoDialog publishSuccessDialog;
	/**
	 * Keyword text written into the XML; it is set from flag on each publish.
	 */
	private String style;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		flag = getIntent().getStringExtra("flag");
		// Only "1" means recruitment; null or any other value gives the job-seeking labels.
		if(flag != null && flag.equals("1")){
			userHeaderText.setText("招聘");
			publishJobOne.setText("招聘职位");
			publishJobTwo.setText("职位要求");
		}else{
			userHeaderText.setText("求职");
			publishJobOne.setText("求职职位");
			publishJobTwo.setText("求职需求");
		}
		ViewUtils.setColorToCurrentTheme(context, publishBtn);
	}
	
	@Event(R.id.eventright)
	private void backClick(View v){
		finish();
	}
	
	@Event(R.id.publish_job_btn)
	private void publishClick(View v){
		// Shown before the request; onError and onSuccess hide it again.
		loading_layout.setVisibility(View.VISIBLE);
		
		User user = User.getInstance();
		String phone = user.getPhone();
		int userid = user.getUserId();
		String nickName = user.getUsername();
		// Inputs are trimmed, so text of only spaces becomes empty and yields an empty element
		// such as <title></title>.
		String question = publishJobOneValue.getText().toString().trim();
		String content = publishJobTwoValue.getText().toString().trim();
		if(flag != null && flag.equals("1")){
			style = "招聘";
		}else{
			style = "求职";
		}
		// The two user texts go through escapeXml so that <, > and & cannot break the document;
		// style is one of two fixed words and is inserted as is.
		String xml = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><program><title>%s</title><content>%s</content><source>2</source><keyword>%s</keyword></program>",
				escapeXml(question), escapeXml(content), style);
		JobApi.getPublishJobInfo(phone, userid, nickName, xml, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable throwable, boolean b) {
				loading_layout.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(CancelledException e) {}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String xmlResult) {
				loading_layout.setVisibility(View.GONE);
				showPublishSuccessDailog();
			}
		});
	}
	
	/**
	 * 转义用户输入中的XML特殊字符
	 */
	private static String escapeXml(String text){
		// "&" must be replaced first. Otherwise the "&" in the later "&lt;" and "&gt;" would be
		// escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Builds the success dialog with the same flag and centres it; outside-touch cancel is
	 * blocked, so the confirm button is the way out.
	 */
	private void showPublishSuccessDailog(){
		publishSuccessDialog = new PublishJobInfoDialog(context, R.style.bookinDialogStyle,flag,
				new PublishJobInfoDialog.MyUserBookInListener() {
					@Override
					public void onClick(View v) {
						// Only the confirm button reacts; it dismisses the dialog before
						// finishing, so the dialog is closed along with the activity.
						if (v.getId() == R.id.publish_job_dialog_sure) {
							publishSuccessDialog.dismiss();
							finish();
						}
					}
				});
		Window dialogWindow = publishSuccessDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER); 
		publishSuccessDialog.setCanceledOnTouchOutside(false);
		publishSuccessDialog.show();
		// Padding is cleared on the decor view and the size is set to wrap content, so the dialog
		// takes only its own layout's size with no inset.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
