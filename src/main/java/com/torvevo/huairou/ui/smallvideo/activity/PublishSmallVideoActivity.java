/*
 * Screen for publishing a short video post with a title, a detail text, up to three tags from a
 * server list and one video taken with the camera or picked from storage. On creation it starts
 * and binds UploadVideoService, registers a receiver for the service's ARCHIVE_SUCCESS broadcast
 * and requests the tag list. The send button checks login and the bound phone number, then
 * validates the form. SubmitTask stores one task row and one file row per selected file through
 * the DAOs and passes the task to the bound service. The receiver then closes the progress dialog
 * and finishes the screen. Chosen files live in selectedFileList, mirrored as item views in
 * fileLayout, and their thumbnails are kept in bitmaps until onDestroy recycles them.
 */
package com.torvevo.huairou.ui.smallvideo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.baoliao.bean.MyFile;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.smallvideo.bean.UploadSmallVideoTask;
import com.torvevo.huairou.ui.smallvideo.bean.UploadVideoFile;
import com.torvevo.huairou.ui.smallvideo.db.UploadSmallVideoTaskDao;
import com.torvevo.huairou.ui.smallvideo.db.UploadVIdeoFileDao;
import com.torvevo.huairou.ui.smallvideo.service.UploadVideoService;
import com.torvevo.huairou.ui.user.UserInfoActivity;
import com.torvevo.huairou.utils.AudioRecorder;
import com.torvevo.huairou.utils.ImageLoader;
import com.torvevo.huairou.utils.PictureUtil;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publish_small_video)
public class PublishSmallVideoActivity extends BaseActivity  implements View.OnClickListener {
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 0x12C;
    public static final int REQUEST_CODE = 1;
    
    //选择文件
    public static final int IMAGE_LIMIT_COUNT = 3;
    public static final int AUDIO_LIMIT_COUNT = 1;
    public static final int VIDEO_LIMIT_COUNT = 1;
    public static final int AUDIO_FROM_STORE = 5;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * where a returned video came from.
     */
    public static final int VIDEO_FROM_CAMERA = 3;
    public static final int VIDEO_FROM_STORE = 4;
	
    /**
     * Files currently attached, in the order they were added. SubmitTask creates one upload file
     * row for each entry, and the delete paths remove entries from it.
     */
    private List<MyFile> selectedFileList;

    private Context mcontext;
    
    @ViewInject(R.id.tags_grid)
    private TagFlowLayout mFlowLayout; 
    
    /** 添加文件image */
    @ViewInject(R.id.choice_small_video_ll)
    private LinearLayout choiceLayout;
    @ViewInject(R.id.videoBtn)
    private ImageView videoBtn;
    @ViewInject(R.id.publish_choice_video)
    private ImageView choiceVideo;
    /** 文件显示layout */
    @ViewInject(R.id.show_file_layout)
    private ViewGroup fileLayout;

    private LayoutInflater inflater;
    
    @ViewInject(R.id.publish_small_video_title)
    private EditText title;
    
    @ViewInject(R.id.small_video_content_detail)
    private EditText contentDetail;
	
    @ViewInject(R.id.baoliao_change_lable_btn)
    private TextView changeLableBtn;
    
    @ViewInject(R.id.baoliao_uploading_btn)
    private Button commitBtn;
    
    private TagAdapter mAdapter;
    
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.reload_button)
    private Button reloadBtn;
    
    /**
     * Full tag list from the last successful load. The selection listener maps chip positions back
     * into this list by index.
     */
    private List<String> tags;
    /**
     * Comma separated chip positions to preselect, such as "0,2". It is only read in
     * initTagLayout.
     */
    private String indexTags;
    /**
     * Texts of the selected tags, rebuilt on every selection change and cleared on every reload.
     */
    private List<String> upTags;
    /**
     * Positions of the selected tags as strings, kept in step with upTags so that entry i of both
     * lists refers to the same chip.
     */
    private List<String> tagIndexs;
    
    private User user;
    
    private ImageView iv_show;
    private Button btn_close, btn_delete, btn_playVideo;
    private ImageView iv_playRadio;
    private TextView txt_time;
    private LinearLayout linear_Radio;

    private Dialog dialog;
    /**
     * Item view inflated last by addSelectedFileToLayout. deleteVideo reads its tag rather than
     * that of the clicked row, so it acts on the most recently added item.
     */
    View view;
    /**
     * Item view and file that the attachment dialog and deleteVideo work on. They are set before
     * either one acts.
     */
    private View currentView;
    private MyFile currentFile;
    private AudioRecorder recorder;
    private UploadVIdeoFileDao fileDao;
    private UploadSmallVideoTaskDao taskDao;
    
    @ViewInject(R.id.tv_address)
    private TextView addressText;
    
    private double latitude;
    private double longitude;
    private String localAddress="";
    /**
     * When non-empty, toTagsString returns this value and ignores upTags.
     */
    private String tagStr;
    int idTag = 0;
    
    /**
     * Set only when the binder is UploadVideoService.LocalBinder, and reset to null on disconnect.
     * SubmitTask calls startUploadTask on it.
     */
    private UploadVideoService service;
    
    /** 判断tab是否存在 */
    public static String TAB_MSG="";
    /**
     * init runs before the receiver is registered. The registration here is paired with
     * unregisterReceiver in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        
        IntentFilter myIntentFilter = new IntentFilter();    
        myIntentFilter.addAction(UploadVideoService.ARCHIVE_SUCCESS);  
        //注册广播    
        registerReceiver(uploadReceiver, myIntentFilter);  
    }
    
    /**
     * mcontext must be assigned first because the inflater and both DAOs are built from it.
     * startService is called before bindService, so the service stays started after onDestroy
     * unbinds. The lists are created before getTags, whose success callback clears them.
     */
    private void init() {
        mcontext = this;
        ViewUtils.setColorToCurrentTheme(context, commitBtn);
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        user = User.getInstance();
        taskDao = new UploadSmallVideoTaskDao(mcontext);
        fileDao = new UploadVIdeoFileDao(mcontext);
        Intent service = new Intent(mcontext, UploadVideoService.class);
        startService(service);
        bindService(service, connection, BIND_AUTO_CREATE);
        upTags = new ArrayList<String>();
        tagIndexs = new ArrayList<String>();
        selectedFileList = new ArrayList<>();
        // Caps the tag selection at three chips.
        mFlowLayout.setMaxSelectCount(3);
        getTags();
        
    }
    
    
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            p("onServiceDisconnected " + name);
            service = null;
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            p("onServiceConnected");
            // Any other binder type leaves service unchanged.
            if (service instanceof UploadVideoService.LocalBinder) {
                PublishSmallVideoActivity.this.service = ((UploadVideoService.LocalBinder) service).getService();
            }
        }
    };
    /**
     * Builds the chip adapter for the given tag texts, applies the positions stored in indexTags
     * as the preselection and installs the listener that keeps upTags and tagIndexs in sync with
     * the chips.
     */
    private void initTagLayout(List<String> list){
    	mAdapter = new TagAdapter<String>(list)
		  {
				  @Override
				  public View getView(FlowLayout parent, int position, String t)
				  {
					  // The theme value is compared with AppTheme and AppTheme_yellow, and every
					  // other value falls through to the blue background set.
					  int theme=ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
					  // Math.random() lies in [0,1), so randomNum is 0 to 3 and always indexes one
					  // of the four backgrounds. For example, 0.87 * 4 = 3.48 truncates to 3.
					  int randomNum = (int) (Math.random() * 4);
					  int bgRes;
					  int[] bgResId1 = {
							  R.drawable.baoliao_tag_bg,
							  R.drawable.baoliao_tag_bg1,
							  R.drawable.baoliao_tag_bg2,
							  R.drawable.baoliao_tag_bg3,
					  };
					  int[] bgResId2 = {
							  R.drawable.baoliao_tag_bg_yellow,
							  R.drawable.baoliao_tag_bg1_yellow,
							  R.drawable.baoliao_tag_bg2_yellow,
							  R.drawable.baoliao_tag_bg3_yellow,
					  };
					  int[] bgResId3 = {
							  R.drawable.baoliao_tag_bg_blue,
							  R.drawable.baoliao_tag_bg1_blue,
							  R.drawable.baoliao_tag_bg2_blue,
							  R.drawable.baoliao_tag_bg3_blue,
					  };
					  if(R.style.AppTheme==theme){
						  bgRes = bgResId1[randomNum];
					  }else if(R.style.AppTheme_yellow==theme){
						  bgRes = bgResId2[randomNum];
					  }else{
						  bgRes = bgResId3[randomNum];
					  }
				      TextView tv = (TextView) inflater.inflate(R.layout.baoliao_tag_item,
				              mFlowLayout, false);
				      tv.setBackgroundResource(bgRes);
				      tv.setText(t);
				      return tv;
				  }
		  };
		  mFlowLayout.setAdapter(mAdapter);
		  // 设置指定已选中的Tag下标
		  if(!TextUtils.isEmpty(indexTags)){
			  String[] indexTag=indexTags.split(",");
			  int[] data=new int[indexTag.length];
			  for(int i=0;i<indexTag.length;i++){
				  data[i]=Integer.parseInt(indexTag[i]);
			  }
			  mAdapter.setSelectedList(data);
		  }
	
		  mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
		  {
	
		  @Override
		  public boolean onTagClick(View view, int position, FlowLayout parent)
		  {
			return true;
		  }
	
		  });
		  // The whole set is read again on each change. Empty tag texts are skipped in both lists,
		  // so upTags and tagIndexs stay the same length.
		  mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
		  {
		  @Override
		  public void onSelected(Set<Integer> selectPosSet)
		  {
		    upTags.clear();
		    tagIndexs.clear();
		    for(Integer data : selectPosSet){
		    	String t=tags.get(data);
		    	if(!TextUtils.isEmpty(t)){
		    		upTags.add(t);
		    		tagIndexs.add(String.valueOf(data));
		    	}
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
    	// Bitmaps are recycled first, then the service is unbound and the receiver unregistered,
    	// matching the setup done in init and onCreate.
    	relaceBitmap();
        unbindService(connection);
        unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }
    
    /**
     * xUtils routes clicks on each listed id to this method.
     */
    @Event({ R.id.baoliao_uplaoding_close_btn, R.id.baoliao_uploading_btn, R.id.videoBtn,R.id.baoliao_change_lable_btn,R.id.tv_address,R.id.publish_choice_video,R.id.reload_button})
    private void OnclickTopBtn(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.baoliao_uplaoding_close_btn:
            finish();
            break;
        /* 发送 */
        case R.id.baoliao_uploading_btn:
            // A user who is not logged in goes to login. A logged-in user without a phone number
            // is sent to UserInfoActivity. Only a user with both reaches sendTask.
            if(User.isAlreadyLogined()){
        		if(TextUtils.isEmpty(user.getPhone())){
        			showToast("请先绑定手机号");
        			Intent i = new Intent(mcontext,UserInfoActivity.class);
					mcontext.startActivity(i);
        		}else{
        			sendTask();
				}
            	
            }else{
            	OpenHandler.openUserLoginActivity(mcontext);
            }
            break;
        case R.id.videoBtn:
		    // The captured video comes back through onActivityResult under VIDEO_FROM_CAMERA.
		    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		    startActivityForResult(intent, VIDEO_FROM_CAMERA);
            break;
        case R.id.publish_choice_video:
        	intent = new Intent(Intent.ACTION_GET_CONTENT);
		    intent.setType("video/*");
		    this.startActivityForResult(intent, VIDEO_FROM_STORE);
            break;
        //切换标签
        case R.id.baoliao_change_lable_btn:
        // The change-tags and reload buttons both fetch the tags again. On success the current
        // selection is cleared.
        case R.id.reload_button:
        	getTags();
        	break;
        default:
            break;
        }
    }

	/**
	 * 调用接口
	 */
	private void sendTask() {
        // Checks run in the order title, detail, tags. The first empty field shows a toast and
        // stops, so SubmitTask starts only when all three are filled.
        String tags = toTagsString();
        if(TextUtils.isEmpty(title.getText())){
        	showToast("请填写标题");
        	return;
		}
		if(TextUtils.isEmpty(contentDetail.getText())){
			showToast("请填写内容详情");
			return;
		}
		if(TextUtils.isEmpty(tags)){
			showToast("请选择标签");
			return;
		}
        new SubmitTask().execute();
    }

    /**
     * Joins upTags with commas and drops the trailing comma, so ["a","b"] becomes "a,b," and then
     * "a,b". With no tags selected the result is tagStr unchanged, which sendTask's isEmpty check
     * rejects.
     */
    private String toTagsString() {
        String tags = this.tagStr;
        if (TextUtils.isEmpty(this.tagStr)) {
            StringBuffer temp = new StringBuffer();
            for (String s : this.upTags) {
                temp.append(s + ",");
            }
            if (!TextUtils.isEmpty(temp)) {
                tags = temp.toString();
                // 去除','
                tags = tags.substring(0, tags.length() - 1);
            }
        }
        return tags;
    }

    /**
     * Same join over tagIndexs, so ["0","2"] gives "0,2". With no selection it returns "".
     */
    private String toTagIndex() {
        String tagIndex = "";
        StringBuffer temp = new StringBuffer();
        for (String s : this.tagIndexs) {
            temp.append(s + ",");
        }

        if (!TextUtils.isEmpty(temp)) {
            tagIndex = temp.toString();
            // 去除','
            tagIndex = tagIndex.substring(0, tagIndex.length() - 1);
        }
        return tagIndex;
    }
    /**
     * 获取本地路径
     */
    private String subGetPath(String uri) {
        // Trims the string and drops its last character, so "/a/b/ " becomes "/a/b". A string that
        // is empty after trimming makes substring(0, -1) throw.
        uri = uri.trim();
        return uri.substring(0, uri.length() - 1);
    }
    
    
    /*
     * 是否能添加某种类型的文件
     * 文件类型int值参考 MyFile
     * 文件最大个数参考前面常量
     */
    private boolean canAdd(int fileType, int max) {
	    // Counts attached files of fileType and allows another only while that count is below max.
	    // With max 1 and one video attached, 1 >= 1 returns false.
	    int index = 0;
	    for (int i = 0; i < selectedFileList.size(); i++) {
	        MyFile f = selectedFileList.get(i);
	        if (f.getFileType() == fileType) {
	            index++;
	        }
	    }
	    
	    if (index >= max) {
	        return false;
	    } else {
	        return true;
	    }
	}
    
    /**
     * Every thumbnail attempt is appended, null results included. relaceBitmap skips the nulls.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns without any change.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 防止 退出碰
        if (data == null || data.getData() == null) {
            // Some pickers return no Intent or no Uri, for example when backed out of.
            return;
        }
        Uri uri = data.getData();
        switch (requestCode) {
        case VIDEO_FROM_CAMERA:
        case VIDEO_FROM_STORE:
            // Both sources are resolved to a file path and wrapped as type 3, the type
            // addSelectedFileToLayout treats as video.
            String videoPath = Utils.getVideoPathForUri(context, uri);
            addSelectedFileToLayout(new MyFile(videoPath, 3));
            break;
        default:
            break;
        }
    }
    
    /*
     * 展示选中文件
     */
    private void addSelectedFileToLayout(MyFile myFile) {
        // A null or missing file only shows a toast. Nothing is added to the list or the layout.
        if (myFile == null || !myFile.exists()) {
            showToast("无效选取");
            return;
        }
        view = inflater.inflate(R.layout.small_video_selected_file_item, null);
        view.setTag(myFile);
        ImageView img = (ImageView) view.findViewById(R.id.small_video_file_show_image);
        ImageView delete = (ImageView) view.findViewById(R.id.delete_video_image);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;

        // Type 1 shows a scaled image, type 3 a micro video thumbnail and type 2 a fixed audio
        // icon. A null bitmap or an exception falls back to the type's icon.
        if (myFile.getFileType() == 1) {
            try {
                Bitmap bitmap=  PictureUtil.fitSizeImg(myFile.getAbsolutePath());
                bitmaps.add(bitmap);
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                } else {
                    img.setImageResource(R.mipmap.baoliao_icon_picture);
                }
            } catch (Exception e) {
                img.setImageResource(R.mipmap.baoliao_icon_picture);
                e.printStackTrace();
            }
        } else if (myFile.getFileType() == 3) {
            try {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(myFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                 bitmaps.add(bitmap);
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                } else {
                    img.setImageResource(R.mipmap.baoliao_icon_video);
                }
            } catch (Exception e) {
                img.setImageResource(R.mipmap.baoliao_icon_video);
                e.printStackTrace();
            }
        } else if (myFile.getFileType() == 2) {
            img.setImageResource(R.mipmap.baoliao_audio_btn);
        }
        fileLayout.addView(view);
        // Hiding the chooser blocks a second pick until a delete makes it visible again.
        choiceLayout.setVisibility(View.GONE);
         delete.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                deleteVideo();
             }
         });
        // The file is appended only after its view is in place, so the list and the layout grow
        // together.
        selectedFileList.add(myFile);
    }
    private void deleteVideo(){
		// If the tag is null, currentView keeps its previous value and that view is the one
		// removed.
		currentFile = (MyFile) view.getTag();
		 if (currentFile != null) {
		      currentView = view;
	      }
	      selectedFileList.remove(currentFile);
	      ((ViewGroup)currentView.getParent()).removeView(currentView);
	      // Only image files (type 1) have a temp file deleted.
	      if (currentFile.getFileType() == 1) {
	          PictureUtil.deleteTempFile(currentFile.getPath());
	      }
	      if (currentFile.getFileType()==2) {
	    	 
	      } 
	      choiceLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Recycles each non-null bitmap that is not yet recycled, then empties the list so no bitmap
     * is recycled twice.
     */
    private void relaceBitmap(){
    	for(int i=0;i<bitmaps.size();i++){
    		Bitmap bitmap=bitmaps.get(i);
    		if(bitmap!=null&&!bitmap.isRecycled()){
    			bitmap.recycle();
    		}
    	}
    	bitmaps.clear();
    }
    
    @Override
    public void onClick(View v) {
        // Handles the attachment dialog buttons. Close dismisses the dialog and stops audio
        // playback for type 2. Delete also removes currentFile from the list and its view from the
        // layout, deletes an image temp file and shows the chooser again.
        switch (v.getId()) {
        case R.id.dialg_atta_btn_close:
            dialog.dismiss();
            if(currentFile.getFileType() == 2){
                iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                recorder = new AudioRecorder(mcontext, txt_time);
                recorder.stopPlay();
            }
            break;
        case R.id.dialg_atta_btn_delete:			//删除
            dialog.dismiss();
            selectedFileList.remove(currentFile);
            ((ViewGroup)currentView.getParent()).removeView(currentView);

            if (currentFile.getFileType() == 1) {
                PictureUtil.deleteTempFile(currentFile.getPath());
            }
            if(currentFile.getFileType()==2){
                iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
                recorder = new AudioRecorder(mcontext, txt_time);
                recorder.stopPlay();
            }
            choiceLayout.setVisibility(View.VISIBLE);
            break;
        }
    }
    
    // 设置附件布局
    private void showAttaDialg(View v) {
        // currentFile and currentView are set from the given item before the dialog opens, because
        // onClick later acts on these fields.
        currentFile = (MyFile) v.getTag();
        //显示预览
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
            // Type 1 shows the decoded picture, type 3 shows only the play button and type 2 shows
            // only the audio row.
            if (currentFile.getFileType() == 1) {			//图片
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                linear_Radio.setVisibility(View.GONE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap b = ImageLoader.safeDecodeBimtapFile(currentFile, null);
                if (b != null) {
                    iv_show.setImageBitmap(b);
                } else {
                    showToast("无法预览");
                }
            } else if (currentFile.getFileType() == 3) {		//视频
                btn_playVideo.setVisibility(View.VISIBLE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.GONE);
            } else if (currentFile.getFileType() == 2) {	//音频
                btn_playVideo.setVisibility(View.GONE);
                iv_show.setVisibility(View.GONE);
                linear_Radio.setVisibility(View.VISIBLE);
            }
            dialog.show();
        } else {
            showToast("无法预览...");
        }
    }
    
    /* 异步获取数据 */
    private void getTags() {
            try {
                MMSApi.listKeyword(new org.xutils.common.Callback.CommonCallback<String>() {
    
                    @Override
                    public void onSuccess(String result) {
                        loading.setVisibility(View.GONE);
                        tags = JsonParser.listKeyword(result);
                        // The emptiness check keeps get(0) from throwing when the server returns
                        // no tags.
                        if (!tags.isEmpty()) {
                            p("获取标签:"+tags.get(0));
                        }
                        upTags.clear();
                        tagIndexs.clear();
                        initTagLayout(tags);
                        reloadBtn.setVisibility(View.GONE);
                        TAB_MSG="exist";
                    }
    
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    	loading.setVisibility(View.GONE);
                        showToast("加载失败");
                        TAB_MSG="existNull";
                        reloadBtn.setVisibility(View.VISIBLE);
                    }
    
                    @Override
                    public void onCancelled(CancelledException cex) {
                    	loading.setVisibility(View.GONE);
                        reloadBtn.setVisibility(View.VISIBLE);
                    }
    
                    @Override
                    public void onFinished() {
                        loading.setVisibility(View.GONE);
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
    }
    
    //提交上传任务
    class SubmitTask extends AsyncTask<Void, Void, Void> {
    
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    
        @Override
        protected void onPreExecute() {
    		showDialog("正在上传...");
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
    
            // The task row is inserted first so that its id is available as the taskId of every
            // file row.
            UploadSmallVideoTask task = insertUploadTask();	
    
            List<UploadVideoFile> files = new ArrayList<UploadVideoFile>();
            
    
            int index = 0;
            for (MyFile f : selectedFileList) {
                index++;
                p("文件选择 int data :"+index);
                files.add(insertUploadFile(f, task.getId()));
            }
    
            task.setUploadFileList(files);
            // The service then takes over the upload. Completion is reported back only through the
            // ARCHIVE_SUCCESS broadcast.
            service.startUploadTask(task);
            return null;
        }
    }
    
    /**
     * 插入一个任务
     * 
     * @return
     */
    private UploadSmallVideoTask insertUploadTask() {
        // Copies the form and the current user into a new task. The time is epoch milliseconds as
        // a string, and the nickname is filled from the username. The task starts in
        // STATE_WAITING, and the row id returned by insert is narrowed to int.
        UploadSmallVideoTask task = new UploadSmallVideoTask(mcontext);
        task.setMessage(contentDetail.getText().toString());
        task.setTitle(title.getText().toString());
        task.setTags(toTagsString());
        task.setTime(String.valueOf(System.currentTimeMillis()));
        task.setUserid(String.valueOf(user.getUserId()));
        task.setUsername(user.getUsername());
        task.setUsernickname(user.getUsername());
        task.setPhone(user.getPhone());
        task.setStatus(UploadSmallVideoTask.STATE_WAITING);
        long taskId = taskDao.insert(task);
        task.setId((int) taskId);
        return task;
    }
    
    /**
     * 插入一个文件
     * 
     * @param f
     * @param taskId
     * @return
     */
    private UploadVideoFile insertUploadFile(MyFile f, int taskId) {
        // A new file row starts with an empty uuid and server path, 0 of f.length() bytes sent and
        // STATUS_INITIAL. Its id is the inserted row id narrowed to int.
        UploadVideoFile file = new UploadVideoFile();
        file.setTaskId(taskId);
        file.setFilePath(f.getAbsolutePath());
        file.setFileType(f.getFileType());
        file.setUuid("");
        file.setServerPath("");
        file.setTotalBytes(f.length());
        file.setCurrentBytes(0L);
        file.setStatus(UploadVideoFile.STATUS_INITIAL);
        long fileId = fileDao.insert(file);
        file.setId((int) fileId);
        return file;
    }
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String taskStatus = intent.getAction();
            // Only ARCHIVE_SUCCESS is handled, which is also the only action the filter in
            // onCreate registers.
            if(taskStatus.equals(UploadVideoService.ARCHIVE_SUCCESS)){
            	dismissDialog();
            	showToast("上传成功");
            	finish();
            }
            
        }  
    };

}
