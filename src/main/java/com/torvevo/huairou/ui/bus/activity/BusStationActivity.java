/*
 * Shows the bus lines that pass through one station and, when a line is tapped, looks that line up
 * remotely and opens its route screen. initData reads the station name and the line list from the
 * launching intent, gives the same list to MyAdapter, and registers a click handler that cuts the
 * line name out of the tapped entry and runs the shared GetBusDataTask2. The task's onPostExecute
 * searches the parsed response for the item whose id equals the tapped entry. Only when it finds
 * one does it start BusRouteActivity with that item. The busroute field is the state shared
 * between the click and the response handler.
 */
package com.torvevo.huairou.ui.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BusRouteBean2;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.bus.utils.HttpUtils;
import com.torvevo.huairou.ui.bus.utils.JsonParser;
import com.torvevo.huairou.ui.bus.utils.MyAsyncTask;
import com.torvevo.huairou.ui.bus.utils.Parameters;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_busstationresult)
public class BusStationActivity extends BaseActivity{
	@ViewInject(R.id.listview_busstation)
	private ListView listview_busstation;
	
	@ViewInject(R.id.userHeaderText)
	private TextView mainnews_title_name;
	
	@ViewInject(R.id.busstation_name)
	private TextView busstation_name;
	
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarLayout;
	
	private MyAdapter myAdapter;
	
	private ArrayList<String> linelist;
	
	private String stationName;
	
	private BusRouteBean2 routeBean;
	/**
	 * Full text of the last tapped row; onPostExecute compares response ids against it, so it must
	 * be set before the task's result arrives.
	 */
	private String busroute;
	private String buslinename;
	
	/**
	 * Holds the last route item whose id matched busroute; it is cleared before each response is
	 * searched.
	 */
	BusRouteBean2.ResultItem resultItem = null;
	
	/**
	 * A single task instance serves every click; its url and parameters are overwritten before
	 * each execute.
	 */
	private GetBusDataTask2 getBusDataTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The injected view fields are read right after this call, so they must already be bound
		// by then.
		super.onCreate(savedInstanceState);

		initView();
		initData();
	}
	private void initView() {
		mainnews_title_name.setText("公交站点");
		progressBarLayout.setVisibility(View.GONE);
		
	}
	@Event(value=R.id.backLayout)
	private void backClick(View v){
		finish();
	}
	private void initData() {
		stationName = this.getIntent().getStringExtra("site");
		busstation_name.setText(stationName);
		// The caller must supply "linelist", because the adapter calls size() on it with no null
		// check.
		linelist = this.getIntent().getStringArrayListExtra("linelist");
		myAdapter = new MyAdapter();
		myAdapter.setLinelist2(linelist);
		listview_busstation.setAdapter(myAdapter);
		
		getBusDataTask = new GetBusDataTask2();
		
		listview_busstation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Parameters parameters=new Parameters();
				// The adapter shows this same linelist, so the row and the entry line up.
				busroute = linelist.get(position);
				if(busroute!=null){
					// the line name is the part before "路"
					int count = busroute.indexOf("路");
					buslinename = busroute.substring(0,count);
					parameters.add("key", "YOUR_JUHE_API_KEY");
					parameters.add("city", "泰兴");
					parameters.add("q", buslinename);
					
					getBusDataTask.setRequesturl("http://api.juheapi.com/bus/line");
					getBusDataTask.setmParames(parameters);
					getBusDataTask.execute();
				}
			}
		});
		
	}
	/**
	 * Fetches line details for buslinename and, on the UI side, hands a matching route item on to
	 * BusRouteActivity.
	 */
	class GetBusDataTask2 extends MyAsyncTask{
		private String requesturl = null;
		private Parameters mParames = null;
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
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressBarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected Object doInBackground() {

			 // charset comes from MyAsyncTask; the raw GET response is parsed into a
			 // BusRouteBean2, which becomes the result passed to onPostExecute.
			 busRouteBean2 = JsonParser.getRouteDetail(HttpUtils.requestGet(this.requesturl, this.mParames,charset));
			return busRouteBean2;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// The loading layout is hidden before any result check, so a failed or empty response
			// still clears it.
			progressBarLayout.setVisibility(View.GONE);
			
			if(result != null && result instanceof BusRouteBean2){
				routeBean = (BusRouteBean2) result;
				if(routeBean.getResult() != null && routeBean.getResult().size() > 0){
					
					// Reset so that a match from an earlier response is not reused.
					resultItem = null;
					// The loop does not stop at the first hit, so with duplicate ids the last
					// matching item wins.
					for(int i=0;i<routeBean.getResult().size();i++){
						if(busroute.equals(routeBean.getResult().get(i).get_id())){
							resultItem = routeBean.getResult().get(i);
						}
					}
					// With no matching id, nothing happens and no message is shown.
					if(resultItem != null){
						Intent i = new Intent(BusStationActivity.this,BusRouteActivity.class);
						i.putExtra("site", busroute);
						Bundle args = new Bundle();
						args.putSerializable("resultItem", resultItem);
						i.putExtras(args);
						BusStationActivity.this.startActivity(i);
					}
				}
			}
			
		}
	}
	/**
	 * Renders linelist2 one string per row; it must be given a non-null list through setLinelist2
	 * before the ListView asks for rows.
	 */
	public class MyAdapter extends BaseAdapter{
		private ArrayList<String> linelist2;

		public void setLinelist2(ArrayList<String> linelist2) {
			this.linelist2 = linelist2;
		}

		@Override
		public int getCount() {
			if(linelist2.size()>0){
				return linelist2.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if(linelist2.size()>0){
				return linelist2.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// A new row is inflated only when no recycled view is offered; otherwise the holder
			// stored in the tag is reused.
			if(convertView==null){
				holder = new ViewHolder();
				view = View.inflate(BusStationActivity.this, R.layout.activity_busstationitem, null);
				holder.textView = (TextView) view.findViewById(R.id.tv_businputitem);
				view.setTag(holder);
			}else{
				view=convertView;
				holder=(ViewHolder) view.getTag();
			}
			
			holder.textView.setText(linelist2.get(position));
			return view;
		}
		
	}	
	class ViewHolder{
		TextView textView;
	}
	
	
}
