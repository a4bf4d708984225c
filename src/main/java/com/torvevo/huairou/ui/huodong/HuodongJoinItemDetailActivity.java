/*
 * Shows the detail of one submitted application form and lets the user like or share it. onCreate
 * runs initView, which reads the form id, status and flags from the launching Intent, and then
 * initData, which requests the detail from Api. On success, setContentData parses the JSON into
 * contentDetailBean and builds image, video and text rows into three containers. Clicks on back,
 * like and share reach onIconClicked through xUtils @Event binding, while tapped images reach
 * onClick. A successful like updates the shared zanCount field and sets an OK result with the new
 * count and list position.
 */
package com.torvevo.huairou.ui.huodong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.huodong.bean.ContentDetailBean;
import com.torvevo.huairou.ui.huodong.bean.CustomeItem;
import com.torvevo.huairou.ui.huodong.bean.CustomeItemFile;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ImageUtils;
import com.torvevo.huairou.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodongjoinitem_detail)
public class HuodongJoinItemDetailActivity extends BaseActivity implements
        ImageLoaderInterface, View.OnClickListener {
    private static int RESPONSECODE_CONTENTDETAIL = 4;
    private ProgressDialog pd;
    @ViewInject(R.id.huodong_content_detail_usericon)
    private RoundImageView huodong_usericon;
    @ViewInject(R.id.huodong_share)
    private ImageView huodongshare;
    @ViewInject(R.id.content_title)
    private TextView huodongContent_username;
    @ViewInject(R.id.huodongContent_topcount)
    private TextView huodongContent_topcount;
    @ViewInject(R.id.huodong_content_detail_date)
    private TextView huodongContent_date;
    @ViewInject(R.id.huodong_content_detail_title2)
    private TextView huodongContent_title;
    @ViewInject(R.id.image_layout)
    private ViewGroup imageLayout;
    @ViewInject(R.id.video_layout)
    private ViewGroup videoLayout;
    @ViewInject(R.id.message_layout)
    private ViewGroup msgLayout;
    @ViewInject(R.id.iv_dianzan)
    private ImageView iv_dianzan;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loadingLayout;
    @ViewInject(R.id.btn_reload_huodongitem_detail)
    private TextView btn_reload;
    private String title;
    private User user;
    private String activityStatus;
    /**
     * Form id from the Intent, 0 when absent; with 0, initData shows the loading layout but sends
     * no request, so nothing ever hides it.
     */
    private int applyFormId;
    private ContentDetailBean contentDetailBean;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private String profile;
    @ViewInject(R.id.rel_empty)
    private RelativeLayout relEmpty;
    @ViewInject(R.id.video_image_personphoto)
    private ImageView personphoto;
    private Content content;
    /**
     * Image URLs in the order their views were created; each image view's tag is its index in this
     * list, which onClick passes to the gallery.
     */
    private ArrayList<String> imglist;
    /**
     * True when the previous text row found msgLayout already holding msgCount rows; the next text
     * row then clears the layout before adding itself.
     */
    boolean glag_msg2 = false;
    /**
     * After a successful load, only status 1 together with isMultiselect false shows the like
     * button and the empty panel.
     */
    private int applyCheckStatus;
    private String memberId;
    private boolean dianzan_success = false;
    private boolean comeFromSearch = false;
    /**
     * Row index in the launching list, sent back with the like result so the caller can update
     * that row.
     */
    private int position;
    private boolean isMultiselect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData and its callback read applyFormId,
        // applyCheckStatus and isMultiselect, which initView fills from the Intent.
        initView();
        initData();
    }

    /**
     * 初始化显示控件
     */
    private void initView() {
        // 初始化用户登录信息
        user = User.getInstance();
        // Missing extras fall back to null, 0 or false; a status of 0 keeps the like button
        // hidden.
        Intent intent = getIntent();
        title = intent.getStringExtra("applyFormTitle");// 得到传值的数据
        applyFormId = intent.getIntExtra("applyFormId", 0);// 得到传过来的ID
        applyCheckStatus = intent.getIntExtra("applyFormStatus", 0);
        isMultiselect = intent.getBooleanExtra("isMultiselect", false);
        comeFromSearch = intent.getBooleanExtra("comeFromSearch", false);
        position = intent.getIntExtra("position", 0);
        userHeaderText.setText("内容详细");
        userAddressAdd.setVisibility(View.GONE);
        huodongshare.setVisibility(View.VISIBLE);

    }

    /**
     * 加载活动详情
     */
    private void initData() {
        // Puts the screen back into its loading state; the reload button, like button and empty
        // panel stay hidden until the callback decides what to show.
        loadingLayout.setVisibility(View.VISIBLE);
        iv_dianzan.setVisibility(View.GONE);
        relEmpty.setVisibility(View.GONE);
        btn_reload.setVisibility(View.GONE);
        if (applyFormId != 0) {
            /* 加载 */
            Api.getApplyFormDetail(applyFormId, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {

                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    // Only a failed request shows the reload button; onFinished then hides the
                    // loading layout after either outcome.
                    btn_reload.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinished() {
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String json) {
                    // A null body leaves contentDetailBean unset, so share stays a no-op and no
                    // content is drawn.
                    if (json == null) {
                        return;
                    }
                    contentDetailBean = JsonParser.getHuodongJoinlistItemDetail(json);
                    setContentData();
                    // The like button depends on the status passed in the Intent, not on anything
                    // in the response.
                    if (1 == applyCheckStatus && !isMultiselect) {
                        iv_dianzan.setVisibility(View.VISIBLE);
                        relEmpty.setVisibility(View.VISIBLE);

                    }
                }
            });
        }

    }

    @Event(R.id.btn_reload_huodongitem_detail)
    private void onReloadClicked(View view) {
        // Runs the whole load again, including resetting visibility and sending a new request.
        initData();
    }

    /**
     * Fills the header fields, then walks the custom items: type 5 file lists become image or
     * video views, and types 1 to 4 become titled text rows, which are counted first and then
     * built. Each of the three containers is shown only if an item of its kind was seen.
     */
    private void setContentData() {
        if (imageLoader != null) {
            imageLoader.displayImage(contentDetailBean.getMemberProfile(), huodong_usericon, optionsPhoto);
        }
        huodongContent_username.setText(contentDetailBean.getMemberNickName());
        // Kept in a field because a successful like increments it and returns it to the caller.
        zanCount = contentDetailBean.getTopTimes();
        if (("" + zanCount).length() == 0) {
            huodongContent_topcount.setText(0);
        } else {
            huodongContent_topcount.setText("" + zanCount);
        }
        // 报名时间
        huodongContent_date.setText(contentDetailBean.getApplyTime());
        String title = contentDetailBean.getTitle();
        // An empty or null title hides the title view instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            huodongContent_title.setText(title);
        } else {
            huodongContent_title.setVisibility(View.GONE);
        }

        boolean hasImg = false;
        boolean hasVideo = false;
        boolean hasMsg = false;
        profile = contentDetailBean.getProfile();
        // Rebuilt on each call, so image indexes always start at 0 for the current content.
        imglist = new ArrayList<String>();
        if (contentDetailBean.getCustom().size() > 0) {
            System.out.println("...............contentDetailBean.getCustom().size():"+contentDetailBean.getCustom().size());
            for (CustomeItem item : contentDetailBean.getCustom()) {

                // Only type 5 items whose value is a List are treated as media; elements that are
                // not CustomeItemFile are skipped.
                if (item.getCustomType() == 5 && item.getValue() instanceof List) {
                    for (Object obj : (List<?>) item.getValue()) {
                        if (obj instanceof CustomeItemFile) {
                            CustomeItemFile file = (CustomeItemFile) obj;
                            // A file with no cover URL is shown as an image; a file with a cover
                            // URL is shown as a video cover with a play button.
                            if (file.getCoverUrl() == null) {
                                hasImg = true;
                                View imageitem = View.inflate(this, R.layout.image_item, null);
                                ImageView image = (ImageView) imageitem.findViewById(R.id.image_item);
                                // hasImg is set even when the URL is empty and no view gets added.
                                // The tag is imglist.size() taken before the add, so the first
                                // image gets tag 0 and the list size becomes 1.
                                if (file.getUrl() != null && file.getUrl().length() > 0
                                        && !file.getUrl().equals("")) {
                                    // 在此设置图片的加载
                                    image.setTag(imglist.size());
                                    imglist.add(file.getUrl());
                                    image.setOnClickListener(this);
                                    if (imageLoader != null) {
                                        imageLoader.displayImage(file.getUrl(), image, options,
                                                new SimpleImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingStarted(String imageUri, View view) {
                                                        // While loading, the view is sized to the default
                                                        // drawable's width-to-height ratio so it has a
                                                        // placeholder shape; the real bitmap's ratio
                                                        // replaces it on completion.
                                                        int[] wh = new int[2];
                                                        ImageUtils.getImageWidthHeightFromRes(
                                                                HuodongJoinItemDetailActivity.this,
                                                                R.drawable.common_list_item_default_img, wh);
                                                        ImageUtils.setImageViewRatio(
                                                                HuodongJoinItemDetailActivity.this,
                                                                (ImageView) view, wh[0], wh[1]);
                                                    }

                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view,
                                                            Bitmap loadedImage) {
                                                        // Resizes the view to the downloaded bitmap's own
                                                        // ratio, so tall and wide images keep their shape.
                                                        ImageUtils.setImageViewRatio(
                                                                HuodongJoinItemDetailActivity.this,
                                                                (ImageView) view, loadedImage);
                                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                                    }

                                                    @Override
                                                    public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                                    }

                                                }, new ImageLoadingProgressListener() {
                                                    @Override
                                                    public void onProgressUpdate(String imageUri, View view,
                                                            int current, int total) {
                                                    }
                                                });
                                    }

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // A 20-pixel bottom margin separates stacked images.
                                    params.setMargins(0, 0, 0, 20);
                                    imageLayout.addView(imageitem, params);
                                }
                            } else {
                                // Each video file clears videoLayout before the URL check, so
                                // after the loop it holds at most one video, from the last video
                                // file, and none if that file's URL is empty.
                                hasVideo = true;
                                if (videoLayout != null) {
                                    videoLayout.removeAllViews();
                                }
                                if (file.getUrl() != null && file.getUrl().length() > 0
                                        && !file.getUrl().equals("")) {
                                    // 在此设置图片的加载
                                    View videoitem = View.inflate(this, R.layout.image_item, null);
                                    final ImageView playbtn = (ImageView) videoitem
                                            .findViewById(R.id.video_icon);
                                    ImageView image = (ImageView) videoitem.findViewById(R.id.image_item);
                                    if (imageLoader != null) {
                                        imageLoader.displayImage(file.getCoverUrl(), image, options);
                                    }
                                    image.setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                                    // Video covers are always fitted to 16:9, whatever the cover
                                    // image's own size.
                                    ImageUtils.setImageViewRatio(this, image, 16, 9);
                                    // The play URL travels in the button's tag; the click handler
                                    // reads it back and shows a toast instead of opening the
                                    // player when it is empty.
                                    playbtn.setTag(file.getUrl());
                                    playbtn.setVisibility(View.VISIBLE);
                                    playbtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String _url = (String) v.getTag();
                                            if (TextUtils.isEmpty(_url)) {
                                                showToast("没有播放资源");
                                                return;
                                            }

                                            OpenHandler.openVideoPlayer(context, null, _url);
                                        }
                                    });
                                    videoLayout.addView(videoitem);
                                }
                            }
                        }
                    }
                }
            }

            // First pass over the items: counts the text types 1 to 4 into msgCount, which the
            // building pass compares with the layout's child count.
            int msgCount = 0;
            for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {
                if (contentDetailBean.getCustom().get(i).getCustomType() == 1
                        || contentDetailBean.getCustom().get(i).getCustomType() == 2
                        || contentDetailBean.getCustom().get(i).getCustomType() == 3
                        || contentDetailBean.getCustom().get(i).getCustomType() == 4) {
                    {
                        msgCount++;
                        hasMsg = true;
                    }
                }
            }

            for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {
                CustomeItem customeItem = contentDetailBean.getCustom().get(i);
                if (customeItem.getCustomType() == 1 || customeItem.getCustomType() == 2
                        || customeItem.getCustomType() == 3 || customeItem.getCustomType() == 4) {

                    // With a fresh, empty layout and msgCount 2, the first row sees 0 children and
                    // the second sees 1, so the flag stays false and both rows are added normally.
                    if (glag_msg2) {
                        msgLayout.removeAllViews();
                    }

                    if (msgLayout != null && msgLayout.getChildCount() == msgCount) {
                        glag_msg2 = true;
                    } else {
                        glag_msg2 = false;
                    }

                    View msgitem = View.inflate(this, R.layout.message_item, null);
                    TextView msg_title = (TextView) msgitem.findViewById(R.id.huodong_content_msg_title);
                    // Fake bold makes the label look bold through the paint without needing a bold
                    // typeface.
                    msg_title.getPaint().setFakeBoldText(true);
                    TextView msg_desc = (TextView) msgitem.findViewById(R.id.huodong_content_msg_desc);
                    msg_title.setText(customeItem.getDisplayName() + ":");

                    Object msgobj = customeItem.getValue();
                    if (msgobj != null) {
                        // List values are joined by putting each one in front of the text built so
                        // far, followed by a newline. The values therefore appear in reverse
                        // order: [a, b] gives "b\na\n".
                        if (msgobj instanceof List) {
                            List<String> valuelist = (List<String>) msgobj;
                            String msgitemchoose = "";
                            for (String msgcontent : valuelist) {
                                msgitemchoose = msgcontent + "\n" + msgitemchoose;
                            }
                            msg_desc.setText(msgitemchoose);
                        } else {
                            // Any value that is not a list is cast to String; a null value leaves
                            // the description empty.
                            msg_desc.setText((String) msgobj);
                        }
                    }

                    msgLayout.addView(msgitem);
                }
            }
        }

        // If the custom list is empty, all three sections stay hidden.
        setVisibility(imageLayout, hasImg);
        setVisibility(videoLayout, hasVideo);
        setVisibility(msgLayout, hasMsg);
    }

    /**
     * Loads profile into personphoto with the same placeholder-then-bitmap ratio sizing used for
     * the content images. profile is set by setContentData, so this needs a loaded detail first.
     */
    private void initPersonPhoto() {
        imageLoader.displayImage(profile, personphoto, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                int[] wh = new int[2];
                ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailActivity.this,
                        R.drawable.common_list_item_default_img, wh);
                ImageUtils.setImageViewRatio(HuodongJoinItemDetailActivity.this, (ImageView) view, wh[0],
                        wh[1]);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageUtils.setImageViewRatio(HuodongJoinItemDetailActivity.this, (ImageView) view,
                        loadedImage);
                super.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {

            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so empty sections take up no space in the layout.
     */
    private void setVisibility(View v, boolean show) {
        if (show) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Like count shown in the header; set from getTopTimes on each load and raised by one for each
     * successful like.
     */
    private int zanCount;

    @Event({ R.id.userHeaderBackIcon, R.id.iv_dianzan, R.id.huodong_share })
    private void onIconClicked(View v) {
        if (v.getId() == R.id.userHeaderBackIcon) {
            finish();
        } else if (v.getId() == R.id.iv_dianzan) {
            // A user who is not logged in gets a toast and the login screen, and no request is
            // sent; liking needs the user id.
            if (!user.isLogined()) {
                showToast("请先登录");
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivity(intent);
                return;
            }
            // The response body holds a "suc" code and a "message"; only code 1 counts as success.
            Api.topApplyForm(applyFormId, user.getUserId(), new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {

                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String json) {
                    try {
                        com.torvevo.huairou.utils.JSONObject jsonObject = new com.torvevo.huairou.utils.JSONObject(
                                json);
                        // getInt and getString throw JSONException when a key is missing or the
                        // body is malformed; the catch below only prints the trace, so the user
                        // sees no toast.
                        int resultcode = jsonObject.getInt("suc");
                        String message = jsonObject.getString("message");
                        if (1 == resultcode) {
                            showToast("点赞成功");
                            // The pre-increment updates the field before it is shown and returned,
                            // so both carry the same value: a count of 7 becomes 8 on screen and
                            // in the result.
                            huodongContent_topcount.setText("" + (++zanCount));
                            dianzan_success = true;
                            Intent intent = new Intent();
                            intent.putExtra("dianzan_success", dianzan_success);
                            intent.putExtra("zanCount", zanCount);
                            intent.putExtra("position", position);
                            // The result reaches the caller only when this activity finishes; each
                            // later successful like overwrites it with the newest count.
                            setResult(Activity.RESULT_OK, intent);
                        } else {
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (v.getId() == R.id.huodong_share) {
            // Sharing needs a loaded detail; it sends the detail's profile image and title.
            if (contentDetailBean == null) {
                return;
            }
            content = new Content();
            content.setImgUrl(contentDetailBean.getProfile());
            content.setTitle(contentDetailBean.getTitle());
            OpenHandler.openShareDialog(this, content, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only image views created in setContentData register this listener, and each one carries
        // an Integer tag that indexes imglist; play buttons use their own listener.
        int index = (Integer) v.getTag();
        OpenHandler.openImagesActivity(this, imglist, index);
    }
}
