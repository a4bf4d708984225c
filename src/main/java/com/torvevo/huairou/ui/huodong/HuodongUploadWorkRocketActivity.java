/*
 * Builds an event entry form from a template fetched from the server, lets the user attach up to
 * three pictures, one video and, for individual entries, one personal photo, then validates the
 * entry, uploads the files one at a time and posts the form values with the returned resource ids.
 * The template request starts in onCreate, and its callback builds one view per template item. It
 * also fills customData3 and customIdList in step, so index i of each refers to the same field.
 * Picked files pass through onActivityResult, optional compression and addSelectedFileToLayout
 * into selectedFileList. On submit, CallBack.onSuccess chains each file upload to the next and
 * calls sendFormDataToServer after the last one. The uploads share resourceIdList*, totalSize1,
 * map and the static count, and resetUploadState puts these back for a retry.
 */
package com.torvevo.huairou.ui.huodong;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.Node;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.baoliao.activity.VideoPlayerActivity;
import com.torvevo.huairou.ui.baoliao.bean.MyFile;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface1;
import com.torvevo.huairou.ui.dialog.ObtainRaffleDialog;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.ShakeChanceHandler;
import com.torvevo.huairou.ui.huodong.adapter.SpinnerListAdapter;
import com.torvevo.huairou.ui.huodong.adapter.SpinnerSelectListAdapter;
import com.torvevo.huairou.ui.huodong.bean.BaomingBean;
import com.torvevo.huairou.ui.huodong.bean.GetCansaiFormData;
import com.torvevo.huairou.ui.huodong.bean.UploadPicBean;
import com.torvevo.huairou.ui.huodong.view.MyAlertDialog;
import com.torvevo.huairou.utils.HttpUtils;
import com.torvevo.huairou.utils.ImageLoader;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.PictureUtil;
import com.torvevo.huairou.utils.TaskResult;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.utils.permission.PermissionCallBack;
import com.torvevo.huairou.utils.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 上传作品Activity
 */
@ContentView(R.layout.activity_huodong_upload_work_rocket)
public class HuodongUploadWorkRocketActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Request codes double as MyFile file types when counting selections: 1 marks a picture and 3
     * a video, and the literal 4 used elsewhere marks the personal photo.
     */
    public static final int IMAGE_FROM_CAMERA = 1;// 图片来源于拍照
    public static final int IMAGE_FORM_STORE = 2;//图片来源于本地上传
    public static final int VIDEO_FROM_CAMERA = 3;//视频来自于摄像头拍摄
    public static final int VIDEO_FROM_STORE = 4;//视频来自于本地上传
    public static final int AUDIO_FROM_STORE = 5;//语音来自于本地上传
    /**
     * canAdd and chooseImg compare against this limit, and addSelectedFileToLayout uses it when
     * deciding whether to hide the add-picture button.
     */
    public static final int IMAGE_LIMIT_COUNT = 3;// 能选择的图片数量限制
    public static final int VIDEO_LIMIT_COUNT = 1;// 能选择的视频数量限制（每次只能选择一个，但是最多可选择1个）
    public static final int IMAGE_LIMIT_COUNT_USERPHOTO = 1;// 能上传的个人形象照个数
    /**
     * These two codes are handled only in the photo-picker branch of onActivityResult, which reads
     * the picked paths from the SELECTED_PHOTOS extra.
     */
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 400;// 选择作品图片
    private static final int CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC = 401;// 选择个人形象照
    private ImageView iv_show;
    private Button btn_delete, btn_playVideo, btn_close;
    /**
     * currentFile and currentView are set when a delete icon or a video row is tapped, and the
     * dialog buttons handled in onClick(View) act on them.
     */
    private MyFile currentFile;
    private View currentView;
    /**
     * Created in initUpload. Holds every picked file in the order it reached the layout, and the
     * uploads walk it by index.
     */
    private List<MyFile> selectedFileList;
    private User user;
    private Dialog dialog;
    /**
     * activityId selects the form template and is posted with the entry. Both values come from the
     * launching intent and default to 0.
     */
    private int activityId,applyedWorkNum;
    private GetCansaiFormData cansaiForm;
    /**
     * customData is the full template list. customData3 is the subset that gets validated and
     * submitted, and customIdList holds the view id for each customData3 entry at the same index.
     */
    private List<GetCansaiFormData.CustomItem> customData;
    private List<GetCansaiFormData.CustomItem> customData3;
    private List<Integer> customIdList;
    /**
     * The event title field from the activity layout. Dynamic text fields inflated later share
     * this layout id, so they are given new ids to keep findViewById from mixing them up.
     */
    @ViewInject(R.id.tv_content_huodong_custom)
    private EditText huodong_title;//参赛标题
    private String huodong_jointitle;
    /**
     * Set per text field during validation: 1000 when the template length is an empty string, else
     * the parsed number. A parse failure leaves the previous value in place.
     */
    private int textLength;//输入文字长度
    private ProgressDialog progressDialog;
    /**
     * The three add buttons are hidden once their file kind reaches its limit and shown again when
     * a matching file is deleted.
     */
    @ViewInject(R.id.iv_tojoin_pic_choose)
    private ImageView uploadPicHelp;//上传图片帮助
    @ViewInject(R.id.iv_tojoin_video_choose)
    private ImageView uploadVideoHelp;//上传视频帮助
    @ViewInject(R.id.iv_upload_photo_help)
    private ImageView uploadPhotoHelp;//上传形象照帮助
    private Object formModleData;
    @ViewInject(R.id.selected_layout_pic)
    private ViewGroup selectedLayoutPic;
    @ViewInject(R.id.selected_layout_video)
    private ViewGroup selectedLayoutVideo;
    @ViewInject(R.id.selected_layout_photo)
    private ViewGroup selectedLayoutPhoto;
    /**
     * Overwritten by every cascading item that is built. Each SpinnerItemListener keeps its own
     * adapter reference, so older rows still update the correct adapter.
     */
    private SpinnerListAdapter spinnerAdapter;
    private SpinnerSelectListAdapter spinnerSelectAdapter;
    private String currentPath;
    @ViewInject(R.id.tb_tojoin_pic_help)
    private TableRow tbViewUploadPicHelp;//上传图片模块表格
    @ViewInject(R.id.tb_tojoin_video_help)
    private TableRow tbViewUploadVideoHelp;//上传视频模块表格
    @ViewInject(R.id.tb_upload_photo_help)
    private TableRow tbViewUploadPhotoHelp;//上传形象照模块表格
    private String compressPath;
    private UploadPicBean uploadPicBean;
    private BaomingBean.ValueListItem item1;
    private List<BaomingBean.ValueListItem> valueList;
    /**
     * Rebuilt by each picture or personal-photo prompt. It only shows an explanatory layout with a
     * confirm button.
     */
    AlertDialog.Builder customAlertDialog = null;
    //保存Bitmap,用于内存回收
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * Shared Gson instance that parses the template and upload responses and serialises the
     * submitted value list.
     */
    Gson gson = new Gson();
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    /**
     * Obtained in init and used only to hide the soft keyboard once a submission has started.
     */
    InputMethodManager imm;//键盘控制
    @ViewInject(R.id.tv_title_huodong_custom_pic)
    private TextView tvTitleHdCustomPic;
    @ViewInject(R.id.tv_title_huodong_custom_video)
    private TextView tvTitleHdCustomVideo;
    @ViewInject(R.id.tv_title_huodong_custom_photo)
    private TextView tvTitleHdCustomPhoto;
    @ViewInject(R.id.layout_zidingyi_red)
    private ViewGroup customLayout;

    //动态生成id的起始值
    int idNumber = 10000;
    @ViewInject(R.id.tv_title_huodong_custom)
    private TextView tvTitleHdCustom;
    @ViewInject(R.id.layout_title)
    private RelativeLayout huodong_singletext;
    //保存多级联动选择的数据
    Map<Integer, String> mapListValue = new HashMap<Integer, String>();
    /**
     * When this is above 0, a successful submission asks ShakeChanceHandler whether a raffle
     * chance opened before the activity closes.
     */
    private int applyRaffleId;//是否有抽奖：0没有抽奖，否则就是活动抽奖的id
    private int applyRaffleTimes;
    @ViewInject(R.id.tv_huodong_uploadwork)
    private TextView tvHdUploadwork;
    /**
     * resourceIdList receives a server id for each uploaded file in upload order. The _pic and
     * _video lists keep only the picture and video ids, which are sent in the form values.
     */
    private List<Integer> resourceIdList = new ArrayList<Integer>();
    private List<Integer> resourceIdList_pic = new ArrayList<Integer>();
    private List<Integer> resourceIdList_video = new ArrayList<Integer>();
    /**
     * Sum of the byte lengths of the files being uploaded, used as the progress denominator. It is
     * accumulated with +=, and only resetUploadState and the two cancel dialogs set it back to 0.
     */
    long totalSize1 = 0;//定义统计总上传文件的总大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init needs the injected views, and loadData sends the template request. initUpload then
        // creates selectedFileList, which exists before the user can pick any file because picking
        // needs a click after onCreate returns.
        init();
        loadData();
        initUpload();
    }

    private void init() {
        user = User.getInstance();
        // This screen reuses the shared header bar with a fixed title and with the address control
        // hidden.
        userHeaderText.setText("上传作品");
        userAddressAdd.setVisibility(View.GONE);
        // Applies the current theme colour to the submit text.
        ViewUtils.setColorToCurrentTheme(context, tvHdUploadwork);
        imm = (InputMethodManager) this.context.getSystemService(this.context.INPUT_METHOD_SERVICE);
    }

    private void loadData() {
        // 获取从上一个activity传递的参数
        Intent intent = getIntent();
        // Missing extras become 0. An activityId of 0 is still sent to the template request.
        activityId = intent.getIntExtra("activityId", 0);
        applyedWorkNum = intent.getIntExtra("applyedWorkNum",0);
        applyRaffleId = intent.getIntExtra("applyRaffleId", 0);
        applyRaffleTimes = intent.getIntExtra("applyRaffleTimes", 0);

        // These placeholders keep cansaiForm and customData non-null until the server answers.
        // customData3 stays null until initFormModel runs, and the submit handler relies on that
        // to detect a form that has not loaded.
        cansaiForm = new GetCansaiFormData();
        customData = new ArrayList<GetCansaiFormData.CustomItem>();
        getFormModleData();
    }

    private void initUpload() {
        selectedFileList = new ArrayList<>();
    }

    /**
     * getFormModleData:获取表单数据格式
     */
    public void getFormModleData() {
        // The form is built only when the response's suc field equals "1". Otherwise the server
        // message is toasted, and a parse exception is printed and leaves the form empty.
        Api.getApplyFormModelByActivityId(activityId,
                new org.xutils.common.Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String suc = jsonObject.getString("suc");
                            if (suc.equals("1")) {
                                // The filtered payload from JsonParser.filterData is mapped onto
                                // GetCansaiFormData, and customData then takes its custom list,
                                // replacing the empty placeholder.
                                cansaiForm = gson.fromJson(JsonParser.filterData(json).toString(), GetCansaiFormData.class);
                                customData = cansaiForm.getCustom();
                                System.out.println("..........baomingForm数据：" + json);
                                // Runs only after a successful parse, so the view building below
                                // sees the server's items.
                                initFormModel();
                            } else {
                                showToast(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("表单加载失败，请稍后重试");
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
        return;
    }

    /**
     * initFormModel:表单模板
     */
    private void initFormModel() {
        // Both lists are rebuilt from scratch, and the loop below appends to them in the same
        // order so that index i matches in each.
        customIdList = new ArrayList<Integer>();
        // 在添加之前，先清空这个list
        customIdList.clear();
        customData3 = new ArrayList<GetCansaiFormData.CustomItem>();

    /*
     * 针对不同的上传数量，动态读取添加布局
     */
        if (cansaiForm.getTargetType() == 1) {//个人
            // A target type of 1 (individual entry) shows the personal-photo row and later makes a
            // personal photo required at submit. Both branches show the title row.
            tbViewUploadPhotoHelp.setVisibility(View.VISIBLE);
            tvTitleHdCustomPhoto.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));

            huodong_singletext.setVisibility(View.VISIBLE);
            tvTitleHdCustom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
        } else {
            tbViewUploadPhotoHelp.setVisibility(View.GONE);
            huodong_singletext.setVisibility(View.VISIBLE);
            tvTitleHdCustom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
        }
        // Dispatches on custom type: 1 single-line text, 2 multi-line text, 3 radio, 4 checkbox, 5
        // file upload, 8 cascading spinner. Type 6 is skipped, and any other type is kept and
        // later submitted with an empty value.
        for (int i = 0; i < customData.size(); i++) {
            if (customData.get(i).getCustomType() == 1) {//单行文字输入框
                initSingleText(i);
            } else if (customData.get(i).getCustomType() == 2) {//多行文字输入框
                initMultiLineText(i);
            } else if (customData.get(i).getCustomType() == 3) {//单选按钮
                initRadioButton(i);
            } else if (customData.get(i).getCustomType() == 4) {//复选框
                initCheckbox(i);
            } else if (customData.get(i).getCustomType() == 5 && customData.get(i).getFileType() == 3) {//上传图片
                tbViewUploadPicHelp.setVisibility(View.VISIBLE);
                tvTitleHdCustomPic.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
                // Upload entries have no view of their own. idNumber + i is recorded only to keep
                // customIdList aligned with customData3, and no lookup uses it.
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));
            } else if (customData.get(i).getCustomType() == 5 && customData.get(i).getFileType() == 1) {//上传视频
                tbViewUploadVideoHelp.setVisibility(View.VISIBLE);
                tvTitleHdCustomVideo.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));
            } else if (customData.get(i).getCustomType() == 8) {//多级联动
                // Cascading items build two linked spinners. The chosen pair is stored in
                // mapListValue rather than read back through customIdList.
                initSpinnerView(i);
            } else if (customData.get(i).getCustomType() != 6) {//类型6不加入
                // Unknown types other than 6 still take a slot so that submission can send their
                // UUID with an empty value.
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));
            }
        }
    }

    /**
     * xUtils binds these header and form clicks here. The attachment dialog buttons go through
     * onClick(View) instead.
     */
    @Event({R.id.userHeaderBackIcon, R.id.iv_tojoin_pic_choose, R.id.iv_tojoin_video_choose, R.id.tv_huodong_uploadwork, R.id.iv_upload_photo_help})
    private void onClicked(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.iv_tojoin_pic_choose://上传图片
                // Each picker is guarded by one combined request for storage read/write and
                // camera. The dialog opens from onGranted, and a denial only produces a toast.
                PermissionManager.getInstance().requestEachCombined(HuodongUploadWorkRocketActivity.this,
                        new PermissionCallBack() {
                            @Override
                            public void onGranted(String permission) {
                                //权限允许后执行的回调
                                showImgDialog();
                            }

                            @Override
                            public void onDenied(String permission) {
                                Toast.makeText(context, "未获取到相机和存储权限", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onDeniedWithNeverAsk(String permission) {
                                Log.e(TAG, permission);
                                Toast.makeText(context, "未获取到相机和存储权限,请进入手机设置修改", Toast.LENGTH_SHORT).show();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.iv_tojoin_video_choose://上传视频
                PermissionManager.getInstance().requestEachCombined(HuodongUploadWorkRocketActivity.this,
                        new PermissionCallBack() {
                            @Override
                            public void onGranted(String permission) {
                                //权限允许后执行的回调
                                if (canAdd(VIDEO_FROM_CAMERA, VIDEO_LIMIT_COUNT)) {
                                    // VIDEO_FROM_CAMERA doubles as the video file type 3 here, so
                                    // with a limit of 1 a second video is refused.
                                    createVideoSelectDialog();
                                } else {
                                    showToast("视频最多支持1个");
                                }
                            }

                            @Override
                            public void onDenied(String permission) {
                                Toast.makeText(context, "未获取到相机和存储权限", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onDeniedWithNeverAsk(String permission) {
                                Log.e(TAG, permission);
                                Toast.makeText(context, "未获取到相机和存储权限,请进入手机设置修改", Toast.LENGTH_SHORT).show();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.tv_huodong_uploadwork:
                onUploadApplyFormIconClicked();
                break;
            case R.id.iv_upload_photo_help://上传形象照
                PermissionManager.getInstance().requestEachCombined(HuodongUploadWorkRocketActivity.this,
                        new PermissionCallBack() {
                            @Override
                            public void onGranted(String permission) {
                                //权限允许后执行的回调
                                showImgDialog_personphoto();
                            }

                            @Override
                            public void onDenied(String permission) {
                                Toast.makeText(context, "未获取到相机和存储权限", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onDeniedWithNeverAsk(String permission) {
                                Log.e(TAG, permission);
                                Toast.makeText(context, "未获取到相机和存储权限,请进入手机设置修改", Toast.LENGTH_SHORT).show();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
        }
    }

    //弹出形象照选择提示框
    private void showImgDialog_personphoto() {
        // The confirm button checks the limit again. canAdd(4, 1) counts the personal photos
        // already picked and opens the single-photo picker only when none is present.
        customAlertDialog = new AlertDialog.Builder(context);
        // 加载一个xml的布局文件作为一个View对象
        View view = View.inflate(context, R.layout.imgdialog_photo_layout, null);
        customAlertDialog.setView(view);
        customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (canAdd(4, IMAGE_LIMIT_COUNT_USERPHOTO)) {
                    chooseImg_photo();
                } else {
                    showToast("个人形象图片最多支持" + IMAGE_LIMIT_COUNT_USERPHOTO + "个");
                }

            }
        });
        customAlertDialog.show();
    }

    //弹出图片选择提示框
    private void showImgDialog() {
        customAlertDialog = new AlertDialog.Builder(context);
        // 加载一个xml的布局文件作为一个View对象
        View view = View.inflate(context, R.layout.imgdialog_layout, null);
        customAlertDialog.setView(view);
        customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // IMAGE_FROM_CAMERA equals the picture file type 1, so this counts the pictures
                // already picked against the limit of three.
                if (canAdd(IMAGE_FROM_CAMERA, IMAGE_LIMIT_COUNT)) {
                    chooseImg();
                } else {
                    showToast("图片最多支持" + IMAGE_LIMIT_COUNT + "个");
                }

            }
        });
        customAlertDialog.show();
    }

    /**
     * 开启对话框，选择视频
     */
    private void createVideoSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 records a new video and item 1 picks an existing one, and both results return
        // through onActivityResult with a content Uri. The third item does nothing, so the dialog
        // just closes.
        builder.setItems(new String[]{"拍摄视频", "选取视频", "取消"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(intent, VIDEO_FROM_CAMERA);
                        break;
                    case 1:
                        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                        intent2.setType("video/*");
                        startActivityForResult(intent2, VIDEO_FROM_STORE);
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private boolean canAdd(int flag, int limit) {
        // Counts selected files whose type equals flag and allows one more only while the count is
        // below limit. For example, two pictures give canAdd(1, 3) = 2 < 3 = true. With a null
        // list the count is 0.
        int count = 0;
        if (selectedFileList != null) {
            for (int i = 0; i < selectedFileList.size(); i++) {
                if (selectedFileList.get(i).getFileType() == flag) {
                    count++;
                }
            }
        }
        return count < limit;
    }

    private void chooseImg_photo() {
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        // The personal-photo picker returns at most one path and offers a camera tile in a
        // three-column grid.
        intent.setPhotoCount(IMAGE_LIMIT_COUNT_USERPHOTO);
        intent.setColumn(3);
        intent.setShowCamera(true);
        startActivityForResult(intent, CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC);

    }

    private void chooseImg() {
        //得到已经选择的图片的个数
        int surplusImage = IMAGE_LIMIT_COUNT - getSelectedFileCountByFileType(1);
        showToast("还可添加" + surplusImage + "张图片");
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setPhotoCount(surplusImage);
        intent.setColumn(3);
        intent.setShowCamera(true);
        startActivityForResult(intent, CHOOSE_IMAGE_REQUEST_CODE);
    }

    private int getSelectedFileCountByFileType(int fileType) {
        // Unlike canAdd, this has no null check, because selectedFileList is created in onCreate.
        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).getFileType() == fileType) {
                count++;
            }
        }
        return count;
    }

    /**
     * 文件选择完毕
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, so nothing changes in the layout.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Video results carry a Uri in getData. The photo picker returns paths in an extra without
        // a data Uri, which sends it to the else branch. A Uri result with any other request code
        // is dropped.
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (requestCode == VIDEO_FROM_CAMERA || requestCode == VIDEO_FROM_STORE) {
                // The Uri is resolved to a file path, and the video becomes MyFile type 3 without
                // compression.
                String path = Utils.getVideoPathForUri(context, uri);

                MyFile selectFile = new MyFile(path, 3);
                addSelectedFileToLayout(selectFile);
            }
        } else {
            ArrayList<String> selectedPhotos = null;
            if (requestCode == CHOOSE_IMAGE_REQUEST_CODE) {
                if (data != null) {
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (selectedPhotos != null) {
                    addAttachmentView(selectedPhotos);
                }
            } else if (requestCode == CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC) {
                if (data != null) {
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (selectedPhotos != null) {
                    addAttachmentView_Personphoto(selectedPhotos);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addAttachmentView_Personphoto(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                // Each picked path is trimmed and passed to the compression check. Compressed
                // files are added later from the background task.
                String filename = paths.get(i).trim();
                System.out.println("addAttachmentView : " + filename);
                getCompressPhoto(filename);
            }
        }

    }

    /**
     * Picture paths follow the same route as personal photos but become file type 1.
     */
    public void addAttachmentView(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                String filename = paths.get(i).trim();
                getCompressPicture(filename);
            }
        }
    }

    public void getCompressPhoto(String finalPath) {
        // When PictureUtil.getFileLengh returns true, the original file is added at once.
        // Otherwise a CompressTask makes a compressed copy first, so the file reaches the layout
        // only in onPostExecute and may appear after files added directly.
        if (PictureUtil.getFileLengh(finalPath)) {
            addSelectedFileToLayout(new MyFile(finalPath, 4));
        } else
            new CompressTask(4).execute(finalPath);
    }

    public void getCompressPicture(String finalPath) {
        if (PictureUtil.getFileLengh(finalPath)) {
            addSelectedFileToLayout(new MyFile(finalPath, 1));
        } else
            new CompressTask(1).execute(finalPath);
    }

    /**
     * 把选取的文件显示在界面上
     */
    private void addSelectedFileToLayout(MyFile selectFile) {
        // A null file or one that does not exist on disk is rejected with the "invalid selection"
        // toast, and it never enters selectedFileList.
        if (selectFile != null && selectFile.exists()) {
            if (selectFile.getFileType() == 1) {
                final View itemView = View.inflate(context, R.layout.huodong_selected_file_item_pic_red, null);
                itemView.setTag(selectFile);
                ImageView image = (ImageView) itemView.findViewById(R.id.image);
                ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_pic_delete);
                iv_delete.setTag(selectFile);
                try {
                    // The decoded thumbnail is stored in bitmaps even when it is null, so
                    // onDestroy can recycle it. A failed decode falls back to the stock picture
                    // icon.
                    Bitmap b = PictureUtil.fitSizeImg(selectFile.getAbsolutePath());
                    bitmaps.add(b);
                    if (b != null) {
                        image.setImageBitmap(b);
                    } else {
                        image.setImageResource(R.mipmap.icon_picture);
                    }
                } catch (Exception e) {
                    image.setImageResource(R.mipmap.icon_picture);
                    e.printStackTrace();
                }

                selectedLayoutPic.addView(itemView);
                selectedFileList.add(selectFile);
                // The picture button hides when the total file count reaches a cap. The cap starts
                // at 4, becomes 3 while the personal-photo button is still showing, and gains 1
                // once the video button is gone. With both a personal photo and a video present,
                // the cap is 5: three pictures plus both.
                int COUNT = IMAGE_LIMIT_COUNT + 1;
                if (uploadPhotoHelp.getVisibility() != View.GONE) {
                    COUNT = IMAGE_LIMIT_COUNT;
                }
                if (uploadVideoHelp.getVisibility() == View.GONE) {
                    COUNT = COUNT + 1;
                }
                if (selectedFileList.size() == COUNT) {//当图片和视频年总数量达到规定数量，则去掉上传视频或图片按钮
                    uploadPicHelp.setVisibility(View.GONE);
                } else {
                    uploadPicHelp.setVisibility(View.VISIBLE);
                }

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete icon carries the same MyFile as its row. The file leaves
                        // selectedFileList by equality, its row leaves the layout, and the picture
                        // button shows again whatever the remaining count is.
                        currentFile = (MyFile) v.getTag();
                        if (currentFile != null) {
                            currentView = itemView;
                            selectedFileList.remove(currentFile);
                            ((ViewGroup) currentView.getParent()).removeView(currentView);
                            uploadPicHelp.setVisibility(View.VISIBLE);
                        }
                    }
                });

            } else if (selectFile.getFileType() == 3) {
                // A video row has no delete icon. Tapping it opens showAttaDialg, which offers
                // playback and deletion.
                View itemView = View.inflate(context, R.layout.huodong_selected_file_item_video_red, null);
                itemView.setTag(selectFile);
                ImageView image = (ImageView) itemView.findViewById(R.id.image);

                try {
                    Bitmap b = ThumbnailUtils.createVideoThumbnail(selectFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    bitmaps.add(b);
                    if (b != null) {
                        image.setImageBitmap(b);
                    } else {
                        image.setImageResource(R.mipmap.icon_video);
                    }
                } catch (Exception e) {
                    image.setImageResource(R.mipmap.icon_video);
                    e.printStackTrace();
                }

                selectedLayoutVideo.addView(itemView);
                selectedFileList.add(selectFile);
                // Hidden at once because the video limit is 1. The delete button in the attachment
                // dialog shows it again.
                uploadVideoHelp.setVisibility(View.GONE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showAttaDialg(v);
                    }
                });
            } else if (selectFile.getFileType() == 4) {
                // The personal photo goes into its own container, which becomes visible, and its
                // add button hides because only one photo is allowed.
                final View itemView = View.inflate(context, R.layout.huodong_selected_file_item_red, null);
                itemView.setTag(selectFile);
                ImageView image = (ImageView) itemView.findViewById(R.id.image);
                ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_item_delete);
                iv_delete.setTag(selectFile);
                try {
                    Bitmap b = PictureUtil.fitSizeImg(selectFile.getAbsolutePath());
                    bitmaps.add(b);
                    if (b != null) {
                        image.setImageBitmap(b);
                    } else {
                        image.setImageResource(R.mipmap.icon_picture);
                    }
                } catch (Exception e) {
                    image.setImageResource(R.mipmap.icon_picture);
                    e.printStackTrace();
                }

                selectedLayoutPhoto.addView(itemView);
                selectedLayoutPhoto.setVisibility(View.VISIBLE);
                uploadPhotoHelp.setVisibility(View.GONE);
                selectedFileList.add(selectFile);

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the personal photo from the list and layout, so the photo button
                        // can offer a new pick.
                        currentFile = (MyFile) v.getTag();
                        if (currentFile != null) {
                            currentView = itemView;
                            selectedFileList.remove(currentFile);
                            ((ViewGroup) currentView.getParent()).removeView(currentView);
                            uploadPhotoHelp.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            showToast("无效选取");
        }
    }


    /**
     * 显示附件内容对话框
     */
    private void showAttaDialg(View v) {
        // currentFile and currentView are saved for onClick(View), whose buttons are bound to this
        // dialog's instances.
        currentFile = (MyFile) v.getTag();
        if (currentFile != null) {
            this.currentView = v;
            dialog = new Dialog(context, R.style.MyDialogStyleBottom);
            dialog.setContentView(R.layout.baoliao_attachment);

            btn_delete = (Button) dialog
                    .findViewById(R.id.dialg_atta_btn_delete);
            btn_playVideo = (Button) dialog
                    .findViewById(R.id.dialg_atta_btn_playvideo);
            btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
            iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
            btn_close.setOnClickListener(this);
            btn_delete.setOnClickListener(this);
            btn_playVideo.setOnClickListener(this);

            // Pictures (1) and personal photos (4) get an image preview without a play button.
            // Video (3) shows only the play button, and type 2 shows neither.
            if (currentFile.getFileType() == 1 || currentFile.getFileType() == 4) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // This preview bitmap is not added to bitmaps, so onDestroy does not recycle it.
                Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
                if (bitmap != null) {
                    iv_show.setImageBitmap(bitmap);
                } else {
                    showToast("无法预览");
                }
            } else if (currentFile.getFileType() == 3) {
                btn_playVideo.setVisibility(View.VISIBLE);
                iv_show.setVisibility(View.GONE);
            } else if (currentFile.getFileType() == 2) {
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
            }
            dialog.show();
        } else {
            showToast("无法预览。。。");
        }
    }

    @Override
    public void onClick(View v) {

        // Buttons are compared by reference with the ones from the most recent dialog, so only
        // that dialog's clicks match.
        if (v == btn_close) {
            dialog.dismiss();
        } else if (v == btn_delete) {
            // showAttaDialg is opened only from video rows in this class, so deleting here brings
            // back the video add button.
            selectedFileList.remove(currentFile);
            dialog.dismiss();
            ((ViewGroup) currentView.getParent()).removeView(currentView);
            uploadVideoHelp.setVisibility(View.VISIBLE);
        } else if (v == btn_playVideo) {
            dialog.dismiss();
            Intent it = new Intent(context, VideoPlayerActivity.class);
            // The player receives the local file path as its playUrl extra.
            it.putExtra("playUrl", currentFile.getPath());
            startActivity(it);
        }
    }

    @Override
    public void onDestroy() {
        // Thumbnails are recycled before the base class finishes destroying the activity.
        relaceBitmap();
        super.onDestroy();
    }

    /**
     * 内存回收,防止内存溢出
     */
    private void relaceBitmap() {
        // Null entries and bitmaps that were already recycled are skipped, and the list is then
        // emptied.
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap b = bitmaps.get(i);
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * 单行文本
     */
    private void initSingleText(int i) {
        View secondleve6View = View.inflate(context, R.layout.huodong_singletext_red, null);
        // Dynamic field ids are idNumber + 100 + i, where i is the item's position in customData.
        // For example, a single-line field at position 2 gets id 10102, and the same number is
        // appended to customIdList beside its customData3 entry.
        secondleve6View.setTag(System.currentTimeMillis());
        TextView tv_title = (TextView) secondleve6View.findViewById(R.id.tv_title_huodong_custom);
        tv_title.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
        EditText et_content = (EditText) secondleve6View.findViewById(R.id.tv_content_huodong_custom);
        // The new id keeps this field separate from huodong_title, which was injected under the
        // same layout id.
        et_content.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        tv_title.setText(customData.get(i).getDisplayName());
        et_content.setHint(customData.get(i).getHelp());
        customLayout.addView(secondleve6View);
        customData3.add(customData.get(i));
    }

    /**
     * 多行文本
     */
    private void initMultiLineText(int i) {
        // Multi-line text uses the same id scheme and the same validation and submission path as
        // single-line text.
        View secondleve1View = View.inflate(context, R.layout.huodong_multiline_text_red, null);
        secondleve1View.setTag(System.currentTimeMillis());
        TextView tv_title = (TextView) secondleve1View.findViewById(R.id.tv_title_huodong_custom);
        tv_title.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
        EditText et_content = (EditText) secondleve1View.findViewById(R.id.tv_content_huodong_custom);
        et_content.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        tv_title.setText(customData.get(i).getDisplayName());
        et_content.setHint(customData.get(i).getHelp());
        customLayout.addView(secondleve1View);
        customData3.add(customData.get(i));
    }

    /**
     * 单选按钮
     */
    private void initRadioButton(int i) {
        View secondleve2View = View.inflate(context, R.layout.huodong_radiogroup_red, null);
        secondleve2View.setTag(System.currentTimeMillis());
        // The radio section has a help line and two arrows that collapse or expand the option
        // group.
        TextView tv_title = (TextView) secondleve2View.findViewById(R.id.tv_title_huodong_custom_rg);
        tv_title.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
        TextView tvhelp = (TextView) secondleve2View.findViewById(R.id.tv_title_huodong_help);
        tvhelp.setText(customData.get(i).getHelp());
        final RadioGroup content_custom = (RadioGroup) secondleve2View.findViewById(R.id.tv_content_huodong_custom_rg);
        /**
         *单选下拉收起
         */
        final ImageView ivShowDown = (ImageView) secondleve2View.findViewById(R.id.iv_huodong_rg_down);
        final ImageView ivShowUp = (ImageView) secondleve2View.findViewById(R.id.iv_huodong_rg_up);
        ivShowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShowDown.setVisibility(View.GONE);
                content_custom.setVisibility(View.GONE);
                ivShowUp.setVisibility(View.VISIBLE);
            }
        });
        ivShowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShowUp.setVisibility(View.GONE);
                ivShowDown.setVisibility(View.VISIBLE);
                content_custom.setVisibility(View.VISIBLE);
            }
        });
        // Validation and submission find this RadioGroup through the id recorded here.
        content_custom.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        tv_title.setText(customData.get(i).getDisplayName());

        int defaultIndex;
        List<GetCansaiFormData.OptionItem> radioGroupItem = customData.get(i).getOptions();
        if (radioGroupItem != null) {
            for (GetCansaiFormData.OptionItem optionItem : radioGroupItem) {
                // Buttons are created without an explicit id. RadioGroup assigns one to each child
                // as it is added, and check(rb.getId()) relies on that.
                RadioButton rb = new RadioButton(this);
                defaultIndex = optionItem.getIsDefault();
                rb.setPadding(50, 0, 0, 0);
                rb.setButtonDrawable(null);
                rb.setButtonDrawable(android.R.color.transparent);
                rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, ViewUtils.setRadioButtonThemeColor(context), 0);
                rb.setText(optionItem.getLabel());
                content_custom.addView(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // When several options are flagged default, the last one is checked, because a
                // RadioGroup keeps a single selection.
                if (defaultIndex == 1) {
                    content_custom.check(rb.getId());
                }
            }
        }
        customLayout.addView(secondleve2View);
        customData3.add(customData.get(i));
    }

    /**
     * 复选框
     */
    private void initCheckbox(int i) {
        View secondleve3View = View.inflate(context, R.layout.huodong_checkbox_red, null);
        secondleve3View.setTag(System.currentTimeMillis());
        TextView tv_title = (TextView) secondleve3View.findViewById(R.id.tv_title_huodong_custom);
        tv_title.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
        TextView tvhelp = (TextView) secondleve3View.findViewById(R.id.tv_title_huodong_help);
        tvhelp.setText(customData.get(i).getHelp());
        // Validation and submission cast every child of this container to CheckBox, so it should
        // hold only the boxes added below.
        final ViewGroup checkboxes = (ViewGroup) secondleve3View.findViewById(R.id.layout_zidingyi_checkbox);
        //checboox收起
        final ImageView ivShowDown = (ImageView) secondleve3View.findViewById(R.id.iv_huodong_rg_down);
        final ImageView ivShowUp = (ImageView) secondleve3View.findViewById(R.id.iv_huodong_rg_up);
        ivShowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShowDown.setVisibility(View.GONE);
                checkboxes.setVisibility(View.GONE);
                ivShowUp.setVisibility(View.VISIBLE);
            }
        });
        ivShowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShowUp.setVisibility(View.GONE);
                ivShowDown.setVisibility(View.VISIBLE);
                checkboxes.setVisibility(View.VISIBLE);
            }
        });
        checkboxes.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        tv_title.setText(customData.get(i).getDisplayName());
        CheckBox ckBox;
        int ckNum;
        List<GetCansaiFormData.OptionItem> checkBoxItem = customData.get(i).getOptions();
        if (checkBoxItem != null) {
            for (GetCansaiFormData.OptionItem optionItem : checkBoxItem) {
                ckBox = new CheckBox(this);
                ckNum = optionItem.getIsDefault();
                ckBox.setButtonDrawable(null);
                ckBox.setButtonDrawable(android.R.color.transparent);
                ckBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.huodong_checkbox_selector_model, 0);
                ckBox.setPadding(50, 0, 0, 0);
                ckBox.setText(optionItem.getLabel());
                checkboxes.addView(ckBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Options whose isDefault value is 1 start ticked, and all others start unticked.
                if (ckNum == 1) {
                    ckBox.setChecked(true);
                } else {
                    ckBox.setChecked(false);
                }
            }
        }
        customLayout.addView(secondleve3View);
        customData3.add(customData.get(i));
    }

    /**
     * 多级联动(下拉)
     */
    private void initSpinnerUpView(int i) {
        // Builds the same cascading spinner row as initSpinnerView but leaves the title without
        // the themed background.
        spinnerAdapter = new SpinnerListAdapter(context);
        View spinnerView = View.inflate(context, R.layout.include_huodong_item_spinner_layout_redrocket, null);
        spinnerView.setTag(System.currentTimeMillis());
        TextView title = (TextView) spinnerView.findViewById(R.id.second_level_title);
        title.setText(customData.get(i).getDisplayName());
        final Spinner spinnerParent = (Spinner) spinnerView.findViewById(R.id.spinner);
        final Spinner spinnerChild = (Spinner) spinnerView.findViewById(R.id.spinner_select);
        if (customData.get(i).getOptions() != null) {
            spinnerAdapter.setList(customData.get(i).getOptions());
            spinnerParent.setAdapter(spinnerAdapter);
        }
        spinnerParent.setOnItemSelectedListener(new SpinnerItemListener(i, spinnerChild, spinnerAdapter));
        customIdList.add(idNumber + 100 + i);
        customLayout.addView(spinnerView);
        customData3.add(customData.get(i));
    }

    /**
     * 多级联动(表单模板)
     */
    private void initSpinnerView(int i) {
        // The parent spinner lists the item's options. The listener fills the child spinner with
        // the children of whichever option is chosen.
        spinnerAdapter = new SpinnerListAdapter(context);
        View spinnerView = View.inflate(context, R.layout.include_huodong_item_spinner_layout_redrocket, null);
        spinnerView.setTag(System.currentTimeMillis());
        TextView title = (TextView) spinnerView.findViewById(R.id.second_level_title);
        title.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
        title.setText(customData.get(i).getDisplayName());
        final Spinner spinnerParent = (Spinner) spinnerView.findViewById(R.id.spinner);
        final Spinner spinnerChild = (Spinner) spinnerView.findViewById(R.id.spinner_select);
        if (customData.get(i).getOptions() != null) {
            spinnerAdapter.setList(customData.get(i).getOptions());
            spinnerParent.setAdapter(spinnerAdapter);
        }
        // The listener stores i, the item's position in customData, which is also the key used in
        // mapListValue.
        spinnerParent.setOnItemSelectedListener(new SpinnerItemListener(i, spinnerChild, spinnerAdapter));
        // The recorded id is not used for lookup. It only keeps customIdList aligned with
        // customData3.
        customIdList.add(idNumber + 100 + i);
        customLayout.addView(spinnerView);
        customData3.add(customData.get(i));
    }

    private void selectDateValueList(int position, String key, String value) {
        // mapListValue maps an item's customData position to "key,value". For example, key "A" and
        // value "B" store "A,B", and a later choice for the same item overwrites it.
        String strValue = key + "," + value;
        this.mapListValue.put(position, strValue);
    }

    /**
     * Handles a change in the parent spinner. It rebuilds the child spinner's adapter from the
     * chosen option's relative children and attaches a listener bound to that option.
     */
    class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

        private int selectPosi = 0;

        private SpinnerListAdapter madapter;

        private Spinner spinnerSelect;

        SpinnerItemListener(int selectPosi, Spinner spinnerSelect, SpinnerListAdapter madapter) {
            this.selectPosi = selectPosi;
            this.spinnerSelect = spinnerSelect;
            this.madapter = madapter;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The options are read again from customData at selection time, and position indexes
            // them the same way the parent adapter lists them.
            List<GetCansaiFormData.OptionItem> radioGroupItem = customData.get(selectPosi).getOptions();
            madapter.setSelectposition(position);
            // A fresh child adapter and listener are made on every parent change, so a stale
            // listener never reads the previous option's children.
            spinnerSelectAdapter = new SpinnerSelectListAdapter(context);
            spinnerSelect.setOnItemSelectedListener(new SecondSpinnerItemListener(selectPosi, position, spinnerSelectAdapter));
            spinnerSelectAdapter.setList(radioGroupItem.get(position).getRelativeChildren());
            spinnerSelect.setAdapter(spinnerSelectAdapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Handles the child spinner for one parent option, which it remembers in mPosition, and
     * records the chosen pair for submission.
     */
    class SecondSpinnerItemListener implements AdapterView.OnItemSelectedListener {
        private int mSelectPosi = 0;
        private int mPosition = 0;
        private SpinnerSelectListAdapter mAdapter;

        SecondSpinnerItemListener(int selectPosi, int position, SpinnerSelectListAdapter adapter) {
            this.mSelectPosi = selectPosi;
            this.mPosition = position;
            this.mAdapter = adapter;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            List<GetCansaiFormData.OptionItem> checkBoxItem = customData.get(mSelectPosi).getOptions();
            // Looks up the chosen child under the parent option captured at construction.
            GetCansaiFormData.OptionRelativeChildren radioGroupItem = checkBoxItem.get(mPosition).getRelativeChildren().get(position);
            String secondLabel = radioGroupItem.getRelatedOption();
            // A child with an empty related option is ignored, so any value stored earlier for
            // this item stays in place.
            if (!TextUtils.isEmpty(secondLabel)) {
                String firstLabel = checkBoxItem.get(mPosition).getRelatedTitle();
                selectDateValueList(mSelectPosi, firstLabel, secondLabel);
                this.mAdapter.setSelectposition(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private void onUploadApplyFormIconClicked() {
        // Validation walks customData3 in order, using customIdList.get(i) to find each field's
        // view. The first failing field shows a toast and stops the submission.
        user = User.getInstance();
        if (customData3 == null) {
            showToast("表单尚未加载，请稍后重试");
            return;
        }
        for (int i = 0; i < customData3.size(); i++) {
            if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) {//单行文本和多行文本
                try {
                    String textNumber = customData3.get(i).getTextLength();
                    // A null length string makes parseInt throw NumberFormatException, which is
                    // caught and leaves textLength unchanged. For example, "50" allows at most 50
                    // characters after trimming.
                    if ("".equals(textNumber)) {
                        textLength = 1000;
                    } else {
                        textLength = Integer.parseInt(textNumber);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                EditText et = (EditText) findViewById(customIdList.get(i));
                String text = et.getText().toString().trim();
                // An allowNull value of 0 marks a required field. An over-long value fails even
                // when the field is optional.
                if (TextUtils.isEmpty(text) && customData3.get(i).getAllowNull() == 0) {
                    showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
                    return;
                } else if (text.length() > textLength) {
                    showToast(customData3.get(i).getDisplayName() + "的长度超出限制，最大长度为" + textLength + "个字符");
                    return;
                }
            } else if (customData3.get(i).getCustomType() == 3) {//单选按钮不能为空(必选项)
                if (customData3.get(i).getAllowNull() == 0) {
                    RadioGroup rg = (RadioGroup) findViewById(customIdList.get(i));
                    // With nothing checked, the group reports -1, findViewById(-1) finds nothing,
                    // and a required radio field fails.
                    RadioButton rb = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
                    if (rb == null) {
                        showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                        return;
                    }
                }
            } else if (customData3.get(i).getCustomType() == 4) {//多选按钮不能为空(必须选一项)
                ViewGroup rgs = (ViewGroup) findViewById(customIdList.get(i));
                //定义标识，判断所有的checkbox是否被选中
                boolean flag = false;
                // Any one ticked box satisfies a required checkbox group, and optional groups are
                // not inspected.
                if (customData3.get(i).getAllowNull() == 0) {
                    for (int a = 0; a < rgs.getChildCount(); a++) {
                        CheckBox checkBox = (CheckBox) rgs.getChildAt(a);
                        if (checkBox.isChecked()) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                        return;
                    }
                }
            } else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 3) {//上传图片不能为空
                if (customData3.get(i).getAllowNull() == 0) {
                    // Template file type 3 maps to picked pictures (MyFile type 1), so at least
                    // one picture must be present.
                    if (getSelectedFileCountByFileType(1) == 0) {
                        showToast("上传图片不能为空");
                        return;
                    }
                }
            } else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 1) {//上传视频不能为空
                if (customData3.get(i).getAllowNull() == 0) {
                    // Template file type 1 maps to the picked video (MyFile type 3).
                    if (getSelectedFileCountByFileType(3) == 0) {
                        showToast("上传视频不能为空");
                        return;
                    }
                }
            }
        }
        // The title and the personal photo are checked after the template fields. An individual
        // entry needs a photo, and every entry needs a title.
        this.huodong_jointitle = huodong_title.getText().toString().trim();
        if (cansaiForm.getTargetType() == 1) {//个人--组合-形象照
            if (getSelectedFileCountByFileType(4) == 0) {
                showToast("个人形象图片不能为空");
                return;
            }
        }
        if (TextUtils.isEmpty(huodong_jointitle)) {
            showToast("参赛标题不能为空");
            return;
        }
        // Nothing starts without a network connection, so no partial upload state is created.
        if (!HttpUtils.isNetworkConnected(context)) {
            showToast("网络不可用，请检查连接");
            return;
        }

        // A fresh value list is made for each submission, and sendFormDataToServer fills it once
        // any uploads have finished.
        this.valueList = new ArrayList<BaomingBean.ValueListItem>();
        upLoadToJoinData();
        // 关闭软键盘
        if (getCurrentFocus() != null) {
            // The keyboard is hidden after the upload has started, using the view that currently
            // holds focus.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 上传作品数据及文件
     */
    private void upLoadToJoinData() {
        if (uploadPicBean == null) {
            uploadPicBean = new UploadPicBean();
        }

        // map holds the bytes sent so far for each file index, for the combined progress in
        // CallBack.onLoading.
        map = new SparseArray<Long>(selectedFileList.size());
        for (int i = 0; i < selectedFileList.size(); i++) {
            // For example, files of 2,000,000 and 500,000 bytes make totalSize1 2,500,000, the
            // denominator for percentages.
            totalSize1 += selectedFileList.get(i).length();//每次加一份文件得大小
        }
        System.out.println(".......上传文件时的总进度大小....." + totalSize1);

        myAlertDialog = new MyAlertDialog(context, R.style.bookinDialogStyle);
        // The progress dialog cannot be dismissed directly. Releasing the back key opens
        // netDisableUse when offline or netAbleUse when online, and returning false does not close
        // it.
        myAlertDialog.setCancelable(false);

        myAlertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) { // 监控返回键
                    if (!HttpUtils.isNetworkConnected(context)) {
                        netDisableUse();
                    } else {
                        netAbleUse();
                    }
                }
                return false;
            }
        });
        myAlertDialog.show();
        System.out.println("..................selectedFileList.size():" + selectedFileList.size());
        // With files, only index 0 starts here, and each later file starts from the previous
        // file's success callback. Without files, the form is posted at once.
        if (selectedFileList != null && selectedFileList.size() > 0) {
            cancleContro.add(uploadFile(0));
        } else {
            sendFormDataToServer();
        }
    }

    /**
     * 上传文件过程中断网处理：提示对话框
     */
    private void netDisableUse() {
        // Used when the network is gone during an upload. Confirming clears the collected ids and
        // the byte total and closes the progress dialog, but it cancels no request and does not
        // reset count.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当前网络不可用，请检查网络环境");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resourceIdList.clear();
                resourceIdList_pic.clear();
                resourceIdList_video.clear();
                totalSize1 = 0;
                myAlertDialog.dismiss();
            }
        });
        builder.create().show();
    }

    /*
    断网处理2：正常用网环境下，用户点击取消上传，会弹出如下对话框
     */
    List<org.xutils.common.Callback.Cancelable> cancleContro = new ArrayList<>();

    /**
     * Confirming cancels every upload handle collected in cancleContro, which gains one entry for
     * each upload started, then clears the upload state. Declining leaves the upload running.
     */
    private void netAbleUse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.showToast("取消上传");
                //清除所有的上传文件进程
                for (org.xutils.common.Callback.Cancelable c : cancleContro) {
                    // Entries can be null because uploadFile returns null past the end of the list
                    // or for an unsupported file type.
                    if (c != null)
                        c.cancel();
                }
                resourceIdList.clear();
                resourceIdList_pic.clear();
                resourceIdList_video.clear();
                totalSize1 = 0;
                myAlertDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "继续上传", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }

    /**
     * 文件上传
     */

    private org.xutils.common.Callback.Cancelable uploadFile(int i) {
        // Each upload sends the node code held by ConfigKeep.
        Node node = ConfigKeep.getNode();
        // The progress slot is set to 0 before the range check, so onLoading always finds a
        // baseline for this index.
        map.put(i, 0L);
        if (i < selectedFileList.size()) {
            // Pictures (1) and personal photos (4) go to the picture endpoint, and videos (3) to
            // the video endpoint with an extra argument of 1. Any other type returns null and
            // starts no upload, so the chain stops there.
            if (selectedFileList.get(i).getFileType() == 1 || selectedFileList.get(i).getFileType() == 4) {
                System.out.println("..............????上传图片或者用户个人形象图片" + i);
                // Every callback receives the same totalSize1 value, which was summed before the
                // first upload began.
                return Api.uploadResourcePicFile(selectedFileList.get(i), node.getNodeCode(), new CallBack(i,totalSize1));
            } else if (selectedFileList.get(i).getFileType() == 3) {
                System.out.println("..............????上传视频" + i);
                return Api.uploadResourceVideoFile(selectedFileList.get(i),
                        1, node.getNodeCode(), new CallBack(i,totalSize1));
            }
        }
        return null;
    }

    /**
     * Prepares for a retry after a failed submission or upload. It clears the ids and byte total
     * and resets the static success counter, but leaves selectedFileList and map as they are.
     */
    private void resetUploadState() {
        resourceIdList.clear();
        resourceIdList_pic.clear();
        resourceIdList_video.clear();
        totalSize1 = 0;
        count = 0;
    }

    /**
     * The personal photo's picture id as a string, set by CallBack when that file succeeds. It is
     * posted as its own argument and stays null when no photo was uploaded.
     */
    String accessUrlPersonPhoto = null;
    // 用来提交表单数据
    private void sendFormDataToServer() {
        // Builds one value item per customData3 entry in the same order. Each value is read from
        // the view whose id sits at the same index of customIdList.
        for (int i = 0; i < customData3.size(); i++) {
            item1 = new BaomingBean().new ValueListItem();
            if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) { //单行&&多行文本数据提交
                item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                item1.setType(customData3.get(i).getCustomType() + "");
                EditText et = (EditText) findViewById(customIdList.get(i));
                item1.setValue(et.getText().toString().trim());
            } else if (customData3.get(i).getCustomType() == 3) {//单选按钮
                item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                item1.setType(customData3.get(i).getCustomType() + "");
                RadioGroup rg = (RadioGroup) findViewById(customIdList.get(i));
                RadioButton rb = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
                // An optional radio field with nothing chosen is sent as an empty string.
                item1.setValue(rb != null ? rb.getText().toString().trim() : "");
            } else if (customData3.get(i).getCustomType() == 4) {//多选按钮
                item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                item1.setType(customData3.get(i).getCustomType() + "");
                ViewGroup rgs = (ViewGroup) findViewById(customIdList.get(i));
                List<String> rbList = new ArrayList<String>();
                for (int a = 0; a < rgs.getChildCount(); a++) {
                    CheckBox ck = (CheckBox) rgs.getChildAt(a);
                    if (ck.isChecked())
                        rbList.add(ck.getText().toString());
                }
                // The labels of the ticked boxes go in as a list, so Gson writes this value as a
                // JSON array.
                item1.setValue(rbList);
            } else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 3) {//上传图片
                item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                item1.setType(customData3.get(i).getCustomType() + "");
                // An empty id list sends an empty string. Otherwise the bracket-free Gson text is
                // sent, for example [12,34] becomes "12,34".
                if(resourceIdList_pic.size()==0){
                    item1.setValue("");
                }else{
                    Gson gson = new Gson();
                    String json = gson.toJson(resourceIdList_pic);
                    String jsonid=json.substring(json.indexOf('[')+1,json.indexOf(']'));
                    System.out.println("...........提交表单数据时上传的图片的resourceId："+jsonid);
                    item1.setValue(jsonid);
                }
            } else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 1) {//上传视频
                item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                item1.setType(customData3.get(i).getCustomType() + "");

                // Video ids use the same format. With the single-video limit, this is normally one
                // id.
                if(resourceIdList_video.size()==0){
                    item1.setValue("");
                }else {
                    Gson gson = new Gson();
                    String json = gson.toJson(resourceIdList_video);
                    String jsonid=json.substring(json.indexOf('[')+1,json.indexOf(']'));
                    System.out.println("...........提交表单数据时上传的视频的resourceId："+jsonid);
                    item1.setValue(jsonid);
                }
            } else if (customData3.get(i).getCustomType() == 8) {//多级联动数据提交
                item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                item1.setType(customData3.get(i).getCustomType() + "");
                // Cascading choices are stored under the item's position in customData. Without an
                // entry, the field is sent empty.
                int key = customData.indexOf(customData3.get(i));
                String dateValue = "";
                if (mapListValue != null && mapListValue.containsKey(key)) {
                    dateValue = mapListValue.get(key).toString();
                }
                item1.setValue(dateValue);
            } else {//其他类型提交空值
                // Template types not listed above are submitted with their UUID and type but an
                // empty value.
                item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                item1.setType(customData3.get(i).getCustomType() + "");
                item1.setValue("");
            }
            this.valueList.add(item1);
        }
        // The whole value list is sent as one JSON string along with the user id, activity id,
        // title and personal-photo id.
        String valueJson = gson.toJson(this.valueList);
        Api.sendToJoinDataPost(user.getUserId() + "", activityId + "",
                huodong_jointitle, accessUrlPersonPhoto, valueJson, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);//转换为json对象
                            String suc = jsonObject.getString("suc");
                            String message = jsonObject.getString("message");
                            // A suc of "1" means the entry was accepted. The progress dialog
                            // closes before any follow-up dialog or toast appears.
                            if ("1".equals(suc)) {
                                if (myAlertDialog != null && myAlertDialog.isShowing()) {
                                    myAlertDialog.dismiss();
                                }

                                if (applyRaffleId > 0) {//提交表单数据成功，判断是否有抽奖机会
                                    // When the callback reports an opened chance, a raffle dialog
                                    // appears. Its cancel, close and confirm paths all finish the
                                    // activity, and confirm first opens the lottery content with
                                    // the raffle form value passed back.
                                    ShakeChanceHandler.getDrawRaffleChance(context, applyRaffleId, activityId, 5, new CallbackInterface1() {
                                        @Override
                                        public void onComplete(boolean isOpened, final int daffleForm) {
                                            if (isOpened) {
                                                OpenHandler.openObtainRaffleDialogFromHuodongSignup(HuodongUploadWorkRocketActivity.this.context, "上传成功,恭喜您获得一次抽奖机会~", new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                        finish();
                                                    }
                                                }, new ObtainRaffleDialog.OnClickPositiveListener() {
                                                    @Override
                                                    public void onClickPositive() {
                                                        Content content = new Content();
                                                        content.setType(Content.Type.LOTTERY);
                                                        content.setId(applyRaffleId);
                                                        content.setLottery_type(2);
                                                        content.setRaffleForm(daffleForm);
                                                        OpenHandler.openContent(HuodongUploadWorkRocketActivity.this.context, content);
                                                        finish();
                                                    }
                                                }, new ObtainRaffleDialog.OnClickCloseListener() {
                                                    @Override
                                                    public void onClickClose() {
                                                        finish();
                                                    }
                                                });
                                            } else {
                                                showToast("上传成功");
                                                // The activity finishes 800 ms later, after the
                                                // success toast has been shown.
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 800);
                                            }
                                        }
                                    });
                                } else {
                                    showToast("上传成功");
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 800);
                                }
                            } else {
                                // On rejection, the upload state is reset so that the next submit
                                // uploads every file again, and the server's message is shown.
                                if (myAlertDialog != null && myAlertDialog.isShowing()) {
                                    myAlertDialog.dismiss();
                                    if (pd != null) {
                                        pd.dismiss();
                                    }

                                }
                                resetUploadState();
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A transport failure also resets the upload state, so a retry starts from
                        // the first file.
                        if (myAlertDialog != null && myAlertDialog.isShowing()) {
                            myAlertDialog.dismiss();
                        }
                        resetUploadState();
                        showToast("提交失败，请稍后重试");
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Progress per file index. It is replaced by a new SparseArray at the start of each
     * submission.
     */
    SparseArray<Long> map;

    /**
     * Created in upLoadToJoinData for each submission. The dialog listeners, the upload callbacks
     * and the form callbacks all close it.
     */
    MyAlertDialog myAlertDialog;//上传进度对话框

    /**
     * Static counter of uploads that succeeded in the current round. It resets to 0 when the last
     * file finishes or through resetUploadState.
     */
    static int count;

    /**
     * Per-file callback that records the server id, either starts the next file or posts the form,
     * and reports combined progress.
     */
    class CallBack implements org.xutils.common.Callback.ProgressCallback<String> {
        private long total;
        private int index;

        /**
         * index is the file's position in selectedFileList, and total is the byte sum captured
         * when the upload began.
         */
        public CallBack(int i, long totalSize1) {
            this.index = i;
            this.total = totalSize1;
        }

        @Override
        public void onSuccess(String json) {
            try {
                // The post-increment inside the log text leaves count equal to the number of
                // successes so far in this round.
                System.out.println("。。。。。。。。。。。。。。标号"+count++ +"图片（视频）上传成功");
                uploadPicJson = json;
                if (uploadPicJson != null) {
                    System.out.println("1234567" + uploadPicJson);
                    // The filtered response becomes uploadPicBean, which carries either a picture
                    // id or a stream id.
                    uploadPicBean = gson.fromJson(JsonParser.filterData(uploadPicJson).toString(), UploadPicBean.class);
                }
                // On the first success of a round (count back to 1), ids left over from an aborted
                // attempt are cleared. This keeps resourceIdList's size equal to the number of
                // files done.
                if(count-1==0 && resourceIdList.size()>0){
                    resourceIdList.clear();
                }
                // The picture id is used when it is non-zero, otherwise the stream id. When both
                // are 0, nothing is added for this file.
                if (uploadPicBean.getPictureId() != 0) {
                    resourceIdList.add(uploadPicBean.getPictureId());
                } else if (uploadPicBean.getStreamId() != 0) {
                    resourceIdList.add(uploadPicBean.getStreamId());
                }
                // The round is complete when there are as many ids as files. For example, with
                // three files this holds after the third success.
                if (resourceIdList.size() == selectedFileList.size()) {
                    // After completion, only the last file's id still needs filing by type,
                    // because earlier ids were filed as they arrived. The form is then posted with
                    // the finished lists.
                    count = 0;
                    //文件上传完毕
                    if(selectedFileList.get(resourceIdList.size()-1).getFileType() == 1){
                        System.out.println(".........最后一个上传的是图片，地址："+String.valueOf(resourceIdList.get(resourceIdList.size()-1)));
                        resourceIdList_pic.add(resourceIdList.get(resourceIdList.size()-1));
                    }else if (selectedFileList.get(resourceIdList.size()-1).getFileType() == 3){
                        System.out.println(".........最后一个上传的是视频，地址："+String.valueOf(resourceIdList.get(resourceIdList.size()-1)));
                        resourceIdList_video.add(resourceIdList.get(resourceIdList.size()-1));
                    }else if (selectedFileList.get(resourceIdList.size()-1).getFileType() == 4){
                        System.out.println(".........最后一个上传的是形象图片，地址："+String.valueOf(resourceIdList.get(resourceIdList.size()-1)));
                        accessUrlPersonPhoto = uploadPicBean.getPictureId() + "";
                    }
                    p("...........文件上传成功time:" + System.currentTimeMillis());
                    sendFormDataToServer();
                } else {
                    // The newest id belongs to selectedFileList at index size - 1, which matches
                    // this file while each success adds exactly one id.
                    if(selectedFileList.get(resourceIdList.size()-1).getFileType() == 1){//上传图片
                        resourceIdList_pic.add(resourceIdList.get(resourceIdList.size()-1));//某次图片上传成功添加进列表
                        // The next file starts only after this one succeeds, so files are uploaded
                        // strictly one after another in list order.
                        cancleContro.add(uploadFile(index + 1));//继续上传下个图片（视频）
                    }else if (selectedFileList.get(resourceIdList.size()-1).getFileType() == 3) {//上传视频
                        resourceIdList_video.add(resourceIdList.get(resourceIdList.size()-1));//某次视频上传成功添加进列表
                        cancleContro.add(uploadFile(index + 1));//继续上传下个文件
                    }else if (selectedFileList.get(resourceIdList.size()-1).getFileType() == 4){//上传形象照
                        cancleContro.add(uploadFile(index + 1));//继续上传下个文件
                        accessUrlPersonPhoto = uploadPicBean.getPictureId() + "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any single file failure ends the whole submission and resets the upload state for a
            // retry.
            if (myAlertDialog != null && myAlertDialog.isShowing()) {
                myAlertDialog.dismiss();
            }
            resetUploadState();
            showToast("文件上传失败，请稍后重试");
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // A reading lower than the value already stored for this file is ignored, so the
            // combined percentage does not move backwards.
            if (current < map.get(index)) {  //进度小于已记录的值时忽略
                return;
            }
            map.put(index, current);
            //遍历所有上传的进度
            long uploaded = 0;
            // Sums the bytes sent across every file started so far. For example, with 2,000,000 of
            // file 0 and 250,000 of file 1 done out of 2,500,000, the progress is 90%.
            for (int i = 0; i < map.size(); i++) {
                int q = map.keyAt(i);
                uploaded += map.get(q);
            }
            float progress = (uploaded / (float) this.total) * 100;
            myAlertDialog.setProgress((int) progress);
        }
    }

    /**
     * The raw JSON of the most recent upload response, parsed into uploadPicBean.
     */
    private String uploadPicJson;

    ProgressDialog pd;

    /**
     * Compresses one picked picture off the main thread and then adds it with imageType, which is
     * 1 for a picture or 4 for a personal photo.
     */
    class CompressTask extends AsyncTask<String, Void, TaskResult> {
        int imageType;
        String currentPath, compressPath;

        CompressTask(int imageType) {
            this.imageType = imageType;
        }

        @Override
        protected void onPreExecute() {
            // All compress tasks share one progress dialog, created on first use and shown before
            // each task starts.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(HuodongUploadWorkRocketActivity.this.context);
                progressDialog.setMessage("正在为您准备图片.....");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            try {
                // currentPath and compressPath belong to this task; onPostExecute reads them back.
                currentPath = params[0];
                Log.i("wh", "源地址==" + currentPath);
                File currentFile = new File(currentPath);
                // The compressed copy's path is kept on the task. The result code is not read
                // later, because onPostExecute decides only by whether this path is empty.
                compressPath = PictureUtil.compressImage(currentPath);
                Log.i("wh", "compressPath==" + compressPath);
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }

        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // Whatever the outcome, the dialog closes before the file is added.
            progressDialog.dismiss();
            try {
                // When compression produced no path, including after an exception, the original
                // file is added instead, so a pick is not lost.
                if (!TextUtils.isEmpty(compressPath)) {
                    MyFile myimage = new MyFile(compressPath, imageType);
                    addSelectedFileToLayout(myimage);
                } else {
                    MyFile myimage = new MyFile(currentPath, imageType);
                    addSelectedFileToLayout(myimage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }
}
