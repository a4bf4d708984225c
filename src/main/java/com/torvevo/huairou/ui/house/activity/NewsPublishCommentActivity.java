/*
 * Lets a logged-in user post a comment on an article, taking the numeric article id and the title
 * from the launching Intent. The publish button rejects empty text and checks the network, then
 * PublishCommentTask builds an XML payload holding the user id, device IP, article id and
 * Base64-encoded comment. It sends this as the single "xmlContext" parameter of the
 * "publishComment" web-service call and reads the result code from the reply with a SAX handler.
 * Code "000" means success: a toast, result code 1 with a comment-status extra for the caller,
 * then finish; any other outcome only shows a failure toast.
 */
package com.torvevo.huairou.ui.house.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.bus.utils.HttpUtils;
import com.torvevo.huairou.ui.house.WebServiceUtils;
import com.torvevo.huairou.ui.house.bean.CommentResult;
import com.torvevo.huairou.ui.house.bean.Parameter;
import com.torvevo.huairou.ui.house.handler.ResultXmlHandler;
import com.torvevo.huairou.utils.Base64Coder;
import com.torvevo.huairou.utils.TaskResult;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.view.MyTextWatch;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 评论
 *
 */
public class NewsPublishCommentActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView back;
    private TextView publish;

    private EditText comment;// 新闻评论内容
    /**
     * Defaults to 0 when the Intent carries no int "newsId" extra, and that 0 is still sent as the
     * CID.
     */
    private int newsId;// 新闻的id

    /**
     * The user singleton captured in initView; its user id goes into the payload's USERID element.
     */
    private User user;
    private TextView newsTitle;// 新闻的标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newspublishcomment);
        findView();
        initView();
    }

    private void findView() {
        back = (ImageView) this.findViewById(R.id.btn_back);
        publish = (TextView) this
                .findViewById(R.id.news_publish_comment_title_publish);
        newsTitle = (TextView) this.findViewById(R.id.news_publish_news_title);
        comment = (EditText) this.findViewById(R.id.news_publish_comment_text);
        comment.addTextChangedListener(new MyTextWatch(comment, this));
    }

    private void initView() {
        Intent intent = this.getIntent();
        newsId = intent.getIntExtra("newsId", 0);
        newsTitle.setText(intent.getStringExtra("newsTitle"));

        back.setOnClickListener(this);
        publish.setOnClickListener(this);
        user = User.getInstance();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back.getId()) {// 返回键
            finish();
        } else if (v.getId() == publish.getId()) {// 发布评论
            // Only an exactly empty text is rejected; whitespace-only comments go through.
            if ("".equals(comment.getEditableText().toString())) {
                showToast("评论内容不能为空");
                return;
            }

            // Without network only a toast is shown, and no task or progress dialog starts.
            if (HttpUtils.isNetworkAvailable(this))
                new PublishCommentTask().execute();
            else
                Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();

        }

    }

    // 发布评论异步
    class PublishCommentTask extends AsyncTask<Void, Void, TaskResult> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute, whether the post succeeds or
         * fails.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(NewsPublishCommentActivity.this, "",
                    "正在提交评论...");
            super.onPreExecute();
        }

        @Override
        protected TaskResult doInBackground(Void... params) {
            // 获取评论内容
            String commentStr = comment.getEditableText().toString();
            // 获取设备地址
            String adress = Utils.getLocalIpAddress();
            // 对评论内容进行Base64编码
            commentStr = Base64Coder.encodeString(commentStr);

            // Only the comment is Base64-encoded, so markup characters in user text cannot break
            // this hand-built XML; the other values are appended raw. The payload shape is SHINYV
            // wrapping USERID, IP, CID, COMMENT and MOBILETYPE, for example CID 42.
            StringBuilder builder = new StringBuilder();
            builder.append("<SHINYV><USERID>");
            // 传用户的id
            builder.append(user.getUserId());
            builder.append("</USERID><IP>");
            // 传设备地址
            builder.append(adress);
            builder.append("</IP><CID>");
            // 传新闻id
            builder.append(newsId);
            builder.append("</CID><COMMENT>");
            // 传评论内容
            builder.append(commentStr);
            builder.append("</COMMENT><MOBILETYPE>");
            // 传手机系统
            builder.append("android");
            builder.append("</MOBILETYPE></SHINYV>");

            List<Parameter> ps = new ArrayList<Parameter>();
            Parameter p = null;

            String xmlContext = builder.toString();
            // The whole XML string travels as one web-service parameter.
            p = new Parameter("xmlContext", xmlContext);
            ps.add(p);

            // 调评论接口
            String result = WebServiceUtils.invoke("publishComment", ps);

            try {
                // If invoke returns null, getBytes throws inside the try and the task returns
                // FAILED; getBytes uses the platform default charset.
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        result.getBytes());
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // ResultXmlHandler 按 localName 取 CODE
                spf.setNamespaceAware(true);
                SAXParser parser = spf.newSAXParser();
                ResultXmlHandler handler = new ResultXmlHandler();
                parser.parse(bais, handler);
                String code = handler.getResultCode();
                // A missing result code, or any code other than "000", ends at FAILED below.
                if (code != null) {
                    if (code.equals("000")) {
                        return TaskResult.OK;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return TaskResult.FAILED;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Both TaskResult values that doInBackground can return are handled here.
            switch (result) {
                case OK:
                    showToast("评论成功");
                    // 回调一个参数 如果成功则为1
                    Intent intent = new Intent();
                    intent.putExtra("commentStatus", CommentResult.ADDED);
                    // Result code 1 with CommentResult.ADDED tells the calling screen that the
                    // comment was posted.
                    NewsPublishCommentActivity.this.setResult(1, intent);
                    finish();
                    break;
                case FAILED:
                    showToast("评论失败");
                    break;
            }
        }

    }
}
