/*
 * Comment editor whose target comes from intent extras read once in onCreate. The Content extra is
 * required. isAddComment chooses which Api.addCommentData overload sends the text. The reply is
 * parsed as a Result: suc 1 shows a pending-review toast and closes the screen, and anything else
 * shows the server message or a generic failure. Network errors also show a failure toast.
 */
package com.torvevo.huairou.ui.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 写评论：对内容发表评论（extras "content"），或回复一条评论（另有 "parentId"、"type"、"guestSpeechId"、
 * "isAddComment"=true）。发表成功后提示并关闭。
 */
@ContentView(R.layout.activity_comment_edit_text)
public class CommentEditTextActivity extends BaseActivity {

    @ViewInject(R.id.et_comment)
    private EditText etComment;

    /**
     * Supplies the type, ids, title and code sent with every comment.
     */
    private Content content;
    private boolean isAddComment;
    /**
     * Used only by the reply variant, together with type and guestSpeechId; null or 0 when those
     * extras are absent.
     */
    private String parentId;
    private int type;
    private int guestSpeechId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = (Content) getIntent().getSerializableExtra("content");
        isAddComment = getIntent().getBooleanExtra("isAddComment", false);
        parentId = getIntent().getStringExtra("parentId");
        type = getIntent().getIntExtra("type", 0);
        guestSpeechId = getIntent().getIntExtra("guestSpeechId", 0);
        // Without content there is nothing to comment on, so the screen closes.
        if (content == null) {
            finish();
        }
    }

    @Event(R.id.btn_cancel)
    private void onClickCancel(View view) {
        finish();
    }

    @Event(R.id.btn_send)
    private void onClickSend(View view) {
        String text = etComment.getText().toString().trim();
        // Trimmed above, so text made only of spaces is rejected.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast("请输入评论内容");
            return;
        }
        CallBack<String> callBack = new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = JsonParser.getResult(result);
                if (r != null && r.getSuc() == 1) {
                    ToastUtils.showToast("评论成功,审核通过后显示");
                    finish();
                } else {
                    // Falls back to a generic message when the reply cannot be parsed.
                    ToastUtils.showToast(r != null ? r.getMsg() : "评论失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast("评论失败");
            }
        };
        try {
            // The reply overload also passes parentId, type and guestSpeechId, with fixed empty
            // strings and 0 for its remaining fields.
            if (isAddComment) {
                Api.addCommentData(content.getContentType(), content.getRealId(), content.getCountID(), text,
                        content.getTitle(), "", content.getCode(), "", parentId, type, guestSpeechId, 0, "", "", callBack);
            } else {
                Api.addCommentData(content.getContentType(), content.getRealId(), content.getCountID(), text,
                        content.getTitle(), "", content.getCode(), callBack);
            }
        } catch (Throwable throwable) {
            // A throwable raised while building or sending the request is only printed, and the
            // user sees no toast.
            throwable.printStackTrace();
        }
    }
}
