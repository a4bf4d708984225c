/*
 * Lets the user add a new delivery address or edit an existing one, with the mode chosen from the
 * comeFrom intent extra. In edit mode the form and the province, city and county values are filled
 * from the passed UserReceiveAddress. In either mode the area can be changed through the bottom
 * picker dialog. Saving validates the inputs in order, then calls the add or edit API. A response
 * whose suc field is "1" shows a success message and closes the screen, and any other value shows
 * the server's message.
 */
package com.torvevo.huairou.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.bean.SharedUser;
import com.torvevo.huairou.bean.UserReceiveAddress;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.user.listeners.OnAreaPickedListener;
import com.torvevo.huairou.utils.JSONObject;
import com.torvevo.huairou.utils.ToastUtils;
import com.torvevo.huairou.utils.Utils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新增或编辑地址
 */
@ContentView(R.layout.activity_add_useraddress)
public class AddUserAddressActivity extends BaseActivity {
    /**
     * Set only in edit mode; its address id identifies the record to update.
     */
    private UserReceiveAddress userReceiveAddress;
    /**
     * 0, which is also the default when the extra is absent, means add and 1 means edit. Other
     * values leave the header unchanged and make save do nothing after validation.
     */
    private int comeFrom;//到底是新增还是编辑地址的界面
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    //收货人姓名
    @ViewInject(R.id.user_address_receivername)
    private EditText user_receivername;
    //收货人电话
    @ViewInject(R.id.user_address_receiverphone)
    private EditText user_receiverphone;
    //所在区域
    @ViewInject(R.id.useraddress_belongArea)
    private LinearLayout useraddress_belongArea;
    //显示所在区域的文本框
    @ViewInject(R.id.text_belongarea)
    private TextView text_belongarea;
    //用户详细地址
    @ViewInject(R.id.user_address_receiver_detailaddress)
    private EditText user_detailaddress;


    /**
     * Name, phone and detail address are read from the inputs on each save click.
     */
    private String receiverName;
    private String receiverPhone;
    /**
     * belongArea and its three parts are set only by the edit-mode prefill or by the area picker,
     * so in add mode the area check fails until the picker has been used.
     */
    private String belongArea;
    private String belongProvince;
    private String belongCity;
    private String belongCounty;
    private String receiverDetailAddress;
    /**
     * Stays null when no user info is saved, and is passed to the API as it is.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new SharedUser(this).readUserInfo() != null) {
            // Concatenating with an empty string turns the stored id into text.
            userId = "" + new SharedUser(this).readUserInfo().getUserId();
        }

        Intent intent = getIntent();
        comeFrom = intent.getIntExtra("comeFrom", 0);
        if (comeFrom == 0) {
            userHeaderText.setText("新增地址");
        } else if (1 == comeFrom) {
            userHeaderText.setText("编辑地址");
            // Edit mode expects this serializable extra, and the prefill below reads from it
            // directly.
            userReceiveAddress = (UserReceiveAddress) intent.getSerializableExtra("userReceiveAddress");
            user_receivername.setText(userReceiveAddress.getReceiverName());
            user_receiverphone.setText(userReceiveAddress.getPhone());

            belongProvince = userReceiveAddress.getProvince();
            belongCity = userReceiveAddress.getCity();
            belongCounty = userReceiveAddress.getCounty();
            belongArea = belongProvince + belongCity + belongCounty;
            text_belongarea.setText(belongArea);

            user_detailaddress.setText(userReceiveAddress.getDetailAddress());

        }
        // The action button reads as save in both modes.
        userAddressAdd.setText("保存");
    }


    @Event(R.id.userHeaderBackIcon)
    private void onBackIconClick(View view) {
        finish();
    }

    @Event(R.id.userAddressAdd)
    private void OnSaveClick(View view) {
        receiverName = user_receivername.getText().toString().trim();
        receiverPhone = user_receiverphone.getText().toString().trim();
        receiverDetailAddress = user_detailaddress.getText().toString().trim();

        //收货人姓名
        if (TextUtils.isEmpty(receiverName)) {
            showToast("请输入收货人姓名");
            return;
        }
        //收货人电话
        if (TextUtils.isEmpty(receiverPhone)) {
            showToast("请输入收货人手机号码");
            return;
        }
        // Checks run in order and the first failure shows its message and returns, so each click
        // shows at most one toast. The phone must be non-empty and must then pass
        // Utils.isAllMobileNumber.
        if (!Utils.isAllMobileNumber(receiverPhone)) {
            showToast("输入的手机号码格式不正确");
            return;
        }
        //收货人所在区域
        if (TextUtils.isEmpty(belongArea)) {
            showToast("请选择所在地区");
            return;
        }
        //收货人详细地址
        if (TextUtils.isEmpty(receiverDetailAddress)) {
            showToast("请输入收货人详细地址");
            return;
        }

        // Dispatches by the same mode that was chosen in onCreate.
        if (comeFrom == 0) {
            sendAddAddressToServer();
        } else if (1 == comeFrom) {
            editUserAddress();
        }
    }

    private void editUserAddress() {
        // Unlike the add call, this one also sends the id of the address being edited.
        Api.editUserAddress(userId, userReceiveAddress.getAddressId(), receiverName, receiverPhone,
                belongProvince, belongCity, belongCounty, receiverDetailAddress,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String suc = jsonObject.getString("suc");
                            String message = jsonObject.getString("message");
                            // Only suc equal to "1" counts as success; otherwise the server's
                            // message is shown and the screen stays open for another try.
                            if ("1".equals(suc)) {
                                showToast("修改成功");
                                finish();
                            } else {
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            // A response that cannot be parsed as JSON is only printed, and the
                            // user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Network errors and cancellation both show the same failure message, and
                        // the form keeps its input.
                        showToast("编辑失败");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        showToast("编辑失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void sendAddAddressToServer() {
        // Sends the same fields as the edit call but without an address id, and handles the
        // response the same way.
        Api.addUserAddress(userId, receiverName, receiverPhone, belongProvince, belongCity, belongCounty, receiverDetailAddress, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String suc = jsonObject.getString("suc");
                    String message = jsonObject.getString("message");
                    if ("1".equals(suc)) {
                        showToast("添加成功");
                        finish();
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                showToast("添加失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
                showToast("添加失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }


    //点击选择地区
    @Event(R.id.useraddress_belongArea)
    private void onAreaClicked(View v) {
        // The picker reports province, city and district. They are stored as the three parts and
        // joined without a separator, both for display and for the area check.
        UserAddressPickerDialog addressPickerDialog = new UserAddressPickerDialog(this, new OnAreaPickedListener() {
            @Override
            public void getPickedArea(String province, String city, String district) {
                //结果转到这里
                ToastUtils.showToast("当前选中：" + province + city + district);
                belongProvince = province;
                belongCity = city;
                belongCounty = district;
                belongArea = belongProvince + belongCity + belongCounty;
                text_belongarea.setText(belongArea);
            }
        });
        // The dialog is anchored to the bottom of the screen.
        Window window = addressPickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        addressPickerDialog.show();
        //让window上的空间全铺满
        window.getDecorView().setPadding(0, 0, 0, 0);
        // MATCH_PARENT width with zero decor padding makes the dialog span the full screen width,
        // while its height follows its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
