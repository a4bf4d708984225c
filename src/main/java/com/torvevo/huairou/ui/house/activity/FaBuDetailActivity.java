/*
 * Shows one published housing-news item, opened with a newsId, an intro and an image URL taken
 * from the launching intent. On creation it opens the local collection database, sets the collect
 * button from it, then loads and parses the item on a background task and fills the title, time,
 * source, body, comment count and a vertical list of images. The bottom buttons open the comment
 * list, open the comment composer (or the login screen when nobody is logged in), add or remove
 * the item in the collection database, or open a share dialog. The parsed content field is written
 * by the task and read by the click handler. The comment and share actions do nothing until that
 * field is set. The database stays open from onCreate until onDestroy.
 */
package com.torvevo.huairou.ui.house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.bus.utils.HttpUtils;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.house.CisApi;
import com.torvevo.huairou.ui.house.Constants;
import com.torvevo.huairou.ui.house.JsonParser;
import com.torvevo.huairou.ui.house.bean.Content;
import com.torvevo.huairou.ui.house.bean.SharedContent;
import com.torvevo.huairou.ui.house.db.TaiXingCollectionDao;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ImageUtils;
import com.torvevo.huairou.utils.TaskResult;

public class FaBuDetailActivity extends BaseActivity implements OnClickListener, ImageLoaderInterface {
    
    public final static String TAG = "NewsDetailActivity";

    /**
     * Request code used when sending a logged-out user to the login screen; onActivityResult only
     * forwards to super, so the result is not acted on here.
     */
    private static final int USER_LOGIN = 1;

    /**
     * Full-screen image popup, kept as a field so the image tap and backEvent can dismiss it.
     */
    private Dialog dialog;

    private LayoutInflater inflater;
    private TextView title;
    private TextView source;
    private TextView time;
    private TextView contentDetail;
    private TextView txt_num;

    private ViewGroup imageLayout;

    private Content content;
    private String imgUrl;
    private String newsId;
    private String intro;
    private String img;
    private RelativeLayout progressBarLayout;
    
    private ImageView back;
    private ImageButton lookComment;
    private ImageButton publishComment;
    private ImageButton sharecontent;
    private ImageButton collect;

    /**
     * Mirrors whether the collection database holds a row for newsId; it is flipped only after the
     * insert or delete call returns without an exception.
     */
    private boolean isCollected;

    private TaiXingCollectionDao cDao;

    /**
     * Together with bitmap, caches the last popup image so that tapping the same URL again reuses
     * the loaded bitmap; onDestroy recycles that bitmap.
     */
    private String lastClickImgUrl;
    private Bitmap bitmap;
    
    //点击图片事件
    public OnClickListener onImageItemClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Passes the imgUrl field, which showPic overwrites on every loop pass, so it holds
            // the last entry of the image list once loading is done.
            popupImage(imgUrl);
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fabu_detail);
        cDao = new TaiXingCollectionDao(this);
        // The database must be open before initCollectStatus queries it.
        cDao.OpenDB();
        
        // findView must run first, because initView, initCollectStatus and the task all use the
        // views and the newsId it reads from the intent.
        findView();
        initView();
        initCollectStatus();//初始化收藏按钮状态
        new NewsDetailTask().execute(); // 获取新闻详情
    }

    @Override
    protected void onDestroy() {
        // The database is closed before super.onDestroy; the bitmap is recycled afterwards, and
        // any exception on that path is only printed.
        if(null != cDao){
            cDao.closeDB();
        }
        try {
            super.onDestroy();
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initCollectStatus() {
        // An id of "0" skips the lookup and leaves the button's layout background and isCollected
        // false.
        if(!"0".equals(newsId)){
            try {
                // A count of 0 gives the default selector; any other count gives the collected
                // icon.
                if (cDao.getCount(String.valueOf(newsId)) == 0) {
                    isCollected = false;
                    collect.setBackgroundResource(R.drawable.selector_collection_news);
                } else {
                    isCollected = true;
                    collect.setBackgroundResource(R.drawable.collection_news_yes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void findView() {
        Intent intent = getIntent();
        inflater = getLayoutInflater();
        // A missing extra gives null for any of these three values.
        newsId = intent.getStringExtra("newsId");
        intro = intent.getStringExtra("intro");
        img = intent.getStringExtra("img");
        
        progressBarLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        back=(ImageView)findViewById(R.id.btn_back);
        txt_num = (TextView) findViewById(R.id.news_detail_txt_commentnum);
        lookComment = (ImageButton) findViewById(R.id.news_detail_look_comment);
        publishComment = (ImageButton) findViewById(R.id.news_detail_publish_comment);
        sharecontent=(ImageButton)findViewById(R.id.news_detail_share_content);
        collect = (ImageButton) findViewById(R.id.news_detail_my_collect);
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        source = (TextView) findViewById(R.id.source);
        imageLayout = (ViewGroup) findViewById(R.id.image_layout);
        contentDetail = (TextView) findViewById(R.id.content);
    }
    
    private void initView() {
        back.setOnClickListener(this);
        lookComment.setOnClickListener(this);
        publishComment.setOnClickListener(this);
        collect.setOnClickListener(this);
        sharecontent.setOnClickListener(this);
    }

    /**
     * Fetches the item for newsId off the UI thread and renders it in onPostExecute.
     */
    class NewsDetailTask extends AsyncTask<Void, Void, TaskResult> {

        @Override
        protected TaskResult doInBackground(Void... arg0) {
            try {
                String resultJson = CisApi.getNewsDetail(newsId);
                // A null or empty response counts as failure.
                if (TextUtils.isEmpty(resultJson)) {
                    return TaskResult.FAILED;
                }
                content = JsonParser.getParserNewsDetail(resultJson);
                return TaskResult.OK;
            } catch (Exception e) {
                return TaskResult.FAILED;
            }
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            try {
                // The loading layout is hidden for both outcomes.
                progressBarLayout.setVisibility(View.GONE);

                switch (result) {
                case OK:
                    // A missing count arrives as the text "null". For example "12" shows "12评论",
                    // while "null" shows "0评论".
                    if (null != content && !content.getCommentNum().equals("null")) {
                        txt_num.setText(content.getCommentNum() + "评论");
                    } else {
                        txt_num.setText("0评论");
                    }
                    
                    // Copies the intent's intro into content, so the collect action can store it
                    // through getIntro.
                    content.setIntro(intro);
                    title.setText(content.getTitle());
                    time.setText(content.getTime());
                    
                    // An empty source leaves the source view as the layout defines it.
                    if (TextUtils.isEmpty(content.getSource())) {
                    } else {
                        source.setText("来源：" + content.getSource());
                    }
                    
                    // Any '<' in the body triggers HTML parsing. For example "<p>text</p>" is
                    // rendered as a paragraph, while "plain text" is set as it is.
                    if (content.getBody().contains("<")) {//当content中带有<之类的字符
                        contentDetail.setText(Html.fromHtml(content.getBody()));
                    } else {
                        contentDetail.setText(content.getBody());
                    }
                    
                    showPic();
                    
                    break;

                case FAILED:
                    showToast("获取失败");
                    break;
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds one inflated image_item per URL with a 20 pixel bottom margin. An empty URL is
         * skipped, and later URLs are still added before the layout is made visible.
         */
        private void showPic() {
            
            if (content.getImgs().size() > 0) {
                for (int i = 0; i < content.getImgs().size(); i++) {
                    imgUrl = content.getImgs().get(i);
                    if (TextUtils.isEmpty(imgUrl)) {
                        continue;
                    }
                    // Inflated with no parent, so the layout params are supplied when it is added
                    // below.
                    View item = inflater.inflate(R.layout.image_item, null);
                    ImageView image = (ImageView) item.findViewById(R.id.image_item);
                    // The URL is also kept as the view's tag.
                    image.setTag(imgUrl);
                    imageLoader.displayImage(imgUrl, image, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // While loading, the view is sized to the aspect ratio of the default
                            // list image, then onLoadingComplete resizes it to the loaded bitmap's
                            // ratio.
                            int[] sizes = new int[2];
                            ImageUtils.getImageWidthHeightFromRes(FaBuDetailActivity.this,
                                    R.drawable.common_list_item_default_img, sizes);
                            ImageUtils.setImageViewRatio(FaBuDetailActivity.this, (ImageView) view, sizes[0], sizes[1]);
                        }
                        
                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageUtils.setImageViewRatio(FaBuDetailActivity.this, (ImageView) view, loadedImage);
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        }

                    });
                    
                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 20);
                    
                    // Items are appended in list order, so the images appear top to bottom in the
                    // order the server returned them.
                    imageLayout.addView(item, layoutParams);
                }
            }
            // The container is shown even when the list is empty or every URL was blank.
            imageLayout.setVisibility(View.VISIBLE);           
        }
    }

    
    /**
     * Shows the image at newMaxImgUrl in a full-screen, title-less dialog, and tapping the image
     * closes it.
     */
    public void popupImage(String newMaxImgUrl) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View popupView = getLayoutInflater().inflate(R.layout.news_popup_image, null);
        dialog.setContentView(popupView);

        final ProgressBar loadImageProgressBar = (ProgressBar)dialog.findViewById(R.id.pb);
        final ImageView image = (ImageView) dialog.findViewById(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The dialog is shown before loading, so the progress bar and failure handling below can
        // check isShowing.
        dialog.show();
        // Loads only when nothing is cached or the URL reference differs from lastClickImgUrl;
        // otherwise the dialog shows the image view as inflated, without setting the cached
        // bitmap.
        if (bitmap == null || lastClickImgUrl != newMaxImgUrl) {
            lastClickImgUrl = newMaxImgUrl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != dialog && dialog.isShowing()) {
                        loadImageProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The result replaces the cached bitmap, and a null result leads to the failure branch
            // below.
            bitmap = HttpUtils.getBitmap(newMaxImgUrl);
            
            runOnUiThread(new Runnable() {
                public void run() {
                    // On success the bitmap is shown and the progress bar hidden. Otherwise the
                    // dialog is closed and a failure toast appears, even if the dialog was already
                    // gone.
                    if (bitmap != null && null != dialog && dialog.isShowing()) {
                        image.setImageBitmap(bitmap);
                        loadImageProgressBar.setVisibility(View.GONE);
                    } else {
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showToast("图片加载失败!");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The comment list gets the parsed content's id as a string; the tap is ignored until
        // content is loaded.
        if (v.getId() == lookComment.getId() && null != content) {
            Intent intent = new Intent(this, HouseNewsCommentActivity.class);
            intent.putExtra("newsId", ""+content.getId());
            startActivity(intent);
        } else if (v.getId() == back.getId()) {
            backEvent();
        } else if (v.getId() == publishComment.getId()) {
            // A logged-in user opens the composer only once content is loaded; a logged-out user
            // is always sent to login.
            if(User.getInstance().isLogined()){//用户已登陆
                if (null != content) {
                    Intent intent = new Intent();
                    // Here the id from the intent is sent as an int, unlike the string passed to
                    // the comment list.
                    intent.putExtra("newsId", Integer.parseInt(newsId));
                    intent.putExtra("newsTitle", content.getTitle());
                    intent.setClass(this, NewsPublishCommentActivity.class);
                    startActivityForResult(intent, 0);
                }
            }else{//用戶未登陸
                showToast    ("登录后才可以发表评论");
                Intent intent=new Intent();
                intent.setClass(this, UserLoginActivity.class);
                startActivityForResult(intent, USER_LOGIN);
            }
        } else if (v.getId() == collect.getId()) {//收藏此消息
            try {
                if(isCollected)//已收藏，取消收藏
                {
                    // Deletes by newsId, then shows the toast and switches the icon back to the
                    // default selector.
                    cDao.deleteOneCollection(String.valueOf(newsId));                    
                    showToast("已取消收藏");
                    isCollected=!isCollected;//取反
                    collect.setBackgroundResource(R.drawable.selector_collection_news);
                }else{//未收藏，收藏
                    // Stores newsId, the parsed title, the intent's image URL, the housing
                    // collection type and the intro copied in onPostExecute.
                    cDao.insertCollection(String.valueOf(newsId), content.getTitle(), img, Constants.COLLECTION_TYPE_FANGCHAN, content.getIntro()); 
                    showToast("收藏成功");
                    isCollected=!isCollected;//取反
                    collect.setBackgroundResource(R.drawable.collection_news_yes);
                }
                
            } catch (Exception e) {
                
                e.printStackTrace();
            }
        }else if(v.getId() == sharecontent.getId()){//分享此消息
            if (null == content) {
                return;
            }
            // Sharing needs loaded content with a non-empty title.
            if (TextUtils.isEmpty(content.getTitle())) {
                return;
            }
            String shareImg = img;
            // Without an image from the intent, a fixed default image URL is shared instead.
            if (TextUtils.isEmpty(shareImg)) {
                shareImg = "http://static.example:81/list_default_bg.png";
            }
            content.setShareImg(shareImg);
            // The share image is set on content before it is wrapped, so SharedContent is built
            // from the updated object.
            OpenHandler.openShareDialog(this, new SharedContent(content),
                    1);
        }
    }

    private void backEvent() {
        // Closes an open image popup before finishing the activity.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            backEvent();
            // The back key runs backEvent and returns false instead of passing the event to super;
            // other keys keep the default handling.
            return false;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled; the result only goes to super.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
