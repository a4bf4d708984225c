/*
 * Collects a citizen report made of text, up to three server-supplied tags, an optional location
 * and attachments (images, one video, one audio clip), then either saves it as a draft or submits
 * it for upload. On creation it starts and binds UploadService, restores a draft passed in the
 * launching intent, fetches the tag list over the network and requests a Baidu location fix.
 * Attachments arrive through the photo picker, the video and audio pickers or the record dialog;
 * images are compressed in CompressTask first, and every accepted file is added to
 * selectedFileList and fileLayout together. Saving writes the draft through DatabaseUtil and opens
 * DraftsActivity. Submitting inserts one UploadTask row plus one UploadFile row per attachment on
 * a background thread and hands the task to the bound service.
 */
package com.torvevo.huairou.ui.baoliao.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.location.LocationService;
import com.torvevo.huairou.ui.baoliao.bean.MyFile;
import com.torvevo.huairou.ui.baoliao.bean.SaveContentModle;
import com.torvevo.huairou.ui.baoliao.bean.UploadFile;
import com.torvevo.huairou.ui.baoliao.bean.UploadTask;
import com.torvevo.huairou.ui.smallvideo.db.DatabaseUtil;
import com.torvevo.huairou.ui.baoliao.db.UploadFileDao;
import com.torvevo.huairou.ui.baoliao.db.UploadTaskDao;
import com.torvevo.huairou.ui.baoliao.fragment.RecordDialogFragment;
import com.torvevo.huairou.ui.baoliao.service.UploadService;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.user.UserInfoActivity;
import com.torvevo.huairou.utils.AudioRecorder;
import com.torvevo.huairou.utils.ImageLoader;
import com.torvevo.huairou.utils.PictureUtil;
import com.torvevo.huairou.utils.TaskResult;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.utils.permission.PermissionCallBack;
import com.torvevo.huairou.utils.permission.PermissionManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：爆料提交
 */
@ContentView(R.layout.activity_baoliao)
public class BaoliaoActivity extends BaseActivity implements OnClickListener {

    /**
     * Request code for the photo picker, also used by previewPhoto; onActivityResult reads the
     * "SELECTED_PHOTOS" list only for results carrying this code.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * chooseImg subtracts the images already selected from this limit, so with one image chosen
     * the picker is opened allowing two more.
     */
    public static final int IMAGE_LIMIT_COUNT = 3;
    /**
     * Checked by canAdd before the video source dialog is shown; canAdd uses a strict less-than,
     * so one existing video blocks another.
     */
    public static final int VIDEO_LIMIT_COUNT = 1;
    /**
     * Checked with canAdd(2, ...) before the record dialog opens, so a second audio file is
     * refused with a toast.
     */
    public static final int AUDIO_LIMIT_COUNT = 1;
    /**
     * Request codes 3, 4 and 5 are the Uri-based results that onActivityResult turns into video
     * (type 3) or audio (type 2) files.
     */
    public static final int VIDEO_FROM_CAMERA = 3;
    public static final int VIDEO_FROM_STORE = 4;
    public static final int AUDIO_FROM_STORE = 5;
    /**
     * Static, so shared by every instance; getTags sets it to "exist" after a successful load and
     * "existNull" after an error.
     */
    public static String TAB_MSG = "";

    @ViewInject(R.id.imgBtn)
    private ImageView imgBtn;

    @ViewInject(R.id.videoBtn)
    private ImageView videoBtn;

    @ViewInject(R.id.recordBtn)
    private ImageView recordBtn;

    @ViewInject(R.id.reload_button)
    private Button reloadBtn;

    @ViewInject(R.id.messageEdit)
    private EditText msgEdit;
    @ViewInject(R.id.tv_address)
    private TextView addressText;

    @ViewInject(R.id.selected_file_layout)
    private ViewGroup fileLayout;

    @ViewInject(R.id.baoliao_uplaoding_save_btn)
    private ImageView saveBtn;
    @ViewInject(R.id.baoliao_uplaoding_close_btn)
    private ImageView closeBtn;
    @ViewInject(R.id.baoliao_uploading_btn)
    private Button commitBtn;
    @ViewInject(R.id.cb_address)
    private CheckBox cb_address;
    @ViewInject(R.id.baoliao_change_lable_btn)
    private TextView changeLableBtn;

    @ViewInject(R.id.tags_grid)
    private TagFlowLayout mFlowLayout;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    private TagAdapter mAdapter;
    private LayoutInflater inflater;
    /**
     * Null until onServiceConnected runs and again after a disconnect; SubmitTask calls it
     * directly, so submitting depends on the binding having completed.
     */
    private UploadService service;
    private User user;
    private UploadTaskDao taskDao;
    private UploadFileDao fileDao;
    private AudioRecorder     recorder;
    /**
     * Kept in the same order as the preview views in fileLayout; each view's tag holds the same
     * MyFile, which lets the delete button remove both.
     */
    private List<MyFile> selectedFileList;// 储存<MyFile>类型数据集合.
    /**
     * Receives every thumbnail decoded in addSelectedFileToLayout, null results included;
     * relaceBitmap recycles them only in onDestroy because the preview views may still be showing
     * them.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Written by CompressTask on its background thread and read in its onPostExecute; cleared in
     * onPreExecute so one compression run adds only its own images.
     */
    private List<String> currentPaths = new ArrayList<String>();
    /**
     * Replaced on each successful tag load; the select listener indexes it by position, so it must
     * be the same list the adapter was built from.
     */
    private List<String> tags;// 标签
    private List<String> upTags;// 勾选的标签来源getTags()回调
    /**
     * Selected tag positions as strings, kept index-aligned with upTags; toTagIndex joins them so
     * a saved draft can preselect the same tags later.
     */
    private List<String> tagIndexs;// 选择的标签集合的索引
    /**
     * Comma-separated tag positions taken from a draft, for example "0,2", applied once the tag
     * layout is built.
     */
    private String indexTags;
    /**
     * Tag string taken from a draft; while it is non-empty, toTagsString returns it instead of the
     * current selection.
     */
    private String tagStr;
    /**
     * Set by the location callback and reset to 0.0 when the address checkbox is unchecked; both
     * upload and draft code read them.
     */
    private double latitude;
    private double longitude;
    private String localAddress = "";
    private ProgressDialog progressDialog;
    private Context mcontext;
    // 草稿的id，为0时表示新建草稿
    int idTag = 0;

    private Dialog dialog;
    private ImageView iv_show;
    private LinearLayout linear_Radio;
    private ImageView iv_playRadio;
    private Button btn_playVideo;
    private TextView txt_time;
    private Button btn_delete;
    private Button btn_close;
    /**
     * Set by showAttaDialg to the tapped attachment and its preview view, so the dialog's buttons
     * in onClick know what to play or delete.
     */
    private MyFile currentFile;
    private View currentView;
    private String compressPath;

    /**
     * Keeps the service field in step with the binding: assigned on connect and cleared on
     * disconnect.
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
            // Only a LocalBinder exposes getService; any other binder leaves service null.
            if (binder instanceof UploadService.LocalBinder) {
                UploadService.LocalBinder mBinder = (UploadService.LocalBinder) binder;
                service = mBinder.getService();
            }
        }
    };
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    //////////////////////////// 布局初始化 ///////////////////////////////
    private void init() {
        mcontext = this;
        ViewUtils.setColorToCurrentTheme(context, commitBtn);
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        user = User.getInstance();

        taskDao = new UploadTaskDao(mcontext);
        fileDao = new UploadFileDao(mcontext);

        // Starting the service before binding keeps it alive after unbindService in onDestroy, so
        // an upload handed over just before finish can continue.
        Intent intent = new Intent(mcontext, UploadService.class);
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // These lists are created before the draft is restored, because show and initsaveContent
        // fill selectedFileList.
        upTags = new ArrayList<>();
        tagIndexs = new ArrayList<>();
        // 存放已选择的文件数组
        selectedFileList = new ArrayList<>();

        // The draft arrives as a serializable extra under the key "conent"; with no extra the form
        // starts empty.
        SaveContentModle model = (SaveContentModle) getIntent().getSerializableExtra("conent");
        if (model != null) {
            System.out.println("地址勾选 " + model.getAddress());
            // A draft that stored an address re-checks the box so the location is included again
            // on save or submit.
            if (!TextUtils.isEmpty(model.getAddress())) {
                cb_address.setChecked(true);
            }
            // Tag positions and text are captured now, before getTags finishes, so initTagLayout
            // can preselect them when the tag list arrives.
            indexTags = model.getTagindex();
            tagStr = model.getTags();
            showToast("tag :" + tagStr);
            show(model);
        }
        // 限制最多选择3个tag

        mFlowLayout.setMaxSelectCount(3);
        // 获取网络资源的标签
        getTags();// 请求网络
        // 获取位置
        location();
        // Unchecking wipes the stored location; checking again does not request a new fix, so the
        // values stay cleared unless a later location callback arrives.
        cb_address.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!cb_address.isChecked()) {
                    // 取消勾选时清空位置信息
                    localAddress = "";
                    latitude = 0.0;
                    longitude = 0.0;
                }
            }
        });
    }

    // 获取到数据后初始化标签的选项
    private void initTagLayout(List<String> list) {
        // Each tag view gets one of four backgrounds chosen at random: Math.random() * 4 lies in
        // [0, 4), so the int cast yields an index from 0 to 3.
        mAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // The theme decides which set of four backgrounds is used, defaulting to the blue
                // style when none is stored.
                int themeStyle = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
                int i = (int) (Math.random() * 4);
                int[] drawable = null;
                if (R.style.AppTheme == themeStyle) {
                    drawable = new int[]{R.drawable.baoliao_tag_bg, R.drawable.baoliao_tag_bg1,
                            R.drawable.baoliao_tag_bg2, R.drawable.baoliao_tag_bg3};
                } else if (R.style.AppTheme_yellow == themeStyle) {
                    drawable = new int[]{R.drawable.baoliao_tag_bg_yellow, R.drawable.baoliao_tag_bg1_yellow,
                            R.drawable.baoliao_tag_bg2_yellow, R.drawable.baoliao_tag_bg3_yellow};
                } else {
                    drawable = new int[]{R.drawable.baoliao_tag_bg_blue, R.drawable.baoliao_tag_bg1_blue,
                            R.drawable.baoliao_tag_bg2_blue, R.drawable.baoliao_tag_bg3_blue};
                }
                TextView view = (TextView) inflater.inflate(R.layout.baoliao_tag_item, mFlowLayout, false);
                view.setBackgroundResource(drawable[i]);
                view.setText(tag);
                return view;
            }
        };

        mFlowLayout.setAdapter(mAdapter);

        // Rebuilds the saved selection from the comma-separated positions, for example "0,2"
        // becomes {0, 2}; a non-numeric entry would make Integer.parseInt throw.
        if (!TextUtils.isEmpty(indexTags)) {
            String[] ss = indexTags.split(",");
            int[] selectedPositions = new int[ss.length];
            for (int i = 0; i < ss.length; i++) {
                int j = Integer.parseInt(ss[i]);
                selectedPositions[i] = j;
            }
            mAdapter.setSelectedList(selectedPositions);
        }

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        // Rebuilds both lists from the full selection set on every change, so deselected tags drop
        // out; for the set {1, 3}, upTags becomes [tags[1], tags[3]] and tagIndexs becomes ["1",
        // "3"].
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                upTags.clear();
                tagIndexs.clear();
                for (int i : selectPosSet) {
                    String tag = tags.get(i);
                    // Empty tag strings are skipped in both lists, which keeps the text and the
                    // index lists aligned.
                    if (!TextUtils.isEmpty(tag)) {
                        upTags.add(tag);
                        tagIndexs.add(String.valueOf(i));
                    }
                }
            }
        });
    }

    /**
     * 定位服务
     */
    private void location() {
        // baidu api
        LocationService.getInstance(mcontext).requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                latitude = bdLocation.getLatitude();//纬度
                longitude = bdLocation.getLongitude();//经度
                localAddress = bdLocation.getAddrStr();//详细地址信息字符串
                // 文本框显示位置地址
                if (!TextUtils.isEmpty(localAddress)) {
                    addressText.setText(localAddress);
                    LocationService.getInstance(mcontext).stop();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Recycles the preview bitmaps and unbinds from the service before the superclass
        // teardown; the service was also started, so unbinding does not stop it.
        relaceBitmap();
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * 顶部按钮的点击事件
     *
     * @param v
     */
    @Event(type = OnClickListener.class, value = {R.id.imgBtn, R.id.videoBtn, R.id.recordBtn,
            R.id.baoliao_uploading_btn, R.id.baoliao_uplaoding_close_btn, R.id.baoliao_uplaoding_save_btn, R.id
            .baoliao_change_lable_btn, R.id.reload_button})
    private void OnclickTopBtn(View v) {
        // Image and video buttons go through the permission check first; the record button only
        // checks the audio count.
        switch (v.getId()) {
            case R.id.imgBtn:
                //打开相册
                checkCameraPermission(false);

                break;

            case R.id.videoBtn:
                showToast("选择视频");
                checkCameraPermission(true);
                break;

            case R.id.recordBtn:
                if (canAdd(2, AUDIO_LIMIT_COUNT)) {
                    createRecordSelectDialog();
                } else {
                    showToast("录音最多支持" + AUDIO_LIMIT_COUNT + "个");
                }
                break;
            case R.id.baoliao_uplaoding_close_btn:
                finish();
                break;
            // The change-tag and reload buttons both refetch the whole tag list, which rebuilds
            // the adapter and clears the selection shown.
            case R.id.baoliao_change_lable_btn:
            case R.id.reload_button:
                getTags();
                break;
            case R.id.baoliao_uploading_btn:
                // Submitting needs a logged-in user with a bound phone number; without a phone the
                // user is sent to UserInfoActivity and nothing is sent.
                if (User.isAlreadyLogined()) {// 提交爆料信息判断是否登录
                    if (TextUtils.isEmpty(user.getPhone())) {
                        showToast("请先绑定手机号");
                        Intent intent = new Intent(mcontext, UserInfoActivity.class);
                        mcontext.startActivity(intent);
                    } else {
                        sendTask();
                    }
                } else {//没有登录跳转到登录页面
                    OpenHandler.openUserLoginActivity(mcontext);
                }

                break;

            case R.id.baoliao_uplaoding_save_btn:
                saveTrimInfoContent();
                break;
            default:
                break;
        }
    }

    /**
     * 校验并提交爆料信息
     */
    private void sendTask() {
        // This local tagStr shadows the field; it holds either the draft's tag text or the tags
        // currently selected.
        String tagStr = toTagsString();
        if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写爆料文字");
            return;
        }
        if (TextUtils.isEmpty(tagStr)) {
            showToast("请选择标签");
            return;
        }
        // Validation passes only with non-empty text and at least one tag; the database work then
        // runs off the UI thread in SubmitTask.
        SubmitTask task = new SubmitTask();
        task.execute();
    }

    /**
     * 将内容保存到草稿箱
     */
    private void saveTrimInfoContent() {
        // Uses the same validation as sendTask, so an empty draft cannot be saved.
        String tagStr = toTagsString();
        if (TextUtils.isEmpty(msgEdit.getText())) {
            showToast("请填写爆料文字");
            return;
        } else if (TextUtils.isEmpty(tagStr)) {
            showToast("请选择标签");
            return;
        }
        String title = "";//标题
        String message = msgEdit.getText().toString();
        String addressStr = "";
        if (cb_address.isChecked()) {
            addressStr = localAddress;
        }
        String imgUrl = "";
        String videoUrl = "";
        //获取系统日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Only the calendar day is stored for a draft, for example "2000-01-31".
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        //获取用户信息
        String phone = null;
        String username = "";
        StringBuffer data = new StringBuffer();
        for (int j = 0; j < selectedFileList.size(); j++) {
            MyFile myFile = selectedFileList.get(j);
            // Image paths are joined with commas and re-trimmed after each image: for paths a and
            // b, data grows to "a,b," and imgUrl ends as "a,b".
            if (myFile.getFileType() == 1) {
                data.append(selectedFileList.get(j).toString() + ",");
                imgUrl = subGetPath(data.toString());
            } else {
                // Only one video path is kept, the last type-3 file in the list; audio files (type
                // 2) are not written to the draft.
                if (myFile.getFileType() == 3) {
                    videoUrl = selectedFileList.get(j).toString();
                }
            }
        }
        // The phone is passed only when the user has no username; otherwise it stays null.
        if (TextUtils.isEmpty(user.getUsername())) {
            phone = user.getPhone();
        }
        username = user.getUsername();

        save(title, time, addressStr, message, tagStr, user.getUserId(), phone, username, imgUrl, videoUrl);

        // The form is cleared before DraftsActivity opens, and this screen finishes so the saved
        // draft is edited from the drafts list.
        reset();

        Intent intent = new Intent(mcontext, DraftsActivity.class);
        mcontext.startActivity(intent);
        finish();
    }


    /**
     * 整理tag为字符串存储在服务器
     *
     * @return 标签
     */
    private String toTagsString() {
        // For upTags [A, B] the buffer holds "A,B," and the trailing comma is cut to give "A,B";
        // with no tags selected and no draft text the field's empty value is returned.
        String tagStr = this.tagStr;
        if (TextUtils.isEmpty(this.tagStr)) {
            StringBuffer sb = new StringBuffer();
            for (String s : upTags) {
                sb.append(s + ",");
            }
            if (!TextUtils.isEmpty(sb)) {
                String substring = sb.toString();
                tagStr = substring.substring(0, substring.length() - 1);
            }
        }
        return tagStr;
    }

    // 获取tag的索引
    private String toTagIndex() {
        // Joins the selected tag positions the same way, for example ["0", "2"] becomes "0,2";
        // returns "" when nothing is selected.
        String index = "";
        StringBuffer sb = new StringBuffer();
        for (String s : tagIndexs) {
            sb.append(s + ",");
        }
        if (!TextUtils.isEmpty(sb)) {
            String substring = sb.toString();
            index = substring.substring(0, substring.length() - 1);
        }
        return index;
    }

    /**
     * Callers pass a comma-terminated list, so trimming and dropping the last character removes
     * that trailing comma.
     */
    private String subGetPath(String path) {
        String s = path.trim();
        return s.substring(0, s.length() - 1);
    }

    /**
     * 是否可以添加文件
     *
     * @param fileType
     * @param fileLimit
     * @return
     */
    private boolean canAdd(int fileType, int fileLimit) {
        // Counts the selected files of the given type; the strict comparison means a limit of 1 is
        // reached by the first file.
        int count = 0;

        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == fileType) {
                count++;
            }
        }

        return count < fileLimit;
    }

    /**
     * 加载选择图片
     */
    private void chooseImg() {
        // The picker is limited to the remaining image slots and shows a camera entry in a
        // three-column grid.
        int selCount = getSelectedFileCountByFileType(1);
        int freeCount = IMAGE_LIMIT_COUNT - selCount;
        showToast("还可添加" + freeCount + "张图片");
        PhotoPickerIntent intent = new PhotoPickerIntent(BaoliaoActivity.this);
        intent.setPhotoCount(freeCount);
        intent.setColumn(3);
        intent.setShowCamera(true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 录音选择弹出框
     */
    private void createRecordSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("选择录音来源");
        String[] items = new String[]{"现在录音", "选取录音", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the recording fragment, item 1 the system audio picker, and the
                // cancel item falls through to default.
                switch (which) {
                    case 0://现在录音
                        // 打开录音界面
                        RecordDialogFragment fragment = new RecordDialogFragment();
                        fragment.show(getFragmentManager(), "RecordDialogFragment");
                        fragment.setOnResultListener(new RecordDialogFragment.OnResultListener() {

                            @Override
                            public void onResult(String file) {
                                // An empty result from the recorder adds nothing; a recording is
                                // added as file type 2.
                                if (!TextUtils.isEmpty(file)) {
                                    p("已选择的语音文件：" + file);
                                    MyFile ret = new MyFile(file, 2);
                                    addSelectedFileToLayout(ret);
                                }
                            }
                        });
                        break;
                    case 1://选取录音
                        // 选取本地音频文件
                        Intent audioIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        // Any audio type can be picked here, but onActivityResult keeps only paths
                        // containing ".amr".
                        audioIntent.setType("audio/*");
                        startActivityForResult(audioIntent, AUDIO_FROM_STORE);
                        break;
                    default:
                        break;
                }

            }
        });

        builder.create().show();
    }

    /**
     * 视频选择弹出框
     */
    private void createVideoSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("选择视频来源");
        String[] items = new String[]{"拍摄视频", "选取视频", "取消"};
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // 拍摄一段视频
                        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(videoIntent, VIDEO_FROM_CAMERA);
                        break;
                    case 1:
                        // 选取本地视频
                        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        fileIntent.setType("video/*");
                        startActivityForResult(fileIntent, VIDEO_FROM_STORE);
                        break;
                    default:
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * 根据类型确定界面中选择的文件个数
     *
     * @param fileType
     * @return
     */
    private int getSelectedFileCountByFileType(int fileType) {
        // Same counting loop as canAdd, returning the count itself so chooseImg can compute the
        // remaining image slots.
        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == fileType) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; video and audio come back as a Uri in getData,
        // while the photo picker's paths arrive in an extra and are handled separately below.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();

                if (requestCode == VIDEO_FROM_CAMERA || requestCode == VIDEO_FROM_STORE) {
                    // The Uri is turned into a file path; addSelectedFileToLayout then rejects it
                    // with a toast if no such file exists.
                    String path = Utils.getVideoPathForUri(context, uri);
                    MyFile file = new MyFile(path, 3);
                    addSelectedFileToLayout(file);
                } else if (requestCode == AUDIO_FROM_STORE) {
                    // The Uri path is used as a file path without resolving it, and the check
                    // accepts any path that contains ".amr" anywhere.
                    String audioFile = uri.getPath();

                    if (TextUtils.isEmpty(audioFile) || audioFile.lastIndexOf(".amr") == -1) {//lastIndexOf()判断String字符串中是否包含某字符,有返回下标,否则返回-1
                        showToast("无效文件,请选择.amr文件");
                        return;
                    }

                    p("选取的语音文件：" + audioFile);
                    MyFile file = new MyFile(audioFile, 2);
                    addSelectedFileToLayout(file);
                }
            }
            // Picked photos are not added directly; they go through addAttachmentView so each is
            // compressed first.
            if (requestCode == REQUEST_CODE) {
                //处理保存图片数据
                ArrayList<String> selectedPhotos = null;
                if (data != null)
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (selectedPhotos != null)
                    addAttachmentView(selectedPhotos);
            }
        }
    }

    /**
     * 将选择的文件添加到Layout中，用于预览
     *
     * @param file
     */
    private void addSelectedFileToLayout(MyFile file) {
        // A file is accepted only when it exists; otherwise the "invalid selection" toast is shown
        // and neither the layout nor the list changes.
        if (file != null && file.exists()) {
            View v = inflater.inflate(R.layout.baoliao_selected_file_item, null);
            // The MyFile is stored as the view's tag; showAttaDialg reads it back when the preview
            // is tapped.
            v.setTag(file);

            ImageView imgView = (ImageView) v.findViewById(R.id.image);//imgView显示图片

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;

            if (file.getFileType() == 1) {
                try {
                    // Images (type 1) get a size-fitted bitmap; if decoding returns null or
                    // throws, a placeholder picture icon is shown instead.
                    Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
                    bitmaps.add(bitmap);
                    if (bitmap != null)
                        imgView.setImageBitmap(bitmap);
                    else
                        imgView.setImageResource(R.mipmap.baoliao_icon_picture);
                } catch (Exception e) {
                    imgView.setImageResource(R.mipmap.baoliao_icon_picture);
                    e.printStackTrace();
                }
            } else if (file.getFileType() == 3) {
                try {
                    // Videos (type 3) get a micro thumbnail from their first frames, with a video
                    // icon as the fallback; audio (type 2) always shows the audio icon.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images
                            .Thumbnails.MICRO_KIND);
                    bitmaps.add(bitmap);
                    if (bitmap != null)
                        imgView.setImageBitmap(bitmap);
                    else
                        imgView.setImageResource(R.mipmap.baoliao_icon_video);
                } catch (Exception e) {
                    imgView.setImageResource(R.mipmap.baoliao_icon_video);
                    e.printStackTrace();
                }
            } else if (file.getFileType() == 2) {
                imgView.setImageResource(R.mipmap.baoliao_audio_btn);
            }
            // The view is added before the file joins selectedFileList, and both happen only on
            // this success path, so the two stay in the same order.
            fileLayout.addView(v);

            // 点击弹出附件对话框，可预览或删除该文件
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAttaDialg(v);
                }
            });
            selectedFileList.add(file);
        } else {
            showToast("无效选取");
        }
    }

    public void addAttachmentView(ArrayList<String> paths) {
        // Copies the path list into an array and compresses it in the background; a null or empty
        // list starts nothing.
        if (paths != null && paths.size() > 0) {
            String[] fileurls = new String[]{};
            for (int i = 0; i < paths.size(); i++) {
                fileurls = paths.toArray(new String[paths.size()]);
                p("addAttachmentView : " + paths.get(i).trim());
            }
            CompressTask task = new CompressTask();
            task.execute(fileurls);
        }
    }

    //清空定义的图片
    private void relaceBitmap() {
        // Skips null entries and bitmaps already recycled, then empties the list so nothing is
        // recycled twice.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null) {
                if (!bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * Dialog的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the buttons of the attachment dialog, which showAttaDialg wires to this
        // activity.
        switch (v.getId()) {
            case R.id.dialg_atta_btn_delete:
                dialog.dismiss();
                // Deleting removes the file from the list and its preview view from its parent;
                // for images the path is also passed to PictureUtil.deleteTempFile.
                selectedFileList.remove(currentFile);
                ((ViewGroup) currentView.getParent()).removeView(currentView);
                if (currentFile.getFileType() == 1) {
                    PictureUtil.deleteTempFile(currentFile.getPath());
                }
                // For audio, the play button background is reset and a new AudioRecorder bound to
                // the dialog's time label is asked to stop playback.
                if (currentFile.getFileType() == 2) {
                    iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }
                break;
            case R.id.dialg_atta_btn_playvideo:
                dialog.dismiss();
                // Videos open in VideoPlayerActivity with the local path under "playUrl".
                Intent in = new Intent(context, VideoPlayerActivity.class);
                in.putExtra("playUrl", currentFile.getPath());
                startActivity(in);
                break;
            case R.id.dialg_atta_image_playradio:
                // Each tap on the play icon creates a new AudioRecorder and plays the current
                // file, updating the dialog's time label and icon.
                recorder = new AudioRecorder(mcontext, txt_time);
                recorder.play(mcontext, currentFile.getPath(), iv_playRadio);
                break;
            case R.id.dialg_atta_btn_close:
                dialog.dismiss();
                if (currentFile.getFileType() == 2) {
                    iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param v
     */
    private void showAttaDialg(View v) {
        // A fresh dialog is built on every tap; the file comes from the tapped view's tag, and a
        // view without a tag only shows a toast.
        currentFile = (MyFile) v.getTag();
        if (currentFile != null) {

            currentView = v;

            dialog = new Dialog(mcontext, R.style.MyDialogStyleBottom);
            dialog.setContentView(R.layout.baoliao_attachment);
            btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
            btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
            linear_Radio = (LinearLayout) dialog.findViewById(R.id.dialg_atta_linear_radio);
            iv_playRadio = (ImageView) dialog.findViewById(R.id.dialg_atta_image_playradio);
            btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
            iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
            txt_time = (TextView) dialog.findViewById(R.id.dialg_atta_txt_time);

            btn_close.setOnClickListener(this);
            btn_delete.setOnClickListener(this);
            btn_playVideo.setOnClickListener(this);
            iv_playRadio.setOnClickListener(this);
            //判断图片视频还是录音文件
            if (currentFile.getFileType() == 1) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                linear_Radio.setVisibility(View.GONE);

                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = 2;

                // The preview is decoded by ImageLoader from the file itself; a null result shows
                // "cannot preview" and leaves the image view empty.
                Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
                if (bitmap != null) {
                    iv_show.setImageBitmap(bitmap);
                } else {
                    showToast("无法预览");
                }

            } else if (currentFile.getFileType() == 3) {
                btn_playVideo.setVisibility(View.VISIBLE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.GONE);
            } else if (currentFile.getFileType() == 2) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.VISIBLE);
            }

            dialog.show();
        } else {
            showToast("无法预览...");
        }
    }

    /**
     * 获取关键字列表
     */
    private void getTags() {
        // onSuccess parses the keyword list and rebuilds the tag layout, while onError and
        // onCancelled show the reload button; onFinished hides the loading view in every outcome.
        try {
            Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading.setVisibility(View.GONE);
                    // The new list replaces tags before initTagLayout runs, so the select listener
                    // indexes the same data the adapter shows.
                    tags = JsonParser.listKeyword(result);
                    p("获取标签:" + tags);
                    initTagLayout(tags);
                    reloadBtn.setVisibility(View.GONE);
                    TAB_MSG = "exist";
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.setVisibility(View.GONE);
                    showToast("加载失败");
                    TAB_MSG = "existNull";
                    reloadBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading.setVisibility(View.GONE);
                    reloadBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinished() {
                    loading.setVisibility(View.GONE);
                }
            };
            MMSApi.listKeyword(callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览图片
     *
     * @param intent
     */
    public void previewPhoto(Intent intent) {
        // Uses REQUEST_CODE so any photos returned here go through the same compression path as
        // the picker's.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 插入上传Task
     *
     * @return
     */
    private UploadTask insertUploadTask() {
        // Takes a snapshot of the form into a new task row with status 0; the address and
        // coordinates are blanked when the checkbox is unchecked, and the username is set to the
        // phone number.
        UploadTask task = new UploadTask(mcontext);
        task.setMessage(msgEdit.getText().toString());//爆料文字信息
        task.setTags(toTagsString());//爆料标签
        task.setAddress(cb_address.isChecked() ? localAddress : "");//位置
        task.setLatitude(cb_address.isChecked() ? latitude : 0.0);//经纬度
        task.setLongitude(cb_address.isChecked() ? longitude : 0.0);
        task.setTime(String.valueOf(System.currentTimeMillis()));//时间
        task.setUserid(String.valueOf(user.getUserId()));//用户id
        task.setUsername(user.getPhone());//用户名
        task.setPhone(user.getPhone());//用户手机号
        task.setStatus(0);//等待上传
        // The row id from taskDao.insert is cast to int and stored on the task so the file rows
        // can refer to it.
        task.setId((int) taskDao.insert(task));
        return task;
    }

    /**
     * 插入上传file
     *
     * @return
     */
    private UploadFile insertUploadFile(MyFile myFile, int taskId) {
        // Each file row starts with 0 bytes sent, status 0, empty uuid and server path, and its
        // total size taken from the file length.
        UploadFile file = new UploadFile();
        file.setTaskId(taskId);
        file.setFilePath(myFile.getAbsolutePath());
        file.setFileType(myFile.getFileType());
        file.setUuid("");
        file.setServerPath("");
        file.setTotalBytes(myFile.length());
        file.setCurrentBytes(0L);
        file.setStatus(0);
        file.setId((int) fileDao.insert(file));
        return file;
    }

    private void save(String title, String time, String address, String message, String tags, int userId, String phone,
                      String username, String imgUrl,
                      String videoUrl) {
        // An idTag of 0 creates a new draft; otherwise the draft with that id is updated and idTag
        // is reset to 0, so a second save creates a new one.
        if (idTag == 0) {
            insertContent(title, time, address, message, longitude, latitude, tags, String.valueOf(userId), phone, username, imgUrl, videoUrl);
        } else {
            editContent(idTag, title, time, address, message, longitude, latitude, tags, String.valueOf(userId), phone, username,
                    imgUrl, videoUrl);
            idTag = 0;
        }
    }

    /**
     * 向草稿箱插入数据
     *
     * @param title
     * @param time
     * @param address
     * @param message
     * @param longitude
     * @param latitude
     * @param tags
     * @param id
     * @param phone
     * @param username
     * @param imgUrl
     * @param videoUrl
     */
    private void insertContent(String title, String time, String address, String message, double longitude, double
            latitude, String tags, String id, String phone, String username, String imgUrl, String videoUrl) {
        // Opens the database, writes the draft together with the current tag positions from
        // toTagIndex, and closes it.
        DatabaseUtil dbh = new DatabaseUtil(mcontext);
        dbh.open();
        dbh.createBaoLiao(title, time, address, message, longitude, latitude, tags, id, phone, username, imgUrl,
                videoUrl, toTagIndex());
        dbh.close();
    }

    /**
     * 向草稿箱更新数据
     *
     * @param idTag
     * @param title
     * @param time
     * @param address
     * @param message
     * @param longitude
     * @param latitude
     * @param tags
     * @param id
     * @param phone
     * @param username
     * @param imgUrl
     * @param videoUrl
     */
    private void editContent(int idTag, String title, String time, String address, String message, double longitude,
                             double latitude, String tags, String id, String phone, String username, String imgUrl,
                             String videoUrl) {
        // Same as insertContent but updates the existing draft row identified by idTag.
        DatabaseUtil dbh = new DatabaseUtil(mcontext);
        dbh.open();
        dbh.updateBaoliao(idTag, title, time, address, message, longitude, latitude, tags, id, phone, username, imgUrl,
                videoUrl, toTagIndex());
        dbh.close();
    }

    /**
     * 对话框提示
     */
    private void show(SaveContentModle model) {
        // When the message box already has text, the user is asked before the draft replaces it;
        // cancelling keeps the current form.
        if (!TextUtils.isEmpty(msgEdit.getText())) {
            AlertDialog.Builder bb = new AlertDialog.Builder(mcontext);
            bb.setTitle("提示").setMessage("检测到之前有编辑的内容，是否舍弃？").setPositiveButton("舍弃", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearSelectedFileLayout();
                            selectedFileList.clear();
                            // Taking the draft's id makes a later save update that draft instead
                            // of inserting a new one.
                            idTag = model.getId();
                            msgEdit.setText(model.getMessage());
                            // Only image and video paths are restored; this branch does not set
                            // the address text or request a location.
                            parsePath(model.getImgUrl(), 1);
                            parsePath(model.getVideoUrl(), 3);

                        }
                    }).setNegativeButton("取消", null);
            bb.create().show();
        } else {
            // With an empty form the draft is loaded directly, including its address text, and a
            // fresh location fix is requested.
            initsaveContent(model);
            location();//获取位置信息
        }
    }

    /**
     * 清空图片数据
     */
    private void clearSelectedFileLayout() {
        // Only the preview views are removed; callers clear selectedFileList themselves to keep
        // the two in step.
        fileLayout.removeAllViews();
    }

    /**
     * 分解保存路径
     *
     * @param imgUrl
     * @param fileType
     */
    private void parsePath(String imgUrl, int fileType) {
        // Splits the stored comma list and skips empty pieces, so "a.jpg,,b.jpg" yields two files;
        // a null value adds nothing.
        if (imgUrl != null) {
            String[] path = imgUrl.split(",");
            for (int i = 0; i < path.length; i++) {
                String p = path[i];
                if (!TextUtils.isEmpty(p)) {
                    // Each piece goes through addSelectedFileToLayout, so a path that no longer
                    // exists is dropped with a toast.
                    MyFile file = new MyFile(new File(p), fileType);
                    addSelectedFileToLayout(file);
                }
            }
        }
    }

    /**
     * 有草稿显示草稿内容
     *
     * @param contentModle
     */
    private void initsaveContent(SaveContentModle contentModle) {
        // Clears the current attachments, then loads the draft's id, message, address and files.
        if (contentModle != null) {
            clearSelectedFileLayout();
            if (selectedFileList != null) {
                selectedFileList.clear();
            }

            idTag = contentModle.getId();
            msgEdit.setText(contentModle.getMessage());
            if (!TextUtils.isEmpty(contentModle.getAddressStr())) {
                addressText.setText(contentModle.getAddressStr());
            }
            parsePath(contentModle.getImgUrl(), 1);
            parsePath(contentModle.getVideoUrl(), 3);
        }
    }

    /**
     * 重置图片
     */
    private void reset() {
        // Clears the text, the list and the preview views but neither deletes files nor recycles
        // bitmaps; the bitmaps are released in onDestroy.
        try {
            msgEdit.setText("");
            selectedFileList.clear();
            fileLayout.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交的异步任务
     */
    class SubmitTask extends AsyncTask<Void, Void, Void> {

        /**
         * The progress dialog is shown on the UI thread before the database inserts start.
         */
        @Override
        protected void onPreExecute() {
            showDialog("正在提交...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The task row is inserted first because every file row needs its id; the files are
            // then inserted in list order.
            UploadTask task = insertUploadTask();

            List<UploadFile> list = new ArrayList<UploadFile>();
            int data = 0;
            for (MyFile file : selectedFileList) {
                data++;
                p("文件选择 int data :" + data);
                list.add(insertUploadFile(file, task.getId()));
            }

            task.setUploadFileList(list);
            // Requires the service to be bound by now; the file list is attached to the task
            // before it is handed over.
            service.startUploadTask(task);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // After the hand-off the user is taken to MyBaoliaoActivity with "isUp" set to true
            // and this screen finishes.
            super.onPostExecute(result);
            dismissDialog();
            Intent intent = new Intent(mcontext, MyBaoliaoActivity.class);
            intent.putExtra("isUp", true);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 检查相机和本地存储权限
     */
    private void checkCameraPermission(final boolean isVideo) {
        // Storage and camera permissions are requested together; on grant, the video path still
        // checks the video count, while images go straight to the picker.
        PermissionManager.getInstance().requestEachCombined(this, new PermissionCallBack() {

            @Override
            public void onGranted(String permission) {
                if (isVideo) {
                    if (canAdd(3, VIDEO_LIMIT_COUNT)) {
                        createVideoSelectDialog();
                    } else {
                        showToast("视频最多支持" + VIDEO_LIMIT_COUNT + "个");
                    }
                } else {
                    chooseImg();
                }
            }

            @Override
            public void onDenied(String permission) {
                // A plain denial shows a long toast; a permanent denial logs the permission and
                // asks the user to change the setting.
                Toast.makeText(context, "未获取到相机和存储权限", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDeniedWithNeverAsk(String permission) {
                Log.e(TAG, permission);
                Toast.makeText(context, "未获取到相机和存储权限,请进入手机设置修改", Toast.LENGTH_SHORT).show();
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .CAMERA);
    }


    /**
     * 压缩
     */
    class CompressTask extends AsyncTask<String, Void, TaskResult> {

        /**
         * Compresses the newly picked images off the UI thread behind a non-cancellable spinner,
         * then adds each result as an image attachment.
         */
        @Override
        protected void onPreExecute() {
            // 只处理本次选择的图片
            currentPaths.clear();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在为您准备图片.....");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected TaskResult doInBackground(String... params) {
            try {

                // Paths are compressed in order; an exception stops the loop with FAILED, but
                // paths compressed before it stay in currentPaths.
                for (String path : params) {
                    //遍历多图片
                    Log.i("wh",("源地址==" + path));
                    //多图片压缩
                    String compressPath = PictureUtil.compressImage(path);
                    Log.i("wh", "compressPath==" + compressPath);
                    currentPaths.add(compressPath);
                }
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }


        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // The result code is not checked here, so any compressed paths collected are added
            // whether the run returned OK or FAILED.
            progressDialog.dismiss();
            try {
                if (currentPaths.size() > 0) {
                    for (int i = 0; i < currentPaths.size(); i++) {
                        //遍历插入
                        if (!TextUtils.isEmpty(currentPaths.get(i))) {
                            MyFile file = new MyFile(currentPaths.get(i), 1);

                            addSelectedFileToLayout(file);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }


}
