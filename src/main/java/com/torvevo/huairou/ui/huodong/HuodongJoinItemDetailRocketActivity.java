/*
 * Shows one activity application entry in detail. It reads the entry id and display flags from the
 * launching intent, then fetches the entry with Api.getApplyFormDetail and parses it with
 * JsonParser into a ContentDetailBean. From that bean, setContentData builds the image, video and
 * custom-message sections. onCreate calls initView before initData, because the request needs the
 * applyFormId that initView reads. A successful like raises the local count and sets a result
 * intent with the count and list position. Taps on image thumbnails reach onClick, which uses each
 * thumbnail's tag as an index into imglist.
 */
package com.torvevo.huairou.ui.huodong;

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
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动报名详情 个人成果页面
 */
@ContentView(R.layout.activity_huodongjoinitem_detail_rocket)
public class HuodongJoinItemDetailRocketActivity extends BaseActivity implements ImageLoaderInterface, View.OnClickListener{
	
	@ViewInject(R.id.huodong_share)
	private ImageView huodongshare;//分享

	@ViewInject(R.id.huodongContent_topcount)
	private TextView huodongContent_topcount;//点赞数目

	@ViewInject(R.id.tv_dianzan_sub)
	private TextView tv_dianzanSub;//点赞按钮
	
	private User user;
	
	@ViewInject(R.id.huodong_content_detail_date)
	private TextView huodongContent_date;//加入时间
	
	@ViewInject(R.id.content_title)
	private TextView huodongContent_username;//用户名称
	
	@ViewInject(R.id.huodong_content_detail_usericon)
	private RoundImageView huodong_usericon;//用户头像
	
	@ViewInject(R.id.huodong_content_detail_title2)
	private TextView huodongContent_title; //报名说说内容

	@ViewInject(R.id.video_image_personphoto)
	private ImageView personphoto; //头像
	
	@ViewInject(R.id.image_layout)
	private ViewGroup imageLayout;  //图片布局

	@ViewInject(R.id.video_layout)
	private ViewGroup videoLayout;//视频布局
	
	@ViewInject(R.id.message_layout)
	private ViewGroup msgLayout;//其他消息自定义
	
	@ViewInject(R.id.btn_reload_huodongitem_detail)
	private TextView btn_reload;
	
	/**
	 * Stays 0 when the intent carries no id, and initData then sends no request, so the page keeps
	 * its initial hidden state.
	 */
	private int applyFormId;//报名id
	
	private String title;//内容标题
	
	/**
	 * The like button and its reminder appear only when this is 1 and isMultiselect is false; both
	 * conditions are checked after the detail loads.
	 */
	private int applyCheckStatus;//报名状态，为1时显示点赞按钮
	
	/**
	 * Starts from the server's top-times value, is incremented locally after each successful like,
	 * and is returned to the caller in the result intent.
	 */
	private int zanCount;//点赞数目

	private boolean isMultiselect;
	
	private ProgressDialog pd;
	
	/**
	 * Not used on this page; it is sent back unchanged in the result intent so the caller can find
	 * the row that was liked.
	 */
	private int position;
	
	private String profile;//头像
	
	private ContentDetailBean contentDetailBean;
	
	private String memberId;//用户id
	
	private Content content;
	
	/**
	 * Rebuilt on every setContentData call; each image thumbnail's tag is its index in this list,
	 * which onClick passes to the image viewer.
	 */
	private ArrayList<String> imglist;//图片列表
	
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;//标题
	
	/**
	 * Toggled inside the message loop of setContentData. It becomes true once msgLayout already
	 * holds myCount children, and the next message item then clears msgLayout and resets it.
	 */
	boolean glag_msg2 = false;//多个数据控制器
	
	private String activityStatus;
	
	private boolean dianzan_success = false;
	
	private boolean comeFromSearch = false;
	
	private static int RESPONSECODE_CONTENTDETAIL = 4;

	@ViewInject(R.id.rel_empty)
	private RelativeLayout relEmpty; 	//待点赞提醒布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initData, which reads applyFormId, applyCheckStatus and isMultiselect
		// from the fields set here.
		initView();
		initData();
	}

	private void initView() {
		user = User.getInstance();
		
		Intent intent = getIntent();
		title = intent.getStringExtra("applyFormTitle");
		applyFormId = intent.getIntExtra("applyFormId", 0);
		applyCheckStatus = intent.getIntExtra("applyFormStatus", 0);
		isMultiselect = intent.getBooleanExtra("isMultiselect", false);
		comeFromSearch = intent.getBooleanExtra("comeFromSearch", false);
		position =  intent.getIntExtra("position", 0);
		userHeaderText.setText("内容详细");
		huodongshare.setVisibility(View.VISIBLE);
        ViewUtils.setHuoDongColorToCurrentTheme(tv_dianzanSub);
	}

	private void initData() {
		// The like button, reminder and reload button are hidden before each request, so a retry
		// from the reload button starts from the same hidden state.
		tv_dianzanSub.setVisibility(View.GONE);
		relEmpty.setVisibility(View.GONE);
		btn_reload.setVisibility(View.GONE);
		if(applyFormId != 0){
			Api.getApplyFormDetail(applyFormId, new Callback.CommonCallback<String>(){
				@Override
				public void onSuccess(String result) {
					// A null body leaves the page as it is and shows no reload button.
					if(result == null)
						return;
					contentDetailBean = JsonParser.getHuodongJoinlistItemDetail(result);
					setContentData();
					// Runs after setContentData so the like controls appear only once the content
					// is filled in.
					if(1 == applyCheckStatus && !isMultiselect){
						tv_dianzanSub.setVisibility(View.VISIBLE);
						relEmpty.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Showing the reload button is the only reaction to a failed request; tapping
					// it calls initData again.
					btn_reload.setVisibility(View.VISIBLE);
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}

				@Override
				public void onFinished() {
					
				}
			});
		}
	}

    @Event(R.id.btn_reload_huodongitem_detail)
    private void onReloadClicked(View v){
        // Re-sends the detail request with the same applyFormId.
        initData();
    }

	/**初始化数据*/
	private void setContentData(){
		//设置用户头像
		if(imageLoader != null){
			imageLoader.displayImage(contentDetailBean.getMemberProfile(), huodong_usericon, optionsPhoto);
		}
		
		//设置用户名称
		huodongContent_username.setText(contentDetailBean.getMemberNickName());
		
		//设置点赞数目
		zanCount = contentDetailBean.getTopTimes();
		if((""+zanCount).length() == 0)
			huodongContent_topcount.setText(0);
		else
			huodongContent_topcount.setText(""+zanCount);
		
		//设置加入活动时间
		huodongContent_date.setText(contentDetailBean.getApplyTime());
		
		//设置说说内容
		String dianzan_title = contentDetailBean.getTitle();
		// A missing or empty title hides the text view, so it takes no space.
		if(!TextUtils.isEmpty(dianzan_title)){
			huodongContent_title.setText(dianzan_title);
		}else 
			huodongContent_title.setVisibility(View.GONE);
			
		profile = contentDetailBean.getProfile();
		imglist = new ArrayList<String>();
		boolean hasPic=false,hasVideo=false,hasMsg=false;
		
		// Only items of custom type 5 carry files. Each CustomeItemFile with a null cover URL is
		// treated as a picture, and any other file is treated as a video.
		if(contentDetailBean.getCustom().size() > 0){
			System.out.println("...............contentDetailBean.getCustom().size():"+contentDetailBean.getCustom().size());
			for (CustomeItem item : contentDetailBean.getCustom()) {
				
				if(item.getCustomType() == 5){
					Object value = item.getValue();
					if (value instanceof List) {
						List list = (List) value;
						//将每个值取出
						for (int i = 0; i < list.size(); i++) {
							Object object = list.get(i);
							//如果为自定义Item对象
							if (object instanceof CustomeItemFile) {
								CustomeItemFile file = (CustomeItemFile) object;
								if(file.getCoverUrl() == null){
									hasPic = true;
									View imageView2 = View.inflate(this, R.layout.image_item, null);
									ImageView imageItemView = (ImageView) imageView2.findViewById(R.id.image_item);
									if(file.getUrl() != null && file.getUrl().length() > 0 && !file.getUrl().equals("")){
										// The tag is read before the add, so it equals the URL's
										// index. For example, the third picture gets tag 2, which
										// matches imglist.get(2).
										imageItemView.setTag(imglist.size());
										imglist.add(file.getUrl());
										imageItemView.setOnClickListener(this);
										if(imageLoader != null){
											//methods used for pic layout
											imageLoader.displayImage(file.getUrl(), imageItemView, options, new SimpleImageLoadingListener(){
												@Override
												public void onLoadingStarted(String imageUri, View view) {
													int [] wh = new int[2];
													// While loading, the view takes the aspect ratio of
													// the default placeholder drawable. On completion it
													// switches to the loaded bitmap's ratio.
													ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailRocketActivity.this, R.drawable.common_list_item_default_img, wh);
													ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this, (ImageView) view, wh[0], wh[1]);
												}
												
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													//设置新的宽高比例
													ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this, (ImageView) view, loadedImage);
													super.onLoadingComplete(imageUri, view, loadedImage);
												}
										}, new ImageLoadingProgressListener(){
										     @Override
										     public void onProgressUpdate(String imageUri, View view, int current, int total) {
										    	 
										     }
										});
										}
										LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
										// The bottom margin is given in pixels and separates
										// stacked pictures.
										imageLayoutParams.setMargins(0, 0, 0, 20);
										imageLayout.addView(imageView2, imageLayoutParams);
									}
								}else{
									hasVideo = true;
									if(videoLayout != null){
										// videoLayout is cleared for each video file, so only the
										// last video file with a non-empty URL stays on screen.
										videoLayout.removeAllViews();
									}
									if(file.getUrl() != null && file.getUrl().length() > 0 && !file.getUrl().equals("")){
										View imageView2 = View.inflate(this, R.layout.image_item, null);
										ImageView videoImage = (ImageView) imageView2.findViewById(R.id.video_icon);
										ImageView imageItemView = (ImageView) imageView2.findViewById(R.id.image_item);
										if(imageLoader != null){
											//methods used for pic layout
											imageLoader.displayImage(file.getCoverUrl(), imageItemView, options);
										}
										imageItemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
										// The cover is shown full width at a 16:9 ratio.
										ImageUtils.setImageViewRatio(this,imageItemView,16,9);
										// The URL is stored as the tag so the click listener reads
										// it at tap time. An empty URL shows a toast instead of
										// opening the player.
										videoImage.setTag(file.getUrl());
										videoImage.setVisibility(View.VISIBLE);
										videoImage.setOnClickListener(new View.OnClickListener(){
											@Override
											public void onClick(View v) {
												String url = (String) v.getTag();
												if(TextUtils.isEmpty(url)){
													showToast("没有播放资源");
												}else{
													OpenHandler.openVideoPlayer(context,null, url);
												}
											}
										});
										videoLayout.addView(imageView2);
									}
								}
							}
						}
					}
				}				
			}
			// Counts items of types 1 to 4, the kinds shown as title/value rows. A count of at
			// least one makes the message section visible.
			int myCount = 0;
			for(int i = 0;i < contentDetailBean.getCustom().size();i++){
				int customType = contentDetailBean.getCustom().get(i).getCustomType();
				if(customType == 1||customType == 2||customType == 3||customType == 4)
					myCount++;
			}
			if(myCount > 0)
				hasMsg = true;
			for(int i = 0;i < contentDetailBean.getCustom().size();i++){
				CustomeItem item = contentDetailBean.getCustom().get(i);
				int customType = item.getCustomType();
				if(customType == 1||customType == 2||customType == 3||customType == 4){
					// Compares the layout's child count with myCount to decide whether to clear
					// msgLayout before adding the next row.
					if(!glag_msg2){
						if(msgLayout != null && msgLayout.getChildCount() == myCount)
							glag_msg2 = true;
					}else{
						glag_msg2 = false;
						msgLayout.removeAllViews();
					}
					View messageView = View.inflate(this, R.layout.message_item, null);
					TextView titleView = (TextView) messageView.findViewById(R.id.huodong_content_msg_title);
					// The row title uses fake bold on the paint, not a bold typeface.
					titleView.getPaint().setFakeBoldText(true);
					TextView descView = (TextView) messageView.findViewById(R.id.huodong_content_msg_desc);
					titleView.setText(item.getDisplayName() + ":");
					Object value = item.getValue();
					if (value != null) {
						if (value instanceof List) {
							List list = (List) value;
							String detail1 = "";
							// Each option is put in front of the text built so far. For example,
							// ["a","b"] gives "a\n" and then "b\na\n", so options appear in
							// reverse order with a trailing newline.
							for(Object option:list){
								detail1 = (String) option+"\n"+detail1;
							}
							descView.setText(detail1);
						} else {
							// A value that is not a list is cast to String; a null value leaves
							// the description empty.
							String text = (String) value;
							descView.setText(text);
						}
					}
					msgLayout.addView(messageView);
				}
			}
		}
		// A section with nothing of its kind is set to GONE, so it takes no space.
		setVisibility(imageLayout, hasPic);
		setVisibility(videoLayout, hasVideo);
		setVisibility(msgLayout, hasMsg);
	}

	private void initPersonPhoto() {
		// Loads profile into personphoto, sized first to the placeholder's ratio and then to the
		// loaded bitmap's ratio, the same way as the picture thumbnails.
		imageLoader.displayImage(profile, personphoto, options, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				int [] wh = new int[2];
				ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailRocketActivity.this, R.drawable.common_list_item_default_img, wh);
				ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this, (ImageView) view, wh[0], wh[1]);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				//设置新的宽高比例
				ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this, (ImageView) view, loadedImage);
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
	}, new ImageLoadingProgressListener(){
	     @Override
	     public void onProgressUpdate(String imageUri, View view, int current, int total) {
	    	 
	     }
	});
	}
	
	private void setVisibility(View view, boolean isVisibility) {
		if (isVisibility) {
			// GONE is used rather than INVISIBLE so hidden sections collapse.
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

    @Event({R.id.userHeaderBackIcon, R.id.huodong_share, R.id.tv_dianzan_sub})
    private void onIconClicked(View v){
		if(v.getId() == R.id.userHeaderBackIcon){ //返回按钮
			this.finish();
		}else if(v.getId() == R.id.tv_dianzan_sub){//点赞按钮
			// A logged-out user gets a toast and the login screen, and no like request is sent.
			if(!user.isLogined()){
				showToast("请先登录");
				startActivity(new Intent(this,UserLoginActivity.class));
				return ;
			}
			Api.topApplyForm(applyFormId,user.getUserId(),new Callback.CommonCallback<String>(){

				@Override
				public void onSuccess(String result) {
					//执行点赞的方法
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(result);
							// The reply is read as JSON. A "suc" of 1 means the like was recorded;
							// otherwise "message" is shown to the user.
							int suc = jsonObject.getInt("suc");
							String message = jsonObject.getString("message");
							//点赞成功之后，点赞数目加1
							//单个赞的数目刷新
							if(1 == suc){
								showToast("点赞成功");
								//点赞数目自增
								huodongContent_topcount.setText(""+(++zanCount));
								dianzan_success = true;
								Intent intent = new Intent();
								intent.putExtra("dianzan_success",dianzan_success);
								intent.putExtra("zanCount", zanCount);
								intent.putExtra("position", position);
								// The result is set only on success, so the caller receives the
								// extras only after at least one successful like. A later success
								// replaces it with the newer count.
								setResult(RESULT_OK,intent);
							}else{
								showToast(message);
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed only prints the stack trace; the user
							// sees no toast and the count does not change.
							e.printStackTrace();
						}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
		} else if (v.getId() == R.id.huodong_share){//用户分享功能
			//详情尚未加载时无可分享内容
			if(contentDetailBean == null)
				return;
			// The shared item uses the entry's profile URL as its image and the entry title as its
			// title.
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
	public void onClick(View view) {
		// Only picture thumbnails register this listener, and each one's tag is the Integer index
		// set in setContentData.
		int position = (Integer)view.getTag();
		OpenHandler.openImagesActivity(this, imglist, position);
	}

}
