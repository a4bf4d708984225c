/*
 * Shows a title-less confirmation after a recruitment or job-seeking entry is submitted. The flag
 * string "1" selects the recruitment message; any other value, null included, selects the
 * job-seeking one. onCreate inflates dialog_publish_job, sets it as the content and then has
 * xUtils inject the annotated fields from that view, so textOne and dialogSure are only usable
 * after that step. A tap on the confirm layout goes through onBookInClicked to onClick, which
 * passes the view to the MyUserBookInListener given at construction. Closing the dialog is left to
 * that listener.
 */
package com.torvevo.huairou.ui.job.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_publish_job)
public class PublishJobInfoDialog extends Dialog implements View.OnClickListener  {
	private MyUserBookInListener listener;
	private int theme;
	@ViewInject(R.id.publish_job_dialog_sure)
	private RelativeLayout dialogSure;
	@ViewInject(R.id.publish_job_dialog_text_one)
	private TextView textOne;
	private String mFlag;
	
	private Context context;
	public PublishJobInfoDialog(Context context,
			MyUserBookInListener bookInListener) {
		super(context);
		this.context = context;
		this.listener = bookInListener;
	}
	
	public PublishJobInfoDialog(Context context, int theme,String mFlag,
			MyUserBookInListener bookInListener) {
		super(context, theme);
		this.context = context;
		this.mFlag = mFlag;
		this.listener = bookInListener;
	}

	protected PublishJobInfoDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // The window feature has to be requested before setContentView, because Android throws if
        // a feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_publish_job, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_bg_inner);
		setContentView(view);
        // This has to run before textOne is used just below, because the field is only filled by
        // this injection.
        x.view().inject(this, view);
        if(mFlag != null && mFlag.equals("1"))
        {
        	textOne.setText("您的招聘信息已提交，请耐心等待审核。");
        }else{
        	textOne.setText("您的求职信息已提交，请耐心等待审核。");
        }
		ViewUtils.setColorToCurrentTheme(context, dialogSure);
    }
	@Event(value = {R.id.publish_job_dialog_sure})
	private void onBookInClicked(View view) {
		onClick(view);
	}
	public interface MyUserBookInListener {
		public void onClick(View v);
	}
	@Override
	public void onClick(View view) {
		listener.onClick(view);
	}  
}
