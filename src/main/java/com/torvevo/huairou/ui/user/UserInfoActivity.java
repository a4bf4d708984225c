/*
 * Lets the signed-in user edit their profile, change their avatar and bind a phone number. The
 * cached User is read from SharedUser, copied into working fields (nickname, gender, email,
 * province/city/county) and shown in the form. Edits change only those fields until the submit
 * button sends them with Api.completeUserInfo; on success they are written back into the User and
 * persisted. The avatar goes through a chain: permission request, chooser dialog, camera or
 * gallery, system crop, re-encoding to a fixed file, then upload, with each step's result arriving
 * in onActivityResult. Phone binding runs through inner dialogs that pass phone, auth code and an
 * exist flag forward and end in boundMobilephone.
 */
package com.torvevo.huairou.ui.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.base.App;
import com.torvevo.huairou.bean.Result;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.ThirdPlatform;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.common.ConfigKeep;
import com.torvevo.huairou.listener.CallBack;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.user.listeners.OnAreaPickedListener;
import com.torvevo.huairou.utils.ImageLoaderInterface;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;
import com.torvevo.huairou.utils.ViewUtils;
import com.torvevo.huairou.utils.permission.PermissionCallBack;
import com.torvevo.huairou.utils.permission.PermissionManager;
import com.torvevo.huairou.view.MyChangeAvatarDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_userinfo)
public class UserInfoActivity extends BaseActivity {
    /**
     * CHOOSE_USERAVATAR_DIALOG is a dialog id for showDialog and onCreateDialog. The other four
     * constants are request codes that onActivityResult matches to tell which started activity has
     * returned.
     */
    private final static int CHOOSE_USERAVATAR_DIALOG = 1;
    private final static int AVATAR_FROM_TAKEPIC = 2;
    private final static int AVATAR_FROM_CHOOSEPIC = 3;
    private final static int CUT_PHOTO = 4;
    private final static int BINDPHONE = 5;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.huodong_uploadwork_ok)
    private ImageView submitUserInfo;
    @ViewInject(R.id.changeUserEmail_Edit)
    private EditText changeUserEmail_Edit;
    @ViewInject(R.id.changeUserNick_Edit)
    private EditText changeUserNick_Edit;
    @ViewInject(R.id.changeUserEmail)
    private RelativeLayout changeUserEmail;
    @ViewInject(R.id.changeUserEmail_divideline)
    private View changeUserEmail_divideline;
    @ViewInject(R.id.changeUserArea)
    private RelativeLayout changeUserArea;
    @ViewInject(R.id.user_info_userArea_divideline)
    private View changeUserArea_divideline;
    @ViewInject(R.id.changeUserAddress)
    private RelativeLayout changeUserAddress;
    @ViewInject(R.id.changeUserAddress_divideline)
    private View changeUserAddress_divideline;
    @ViewInject(R.id.user_info_userAvatar)
    private ImageView user_info_userAvatar;
    @ViewInject(R.id.bindPhone_text)
    private TextView bindPhone_text;
    @ViewInject(R.id.user_info_userArea)
    private TextView userInfoUserArea;
    @ViewInject(R.id.completeData_Text)
    private TextView completeData_Text;
    @ViewInject(R.id.male_Text)
    private TextView male_Text;
    @ViewInject(R.id.female_Text)
    private TextView female_Text;
    @ViewInject(R.id.unknowGender_Text)
    private TextView unknowGender_Text;
    @ViewInject(R.id.usergenderselect)
    private LinearLayout usergenderselect;
    /**
     * Created and shown in onCreateDialog; each option in its listener dismisses it.
     */
    private MyChangeAvatarDialog myChangeAvatarDialog;
    /**
     * Tracks whether the email, area and address rows are expanded; it starts false, so the first
     * tap on the toggle shows them.
     */
    private boolean isCompleteDataOpen = false;
    private User user;
    private SharedUser sharedUser;
    /**
     * Working copies of the profile values. They are overwritten from the User on every
     * initUserInfo, changed by the form, and copied back into the User only after a successful
     * save.
     */
    private String userNick;
    private String userGender;
    private String userEmail;
    private String userphone;
    private String belongProvince;
    private String belongCity;
    private String belongCounty;
    private String belongArea;
    /**
     * Avatar file state for the chain: userAvatarFile is the camera output, uritempFile is the
     * crop output, and userAvatarPath is the re-encoded JPEG that gets uploaded. The path stays
     * empty until createFiles runs.
     */
    private File userAvatarFileUrl = null;
    private String userAvatarPath = "";
    private File userAvatarFile;
    private Uri uritempFile;
    /**
     * Passed to MyChangeAvatarDialog; set to 1 once the permissions are granted.
     */
    private int type;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.tv_invitationCode)
    private TextView invitationCode_text;
    private String invitationCode;
    @ViewInject(R.id.bind_third_platform_layout)
    private ViewGroup bindThirdPlatformLayout;
    @ViewInject(R.id.user_icon_weixin)
    private ImageView iconWeixin;
    @ViewInject(R.id.user_icon_qq)
    private ImageView iconQQ;
    @ViewInject(R.id.user_icon_weibo)
    private ImageView iconWeibo;

    /**
     * First holds a theme style id, then the primary color resource of that theme, which
     * setUserGenderUi passes to getColor.
     */
    private int currThemeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the shared header: sets the title, hides the add button and shows the submit
        // icon.
        userHeaderText.setText("个人设置");
        userAddressAdd.setVisibility(View.GONE);
        submitUserInfo.setVisibility(View.VISIBLE);
        sharedUser = new SharedUser(this);
        // The User read here is the object the form reads from and the save and upload callbacks
        // write into.
        user = sharedUser.readUserInfo();
        // ConfigKeep falls back to the blue theme. Each of the three known styles is mapped to its
        // primary color resource.
        currThemeColor = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
        if (currThemeColor == R.style.AppTheme) {
            currThemeColor = R.color.colorPrimary;
        } else if (currThemeColor == R.style.AppTheme_blue) {
            currThemeColor = R.color.colorPrimary_blue;
        } else if (currThemeColor == R.style.AppTheme_yellow) {
            currThemeColor = R.color.colorPrimary_yellow;
        }
        ViewUtils.setColorToCurrentTheme3(context, usergenderselect);
        // onResume runs initUserInfo again, so the form is filled twice on first launch.
        initUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the form from the in-memory User each time the screen returns, for example from
        // the address screen, the crop activity or the bind screen. Unsaved edits to nickname,
        // email, gender or area are replaced by the stored values.
        initUserInfo();
    }

    //*************Start  赋值操作****************//

    private void initUserInfo() {

        // getUsername() and getEmail() are trimmed directly, so both must be non-null in the
        // cached User or this throws.
        imageLoader.displayImage(user.getPhotoUrl(), user_info_userAvatar, optionsPhoto);
        userNick = user.getUsername().trim();
        userEmail = user.getEmail().trim();
        belongProvince = user.getProvince();
        belongCity = user.getCity();
        belongCounty = user.getCounty();
        // String concatenation never produces null; a null part becomes the text "null". So only
        // the length check further down can pick the empty branch, and only when all three parts
        // are empty strings.
        belongArea = belongProvince + belongCity + belongCounty;
        userphone = user.getPhone();
        invitationCode = user.getInvitationCode();
        //个人资料赋值
        if (TextUtils.isEmpty(userNick)) {

            changeUserNick_Edit.setHint("请输入昵称");

        } else {
            changeUserNick_Edit.setText(userNick);

        }
        //性别赋值
        userGender = user.getGender();
        // userGender keeps the raw string that is sent on save. User.Sex.parse converts it to the
        // enum that decides which button is highlighted.
        setUserGenderUi(User.Sex.parse(userGender));

        //手机绑定赋值
        if (userphone == null || userphone.length() <= 0) {
            bindPhone_text.setText("手机绑定");

        } else {
            bindPhone_text.setText("手机已绑定");
        }
        //邮箱赋值
        if (userEmail == null || userEmail.length() == 0) {
            changeUserEmail_Edit.setHint("请输入邮箱");
        } else {
            changeUserEmail_Edit.setText(userEmail);

        }
        //地区赋值
        if (belongArea == null || belongArea.length() == 0) {
            userInfoUserArea.setText("");
        } else {
            userInfoUserArea.setText(belongArea);
        }

        //第三方平台绑定信息显示
        if (user.isBindPhone()) {//已绑定手机号时显示第三方绑定栏，否则隐藏
            bindThirdPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            bindThirdPlatformLayout.setVisibility(View.GONE);
        }

        //显示邀请码
        if (!TextUtils.isEmpty(invitationCode)) {
            invitationCode_text.setText(invitationCode);
        }
        // All three icons are hidden first, so a refresh after an unbind leaves no stale icon. A
        // null list returns with all of them hidden, and duplicate entries only set the same icon
        // visible again.
        iconWeixin.setVisibility(View.GONE);
        iconQQ.setVisibility(View.GONE);
        iconWeibo.setVisibility(View.GONE);
        List<ThirdPlatform> bindThirdPlatforms = user.getBindThirdPlatforms();
        if (bindThirdPlatforms == null) return;
        for (int i = 0; i < bindThirdPlatforms.size(); i++) {
            ThirdPlatform thirdPlatform = bindThirdPlatforms.get(i);
            // Null entries, and entries with no platform type, would break the enum switch, so
            // they are skipped.
            if (thirdPlatform == null || thirdPlatform.getPlatformType() == null) continue;

            switch (thirdPlatform.getPlatformType()) {
                case WeiXin://微信
                    iconWeixin.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    iconQQ.setVisibility(View.VISIBLE);
                    break;
                case Weibo:
                    iconWeibo.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }
    /**
     * Binding happens on another screen; when it closes, onResume redraws the icons from the User.
     */
    @Event(R.id.bind_third_platform_layout)
    private void onClickBindThirdPlatform(View v) {
        startActivity(new Intent(this, ThirdPlatformBindActivity.class));
    }
    //****************End 赋值操作*****************//

    //*****************区域*******************//
    @Event(R.id.changeUserArea)
    private void setUserArea(View view) {

        // The picker only updates the working area fields and the label. Nothing is stored until
        // the submit button succeeds, and an onResume before that restores the stored area.
        UserAddressPickerDialog addressPickerDialog = new UserAddressPickerDialog(UserInfoActivity.this, new OnAreaPickedListener() {
            @Override
            public void getPickedArea(String pickedProvince, String pickedCity, String pickedCounty) {
                belongProvince = pickedProvince;
                belongCity = pickedCity;
                belongCounty = pickedCounty;
                belongArea = belongProvince + belongCity + belongCounty;
                userInfoUserArea.setText(belongArea);
            }

        });
        // Gravity is set before show(). The zero padding and the MATCH_PARENT/WRAP_CONTENT
        // attributes are applied after show(), so the sheet spans the full width at the bottom of
        // the screen.
        Window window = addressPickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        addressPickerDialog.show();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    //*****************性别*******************//

    /**
     * 设置用户性别ui
     *
     * @param sex
     */
    public void setUserGenderUi(final User.Sex sex) {
        // The selected button gets a theme-colored background with white text; the other two get a
        // white background with theme-colored text. For example, Female paints female_Text
        // theme/white and the other two white/theme. A switch on a null enum throws, so sex must
        // be non-null.
        switch (sex) {
            case Male:
                male_Text.setBackgroundColor(getResources().getColor(currThemeColor));
                male_Text.setTextColor(getResources().getColor(R.color.usergender_white));
                female_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
                female_Text.setTextColor(getResources().getColor(currThemeColor));
                unknowGender_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
                unknowGender_Text.setTextColor(getResources().getColor(currThemeColor));
                break;
            case Female:
                male_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
                male_Text.setTextColor(getResources().getColor(currThemeColor));
                female_Text.setBackgroundColor(getResources().getColor(currThemeColor));
                female_Text.setTextColor(getResources().getColor(R.color.usergender_white));
                unknowGender_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
                unknowGender_Text.setTextColor(getResources().getColor(currThemeColor));
                break;
            case Unknow:
                male_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
                male_Text.setTextColor(getResources().getColor(currThemeColor));
                female_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
                female_Text.setTextColor(getResources().getColor(currThemeColor));
                unknowGender_Text.setBackgroundColor(getResources().getColor(currThemeColor));
                unknowGender_Text.setTextColor(getResources().getColor(R.color.usergender_white));
                break;
        }

    }

    @Event(R.id.completeData_Text)
    private void onClick(View view) {
        // When open, hides the three rows and their dividers and shows the down arrow; otherwise
        // shows them and the up arrow. The flag flips only after the views are updated.
        if (isCompleteDataOpen) {
            changeUserEmail.setVisibility(View.GONE);
            changeUserEmail_divideline.setVisibility(View.GONE);
            changeUserArea.setVisibility(View.GONE);
            changeUserArea_divideline.setVisibility(View.GONE);
            changeUserAddress.setVisibility(View.GONE);
            changeUserAddress_divideline.setVisibility(View.GONE);
            Drawable openDrawable = getResources().getDrawable(R.mipmap.downarrow);
            // setCompoundDrawables draws using the drawable's bounds, so without setBounds the
            // arrow would have zero size and not appear.
            openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(), openDrawable.getMinimumHeight());
            completeData_Text.setCompoundDrawables(null, null, openDrawable, null);
        } else {
            changeUserEmail.setVisibility(View.VISIBLE);
            changeUserEmail_divideline.setVisibility(View.VISIBLE);
            changeUserArea.setVisibility(View.VISIBLE);
            changeUserArea_divideline.setVisibility(View.VISIBLE);
            changeUserAddress.setVisibility(View.VISIBLE);
            changeUserAddress_divideline.setVisibility(View.VISIBLE);
            Drawable openDrawable = getResources().getDrawable(R.mipmap.uparrow);
            openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(), openDrawable.getMinimumHeight());
            completeData_Text.setCompoundDrawables(null, null, openDrawable, null);
        }

        isCompleteDataOpen = !isCompleteDataOpen;

    }

    @Event(R.id.changeUserAvatar)
    private void onChangeUserAvatarClick(View view) {
        // Every avatar change starts with the permission request; the chooser opens only from its
        // granted callback.
        ckeckCameraPermission();
    }

    private void ckeckCameraPermission() {
        // Asks for both storage permissions and the camera. A grant opens the chooser through
        // showDialog, which reaches onCreateDialog. A denial shows a toast, with a different
        // message when the user has chosen never to be asked again.
        PermissionManager.getInstance().requestEachCombined(this, new PermissionCallBack() {
            @Override
            public void onGranted(String permission) {
                //权限已申请
                type = 1;
                showDialog(CHOOSE_USERAVATAR_DIALOG);
            }

            @Override
            public void onDenied(String permission) {
                ToastUtils.showToast("未获取到相机和存储权限，无法修改头像");
            }

            @Override
            public void onDeniedWithNeverAsk(String permission) {
                ToastUtils.showToast("未获取到相机和存储权限，无法修改头像，请进入手机设置修改");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Event(R.id.bindPhone_text)
    private void onBindphoneClick(View view) {
        // Binding is refused when the User already has a phone; otherwise the chain starts with
        // BindPhoneDialog.
        if (user.isBindPhone()) {
            showToast("您是手机号码注册用户，不可修改手机绑定");
            return;
        }

        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(this);
        bindPhoneDialog.show();
    }

    @Event(R.id.userHeaderBackIcon)
    private void onClickBack(View v) {
        finish();
    }

    @Event(R.id.huodong_uploadwork_ok)
    private void onHeaderCompleteClick(View view) {
        // Reads the edit boxes into the working fields before checking them. The nickname is
        // required. The email may be empty, but a non-empty email must pass Utils.isValidEmail.
        userNick = changeUserNick_Edit.getText().toString().trim();
        userEmail = changeUserEmail_Edit.getText().toString().trim();
        if (TextUtils.isEmpty(userNick)) {
            showToast("请输入昵称");
            return;
        }
        if (!TextUtils.isEmpty(userEmail) && !Utils.isValidEmail(userEmail)) {
            showToast("邮箱格式不正确");
            return;
        }
        completeUserInfo();
    }

    private void completeUserInfo() {
        showDialog("正在保存，请稍候...");
        // Sends the working fields plus the stored id, phone and password. An empty pictureId is
        // sent as "0"; after an avatar upload it holds the id that upload returned.
        Api.completeUserInfo(user.getUserId() + "", user.getPhone(), user.getPassword(), userNick, userGender, TextUtils.isEmpty(user.getPictureId()) ? "0" : user.getPictureId(), userEmail, belongProvince, belongCity, belongCounty, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result ret = JsonParser.getResult(result);
                    // Only on success are the working values copied into the User, persisted and
                    // the screen finished. On failure the screen stays open and the server message
                    // is shown. A parse exception is only logged.
                    if (ret.isSuccess()) {
                        user.setUsername(userNick);
                        user.setGender(userGender);
                        user.setEmail(userEmail);
                        user.setProvince(belongProvince);
                        user.setCity(belongCity);
                        user.setCounty(belongCounty);
                        sharedUser.writeUserInfo(user);
                        dismissDialog();
                        finish();
                    } else {
                        dismissDialog();
                    }
                    // The server message is shown in both branches; after success the toast still
                    // appears because finish() does not stop this callback.
                    showToast(ret.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable err, boolean isOnCallback) {
                // onFinished dismisses the progress dialog after an error too, so it is not
                // dismissed here.
                showToast("保存失败");
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    @Event({R.id.male_Text, R.id.female_Text, R.id.unknowGender_Text})
    private void onChangeGenderClick(View v) {
        // Stores the gender string for the tapped view, then parses it back to repaint the
        // buttons. Tapping male_Text, for example, sets Male.valueStr(), and parse returns Male,
        // so male_Text is highlighted.
        switch (v.getId()) {
            case R.id.female_Text:
                //女
                userGender = User.Sex.Female.valueStr();
                break;
            case R.id.male_Text:
                //男
                userGender = User.Sex.Male.valueStr();
                break;
            case R.id.unknowGender_Text:
                //未知
                userGender = User.Sex.Unknow.valueStr();
                break;
        }
        setUserGenderUi(User.Sex.parse(userGender));
    }


    @Event(R.id.changeUserAddress)
    private void changeUserAddress(View view) {
        // When this screen closes, onResume refills the form.
        startActivity(new Intent(this, UserAddressActivity.class));
    }

    /**
     * 自定义头像弹窗回调
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        // The dialog is built and shown here, and the superclass result is returned. Its listener
        // handles camera, gallery and cancel.
        switch (id) {
            case CHOOSE_USERAVATAR_DIALOG:
                final MyChangeAvatarDialog.MyDialogListener myDialogListener = new MyChangeAvatarDialog.MyDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.mydialog_takepic:
                                Intent intent;
                                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                createDirAm();
                                userAvatarFile = new File(Environment.getExternalStorageDirectory(), "/am/useravatar.jpg");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserInfoActivity.this, getPackageName() + ".provider", userAvatarFile));
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(userAvatarFile));
                                }
                                startActivityForResult(intent, AVATAR_FROM_TAKEPIC);
                                myChangeAvatarDialog.dismiss();
                                break;
                            case R.id.mydialog_choosepic:
                                // Lets the user pick any image type from external media; the
                                // result arrives under AVATAR_FROM_CHOOSEPIC.
                                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                                // 如果要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型" 所有类型则写 "image/*"
                                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intentFromGallery, AVATAR_FROM_CHOOSEPIC);
                                myChangeAvatarDialog.dismiss();

                                break;
                            case R.id.mydialog_cancletext:
                                myChangeAvatarDialog.dismiss();
                                break;
                        }

                    }
                };
                // The window is anchored to the bottom and stretched to full width after show(),
                // as in setUserArea.
                myChangeAvatarDialog = new MyChangeAvatarDialog(this, R.style.MyDialogStyle, myDialogListener, type);
                Window dialogWindow = myChangeAvatarDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                myChangeAvatarDialog.show();
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                break;

        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop leaves the current
        // avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AVATAR_FROM_TAKEPIC://拍照


                    // Relies on userAvatarFile, which was set when the camera was launched. The
                    // field is not saved in instance state, so it is null if the activity was
                    // recreated in between, and the toast is shown.
                    if (userAvatarFile != null && userAvatarFile.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The crop app gets the same kind of URI the camera wrote to: a
                            // FileProvider URI from N, a file URI before that.
                            Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", userAvatarFile);
                            Log.e(TAG, "uriForFile>7.0" + uriForFile);
                            startPhotoZoom(uriForFile);
                        } else {
                            Uri imageUri = Uri.fromFile(userAvatarFile);
                            Log.e(TAG, "Uri" + imageUri);
                            startPhotoZoom(imageUri);
                        }
                    } else {
                        ToastUtils.showToast("照片路径异常");
                    }


                    break;


                case AVATAR_FROM_CHOOSEPIC://相册
                    // The gallery URI goes straight to the crop step.
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                    break;
                case CUT_PHOTO://裁剪头像
                    // The cropped image is read from uritempFile; data is only checked for null,
                    // not read.
                    if (data != null) {
                        setAvatarToView(data);
                    }
                    break;
                case BINDPHONE:
                    if (data.getBooleanExtra("isBindSuc", false)) {
                        bindPhone_text.setText("手机已绑定");
                    } else {

                        bindPhone_text.setText("手机绑定");
                    }
                    break;


            }
        }

    }

    /**
     * Decodes the crop output, re-encodes it as a JPEG at quality 100, writes it to the upload
     * file and starts the upload. Only IOException is caught here.
     */
    private void setAvatarToView(Intent data) {
        if (data != null) {
            try {

                InputStream in = getContentResolver().openInputStream(uritempFile);
                Bitmap photo = BitmapFactory.decodeStream(in);
                in.close();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //质量压缩方法，100表示不压缩，压缩的内容存储到baos中
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                createFiles(baos.toByteArray());
                uploadUserAvatarTask();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadUserAvatarTask() {

        // Uploads the file at userAvatarPath for this user under the current node code.
        Api.uploadUserPhoto(new File(userAvatarPath), ConfigKeep.getNode().getNodeCode(), "" + user.getUserId(), new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result ret = JsonParser.getResult(result);
                    // The returned accessUrl is shown at once. The URL and pictureId are persisted
                    // in the User, so a later profile save sends this pictureId instead of "0".
                    if (ret.isSuccess()) {
                        showToast("头像上传成功");
                        JSONObject data = JsonParser.filterData(result);
                        String accessUrl = data.getString("accessUrl");
                        String pictureId = data.getString("pictureId");
                        ImageLoaderInterface.imageLoader.displayImage(accessUrl, user_info_userAvatar, ImageLoaderInterface.optionsPhoto);
                        user.setPhotoUrl(accessUrl);
                        user.setPictureId(pictureId);
                        sharedUser.writeUserInfo(user);

                    } else {
                        showToast(ret.getMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    //将图片存到sdcard的小工具
    private void createFiles(byte[] buffer) {

        // Each call overwrites the same fixed file and sets userAvatarPath to it. A write error is
        // only logged, and the path is still set for the upload.
        createDirAm();
        userAvatarFileUrl = new File("/sdcard/am/userphoto.jpg");
        userAvatarPath = "/sdcard/am/userphoto.jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(userAvatarFileUrl);
            fos.write(buffer);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void startPhotoZoom(Uri uri) {

        // Asks the system crop activity for a 1:1 square scaled to 300x300, returned as JPEG. From
        // N the grant flags let the crop app read the FileProvider input URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX, outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The output is always a file URI at the external storage root; setAvatarToView reads it
        // back through this same field.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CUT_PHOTO);
    }


    private void createDirAm() {
        // Creates the "am" directory if it is missing; the result of mkdirs is not checked.
        File destDir = new File("/sdcard/am");
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }

    /**
     * 绑定手机号码
     *
     * @param phone
     * @param exist
     * @param authCode
     * @param password
     */
    public void boundMobilephone(String phone, boolean exist, String authCode, String password) {
        // The openid and type come from the first valid platform on User.getInstance(), not from
        // the user field. Without one, the call stops with a toast before any request is sent.
        ThirdPlatform thirdPlatform = User.getInstance().getFirstValidThirdPlatform();
        if (thirdPlatform == null) {
            ToastUtils.showToast("当前没有绑定第三方账户");
            return;
        }

        final String openid = thirdPlatform.getOpenid();
        final int snsType = thirdPlatform.getPlatformType().value();

        showProgressDialog("正在绑定,请稍候...");
        Api.boundMobilephone(phone, openid, ConfigKeep.getNodeCode(), exist, authCode, password, snsType, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A result of 0 means a wrong auth code. A result of 1 logs the user out and
                // closes this screen. Any other value shows nothing. The progress dialog is
                // dismissed in onFinished in every case.
                int ret = JsonParser.boundOrRemoveBoundOpenid(result);
                if (ret == 0)
                    ToastUtils.showToast("验证码错误");
                else if (ret == 1) {
                    ToastUtils.showToast("绑定成功,需重新登录");
                    User.logout(App.getInstance());
                    if (UserInfoActivity.this != null)
                        UserInfoActivity.this.finish();
                }
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
                super.onFinished();
            }
        });
    }

    /**
     * 用户设置密码弹窗
     */
    class BindPhoneSetPwdDialog extends Dialog {

        /**
         * Injected in onCreate. phone, authCode and exist must be set through the setters before
         * the dialog is clicked, since onClickBind forwards them.
         */
        @ViewInject(R.id.edit_pwd)
        private EditText editPwd;
        @ViewInject(R.id.edit_pwd2)
        private EditText editPwd2;
        private String phone;
        private String authCode;
        private boolean exist;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        /**
         * Cannot be dismissed by touching outside, so the user leaves only through the button
         * flow.
         */
        BindPhoneSetPwdDialog(Context context) {
            super(context, R.style.InputDialog);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The contentView is inflated and then injected, so the @Event handlers below are
            // bound to its buttons.
            View contentView = View.inflate(UserInfoActivity.this.context, R.layout.dialog_user_bind_phone_set_pwd, null);
            setContentView(contentView);
            x.view().inject(this, contentView);
        }

        @Event(R.id.btn_bind)
        private void onClickBind(View v) {
            // Both boxes must be non-empty and match exactly, without trimming, so "abc " and
            // "abc" are rejected. The dialog closes before the bind request starts.
            String pwd = editPwd.getText().toString();
            String pwd2 = editPwd2.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(pwd2)) {
                ToastUtils.showToast("请再次输入密码");
                return;
            }
            if (!pwd.equals(pwd2)) {
                ToastUtils.showToast("两次输入密码不一致");
                return;
            }
            dismiss();
            boundMobilephone(phone, exist, authCode, pwd);
        }
    }

    /**
     * 验证码弹窗
     */
    class BindPhoneInputAuthCodeDialog extends Dialog {
        /**
         * A 60-second countdown, driven by messages of this type, between auth code requests.
         */
        private static final int WHAT_REFRESH_TIME = 1;
        private static final int DEFAULT_WAIT_TIME = 60;
        @ViewInject(R.id.btn_send_auth_code)
        private TextView btnSendAuthCode;
        @ViewInject(R.id.edit_auth_code)
        private EditText editAuthCode;
        @ViewInject(R.id.btn_next)
        private TextView btnNext;
        /**
         * setExist must run before show(), because onCreate reads exist the first time the dialog
         * is shown to label the next button.
         */
        private String phone;
        private boolean exist;


        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        BindPhoneInputAuthCodeDialog(Context context) {
            super(context, R.style.InputDialog);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View contentView = View.inflate(UserInfoActivity.this.context, R.layout.dialog_user_bind_phone_input_authcode, null);
            setContentView(contentView);
            x.view().inject(this, contentView);
            if (exist) {
                btnNext.setText("确认绑定");
            } else {
                btnNext.setText("下一步");
            }
        }

        @Event(R.id.btn_send_auth_code)
        private void onClickSendAuthCode(View v) {
            // The button is disabled while the countdown runs, so taps during it are ignored.
            if (!btnSendAuthCode.isEnabled()) return;//防止多次获取验证码

            final String nodeCode = ConfigKeep.getNodeCode();

            showProgressDialog("正在发送验证码...");
            // Success starts the countdown with no delay. An error re-enables the button so the
            // user can retry.
            Api.getAuthCode(phone, nodeCode, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        Result ret = JsonParser.getResult(result);
                        if (ret.isSuccess()) {
                            showToast("短信验证码已发送至:" + phone);
                            startTiming(DEFAULT_WAIT_TIME, 0);
                        } else {
                            showToast(ret.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable err, boolean isOnCallback) {
                    super.onError(err, isOnCallback);
                    if (btnSendAuthCode != null)
                        btnSendAuthCode.setEnabled(true);
                }
            });
        }

        /**
         * Each message carries the remaining count in arg1 and the button in obj. The handler
         * decrements the count and reposts after 1000 ms. startTiming(60, 0) shows "(59s)" at
         * once, then counts down to "(1s)"; the message with arg1 1 gives 0, which restores the
         * label and enables the button, about 59 seconds later.
         */
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_REFRESH_TIME) {
                    int time = msg.arg1 - 1;
                    TextView sender = (TextView) msg.obj;
                    if (time == 0) {
                        sender.setText("获取验证码");
                        sender.setEnabled(true);
                    } else {
                        sender.setText(String.format("(%ds)", time));
                        sender.setEnabled(false);
                        startTiming(time, 1000);
                    }
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });

        private void startTiming(int time, int millis) {
            Message message = handler.obtainMessage(WHAT_REFRESH_TIME);
            message.arg1 = time;
            message.obj = btnSendAuthCode;
            handler.sendMessageDelayed(message, millis);
        }

        @Event(R.id.btn_next)
        private void onClickNext(View v) {
            // A non-empty code is required. When exist is true, binding starts at once with a null
            // password; otherwise the set-password dialog receives phone, code and exist.
            String authCode = editAuthCode.getText().toString();
            if (TextUtils.isEmpty(authCode)) {
                ToastUtils.showToast("请输入短信验证码");
                return;
            }
            dismiss();
            if (exist) {
                boundMobilephone(phone, exist, authCode, null);
            } else {
                BindPhoneSetPwdDialog bindPhoneSetPwdDialog = new BindPhoneSetPwdDialog(UserInfoActivity.this);
                bindPhoneSetPwdDialog.setPhone(phone);
                bindPhoneSetPwdDialog.setAuthCode(authCode);
                bindPhoneSetPwdDialog.setExist(exist);
                bindPhoneSetPwdDialog.show();
            }
        }
    }

    class BindPhoneExitDialog extends Dialog {
        /**
         * Forwarded to the auth code dialog, which this dialog always opens with exist set to
         * true.
         */
        private String phone;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        BindPhoneExitDialog(Context context) {
            super(context, R.style.CommonDialog);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View contentView = View.inflate(UserInfoActivity.this.context, R.layout.dialog_user_phone_exist, null);
            setContentView(contentView);
            x.view().inject(this, contentView);
        }

        @Event(R.id.btn_cancel)
        private void onClickCancel(View v) {
            dismiss();
        }

        @Event(R.id.btn_next)
        private void onClickNext(View v) {
            dismiss();
            BindPhoneInputAuthCodeDialog bindPhoneInputAuthCodeDialog = new BindPhoneInputAuthCodeDialog(UserInfoActivity.this);
            bindPhoneInputAuthCodeDialog.setPhone(phone);
            bindPhoneInputAuthCodeDialog.setExist(true);
            bindPhoneInputAuthCodeDialog.show();

        }
    }

    /**
     * 绑定手机弹窗
     */
    class BindPhoneDialog extends Dialog {
        /**
         * Injected in onCreate; onClickNext checks only that the phone text is non-empty.
         */
        @ViewInject(R.id.edit_phone)
        private EditText editPhone;

        BindPhoneDialog(Context context) {
            super(context, R.style.InputDialog);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View contentView = View.inflate(UserInfoActivity.this.context, R.layout.dialog_user_bind_phone, null);
            setContentView(contentView);
            x.view().inject(this, contentView);
        }

        @Event(R.id.btn_next)
        private void onClickNext(View v) {
            final String phone = editPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            showProgressDialog("请稍候...");
            // A "suc" of 1 opens the auth code dialog with exist false, which leads to the
            // set-password step. Any other value opens BindPhoneExitDialog. A JSON error is only
            // logged. onFinished closes both the progress dialog and this dialog in every case, so
            // after a failure the user starts the binding again.
            Api.isMobilePhoneExist(phone, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int suc = jsonObject.getInt("suc");
                        if (1 == suc) {
                            BindPhoneInputAuthCodeDialog bindPhoneInputAuthCodeDialog = new BindPhoneInputAuthCodeDialog(UserInfoActivity.this);
                            bindPhoneInputAuthCodeDialog.setPhone(phone);
                            bindPhoneInputAuthCodeDialog.setExist(false);
                            bindPhoneInputAuthCodeDialog.show();
                        } else {
                            BindPhoneExitDialog bindPhoneExitDialog = new BindPhoneExitDialog(UserInfoActivity.this);
                            bindPhoneExitDialog.setPhone(phone);
                            bindPhoneExitDialog.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissProgressDialog();
                    BindPhoneDialog.this.dismiss();
                }
            });
        }
    }
}
