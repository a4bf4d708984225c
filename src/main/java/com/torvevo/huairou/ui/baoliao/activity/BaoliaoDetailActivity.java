/*
 * Shows the detail page of one 爆料 item, whose id arrives as the BID intent extra. onCreate injects
 * the views, init reads the id, font size and inflater, and loadDate then fetches the item through
 * MMSApi. The success callback fills the text fields and builds the tag labels, image rows and
 * video rows. The finish callback hides the loading overlay and shows or hides each section from
 * the same has* checks. The share, image, comment and publish handlers read the loaded
 * baoliaoContent, so share, publish and image clicks do nothing until a load has succeeded.
 */
package com.torvevo.huairou.ui.baoliao.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.api.MMSApi;
import com.torvevo.huairou.ui.baoliao.bean.BaoLVideo;
import com.torvevo.huairou.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.huairou.ui.baoliao.bean.SharedPreferencesHelper;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.ImageUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_baoliao_detail)
public class BaoliaoDetailActivity extends BaseActivity {
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	@ViewInject(R.id.baoliao_back_btn)
	private ImageView backBtn;// 返回按钮
	@ViewInject(R.id.baoliao_share_btn)
	private ImageView shareBtn;// 分享按钮
	@ViewInject(R.id.video_layout)
	private ViewGroup videoLayout;
	@ViewInject(R.id.reply_layout)
	private ViewGroup replayLayout;
	@ViewInject(R.id.message_layout)
	private ViewGroup msgLayout;
	@ViewInject(R.id.image_layout)
	private ViewGroup imageLayout;
	@ViewInject(R.id.tags_layout)
	private GridView tagsLayout;
	@ViewInject(R.id.reply_text)
	private TextView replayText;//回复文字
	@ViewInject(R.id.title)
	private TextView titleText;// 标题
	@ViewInject(R.id.date_text)
	private TextView dateText;//日期
	@ViewInject(R.id.address_text)
	private TextView addressText;//地址
	@ViewInject(R.id.uname_text)
	private TextView unameText;// 爆料人昵称
	@ViewInject(R.id.msg_text)
	private TextView msgText;// 消息文本


	/**
	 * Taken from the BID extra in init. It is 0 when the extra is missing, and it is passed
	 * unchanged to the load, comment and publish calls.
	 */
	private int baoLiaoId;// 爆料id
	/**
	 * Null until a response parses successfully, and it stays null if parsing returns null; the
	 * click handlers use that null as their "not loaded yet" check.
	 */
	private BaoliaoContent baoliaoContent;// 爆料内容
	private LayoutInflater inflater;
	private int screenHeight;// 屏幕高度
	private Context context;
	/**
	 * Never assigned in the shown code; the image viewer index is worked out per click from the
	 * URL list instead.
	 */
	private int imagePosition;// 图片位置
	private SharedPreferencesHelper sph;
	private static final String POWER_LOCK ="POWER_LOCK";
	@ViewInject(R.id.lin_tags_layout)
	private LinearLayout lin_tags_layout;
	public static final String EXTRA_BID = "BID";
	@ViewInject(R.id.comment_number)
	private TextView commentTotal;//评论数量
	/**
	 * The order matters: injection must come first because init styles commentTotal and msgText,
	 * and init must run before loadDate because the request needs baoLiaoId and the response
	 * handler needs inflater and context.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		
		init();
		
		loadDate();
	}

	/**加载数据*/
	private void loadDate() {
		// The response is handled in two stages. onSuccess only fills content and adds child
		// views, and onFinished then sets the visibility of every section, so views added here
		// stay hidden until it runs. onError and onCancelled are empty.
		MMSApi.getProgram(baoLiaoId, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				baoliaoContent = JsonParser.getProgram(result);
				// A response that does not parse leaves every field at its layout default.
				// onFinished then hides only the loading overlay.
				if (baoliaoContent == null) {
					return;
				}

				//评论数量
				commentTotal.setText(baoliaoContent.getCommentTotal()+"");
				
				if (!TextUtils.isEmpty(baoliaoContent.getTitle())) {
					titleText.setText(baoliaoContent.getTitle());
					titleText.setVisibility(View.VISIBLE);
				}
				// 地址
				if (baoliaoContent.hasAddress()) {
					addressText.setText(baoliaoContent.getAddress());
				}

				// 用户名，手机号中间打码
				if (baoliaoContent.hasUsername()) {
					String uname = baoliaoContent.getUsername();
					// Masks the middle four digits. For example, 13812345678 becomes "138" +
					// "****" + "5678": substring(0,3) keeps the first three characters and
					// substring(7) keeps everything from index 7 onward.
					if (Utils.isAllMobileNumber(uname)) {
						uname = uname.substring(0, 3) + "****"
								+ uname.substring(7, uname.length());
					}
					unameText.setText("爆料人：" + uname);
				}
				if (baoliaoContent.hasTime()) {
					dateText.setText("爆料时间：" + baoliaoContent.getTime());
				}
				//回复
				if (baoliaoContent.hasReplay()) {
					replayText.setText(baoliaoContent.getReply());
				}
				
				// 标签
				if (baoliaoContent.hasTags()) {
					// This container is shown or hidden here, while the separate tagsLayout grid
					// is toggled later in onFinished.
					lin_tags_layout.setVisibility(View.VISIBLE);
					String tags = baoliaoContent.getTags();
					// Tags arrive as one comma-separated string, so "路况,交通" produces two labels.
					// An empty piece between two commas still produces an empty label, but
					// trailing empty pieces are dropped by split.
					String[] split = tags.split(",");
					for (String keyword : split) {
						crateLable(keyword);
					}
				} else {
					lin_tags_layout.setVisibility(View.GONE);
				}

				// 消息
				if (baoliaoContent.hasMsg()) {
					msgText.setText(baoliaoContent.getMessage());
				}

				// 图片集
				if (baoliaoContent.hasImgList()) {
					for (String imgUrl:baoliaoContent.getImgUrlList()) {

						// Each URL gets its own inflated row, which holds an image view and a
						// progress bar.
						View inflate = inflater.inflate(
								R.layout.baoliao_image_item, null);
						
						ImageView imageView = (ImageView) inflate
								.findViewById(R.id.image_item);
						final ProgressBar progressBar = (ProgressBar) inflate
								.findViewById(R.id.progress);
						
						// The click listener finds the position by matching this URL with indexOf,
						// so a URL that appears twice always opens at its first position.
						imageView.setTag(imgUrl);
						imageView.setOnClickListener(onImageItemClickListener);
						
						ImageLoaderInterface.imageLoader.displayImage(imgUrl,imageView,ImageLoaderInterface.options,
								new SimpleImageLoadingListener(){
									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
										// Before the real bitmap arrives, the view is sized to the
										// aspect ratio of the default placeholder drawable, so
										// each row has a height while loading.
										int[] wh = new int[2];
										ImageUtils.getImageWidthHeightFromRes(context,
												R.drawable.common_list_item_default_img, wh);
										ImageUtils.setImageViewRatio(context, (ImageView) view,
												wh[0], wh[1]);
										progressBar.setProgress(0);
										progressBar.setVisibility(View.VISIBLE);
									}
									
									@Override
									public void onLoadingFailed(String imageUri,
											View view, FailReason failReason) {
										progressBar.setVisibility(View.GONE);
									}
									
									@Override
									public void onLoadingComplete(String imageUri,
											View view, Bitmap loadedImage) {
										progressBar.setVisibility(View.GONE);
										// Once the bitmap is loaded, the view is resized to the
										// bitmap's own ratio.
										ImageUtils.setImageViewRatio(context, (ImageView) view, loadedImage);
										super.onLoadingComplete(imageUri, view, loadedImage);
									}
									
								},new ImageLoadingProgressListener() {
									
									@Override
									public void onProgressUpdate(String imageUri,
											View view, int current, int total) {
										// Converts bytes to a percentage; for example, 512 of 2048
										// gives 25.
										progressBar.setProgress(Math.round(100.0f * current / total));
									}
								});
						
						//设置间距
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
						// The 20 px bottom margin separates stacked images.
						layoutParams.setMargins(0, 0, 0, 20);
						imageLayout.addView(inflate,layoutParams);

				}
			}

				//视频
				if (baoliaoContent.hasVideoList()) {
					for (int i = 0; i < baoliaoContent.getVideoList().size(); i++) {
						final BaoLVideo video = baoliaoContent.getVideoList().get(i);
						View inflate = inflater.inflate(R.layout.baoliao_image_item, null);
						ImageView imageView = (ImageView) inflate.findViewById(R.id.image_item);
						final ProgressBar progressBar = (ProgressBar) inflate
								.findViewById(R.id.progress);
						// Every video row uses the item-level screenshot, not a per-video image.
						// Without a screenshot, the row instead gets the default image as its
						// background.
						if (!TextUtils.isEmpty(baoliaoContent.getVideoScreenshot())) {
							imageView.setTag(baoliaoContent.getVideoScreenshot());
							ImageLoaderInterface.imageLoader.displayImage(baoliaoContent.getVideoScreenshot(), imageView,
									ImageLoaderInterface.options, new SimpleImageLoadingListener(){
								@Override
								public void onLoadingStarted(
										String imageUri, View view) {
									int[] wh = new int[2];
									ImageUtils.getImageWidthHeightFromRes(context,
											R.drawable.common_list_item_default_img, wh);
									ImageUtils.setImageViewRatio(context, (ImageView) view,
											wh[0], wh[1]);
									
									progressBar.setProgress(0);
									progressBar.setVisibility(View.VISIBLE);
									super.onLoadingStarted(imageUri, view);
								}
								@Override
								public void onLoadingFailed(
										String imageUri, View view,
										FailReason failReason) {
									progressBar.setVisibility(View.GONE);
									super.onLoadingFailed(imageUri, view, failReason);
								}
								@Override
								public void onLoadingComplete(
										String imageUri, View view,
										Bitmap loadedImage) {
									progressBar.setVisibility(View.GONE);
									ImageUtils.setImageViewRatio(context, (ImageView) view, loadedImage);
									super.onLoadingComplete(imageUri, view, loadedImage);
								}
								
							});
						}else {
							inflate.setBackgroundResource(R.drawable.common_list_item_default_img);	
						}
						
						ImageView view = (ImageView) inflate.findViewById(R.id.video_icon);
						int[] wh = new int[2];
						ImageUtils.getImageWidthHeightFromRes(context,
								R.drawable.common_list_item_default_img, wh);
						// The video object is kept in the tag, so the shared click code reads the
						// URL and size of the icon that was clicked.
						view.setTag(video);
						view.setVisibility(View.VISIBLE);
						view.setOnClickListener(new View.OnClickListener() {											
							@Override
							public void onClick(View view) {
								BaoLVideo tag = (BaoLVideo) view.getTag();
								String videoUrl = tag.getVideoUrl();
								if (TextUtils.isEmpty(videoUrl)) {
									showToast("没有播放资源");
								} else {
								OpenHandler.openAutoVideoPlayer(context, null, videoUrl, tag.getVideoWidth(), tag.getVideoHeight());
								}
								
							}
						});
						videoLayout.addView(inflate);
						
						
					}
					
					
				}
			}

			@Override
			public void onFinished() {
				// Hides the loading overlay before the null check, so a failed parse still removes
				// the spinner.
				loading_layout.setVisibility(View.GONE);
				if (baoliaoContent == null) {
					return;
				}
				
				//地址的显示
				setVisibility(addressText,baoliaoContent.hasAddress());
				//视频的显示
				setVisibility(videoLayout,baoliaoContent.hasVideoList());
				//消息显示
				setVisibility(msgLayout,baoliaoContent.hasMsg());
				//图片显示
				setVisibility(imageLayout,baoliaoContent.hasImgList());
				
				
				//回复的显示
				setVisibility(replayLayout,baoliaoContent.hasReplay());
				//标签栏的显示
				setVisibility(tagsLayout,baoliaoContent.hasTags());
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}

			@Override
			public void onCancelled(CancelledException cex) {
				
			}
		});
		
	}
	/** 创建标签视图 */
	private void crateLable(String keyword){
		// Builds one tag label and appends it to lin_tags_layout. It is called once per
		// comma-separated piece.
		View inflate = LayoutInflater.from(context).inflate(R.layout.baoliao_detail_keyword_item, null);
		TextView tv = (TextView) inflate.findViewById(R.id.baoliao_keyword_item_txt);
		tv.setGravity(Gravity.CENTER);
		tv.setText(keyword);
		ViewUtils.setColorToCurrentTheme(context, tv);
		//设置边距
		int dp = Utils.dip2px(this, 4);
		int dp1 = Utils.dip2px(this, 8);
		// Sets 8 dp padding at start and end and 4 dp at top and bottom. The relative form swaps
		// start and end in right-to-left layouts.
		ViewCompat.setPaddingRelative(tv, dp1, dp, dp1, dp);
		FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		inflate.setLayoutParams(layoutParams);
		lin_tags_layout.addView(inflate);
	}

	protected void init() {
		context = this;
		
		// Applies the theme colour to a drawable on the comment-count text.
		ViewUtils.setDrawableThemeColor(context, commentTotal, 2, 0);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		
		// The message text size comes from the "font" preferences under "fontSize". The default is
		// 16 sp when nothing is stored.
		sph = new SharedPreferencesHelper(this, "font");
		inflater = getLayoutInflater();
		baoLiaoId = getIntent().getIntExtra(EXTRA_BID, 0);

		int fontSize = sph.getIntValue("fontSize", 16);
		msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

	}

	/**
	 * Uses GONE rather than INVISIBLE, so hidden sections take up no space.
	 */
	private void setVisibility(View v,boolean flag){
		
		if(flag){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
	
	}
	
	@Event(value={
			R.id.baoliao_back_btn,R.id.baoliao_share_btn
	},type=View.OnClickListener.class)
	private void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == shareBtn) {
			// Share is ignored until content has loaded, because the dialog needs the loaded item.
			if (baoliaoContent == null) {
				return;
			}
			OpenHandler.openShareDialog(context, baoliaoContent, 1);
		}
	}

	
	/** 点击图片事件 */
	public View.OnClickListener onImageItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Ignores taps made before a successful load or when there are no image URLs.
			if (baoliaoContent == null || baoliaoContent.getImgUrlList() == null
					|| baoliaoContent.getImgUrlList().size() == 0) {
				return;
			}

			String tag = (String) v.getTag();
			int indexOf = baoliaoContent.getImgUrlList().indexOf(tag);
			// The cast assumes getImgUrlList returns an ArrayList; it throws ClassCastException
			// for any other List type.
			OpenHandler.openImagesActivity(context, (ArrayList<String>) baoliaoContent.getImgUrlList(), indexOf);
		}
	};

	/**
	 * Adapter for a keyword grid with one TextView cell per string. It inflates a new view on
	 * every call and never reuses convertView.
	 */
	class KeyWordsGridAdapter extends BaseAdapter {
		private List<String> keywordList;

		public KeyWordsGridAdapter(ArrayList<String> keywordList) {
			super();
			this.keywordList = keywordList;
		}

		@Override
		public int getCount() {
			return keywordList.size();
		}

		@Override
		public Object getItem(int position) {
			return keywordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View inflate = inflater.inflate(
					R.layout.baoliao_detail_keyword_item, null);
			TextView tv = (TextView) inflate.findViewById(R.id.baoliao_keyword_item_txt);
			ViewUtils.setColorToCurrentTheme(context, tv);
			String keyword = (String) getItem(position);
			tv.setText(keyword);
			return inflate;
		}

	}
	
	
	@Event(value={R.id.publish_comment_btn},type=View.OnClickListener.class)
	private void onClickPublishComment(View v) {
		// Publishing is allowed only after the item has loaded. Opening the comment list below has
		// no such check.
		if (baoliaoContent == null) {
			return;
		}
		OpenHandler.openBaoCommentPublish(this, baoLiaoId);
	}
	
	@Event(value={R.id.comment_icon},type=View.OnClickListener.class)
	private void comment_icon(View v) {
		OpenHandler.openBaoliaoCommentActivity(this, baoLiaoId);
	}
}
