/*
 * Builds the screen for publishing a property listing with a title, text, one of four fixed tags
 * and up to three compressed images. It saves the listing as an upload task with file rows in the
 * local database, then hands it to the bound FaBuService. onCreate creates the adapter, lists and
 * data-access objects, and starts and binds the service. The image button opens a photo picker,
 * and onActivityResult passes the chosen paths to CompressTask, which compresses them off the main
 * thread and adds each result through addSelectedFileToLayout. Submitting validates the form and
 * runs SubmitTask, which needs the service reference set by the connection callback. While the
 * screen is resumed, a receiver listens for progress broadcasts and finishes the screen once the
 * stored taskId reaches the archived state.
 */
package com.torvevo.huairou.ui.house.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.ui.baoliao.activity.VideoPlayerActivity;
import com.torvevo.huairou.ui.baoliao.bean.MyFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.baoliao.db.UploadFileDao;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.house.service.FaBuService;
import com.torvevo.huairou.ui.user.UserLoginActivity;
import com.torvevo.huairou.utils.AudioRecorder;
import com.torvevo.huairou.utils.ImageLoader;
import com.torvevo.huairou.utils.PictureUtil;
import com.torvevo.huairou.utils.TaskResult;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.MyTextWatch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 房屋发布
 */

@ContentView(value = R.layout.activity_fangchan_fabu)
public class FangChanFaBuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Prefix that p() puts before each message it prints to standard output.
     */
    public static final  String TAG = "BaoLiaoFragment";
    /**
     * onActivityResult matches this code to recognise the result of the photo picker.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * canAdd checks this cap before the picker opens, and chooseImg gives the picker only what is
     * left; with one image already chosen, the picker allows two more.
     */
    public static final int IMAGE_LIMIT_COUNT = 3;      // 只允许选择的图片的数量。
    /**
     * Created in onCreate before initTags fills it, because initTags calls into the adapter.
     */
    private TagsAdapter tagsAdapter;                    //代表数据的适配器

    /**
     * Each child inflated here carries its MyFile as the view tag, which showAttaDialg reads back
     * when the thumbnail is tapped.
     */
    @ViewInject(R.id.selected_file_layout)
    private ViewGroup fileLayout;                       // 展示选中的文件的容器

    @ViewInject(R.id.titlemessageEdit)
    private EditText titleEdit;                         // 报料标题

    @ViewInject(R.id.messageEdit)
    private EditText msgEdit;                           // 报料文本信息编辑框

    @ViewInject(R.id.tags_grid)
    private GridView gridView;                          // 标签选择

    @ViewInject(R.id.btn_submit)
    private TextView btn_submit;                          // 提交按钮

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;                          // 标题,报料

    @ViewInject(R.id.imgBtn)
    private ImageView imgBtn;                          // 图片

    /**
     * Created in init; SubmitTask uses it on its background thread to insert one row per
     * attachment.
     */
    private UploadFileDao fileDao;                  //媒体文件数据库操作类

    /**
     * Created in init; insertUploadTask stores the task through it, and the returned row id
     * becomes taskId.
     */
    private UploadTaskDao taskDao ;                 //代表上传任务,数据库操作类

    /**
     * Not assigned anywhere in this class, so insertUploadTask stores an empty string as the
     * address.
     */
    private String address = "" ;

    /**
     * Refreshed from User.getInstance() on each submit; insertUploadTask reads the id, name and
     * phone from it.
     */
    private User user;
    private List<String> tags; //标签

    private LayoutInflater inflater;
    /**
     * Holds at most one tag because add() clears it before inserting; subMitMsg refuses to submit
     * while it is empty.
     */
    private HashSet<String> selectedTagsSet;            // 用户选择的tags
    /**
     * Row id of the last inserted task, and 0 until one is inserted; the receiver acts only on
     * progress broadcasts whose taskid equals it.
     */
    private int taskId;
    private Dialog dialog;
    /**
     * Set by the connection when the binder is a FaBuService.LocalBinder, and cleared on
     * disconnect.
     */
    private FaBuService service;
    /**
     * showAttaDialg sets this and currentView, and onClick reads them to know which attachment the
     * dialog buttons act on.
     */
    private MyFile currentFile;
    private View currentView;
    /**
     * Shown by CompressTask while the images are compressed, and dismissed in its onPostExecute.
     */
    private ProgressDialog progressDialog;              //处理图片压缩的对话框

    //弹出的对话框使用
    private Button btn_delete;
    /**
     * These dialog views are looked up again each time the dialog opens; onClick compares the
     * clicked view against them by identity.
     */
    private Button btn_playVideo;
    private Button btn_close;
    private LinearLayout linear_Radio;
    private ImageView iv_playRadio, iv_show;     //播放录音的按钮
    private TextView txt_time; //语音的时长

    /**
     * A new recorder is created for each play or stop action in onClick.
     */
    private AudioRecorder recorder;

    /**
     * Holds this activity for use as a Context by init, the data-access objects and the async
     * tasks.
     */
    private Activity activity;
    //附件预览图,页面销毁时释放
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected views are used right after this call, so they must already be filled in
        // when it returns.
        super.onCreate(savedInstanceState);
        activity = this;
        msgEdit.addTextChangedListener(new MyTextWatch(msgEdit, this));
        // Looks up the same id as the injected field and assigns it again.
        titleEdit = (EditText) findViewById(R.id.titlemessageEdit);
        titleEdit.addTextChangedListener(new MyTextWatch(titleEdit, this));
        tagsAdapter = new TagsAdapter();
        gridView.setAdapter(tagsAdapter);
        gridView.setOnItemClickListener(this);
        inflater = LayoutInflater.from(this);
        // init must run before initTags, because removeAllItem clears selectedTagsSet only when
        // init has already created it.
        init();
        initTags(); //初始化标签的数据
    }

    @Override
    public void p(String message) {
        // Writes "TAG  [message]" to standard output.
        System.out.println(TAG +"  [" + message + "]");
    }

    //初始化标签的数据
    private void initTags(){
        // The four fixed listing types shown in the tag grid.
        tags = new ArrayList<>();
        tags.add("出售");
        tags.add("出租");
        tags.add("求购");
        tags.add("求租");
        if(tags!=null && tags.size()>0) {
            // setTags appends, so the old items and any selected tag are cleared first.
            tagsAdapter.removeAllItem();
            tagsAdapter.setTags(tags);
            tagsAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        // The cast assumes the submit button's background is a GradientDrawable, and it throws for
        // any other drawable.
        GradientDrawable drawable = (GradientDrawable) btn_submit.getBackground();
        // The theme colour from ViewUtils is used for the fill, and the next line uses it for a
        // 1-pixel border.
        drawable.setColor(ViewUtils.getThemeColoer(context).data);
        drawable.setStroke(1, ViewUtils.getThemeColoer(context).data);    // 边框

        userHeaderText.setText("我要发布");
        // The selection list and tag set are created here, before any picker result or tag click
        // can reach them.
        selectedFileList = new ArrayList<>();
        selectedTagsSet = new HashSet<>();
        fileDao = new UploadFileDao(activity);
        taskDao = new UploadTaskDao(activity);
        Intent intent = new Intent(activity, FaBuService.class);
        // The service is started as well as bound, so unbinding in onDestroy does not by itself
        // stop a running upload.
        activity.startService(intent);
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Any other binder type leaves service null.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            p("onServiceDisconnected " + name);
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            p("onServiceConnected");
            if (binder instanceof FaBuService.LocalBinder) {
                service = ((FaBuService.LocalBinder) binder).getService();
            }
        }
    };

    /**
     * 释放图片
     */
    private void relaceBitmap() {
        // Frees each preview that is not null or already recycled, then empties the list; it runs
        // from onDestroy, when the previews are no longer shown.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * The xUtils annotation sends clicks on these ids here; only the back, image and submit views
     * have a branch below.
     */
    @Event(value = {R.id.userHeaderBackIcon, R.id.imgBtn, R.id.btn_submit, 2131296432})
    private void btnClick(View v){
        if(v.getId()== R.id.userHeaderBackIcon){
            finish();
        }else if(v == imgBtn){//选图片
            // canAdd(1, 3) is true while fewer than three image files are selected; with three
            // selected, only the toast is shown.
            if (canAdd(1, IMAGE_LIMIT_COUNT)) {
                chooseImg();
            } else {
                showToast("图片最多支持" + IMAGE_LIMIT_COUNT + "个");
            }
        }else if(v.getId() == R.id.btn_submit) {
            subMitMsg();
        }
    }

    private void chooseImg() {
        // Remaining slots equal the limit minus the images already chosen, so the picker cannot go
        // past three in total.
        int imgCount = getSelectedFileCountByFileType(1);
        int canChooseImgCount = IMAGE_LIMIT_COUNT - imgCount;
        showToast("还可添加" + canChooseImgCount + "张图片");
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(canChooseImgCount); // 最多选择照片数量
        intent.setColumn(3);// 设置列数
        intent.setShowCamera(true); // 是否显示拍照
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Checks run in order: login, title, text, then tag; the first failure shows its toast and
     * stops, and a missing login also opens the login screen.
     */
    private void subMitMsg() {
        user = User.getInstance();
        if (!user.isLogined()) {
            showToast("请先登录!");
            startActivity(new Intent(this, UserLoginActivity.class));
        } else if(TextUtils.isEmpty(titleEdit.getText())){
            showToast("请填写报料标题");
        } else if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写报料文字");
        }else if (selectedTagsSet.size() == 0) {
            showToast("请选择标签");
        } else {
            // The task runs asynchronously and reads only file paths, never these previews. The
            // bitmaps stay shown and are freed when the activity is destroyed.
            new SubmitTask().execute();
        }
    }

    //点击付近的附件列
    private void showAttaDialg(View v) {
        // The tag set in addSelectedFileToLayout; a view without one only gets the "no preview"
        // toast.
        currentFile = (MyFile) v.getTag();
        if (currentFile != null) {
            currentView = v;
            dialog = new Dialog(this, R.style.MyDialogStyleBottom);
            dialog.setContentView(R.layout.baoliao_attachment);
            btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
            btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
            btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
            linear_Radio = (LinearLayout) dialog.findViewById(R.id.dialg_atta_linear_radio);
            iv_playRadio = (ImageView) dialog.findViewById(R.id.dialg_atta_image_playradio);
            iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
            btn_close.setOnClickListener(this);
            btn_delete.setOnClickListener(this);
            btn_playVideo.setOnClickListener(this);
            iv_playRadio.setOnClickListener(this);
            txt_time = (TextView) dialog.findViewById(R.id.dialg_atta_txt_time);
            // File type 1 is an image, 2 audio and 3 video; each type shows a different part of
            // the shared dialog layout.
            if (currentFile.getFileType() == 1) { //表明是一张图片
                btn_playVideo.setVisibility(View.GONE);    //设置播放按钮啥的不可见
                iv_show.setVisibility(View.VISIBLE);
                linear_Radio.setVisibility(View.GONE);
                //显示图片
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                // The decoded preview is shown in the dialog; when decoding returns null, the
                // dialog still opens but without an image.
                Bitmap bmp = ImageLoader.safeDecodeBimtapFile(currentFile, null);
                if (bmp != null) {
                    iv_show.setImageBitmap(bmp);
                } else {
                    showToast("无法预览");
                }
            } else if (currentFile.getFileType() == 3) { //表明是一个视频
                btn_playVideo.setVisibility(View.VISIBLE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.GONE);
            } else if (currentFile.getFileType() == 2) {//表明是一个音频
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.VISIBLE);

            }
            dialog.show();
        } else {
            showToast("无法预览");
        }
    }

    /**
     * Handles only the dialog's buttons and play icon; other views never reach a branch here.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_close) {
            // For audio, closing also resets the play icon and stops playback through a fresh
            // AudioRecorder.
            dialog.dismiss();
            //关闭了对话框停止播放录音
            if (currentFile.getFileType() == 2) {
                iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                recorder = new AudioRecorder(this, txt_time);
                recorder.stopPlay();
            }
        } else if (v == btn_delete) {
            // Removing from both the list and the layout keeps them in step, so canAdd sees the
            // lower count at once.
            dialog.dismiss();
            selectedFileList.remove(currentFile);
            ((ViewGroup) currentView.getParent()).removeView(currentView);
            // Images point at a compressed copy made by CompressTask, so removing one also deletes
            // that copy.
            if (currentFile.getFileType() == 1) {
                //删除压缩的缓存图片
                PictureUtil.deleteTempFile(currentFile.getPath());
            }
            // Stops audio playback in the same way as the close button.
            if (currentFile.getFileType() == 2) {
                iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                recorder = new AudioRecorder(this, txt_time);
                recorder.stopPlay();
            }
        } else if (v == btn_playVideo) {  //视频播放
            // VideoPlayerActivity receives the local file path under the "playUrl" extra.
            dialog.dismiss();
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("playUrl", currentFile.getPath());
            startActivity(intent);
        } else if (v == iv_playRadio) {
            // Passes the dialog's time label and play icon to the recorder along with the file
            // path.
            recorder = new AudioRecorder(this, txt_time);
            recorder.play(this, currentFile.getPath(), iv_playRadio);
        }
    }

    /**
     * Only the archived status acts: the form is cleared and the screen closes; every other status
     * is ignored.
     */
    private void updateView(int status) {
        if (status == UploadTask.STATE_ARCHIVED) { // 发布已完成
            reset();
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        // The receiver is registered here and unregistered in onPause, so these broadcasts are
        // handled only while the screen is in the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torvevo.baoliao.action.REFRESH_PROGRESS"); // 更新进度条
        intentFilter.addAction("com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL"); // socket连接失败
        intentFilter.addAction("com.torvevo.baoliao.action.OCCURRED_EXCEPTION");  // 发生异常
        activity.registerReceiver(receiver, intentFilter);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unbinds before recycling the previews; the started service keeps running on its own.
        activity.unbindService(connection);
        relaceBitmap();
        super.onDestroy();
    }

    /**
     * Progress broadcasts carry "taskid" and "status" extras, and a missing extra reads as 0.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.torvevo.baoliao.action.REFRESH_PROGRESS".equals(action)) { // 收到进度条更新广播
                int taskid = intent.getIntExtra("taskid", 0);
                int uploadStatus = intent.getIntExtra("status", 0);
                // Progress for any other task is ignored.
                if (taskid == taskId) {
                    updateView(uploadStatus);
                }
            } else if ("com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL".equals(action)) {
                showToast("服务器连接失败");
            } else if ("com.torvevo.baoliao.action.OCCURRED_EXCEPTION".equals(action)) {
                showToast("上传出错");
            }
        }
    };

    /**
     * Counts the selected files of the given type and compares the count with the limit; with type
     * 1, limit 3 and two images, 2 < 3 gives true.
     */
    private boolean canAdd(int type, int limit) {
        int selectedFileCountByFileType = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            MyFile file = selectedFileList.get(i);
            if (file.getFileType() == type) {
                selectedFileCountByFileType++;
            }
        }
        if (selectedFileCountByFileType < limit) {
            return true;
        }
        return false;
    }

    /**
     * Same count as canAdd, but returned so chooseImg can work out how many images may still be
     * picked.
     */
    private int getSelectedFileCountByFileType(int type) {
        int selectedFileCountByFileType = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            MyFile file = selectedFileList.get(i);
            if (file.getFileType() == type) {
                selectedFileCountByFileType++;
            }
        }
        return selectedFileCountByFileType;
    }

    //选择图片,对话框的事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a null intent or a missing "SELECTED_PHOTOS" list leaves the
        // selection unchanged.
        if (requestCode == REQUEST_CODE) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                addAttachmentView(photos);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 上传的附件
    private List<MyFile> selectedFileList;                  // 选中的文件列表,要关联数据库

    private void addSelectedFileToLayout(MyFile myFile) {            // 把附件添加到布局和选中列表
        // Paths that do not exist on disk give only an "invalid selection" toast, and nothing is
        // added.
        if (myFile != null && myFile.exists()) {
            System.out.println("执行到这里啦=addSelectedFileToLayout");
            View selectedFileContainer = inflater.inflate(R.layout.baoliao_selected_file_item, null); // 附加条目的容器
            selectedFileContainer.setTag(myFile);
            ImageView imageView = (ImageView) selectedFileContainer.findViewById(R.id.image);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 5;
            if (myFile.getFileType() == 1) {
                try {
                    // The scaled thumbnail is kept in bitmaps, even when null, so relaceBitmap can
                    // recycle it; null entries are skipped there.
                    Bitmap bitmap = PictureUtil.fitSizeImg(myFile.getAbsolutePath());
                    bitmaps.add(bitmap);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);   //设置显示的图片
                    } else {
                        imageView.setImageResource(R.mipmap.icon_picture);
                    }
                } catch (Exception e) {
                    // Falls back to the generic picture icon when decoding throws, and also when
                    // it returns null.
                    imageView.setImageResource(R.mipmap.icon_picture);
                    e.printStackTrace();
                }
            }

            // The file is added to the layout and to selectedFileList together, which the delete
            // button relies on to remove both.
            fileLayout.addView(selectedFileContainer);
            selectedFileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttaDialg(v);
                }
            });
            selectedFileList.add(myFile);
        } else {
            showToast("无效选取");
        }
    }

    /**
     * Runs on SubmitTask's background thread; it stores the task row and sets taskId, which the
     * receiver then matches.
     */
    private UploadTask insertUploadTask() {
        UploadTask task = new UploadTask(activity); //代表了一个上传任务,同时也代表了一条报料消息
        // The message is the tag string, a colon and the text; for example, tag 出售 and text "abc"
        // give "出售:abc".
        task.setMessage(tagsSetToString(selectedTagsSet)+":" +msgEdit.getText().toString()); //上传内容
        task.setTitle(titleEdit.getText().toString()); //发布标题
        task.setTags(tagsSetToString(selectedTagsSet));
        task.setAddress(address==null?"":address); //地址信息
        task.setTime(String.valueOf(System.currentTimeMillis()));
        task.setUserid(String.valueOf(user.getUserId()));
        task.setUsername(user.getUsername());
        task.setPhone(user.getPhone());
        // Status 0 marks a task that has not started uploading.
        task.setStatus(0); //进度条0未开始还没发布
        // The row id from insert becomes both the field and the task's id, so the file rows and
        // later broadcasts refer to it.
        taskId = (int) taskDao.insert(task);
        task.setId(taskId);
        System.out.println("++++++++++++taskId:" + taskId);
        return task;
    }

    /**
     * Each attachment row starts with zero uploaded bytes, status 0 and empty uuid and server
     * path; the total bytes are the file's length.
     */
    private UploadFile insertUploadFile(MyFile myFile, int taskId) {
        UploadFile file = new UploadFile();
        file.setTaskId(taskId);
        file.setFilePath(myFile.getAbsolutePath());
        file.setFileType(myFile.getFileType());
        file.setUuid("");
        file.setServerPath("");
        file.setTotalBytes(myFile.length());
        file.setCurrentBytes(0L);
        file.setStatus(0);
        long fileId = fileDao.insert(file);
        file.setId((int) fileId);
        System.out.println("++++++++++++fileId:" + fileId);
        return file;
    }

    /**
     * Joins the tags with commas and cuts the trailing one; {"出租"} gives "出租", and a null or empty
     * set gives "". With several tags, the order follows the set's iteration.
     */
    public static String tagsSetToString(Set<String> set){
        String tagString = "" ;
        if(set==null){
            return tagString;
        }

        StringBuffer tagStringBuffer = new StringBuffer();
        Iterator<String> iterator = set.iterator();
        while(iterator.hasNext()){
            String next = iterator.next();
            tagStringBuffer.append(next+",");
        }

        if(!TextUtils.isEmpty(tagStringBuffer)){
            String tmp = tagStringBuffer.toString();
            tagString = tmp.substring(0, tmp.length()-1);
        }
        return tagString;
    }

    /**
     * Writes the task to the database off the main thread, then passes it to the service; the
     * button stays disabled and a progress dialog shows until it finishes.
     */
    class SubmitTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after the
         * background work ends.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            btn_submit.setEnabled(false);
            dialog = ProgressDialog.show(activity, "", "正在发布...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The task row is inserted first because every file row needs its id.
                UploadTask task = insertUploadTask();//先把任务存入数据库,再交给服务上传
                List<UploadFile> uploadFileList = new ArrayList<UploadFile>();
                // One file row is inserted for each selected attachment, in selection order.
                for (MyFile mf : selectedFileList) {
                    UploadFile file = insertUploadFile(mf, task.getId());   //附件存入数据库
                    uploadFileList.add(file);
                }
                task.setUploadFileList(uploadFileList);
                // Any exception here is printed. onPostExecute still dismisses the dialog and
                // re-enables the button, and tells the user that publishing failed.
                service.startUploadTask(task);

            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The button is re-enabled whether or not the hand-off failed, so the user can submit
            // again.
            btn_submit.setEnabled(true);
            if (failed) {
                showToast("发布失败");
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Clears the text, the selected files and tags, the thumbnails and every checkbox in boxs; any
     * exception is printed and then ignored.
     */
    private void reset() {
        try {
            msgEdit.setText("");
            selectedFileList.clear();
            selectedTagsSet.clear();
            fileLayout.removeAllViews();
            for (CheckBox cb : boxs) {
                cb.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Single-choice adapter: clickTemp marks the selected row, and getView writes that row's tag
     * into selectedTagsSet when it draws it.
     */
    class TagsAdapter extends BaseAdapter {
        private List<String> tags;

        public void setSeclection(int position) {
            clickTemp = position;
        }

        /**
         * -1 means no row is selected, so no row is highlighted.
         */
        private int clickTemp = -1;

        /**
         * Appends the given tags to the current list, creating it on first use; a null argument is
         * ignored.
         */
        public void setTags(List<String> tags) {
            if (tags == null) {
                return;
            }
            if (this.tags == null) {
                this.tags = new ArrayList<>();
            }
            this.tags.addAll(tags);
        }

        /**
         * Also clears the activity's selected-tag set, so no stale selection survives a reload.
         */
        public void removeAllItem() {
            if (this.tags != null) {
                this.tags.clear();
            }
            this.notifyDataSetChanged();

            if (selectedTagsSet != null) {
                selectedTagsSet.clear();
            }
        }

        @Override
        public int getCount() {
            // Returns 0 until setTags has run.
            return tags != null ? tags.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses the row view and holder when the grid recycles a row, and inflates a new one
            // otherwise.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.fangchan_tag_item, null);
                holder.text = (TextView) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String item = (String) getItem(position);

            holder.text.setTextColor(getResources().getColor(R.color.base_title_color));
            // Only the selected position gets the theme image and white text, and it records its
            // tag while being drawn, so the selection reaches selectedTagsSet on the redraw after
            // a click.
            if (clickTemp == position) {
                holder.text.setBackgroundResource(ViewUtils.getThemeImgResId(context, "house_tag_selected"));
                holder.text.setTextColor(getResources().getColor(R.color.white));
                add(item);
            }else{
                holder.text.setTextColor(getResources().getColor(R.color.base_title_color));
                holder.text.setBackgroundResource(R.mipmap.house_tag_normal);
            }
            holder.text.setText(item);

            return convertView;
        }

        /**
         * Both branches leave the set holding only the given tag, so at most one tag is ever
         * selected.
         */
        private void add(String tag) {
            if (selectedTagsSet != null) {
                if (selectedTagsSet.size() == 0) {
                    selectedTagsSet.add(tag);
                } else {
                    selectedTagsSet.clear();
                    selectedTagsSet.add(tag);
                }
            }

        }

        class ViewHolder {
            public TextView text;
        }
    }

    /**
     * reset unchecks every box in this list.
     */
    private List<CheckBox> boxs = new ArrayList<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the position, then redraws the grid so getView highlights the row and records its
        // tag.
        tagsAdapter.setSeclection(position);
        tagsAdapter.notifyDataSetChanged();

    }

    /**
     * Copies the picked paths into an array, logs each one, and passes them all to CompressTask
     * together.
     */
    public void addAttachmentView(ArrayList<String> photos) {
        if (photos != null && photos.size() > 0) {
            String[] strings = new String[0];
            for (int i = 0; i < photos.size(); i++) {
                strings = photos.toArray(new String[photos.size()]);
                p("addAttachmentView : " + strings[i].trim());
            }
            new CompressTask().execute(strings);
        }
    }
    /**
     * Filled on CompressTask's background thread and read in its onPostExecute; onPreExecute
     * empties it so each run handles only its own selection.
     */
    private List<String> currentPaths = new ArrayList<>();
    /**
     * Compresses the picked images off the main thread, then turns each compressed copy into an
     * attachment on the main thread.
     */
    class CompressTask extends AsyncTask<String, Void, TaskResult> {
        @Override
        protected void onPreExecute() {
            // 只处理本次选择的图片
            currentPaths.clear();
            progressDialog = new ProgressDialog(FangChanFaBuActivity.this); // 进度条
            progressDialog.setMessage("正在为您准备图片.....");
            // The spinner cannot be cancelled, so the screen stays blocked until compression ends.
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected TaskResult doInBackground(String... selectedImgPaths) {
            try {
                for (String fileUrl : selectedImgPaths) {
                    Log.i("wh", "源地址==" + fileUrl);
                    // Returns the path of a compressed copy; removing the attachment later deletes
                    // that copy again.
                    String compressPath = PictureUtil.compressImage(fileUrl);
                    Log.i("wh","compressPath=="+compressPath);
                    currentPaths.add(compressPath);
                }
                // If compression throws partway, the paths already in currentPaths are still added
                // in onPostExecute, and the user is told that some images failed.
                return TaskResult.OK;
            } catch (Exception e) {
                // The loop stops at the first exception, so the remaining images are not
                // compressed.
                return TaskResult.FAILED;
            }
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // The dialog is dismissed first, so the screen is unblocked even when the step below
            // throws.
            progressDialog.dismiss();
            if (result != TaskResult.OK) {
                showToast("部分图片处理失败");
            }
            try {
                if (currentPaths.size() > 0) {
                    System.out.println("执行到这里啦="+currentPaths.size());
                    for (int i=0;i<currentPaths.size();i++){
                        // Empty paths are skipped, and each remaining one becomes an image
                        // attachment (type 1).
                        if(!TextUtils.isEmpty(currentPaths.get(i))){
                            MyFile myFile = new MyFile(currentPaths.get(i), 1);
                            addSelectedFileToLayout(myFile);
                        }
                    }
                }
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
}
