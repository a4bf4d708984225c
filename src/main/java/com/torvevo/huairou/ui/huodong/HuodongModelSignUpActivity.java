/*
 * Shows a sign-up form for one activity and sends the filled form to the server. onCreate reads
 * the activity id, raffle id and theme from the intent and inflates a themed header with name,
 * phone and code fields. It then requests the activity's custom form and builds one view per
 * custom item into customLayout, keeping each item in customData3 and its view id at the same
 * index in customIdList. Tapping get-code checks for an earlier sign-up before starting a
 * countdown and requesting an SMS code. Tapping submit validates all fields, serializes the
 * answers with Gson and posts them, then shows a raffle or success dialog.
 */
package com.torvevo.huairou.ui.huodong;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.base.CallbackInterface1;
import com.torvevo.huairou.ui.dialog.ObtainRaffleDialog;
import com.torvevo.huairou.ui.handler.OpenHandler;
import com.torvevo.huairou.ui.handler.ShakeChanceHandler;
import com.torvevo.huairou.ui.huodong.bean.BaomingBean;
import com.torvevo.huairou.ui.huodong.bean.GetBaomingFormData;
import com.torvevo.huairou.ui.huodong.dialog.SignUpSucModelDialog;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动编辑报名页
 */

@ContentView(R.layout.activity_huodongsignup_model)
public class HuodongModelSignUpActivity extends BaseActivity {
	/**
	 * Name, phone and code are read from the header fields on each submit; userphone is also set
	 * by the get-code click and used by the status and code requests. useremail is never
	 * reassigned here, so the sign-up request always sends an empty string.
	 */
	private String username;
	private String userphone;
	private String userphonecode;
	private String useremail = "";
	/**
	 * Taken from the intent in initView with 0 as the default; a signUpRaffleId above 0 makes a
	 * successful sign-up ask for a raffle chance before any dialog.
	 */
	private int activityId;
	private int signUpRaffleId;
	private User user;
	/**
	 * Intent extra compared against Theme_RED and Theme_BLUE to pick the header layout, bar
	 * colors, notice styling and the bm or rm item layouts.
	 */
	private int themeStyle;

	/**
	 * Fields marked with ViewInject are filled by xUtils from the ContentView layout; initView
	 * uses them right after super.onCreate, so they must be bound by then.
	 */
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;

	@ViewInject(R.id.btn_reload_huodong)
	private TextView btn_reload;

	@ViewInject(R.id.top_view)
	private LinearLayout top_view;

	@ViewInject(R.id.top_bar)
	private RelativeLayout top_bar;

	@ViewInject(R.id.divider_line)
	private View divider_line;

	@ViewInject(R.id.huodong_signup_btn)
	private TextView huodong_signup_btn; // 马上报名按钮，在XML文件里面定义

	/**
	 * Header fields are not injected; findViewById() looks them up inside topView, so they stay
	 * null until setdefaultData has run.
	 */
	private TextView huodong_signup_username; // 用户名
	private EditText huodong_signup_userphone; // 用户手机号
	private TextView huodong_signup_getphonecode; // 获取手机验证码
	private EditText huodong_signup_inputphonecode; // 填写手机验证码
	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	/**
	 * Parses the form response into GetBaomingFormData and serializes the answer list for upload.
	 */
	Gson gson = new Gson();

	private TextView huodong_username_notice;
	private TextView huodong_phone_notice;
	private TextView huodong_code_notice;
	private View topView;

	private Resources resources;

	private BaomingBean.ValueListItem valueItem;
	/**
	 * Base for ids given to generated input views: built items get idNumber + 100 + index, for
	 * example 15102 for index 2, and submit uses that id with findViewById to read the item back.
	 */
	int idNumber = 15000;
	private GetBaomingFormData baomingForm;
	/**
	 * customData holds the server's items, sorted in place by initFormModel; customData3 holds
	 * them in build order and stays null until a form has loaded, which submit checks to refuse
	 * early taps.
	 */
	private List<GetBaomingFormData.CustomItem> customData;
	private List<GetBaomingFormData.CustomItem> customData3;

	@ViewInject(R.id.layout_zidingyi)
	private ViewGroup customLayout;

	/**
	 * Rebuilt empty on each valid submit and filled by upLoadToJoinData with one entry per
	 * customData3 item.
	 */
	private List<BaomingBean.ValueListItem> valueList;

	/**
	 * View id per form item, index-aligned with customData3; every branch of initFormModel adds
	 * exactly one id and one item, and both submit loops depend on that pairing.
	 */
	private List<Integer> customIdList;
	// 计时器的变量
	private int recLen;
	// 倒计时的起始秒数
	private int recLen_num = 90;

	/**
	 * 处理计时器handler
	 */
	final Handler handlerTime = new Handler() {
		// Each message with what 1 is one tick: recLen drops by one and, while still positive, the
		// label shows the seconds left and the next tick is queued a second later. Starting from
		// 90 the label reads 89 after the first second; when recLen reaches 0 it is reset to 90
		// and the label becomes clickable again. Other what values are ignored.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				recLen--;
				if (recLen > 0) {
					huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
					Message message = handlerTime.obtainMessage(1);
					handlerTime.sendMessageDelayed(message, 1000);
				} else {
					recLen = recLen_num;
					huodong_signup_getphonecode.setText("重新获取验证码");
					huodong_signup_getphonecode.setClickable(true);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Drops any queued countdown tick so handleMessage does not touch this screen's views
		// after it is destroyed.
		handlerTime.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Reads the intent extras first because the theme decides which header layout is inflated and
	 * how the bar, back icon and submit button are colored; any theme other than Theme_RED gets
	 * the bm header. setdefaultData must come after topView is inflated, since it looks up the
	 * header fields inside it.
	 */
	private void initView() {
		userHeaderText.setText("马上报名");
		user = User.getInstance();
		resources = this.getResources();
		activityId = getIntent().getIntExtra("activityId", 0);
		signUpRaffleId = getIntent().getIntExtra("signUpRaffleId", 0);
		themeStyle = getIntent().getIntExtra("theme", 0);
		if (themeStyle == HuodongDetailRocketActivity.Theme_RED) {
			topView = View.inflate(context, R.layout.include_huodong_sign_rm_top, null);
			divider_line.setVisibility(View.GONE);
			top_bar.setBackgroundColor(ViewUtils.getThemeColor(context).data);
			userHeaderBackIcon.setImageResource(R.mipmap.icon_live_back);
			userHeaderText.setTextColor(context.getResources().getColor(R.color.white));
			ViewUtils.setColorToCurrentTheme(context, huodong_signup_btn);
		} else {
			topView = View.inflate(context, R.layout.include_huodong_sign_bm_top, null);
			userHeaderText.setTextColor(context.getResources().getColor(R.color.base_title_color));
			top_bar.setBackgroundColor(context.getResources().getColor(R.color.white));
			userHeaderBackIcon.setImageResource(ViewUtils.getThemeImgResId(context, "activity_details_top_left_button_back"));
			ViewUtils.setHuoDongColorToCurrentTheme(huodong_signup_btn);
			divider_line.setVisibility(View.VISIBLE);
		}
		top_view.addView(topView);
		setdefaultData();
	}

	private void setdefaultData() {
		if (themeStyle == HuodongDetailRocketActivity.Theme_RED) {
			// The top-view fields and the get-code click listener are set up for every theme;
			// themes 1 and 2 also style the notices.
			findViewById();
			huodong_username_notice.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
			huodong_phone_notice.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
			huodong_code_notice.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
		} else if (themeStyle == HuodongBlueModelDetailActivity.Theme_BLUE) {
			findViewById();
			// This local themeStyle is the app style resource from ConfigKeep and shadows the
			// intent theme field; it picks the notice color, pink for any style other than blue or
			// yellow.
			int themeStyle = ConfigKeep.getThemeStyle(R.style.AppTheme);
			int hd_common_color = 0;
			if (R.style.AppTheme_blue == themeStyle) {
				hd_common_color = resources.getColor(R.color.color_hd_item_top_time_bule);
			} else if (R.style.AppTheme_yellow == themeStyle) {
				hd_common_color = resources.getColor(R.color.color_hd_item_top_time_yellow);
			} else {
				hd_common_color = resources.getColor(R.color.color_hd_item_top_time_pink);
			}
			ViewUtils.setDrawableBgColor(huodong_username_notice, hd_common_color, 2, resources.getColor(R.color.white), 0);
			ViewUtils.setDrawableBgColor(huodong_phone_notice, hd_common_color, 2, resources.getColor(R.color.white), 0);
			ViewUtils.setDrawableBgColor(huodong_code_notice, hd_common_color, 2, resources.getColor(R.color.white), 0);
		} else {
			findViewById();
		}
	}

	/**
	 * Binds the header fields from topView, themes the get-code label and prefills name and phone
	 * from the current user when one exists. The get-code listener only checks that the phone is
	 * non-empty and well formed before handing off to the duplicate sign-up check.
	 */
	private void findViewById() {
		huodong_signup_username = (TextView) topView.findViewById(R.id.huodong_signup_username); // 用户名
		huodong_signup_userphone = (EditText) topView.findViewById(R.id.huodong_signup_userphone); // 用户手机号
		huodong_signup_getphonecode = (TextView) topView.findViewById(R.id.huodong_signup_getphonecode); // 获取手机验证码
		huodong_signup_inputphonecode = (EditText) topView.findViewById(R.id.huodong_signup_inputphonecode); // 填写手机验证码
		huodong_username_notice = (TextView) topView.findViewById(R.id.huodong_username_notice);
		huodong_phone_notice = (TextView) topView.findViewById(R.id.huodong_phone_notice);
		huodong_code_notice = (TextView) topView.findViewById(R.id.huodong_code_notice);
		ViewUtils.setColorToCurrentTheme(context, huodong_signup_getphonecode);
		huodong_signup_getphonecode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userphone = huodong_signup_userphone.getText().toString().trim();
				if (TextUtils.isEmpty(userphone)) {
					showToast("手机号码不能为空");
				} else {
					/** 验证手机号码 **/
					if (Utils.isAllMobileNumber(userphone)) {
						// The code itself is requested only if that check reports no earlier
						// sign-up for this phone.
						getApplyStatusByActivityIdAndPhone();
						// 获取验证码 密码倒计时
					} else {
						showToast("手机号码格式不正确");
					}
				}
			}
		});
		if (user != null) {
			huodong_signup_username.setText(user.getUsername());
			huodong_signup_userphone.setText(user.getPhone());
		}
	}

	/**
	 * 查询报名活动表单
	 */
	private void initData() {
		// Shows the loading view and hides reload before each request, so a reload tap restarts
		// the same sequence; an empty form object stands in until the response arrives.
		loading_layout.setVisibility(View.VISIBLE);
		btn_reload.setVisibility(View.GONE);
		baomingForm = new GetBaomingFormData();
		Api.getApplyMemberModelByActivityId(activityId, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// Only suc equal to "1" builds the form; any other value shows the server's
					// message and leaves customData3 as it was, null on a first load, so submit
					// keeps refusing. Exceptions are printed and likewise leave the form unbuilt.
					String suc = object.getString("suc");
					if (suc.equals("1")) {
						// Gson maps the payload filtered by JsonParser onto GetBaomingFormData;
						// the raw result is read only for suc and message.
						baomingForm = gson.fromJson(JsonParser.filterData(result).toString(), GetBaomingFormData.class);
						customData = baomingForm.getCustom();
						/********** 动态初始化报名表 ***********/
						initFormModel();
					} else {
						showToast(object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Belongs to this callback object, so each request starts as not failed; a cancelled
			// request leaves it false.
			private boolean failed;

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				failed = true;
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// The loading view is hidden however the request ends; the reload button shows
				// only after an error.
				btn_reload.setVisibility(failed ? View.VISIBLE : View.GONE);
				loading_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 按自定义项类型（单文本、多文本，单选，多选）动态生成报名表单，
	 * 其他类型只记录一个占位ID
	 */
	private void initFormModel() {
		// Starts both lists fresh and sorts customData in place by CustomItem's natural order, so
		// views are added in that order and customData3 follows it.
		customIdList = new ArrayList<Integer>();
		customIdList.clear();
		customData3 = new ArrayList<GetBaomingFormData.CustomItem>();
		Collections.sort(customData);
		for (int i = 0; i < customData.size(); i++) {
			// Types 1 and 2 produce an EditText, 3 a RadioGroup and 4 a group of checkbox items,
			// each reachable later through the id recorded in customIdList.
			if (customData.get(i).getCustomType() == 1) {
				// 单文本
				initSingleText(i);
			} else if (customData.get(i).getCustomType() == 2) {
				// 多文本
				initMultiLineText(i);
			} else if (customData.get(i).getCustomType() == 3) {
				// 单选
				initRadioButton(i);
			} else if (customData.get(i).getCustomType() == 4) {
				// 多选
				initCheckbox(i);
			} else {
				// Other types get no view. Only the id idNumber + i is recorded (15003 for i = 3);
				// the item is sent with an empty value.
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			}

		}
	}

	/**
	 * True only for Theme_BLUE; the red theme and any other theme use the rm item layouts and put
	 * the left icon behind item titles.
	 */
	private boolean isBlueMode() {
		return themeStyle == HuodongBlueModelDetailActivity.Theme_BLUE;
	}

	/**
	 * 单文本，UI展开
	 */
	private void initSingleText(int i) {
		// Inflates a themed row, gives its EditText the id idNumber + 100 + i and records that id
		// and the item at matching positions; that id is what submit and upload later pass to
		// findViewById for this row's text. The hint comes from setNoticeHelp.
		View view = null;
		if (isBlueMode()) {
			view = View.inflate(context, R.layout.huodong_sign_bm_singletext, null);
		} else {
			view = View.inflate(context, R.layout.huodong_sign_rm_singletext, null);
		}
		view.setTag(System.currentTimeMillis());

		TextView title_huodong_custom = (TextView) view.findViewById(R.id.tv_title_huodong_custom);
		if (!isBlueMode()) {
			title_huodong_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
		}
		TextView tv_required = (TextView) view.findViewById(R.id.tv_required);

		EditText tv_content_huodong_custom = (EditText) view.findViewById(R.id.tv_content_huodong_custom);
		// 处理重复的ID
		tv_content_huodong_custom.setId(idNumber + 100 + i);

		customIdList.add(idNumber + 100 + i);
		title_huodong_custom.setText(customData.get(i).getDisplayName());
		setNoticeHelp(tv_content_huodong_custom, customData.get(i));
		customLayout.addView(view);
		customData3.add(customData.get(i));

	}

	/**
	 * 多文本，UI展开
	 */
	private void initMultiLineText(int i) {
		// Same steps as initSingleText with the multi-line layouts; both types are validated and
		// uploaded the same way, as plain EditText content.
		View view = null;
		if (isBlueMode()) {
			view = View.inflate(context, R.layout.huodong_sign_bm_multilinetext, null);
		} else {
			view = View.inflate(context, R.layout.huodong_sign_rm_multilinetext, null);
		}
		view.setTag(System.currentTimeMillis());

		TextView title_huodong_custom = (TextView) view.findViewById(R.id.tv_title_huodong_custom);
		if (!isBlueMode()) {
			title_huodong_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
		}
		TextView tv_required = (TextView) view.findViewById(R.id.tv_required);

		EditText tv_content_huodong_custom = (EditText) view.findViewById(R.id.tv_content_huodong_custom);
		// 处理重复的ID
		tv_content_huodong_custom.setId(idNumber + 100 + i);

		customIdList.add(idNumber + 100 + i);
		title_huodong_custom.setText(customData.get(i).getDisplayName());
		setNoticeHelp(tv_content_huodong_custom, customData.get(i));
		customLayout.addView(view);
		customData3.add(customData.get(i));

	}

	/**
	 * 单选，UI初始化
	 */
	private void initRadioButton(int i) {
		// Builds a collapsible single-choice group: the arrow toggles the RadioGroup's visibility
		// and swaps its icon, and select_title shows the label of the last tapped or default
		// option.
		View view = null;
		if (isBlueMode()) {
			view = View.inflate(context, R.layout.huodong_sign_bm_radiogroup, null);
		} else {
			view = View.inflate(context, R.layout.huodong_sign_rm_radiogroup, null);
		}

		view.setTag(System.currentTimeMillis());

		TextView title_huodong_custom_rg = (TextView) view.findViewById(R.id.tv_title_huodong_custom_rg);
		if (!isBlueMode()) {
			title_huodong_custom_rg.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
		}
		TextView tv_required = (TextView) view.findViewById(R.id.tv_required);
		RadioGroup tv_content_huodong_custom_rg = (RadioGroup) view.findViewById(R.id.tv_content_huodong_custom_rg);
		final TextView select_title = (TextView) view.findViewById(R.id.select_title);

		// 处理重复的ID
		tv_content_huodong_custom_rg.setId(idNumber + 100 + i);

		customIdList.add(idNumber + 100 + i);
		title_huodong_custom_rg.setText(customData.get(i).getDisplayName());
		ImageView sign_arrow = (ImageView) view.findViewById(R.id.sign_arrow);
		// The arrow carries its group as a tag so its click listener knows which group to show or
		// hide.
		sign_arrow.setTag(tv_content_huodong_custom_rg);

		sign_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioGroup viewGroup = (RadioGroup) view.getTag();
                if (viewGroup.getVisibility() == View.VISIBLE) {
                    viewGroup.setVisibility(View.GONE);
                    view.setBackgroundResource(R.mipmap.activity_entered_button);
                } else {
                    viewGroup.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.mipmap.activity_entered_button_stop);
                }
            }
        });

		List<GetBaomingFormData.OptionItem> dataOption = customData.get(i).getOptions();
		if (dataOption != null) {
			for (GetBaomingFormData.OptionItem option : dataOption) {
				// Buttons get no explicit id; RadioGroup gives an id to a child that has none when
				// it is added, so check with the button's id happens only after addView.
				RadioButton radiobutton = new RadioButton(this);
				String labelUUID = option.getLabel();
				radiobutton.setTag(labelUUID);
				radiobutton.setTextColor(resources.getColor(R.color.huodong_singleormul_text_color));
				radiobutton.setTextSize(16f);
				radiobutton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String checkText = (String) view.getTag();
						select_title.setText(checkText);
					}
				});
				int isDefault = option.getIsDefault();

				radiobutton.setPadding(50, 8, 0, 8);
				// The standard radio circle is replaced by a transparent drawable, with the
				// theme's indicator from ViewUtils drawn on the right instead.
				radiobutton.setButtonDrawable(null);
				radiobutton.setButtonDrawable(android.R.color.transparent);
				radiobutton.setCompoundDrawablesWithIntrinsicBounds(0, 0, ViewUtils.setRadioButtonThemeColor(context), 0);
				radiobutton.setText(option.getLabel());
				// 将RadioButton添加到RadioGroup中
				tv_content_huodong_custom_rg.addView(radiobutton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// With several defaults, each check replaces the previous one, so the last default
				// option ends up both checked and shown in select_title.
				if (isDefault == 1) {
					select_title.setText(option.getLabel());
					tv_content_huodong_custom_rg.check(radiobutton.getId());
				}
			}
		}
		customLayout.addView(view);
		customData3.add(customData.get(i));
	}

	/**
	 * 复选，UI初始化.
	 */
	private void initCheckbox(int i) {
		// Builds a collapsible multi-choice group whose container gets the recorded id; each
		// option is an inflated item holding a CheckBox with id checkbox, which is how submit and
		// upload find it again. select_title shows a fixed prompt and is not updated as options
		// are checked.
		View view = null;
		if (isBlueMode()) {
			view = View.inflate(context, R.layout.huodong_sign_bm_checkbox, null);
		} else {
			view = View.inflate(context, R.layout.huodong_sign_rm_checkbox, null);
		}
		view.setTag(System.currentTimeMillis());

		TextView title_huodong_custom = (TextView) view.findViewById(R.id.tv_title_huodong_custom);
		if (!isBlueMode()) {
			title_huodong_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
		}
		TextView select_title = (TextView) view.findViewById(R.id.select_title);
		TextView tv_required = (TextView) view.findViewById(R.id.tv_required);

		ViewGroup tv_content_huodong_custom_rg = (ViewGroup) view.findViewById(R.id.layout_zidingyi_checkbox);

		// 处理重复的ID
		tv_content_huodong_custom_rg.setId(idNumber + 100 + i);

		ImageView sign_arrow = (ImageView) view.findViewById(R.id.sign_arrow);
		sign_arrow.setTag(tv_content_huodong_custom_rg);

		sign_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup viewGroup = (ViewGroup) (view.getTag());
                if (viewGroup.getVisibility() == View.VISIBLE) {
                    viewGroup.setVisibility(View.GONE);
                    view.setBackgroundResource(R.mipmap.activity_entered_button);
                } else {
                    viewGroup.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.mipmap.activity_entered_button_stop);
                }
            }
        });

		customIdList.add(idNumber + 100 + i);
		title_huodong_custom.setText(customData.get(i).getDisplayName());
		select_title.setText("请选择" + customData.get(i).getDisplayName() + "(多选)");
		List<GetBaomingFormData.OptionItem> dataOption = customData.get(i).getOptions();
		if (dataOption != null) {
			for (GetBaomingFormData.OptionItem option : dataOption) {
				View inflate = LayoutInflater.from(context).inflate(R.layout.huodong_sign_radiobutton_item, null);
				CheckBox inflate_checkbox = (CheckBox) inflate.findViewById(R.id.checkbox);
				View divider_line = inflate.findViewById(R.id.divider_line);
				// Hides the divider under the last option only, judged by the option's index in
				// the list; a single option therefore shows no divider.
				if (dataOption.indexOf(option) == dataOption.size() - 1) {
					divider_line.setVisibility(View.GONE);
				} else {
					divider_line.setVisibility(View.VISIBLE);
				}
				int isDefault = option.getIsDefault();
				inflate_checkbox.setButtonDrawable(null);
				inflate_checkbox.setTextColor(resources.getColor(R.color.huodong_singleormul_text_color));
				inflate_checkbox.setTextSize(16f);
				inflate_checkbox.setButtonDrawable(android.R.color.transparent);
				inflate_checkbox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.huodong_checkbox_selector_model, 0);
				inflate_checkbox.setPadding(50, 8, 0, 8);
				inflate_checkbox.setText(option.getLabel());
				tv_content_huodong_custom_rg.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Any isDefault other than 1 leaves the option unchecked.
				if (isDefault == 1) {
					inflate_checkbox.setChecked(true);
				} else {
					inflate_checkbox.setChecked(false);
				}
			}
		}
		customLayout.addView(view);
		customData3.add(customData.get(i));
	}

	/**
	 * 编辑框的提示文本语句
	 */
	private void setNoticeHelp(EditText editText, GetBaomingFormData.CustomItem customItem) {
		// Uses the item's help text as the hint, falling back to 请输入 plus the display name when
		// help is null or empty.
		if (TextUtils.isEmpty(customItem.getHelp())) {
			editText.setHint("请输入" + customItem.getDisplayName());
		} else {
			editText.setHint(customItem.getHelp());
		}
	}

	/**
	 * 选择编辑框的提示文本语句
	 * 
	 */
	private void setCheckNoticeHelp(TextView editText, GetBaomingFormData.CustomItem customItem) {
		// Sets the fixed multi-choice prompt built from the item's display name.
		editText.setHint("请选择" + customItem.getDisplayName() + "(多选)");
	}

	/**
	 * xUtils routes clicks on the submit and reload buttons here. Submit checks name, phone, phone
	 * format and code in that order, then the custom items in form order, stopping with a toast at
	 * the first problem; only when all pass is valueList reset and the upload started.
	 */
	@Event({ R.id.btn_reload_huodong, R.id.huodong_signup_btn })
	private void onSignupClicked(View v) {
		switch (v.getId()) {
		case R.id.huodong_signup_btn:
			// 用户填写 姓名、手机号码、验证码
			username = huodong_signup_username.getText().toString().trim();
			userphone = huodong_signup_userphone.getText().toString().trim();
			userphonecode = huodong_signup_inputphonecode.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				showToast("请填写姓名");
				return;
			}
			if (TextUtils.isEmpty(userphone)) {
				showToast("请填写联系电话");
				return;
			}
			if (!Utils.isAllMobileNumber(userphone)) {
				showToast("联系电话格式不正确");
				return;
			}
			if (TextUtils.isEmpty(userphonecode)) {
				showToast("请填写验证码");
				return;
			}

			// 校验自定义项的必填
			if (customData3 == null) {
				showToast("表单尚未加载，请稍后重试");
				return;
			}
			// Indices into customData3 and customIdList match, so the id at i belongs to the item
			// at i; items of types other than 1 to 4 are not checked.
			for (int i = 0; i < customData3.size(); i++) {
				// 单文本、多文本
				if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) {
					EditText editText = (EditText) findViewById(customIdList.get(i));
					String editContent = editText.getText().toString().trim();
					// Required text items fail when the trimmed text is empty; optional ones are
					// not checked at all.
					if (customData3.get(i).getRequired() == 1 && TextUtils.isEmpty(editContent)) {
						showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
						return;
					}
				} else if (customData3.get(i).getCustomType() == 3) {
					// 单选
					if (customData3.get(i).getRequired() == 1) {
						RadioGroup rg = (RadioGroup) findViewById(customIdList.get(i));
						// A group with nothing checked reports -1, and findViewById returns null
						// for that, so a null button means no choice was made.
						RadioButton ids = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
						if (ids == null) {
							showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
							return;
						}
					}
				} else if (customData3.get(i).getCustomType() == 4) {
					ViewGroup rg = (ViewGroup) findViewById(customIdList.get(i));
					// 多选
					if (customData3.get(i).getRequired() == 1) {
						int idNumberOk = 0;
						// Passes when at least one option item's checkbox is checked; the loop
						// visits every child regardless.
						for (int j = 0; j < rg.getChildCount(); j++) {
							// 每个子项是选项布局，复选框在其中
							CheckBox checkbox = (CheckBox) rg.getChildAt(j).findViewById(R.id.checkbox);
							if (checkbox.isChecked()) {
								idNumberOk = 1;
							}
						}
						if (idNumberOk == 0) {
							showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
							return;
						}
					}

				}

			}
			valueList = new ArrayList<BaomingBean.ValueListItem>();
			upLoadToJoinData();

			break;
		case R.id.btn_reload_huodong:
			// Reload repeats the form request from the start.
			initData();

			break;
		default:
			break;
		}
	}

	/**
	 * 将数据的形式 封装好
	 */
	private void upLoadToJoinData() {
		// 循环
		for (int i = 0; i < customData3.size(); i++) {

			// ValueListItem is created through a BaomingBean instance because its construction
			// needs an enclosing object. Each item becomes one entry with its UUID and type as
			// strings, and its value read back from the view whose id sits at the same index.
			valueItem = new BaomingBean().new ValueListItem();
			if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) {
				valueItem.setCustomUUID((customData3.get(i).getCustomUUID()) + "");
				valueItem.setType((customData3.get(i).getCustomType()) + "");
				EditText editText = (EditText) findViewById(customIdList.get(i));
				valueItem.setValue(editText.getText().toString().trim());

			} else if (customData3.get(i).getCustomType() == 3) {
				// 单选
				valueItem.setCustomUUID((customData3.get(i).getCustomUUID()) + "");
				valueItem.setType((customData3.get(i).getCustomType()) + "");
				RadioGroup rg = (RadioGroup) findViewById(customIdList.get(i));
				RadioButton ids = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
				// 非必选项可能未选择
				valueItem.setValue(ids == null ? "" : ids.getText().toString().trim());
			} else if (customData3.get(i).getCustomType() == 4) {
				// 多选
				valueItem.setCustomUUID((customData3.get(i).getCustomUUID()) + "");
				valueItem.setType((customData3.get(i).getCustomType()) + "");
				ViewGroup rg = (ViewGroup) findViewById(customIdList.get(i));
				List<String> checkList = new ArrayList<String>();
				for (int j = 0; j < rg.getChildCount(); j++) {
					CheckBox checkbox = (CheckBox) rg.getChildAt(j).findViewById(R.id.checkbox);
					if (checkbox.isChecked()) {
						checkList.add(checkbox.getText().toString());
					}
				}
				// Multi-choice values are a list of the checked labels, so that entry serializes
				// as a JSON array while the other types serialize as strings; nothing checked
				// gives an empty list.
				valueItem.setValue(checkList);
			} else {
				valueItem.setCustomUUID((customData3.get(i).getCustomUUID()) + "");
				valueItem.setType((customData3.get(i).getCustomType()) + "");
				valueItem.setValue("");
			}
			valueList.add(valueItem);
		}
		// The whole list becomes one JSON string sent as a single request parameter beside the
		// fixed fields and the user id.
		String valueListJson = gson.toJson(valueList);

		// The progress dialog opened here is closed in onFinished whatever the outcome.
		showDialog("请稍后...");
		Api.sendHuodongSignupData(activityId, username, userphone, userphonecode, useremail, //
				user.getUserId() + "", valueListJson, //
				new CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						String message = null;
						int statusCode = 0;
						try {
							JSONObject jsonObject = new JSONObject(result);
							// If parsing fails statusCode stays 0, so the failure branch is taken
							// and whatever message was read is shown.
							statusCode = jsonObject.getInt("suc");
							message = jsonObject.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (1 == statusCode) {
							// With a raffle configured, a successful sign-up first asks
							// ShakeChanceHandler for a raffle chance; only if that reports success
							// does the raffle dialog appear, otherwise the plain success dialog is
							// shown.
							if (signUpRaffleId > 0) {
								ShakeChanceHandler.getDrawRaffleChance(context, signUpRaffleId, activityId, 2, new CallbackInterface1() {
									@Override
									public void onComplete(boolean isSuccess, final int daffleForm) {
										if (isSuccess) {
											// Cancel, close and the positive button all finish
											// this screen; the positive button first opens the
											// lottery content for signUpRaffleId with the raffle
											// form value passed to onComplete and lottery type 2.
											OpenHandler.openObtainRaffleDialogFromHuodongSignup(HuodongModelSignUpActivity.this.context, "报名成功,恭喜您获得一次抽奖机会~", new DialogInterface.OnCancelListener() {

												@Override
												public void onCancel(DialogInterface dialog) {
													HuodongModelSignUpActivity.this.finish();
												}
											}, new ObtainRaffleDialog.OnClickPositiveListener() {

												@Override
												public void onClickPositive() {
													Content content = new Content();
													content.setType(Content.Type.LOTTERY);
													content.setId(signUpRaffleId);
													content.setRaffleForm(daffleForm);
													content.setLottery_type(2);
													OpenHandler.openContent(HuodongModelSignUpActivity.this.context, content);
													HuodongModelSignUpActivity.this.finish();
												}
											}, new ObtainRaffleDialog.OnClickCloseListener() {

												@Override
												public void onClickClose() {
													HuodongModelSignUpActivity.this.finish();
												}
											});
										} else {
											showSignSucDialog();
										}
									}
								});
							} else {
								showSignSucDialog();
							}
						} else {
							showToast(message);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Error and cancel show the callback's name as a toast and leave the form
						// as filled.
						showToast("onError");
					}

					@Override
					public void onCancelled(CancelledException cex) {
						showToast("onCancelled");
					}

					@Override
					public void onFinished() {
						dismissDialog();
					}
				});
	}

	/**
	 * Shows the themed success dialog; its positive button finishes this screen.
	 */
	private void showSignSucDialog() {
		SignUpSucModelDialog sucModelDialog = new SignUpSucModelDialog(context, themeStyle, new SignUpSucModelDialog.OnClickPositiveListener() {

			@Override
			public void onClickPositive() {
				HuodongModelSignUpActivity.this.finish();
			}
		});
		sucModelDialog.show();
	}

	/**
	 * Requests an SMS code for userphone with the node code from ConfigKeep and shows the server's
	 * message whatever suc holds; error and cancel do nothing, so the countdown started by the
	 * caller keeps running.
	 */
	private void getVerificationCode() {
		String mNodeCode = ConfigKeep.getNodeCode();
		Api.getAuthCode(userphone, mNodeCode, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					System.out.println("..................result:" + result);
					JSONObject jsonObject = new JSONObject(result);
					jsonObject.getString("suc");
					String message = jsonObject.getString("message");
					showToast(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Event(R.id.userHeaderBackIcon)
	private void onBackClicked(View v) {
		finish();
	}

	/**
	 * The first back press, not a repeat from holding the key, finishes the screen at once;
	 * repeats and other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("......onKeydown走到了这里");
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			System.out.println("......KeyEvent.KEYCODE_BACK走到了这里");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 查询是否重复报名
	 */
	private void getApplyStatusByActivityIdAndPhone() {
		// Asks the server whether userphone already signed up for this activity. When suc is "1"
		// and data.isApply is false, the countdown starts, the label is disabled and the code is
		// requested; when isApply is true only the server's message is shown and no code is sent.
		// Other suc values show the message, and errors change nothing.
		Api.getApplyStatusByActivityIdAndPhone(activityId, userphone, //
				new CommonCallback<String>() {
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String result) {
						try {
							String message;
							JSONObject jsonObject = new JSONObject(result);
							String statusCode = jsonObject.getString("suc");
							message = jsonObject.getString("message");
							if (statusCode.equals("1")) {
								JSONObject obj = jsonObject.getJSONObject("data");
								boolean isApply = obj.getBoolean("isApply");
								String isApplyMessage = obj.getString("message");
								if (isApply) {
									showToast(isApplyMessage);
								} else {
									/**
									 * 获取验证码
									 */
									recLen = recLen_num;
									// 开始倒计时
									Message msg = handlerTime.obtainMessage(1);
									// The first tick is queued a second out, and the label is set
									// right after so it shows 90 at once instead of waiting for
									// that tick.
									handlerTime.sendMessageDelayed(msg, 1000);
									huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
									huodong_signup_getphonecode.setClickable(false);
									getVerificationCode();
								}
							} else {
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
