/*
 * Lets the user type a bus line or stop name, queries a remote service on each text change, lists
 * the returned ids, and returns the chosen one to the caller through setResult. The "flag1" extra
 * decides the title, which endpoint and parser are used, and what the result intent carries. For
 * the station-type flags that is the stop's coordinates and line list; for "busroute" it is the
 * serialized route item. GetBusDataTask's onPostExecute rebuilds buslist and stores the parsed
 * bean in stationBean or routeBean, and the click handler relies on both having the same order.
 * Leaving through the back key or the back layout returns "site" = "empty" with result code 1.
 */
package com.torvevo.huairou.ui.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BusBean;
import com.torvevo.huairou.bean.BusRouteBean2;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.bus.utils.HttpUtils;
import com.torvevo.huairou.ui.bus.utils.JsonParser;
import com.torvevo.huairou.ui.bus.utils.MyAsyncTask;
import com.torvevo.huairou.ui.bus.utils.Parameters;
import com.torvevo.huairou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_businput)
public class TypeInActivity extends BaseActivity{

	private BusBean stationBean;
	private BusRouteBean2 routeBean;
	
	@ViewInject(R.id.et_businput)
	private EditText et_businput;
	
	@ViewInject(R.id.listview_businput)
	private ListView listview_businput;
	
	@ViewInject(R.id.userHeaderText)
	private TextView titleText;
	
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarLayout;
	
	private MyAdapter adapter;
	
	private List<String> buslist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Final so the anonymous listeners can read it; with a missing or unknown flag the title
		// stays as laid out and typing sends no request, because url stays null.
		final String flag1 = this.getIntent().getStringExtra("flag1");
		System.out.println("flags:"+flag1);
		
		progressBarLayout.setVisibility(View.GONE);
		
		if("busroute".equals(flag1)){
			titleText.setText("输入公交路线");
		}else if("busstation".equals(flag1)){
			titleText.setText("输入公交站点");
		}else if("startpoint".equals(flag1)){
			titleText.setText("输入起点");
		}else if("endpoint".equals(flag1)){
			titleText.setText("输入终点");
		}
		
			
			et_businput.addTextChangedListener(new TextWatcher() {
				
				// One task instance per watcher, reused for every keystroke; url, parameters and
				// flag are overwritten before each execute.
				final GetBusDataTask getBusData = new GetBusDataTask();
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
						String url = null;
						
						// Trimmed, so input that is only whitespace has length 0 and triggers no
						// request.
						String inputText = et_businput.getText().toString().trim();
						Parameters parameters=new Parameters();
						
						if(inputText.length()>0 && "startpoint".equals(flag1)){
							url="http://api.juheapi.com/bus/stat";
						}else if(inputText.length()>0 && "endpoint".equals(flag1 )){
							url="http://api.juheapi.com/bus/stat";
						}else if(inputText.length()>0 && "busroute".equals(flag1)){
							url="http://api.juheapi.com/bus/line";
							// Only this branch sets flagInTask; flag1 never changes, so the flag
							// is either always "busroute" or always null, and null selects the
							// station parser.
							getBusData.setFlagInTask("busroute");
						}else if(inputText.length()>0 && "busstation".equals(flag1)){
							url="http://api.juheapi.com/bus/stat";
						}
						// An empty url means either empty input or an unrecognised flag.
						if(!TextUtils.isEmpty(url)){
							
							
							parameters.add("key", "YOUR_JUHE_API_KEY");
							parameters.add("city", "泰兴");
							parameters.add("q", inputText);
							
							getBusData.setRequesturl(url);
							getBusData.setmParames(parameters);
							getBusData.execute();
						}
						
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					
				}
			});
			listview_businput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				ArrayList<String> linelist = null;
				BusRouteBean2.ResultItem resultItem=null;
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					
					// position indexes buslist, which onPostExecute fills in the same order as the
					// results of the last response, so the same index reads the matching bean
					// entry.
					String site = buslist.get(position);
					Intent i = new Intent();
					i.putExtra("site", site);
					
					// The station-type flags read stationBean and the route flag reads routeBean,
					// matching the bean the task filled for that flag.
					if("busstation".equals(flag1)||"startpoint".equals(flag1)||"endpoint".equals(flag1)){
						linelist = new ArrayList<String>();
						// The cast requires getLines to return an ArrayList at runtime.
						linelist = (ArrayList<String>) stationBean.getResult().get(position).getLines();
						float lat = stationBean.getResult().get(position).getLat();
						float lng = stationBean.getResult().get(position).getLng();
						i.putExtra("lat", lat);
						i.putExtra("lng", lng);
						i.putStringArrayListExtra("linelist", linelist);
					}else if("busroute".equals(flag1)){
						resultItem = routeBean.getResult().get(position);
						Bundle args = new Bundle();
						args.putSerializable("resultItem", resultItem);
						i.putExtras(args);
					}
					
					System.out.println("site:"+site);
					// Result code 1 is used for both a selection and a cancel; the caller tells
					// them apart by "site".
					TypeInActivity.this.setResult(1, i);
					TypeInActivity.this.finish();
				}
			});
			
			adapter=new MyAdapter();
			listview_businput.setAdapter(adapter);
		
	}
	@Event(value=R.id.backLayout)
	private void backClick(View view){
		Intent i = new Intent();
		// "empty" is the value of "site" that marks a cancel.
		i.putExtra("site", "empty");
		TypeInActivity.this.setResult(1, i);
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		
		Intent i = new Intent();
		i.putExtra("site", "empty");
		TypeInActivity.this.setResult(1, i);
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives it.
		super.onBackPressed();
	}
	
	/**
	 * Sends one search request and, on the UI side, refreshes the result list from the parsed
	 * bean.
	 */
	class GetBusDataTask extends MyAsyncTask{
		private String requesturl = null;
		private Parameters mParames = null;
		private BusBean busBean=null;
		private String flagInTask=null;
		private BusRouteBean2 busRouteBean2=null;
		public String getRequesturl() {
			return requesturl;
		}

		public void setRequesturl(String requesturl) {
			this.requesturl = requesturl;
		}

		public Parameters getmParames() {
			return mParames;
		}

		public void setmParames(Parameters mParames) {
			this.mParames = mParames;
		}
		public void setFlagInTask(String flag) {
			this.flagInTask=flag;
		}
		public GetBusDataTask() {
			super();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressBarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected Object doInBackground() {
			// flagInTask picks both the parser and the bean type, and onPostExecute branches on
			// that type.
			if ("busroute".equals(flagInTask)) {
				busRouteBean2 = JsonParser.getRouteDetail(HttpUtils.requestGet(this.requesturl, this.mParames,charset));
				return busRouteBean2;
			}else{
				busBean = JsonParser.getBusZhandianDetail(HttpUtils.requestGet(this.requesturl, this.mParames,charset));
				return busBean;
			}
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			progressBarLayout.setVisibility(View.GONE);
			// A fresh list per response; a null result or an unexpected type leaves it empty,
			// which clears the rows without a toast.
			buslist = new ArrayList<String>();
			buslist.clear();
			if(result != null && result instanceof BusBean){
				stationBean = (BusBean) result;
				if(stationBean.getResult() != null && stationBean.getResult().size() > 0){
					for(int i=0;i<stationBean.getResult().size();i++){
						buslist.add(stationBean.getResult().get(i).get_id());
						System.out.println("!!!!!"+stationBean.getResult().get(i).get_id());
					}
				}else{
					// A response with no results shows a toast and empties the list.
					ToastUtils.showToast("没有找到相关信息");
				}
			}else if(result != null && result instanceof BusRouteBean2){
				routeBean = (BusRouteBean2) result;
				if(routeBean.getResult() != null && routeBean.getResult().size() > 0){
					
					for(int i=0;i<routeBean.getResult().size();i++){
						buslist.add(routeBean.getResult().get(i).get_id());
						System.out.println("!!!!!"+routeBean.getResult().get(i).get_id());
					}
				}else{
					ToastUtils.showToast("没有找到相关信息");
				}
			}
			// The adapter receives the same list instance as the activity's buslist, so clicked
			// positions index the rows shown.
			adapter.setBuslist(buslist);
			adapter.notifyDataSetChanged();
		}
	}
	class MyAdapter extends BaseAdapter{

		private List<String> buslist;
		public void setBuslist(List<String> buslist) {
			this.buslist=buslist;
		}
		@Override
		public int getCount() {
			// Before the first response the list is null and no rows are shown.
			if(buslist != null){
				return buslist.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(buslist != null){
				return buslist.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			// Inflate and cache the text view only for a new row; a recycled row supplies its
			// holder from the tag.
			if(view == null){
				view = View.inflate(TypeInActivity.this, R.layout.activity_businputitem, null);
				
			
				holder = new ViewHolder();
				holder.textView = (TextView) view.findViewById(R.id.tv_businputitem);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			holder.textView.setText(buslist.get(position));
			return view;
		}
		
	}	
		/**
		 * Caches the row's text view so getView skips findViewById on recycled rows.
		 */
		class ViewHolder{
			TextView textView;
		}
}
