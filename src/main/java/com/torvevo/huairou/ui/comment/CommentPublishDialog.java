/*
 * Bottom-anchored comment dialog configured through setters before show(). The channel setters
 * send the text through MMSApi.addLiveComment and the report setters through MMSApi.saveComment.
 * Views and click handlers are injected in onCreate, so they exist only once the dialog has been
 * shown. Both requests share one callback that checks the result code and dismisses on success.
 */
package com.torvevo.huairou.ui.comment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 底部评论弹层：评论一条爆料（setBaoliao_id + setBaoliao，MMSApi.saveComment）或一个电视频道
 * （setChannel + setIsChanel(true)，MMSApi.addLiveComment）。发送成功后提示并关闭。
 */
public class CommentPublishDialog extends Dialog {

    @ViewInject(R.id.et_comment)
    private EditText etComment;

    /**
     * Report id for saveComment; 0 unless setBaoliao_id is called.
     */
    private int baoliao_id;
    private boolean isBaoliao;
    /**
     * Used only when isChanel is also true.
     */
    private Channel channel;
    private boolean isChanel;

    public CommentPublishDialog(Context context) {
        super(context);
    }

    public void setBaoliao_id(int baoliao_id) {
        this.baoliao_id = baoliao_id;
    }

    public void setBaoliao() {
        this.isBaoliao = true;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setIsChanel(boolean isChanel) {
        this.isChanel = isChanel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.dialog_comment_publish, null);
        setContentView(view);
        // Binds etComment and the @Event handlers to the inflated view; without this, etComment
        // stays null.
        x.view().inject(this, view);
        Window window = getWindow();
        if (window != null) {
            // Pins the dialog to the bottom edge, full width, with its height wrapping the
            // content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Event(R.id.btn_cancel)
    private void onClickCancel(View view) {
        dismiss();
    }

    @Event(R.id.btn_send)
    private void onClickSend(View view) {
        String text = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast("请输入评论内容");
            return;
        }
        CallBack<String> callBack = new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // 媒资服务的回复以 result 为 "1" 表示成功
                if ("1".equals(JsonParser.getResultCodeBaoliao(result))) {
                    ToastUtils.showToast("评论成功,审核通过后显示");
                    dismiss();
                } else {
                    ToastUtils.showToast("评论失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast("评论失败");
            }
        };
        // Channel mode wins when both modes are set. With neither set, a send click does nothing
        // and shows nothing.
        if (isChanel && channel != null) {
            MMSApi.addLiveComment(channel.getChannel_id(), text, callBack);
        } else if (isBaoliao) {
            // The first argument is always 0 here.
            MMSApi.saveComment(0, baoliao_id, text, callBack);
        }
    }
}
