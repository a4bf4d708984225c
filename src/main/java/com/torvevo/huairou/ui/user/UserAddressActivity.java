/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list. Each row can be edited,
 * deleted, made the default or handed back to the caller. Each time the screen comes to the front,
 * onResume starts the spinner and initData fetches the list with Api.getUserAddresses, replacing
 * addressList and giving it to the adapter. Row taps reach onItemClick, where the clicked view's
 * id picks the action. Delete and set-default look up addressList by position and send their own
 * requests; setting a default reloads through initData, while a delete only removes the entry
 * locally.
 */
package com.torvevo.huairou.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.api.Api;
import com.torvevo.huairou.api.JsonParser;
import com.torvevo.huairou.bean.User;
import com.torvevo.huairou.bean.UserReceiveAddress;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.user.adapter.UserReceiveAddressAdapter;
import com.torvevo.huairou.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.huairou.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_useraddress)
public class UserAddressActivity extends BaseActivity implements MyOnItemClickListener,SwipeRefreshLayout.OnRefreshListener{
	
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	
	@ViewInject(R.id.userAddressList)
	private RecyclerView userAddressList;
	
	private UserReceiveAddressAdapter adapter;
	
	@ViewInject(R.id.userAddressList_srf)
	private SwipeRefreshLayout userAddressList_srf;
	
	private User user;
	
	private List<UserReceiveAddress> addressList;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHeaderText.setText("收货地址");
		userAddressAdd.setText("+ 新增");
		// The user id is read from this shared instance again on every fetch in initData.
		user = User.getInstance();
		userAddressList_srf.setOnRefreshListener(this);
		userAddressList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new UserReceiveAddressAdapter(this);
		// Row clicks come back through onItemClick with the clicked child view and the row
		// position.
		adapter.setListener(this);
		userAddressList.setAdapter(adapter);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// onResume also runs after returning from AddUserAddressActivity, so an address added or
    	// edited there shows up without a manual pull.
    	userAddressList_srf.setRefreshing(true);
		initData();
    }
    
    private void initData(){
    	// Item positions index into addressList, so it must hold the same entries as the adapter.
    	// It is created here once and replaced when the response is parsed.
    	if(addressList == null){
    		addressList = new ArrayList<UserReceiveAddress>();
    	}
    	// Appending "" sends the id as text. The spinner is cleared in the finally block and again
    	// in onFinished, which covers the error and cancel paths where only a toast is shown.
    	Api.getUserAddresses(user.getUserId() + "", new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String suc = json.getString("suc");
					String message = json.getString("message");
					if("1".equals(suc)){
						// The parsed list replaces addressList as a new object, and the adapter is
						// then given that same object.
						addressList = JsonParser.getAddresses(result);
						// When the list is empty a toast is shown as well, and the adapter is
						// given the empty list.
						if(addressList.size() == 0){
							showToast("暂无收货地址");
							adapter.setAddressList(addressList);
							adapter.notifyDataSetChanged();
						}else{
							adapter.setAddressList(addressList);
							adapter.notifyDataSetChanged();
						}
					}else{
						showToast(message);
						// The return still passes through finally, so the spinner stops even when
						// the server reports a failure.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					userAddressList_srf.setRefreshing(false);
				}
			}
			
			@Override
			public void onFinished() {
				userAddressList_srf.setRefreshing(false);
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("获取数据失败onError");
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				showToast("获取数据失败onCancelled");
			}
		});
    }
    
	@Event(R.id.userHeaderBackIcon)
	private void onUserAddressBackIconClick(View v){
		finish();
	}

	@Event(R.id.userAddressAdd)
	private void onUserAddressAddClick(View v){
		startActivity(new Intent(UserAddressActivity.this, AddUserAddressActivity.class));
	}

	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()) {
		case R.id.useraddress_modify:
			// The address travels as a Serializable extra, with comeFrom set to 1 for
			// AddUserAddressActivity to read.
			UserReceiveAddress address = addressList.get(position);
			Intent intent = new Intent();
			intent.setClass(this, AddUserAddressActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("userReceiveAddress", address);
			intent.putExtras(bundle);
			intent.putExtra("comeFrom", 1);
			startActivity(intent);
			break;
			
		case R.id.useraddress_delete:
			deleteUserAddress(position);
			break;
			
		case R.id.chooseDefauleAddress:
			setDefaultAddress(position);
			break;
			
		case R.id.item_view:
			// A tap on the row itself takes the address from the view's tag rather than from the
			// position. When the tag is set, the address goes back to the caller as RESULT_OK data
			// under "address" and the screen closes.
			UserReceiveAddress addr = (UserReceiveAddress) view.getTag();
			if(addr != null){
				Intent it = new Intent();
				it.putExtra("address", addr);
				setResult(RESULT_OK, it);
				finish();
			}
			break;
		}
	}
	
	private void deleteUserAddress(final int position){
		// position is final, so the success callback removes the same index that was clicked. The
		// list is not fetched again, and the spinner is not touched.
		Api.deleteUserAddress(addressList.get(position).getAddressId(), new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String suc = json.getString("suc");
					String message = json.getString("message");
					if("1".equals(suc)){
						showToast("删除成功");
						addressList.remove(position);
						adapter.notifyDataSetChanged();
					}else{
						showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("删除失败");
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				showToast("删除失败");
			}
		});
	}
	
	private void setDefaultAddress(final int position){
		// The spinner is cleared when initData's request finishes or when this request fails.
		userAddressList_srf.setRefreshing(true);
		// The first argument "1" is passed to Api.setupDefaultAddress as it stands. On success the
		// whole list is fetched again, so the new default comes from server data.
		Api.setupDefaultAddress("1", addressList.get(position).getAddressId(), new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				initData();
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("设置默认地址失败");
				userAddressList_srf.setRefreshing(false);
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}

	@Override
	public void onRefresh() {
		// A pull runs the same fetch as onResume, replacing addressList with the server's current
		// list.
		userAddressList_srf.setRefreshing(true);
		initData();
	}

}
