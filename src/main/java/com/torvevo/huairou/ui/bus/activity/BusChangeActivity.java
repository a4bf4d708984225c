/*
 * Fetches and lists bus transfer plans between two points passed in the launching Intent. initData
 * turns the extras into query Parameters and starts GetBusChangeData, whose background step stores
 * the raw response in jsonData and whose post-execute step parses it with Gson into a
 * BusChangeBean and hands it to MyAdapter. Each plan row holds its own nested ListView, driven by
 * a MyAdapter2 that renders that plan's segments.
 */
package com.torvevo.huairou.ui.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BusChangeBean;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.ui.bus.utils.HttpUtils;
import com.torvevo.huairou.ui.bus.utils.MyAsyncTask;
import com.torvevo.huairou.ui.bus.utils.Parameters;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 公交换乘的Activity
 */
@ContentView(R.layout.activity_buschange)
public class BusChangeActivity extends BaseActivity {
    /**
     * The station names are used only in each plan's title; the request sends only the four
     * coordinates.
     */
    private String startStation;
    private String endStation;
    private float start_lat;
    private float start_lng;
    private float end_lat;
    private float end_lng;
    @ViewInject(R.id.listview_buschange)
    private ListView lv_buschange;
    private MyAdapter adapter;
    // 接口请求相关参数
    private String requestUrl = "http://api.juheapi.com/bus/transfer";
    private Parameters params = null;
    /**
     * Written by doInBackground and read by onPostExecute; this field, not the task result,
     * carries the response between the two steps.
     */
    private String jsonData;
    private BusChangeBean busChangeBean;
    @ViewInject(R.id.userHeaderText)
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("公交换乘");
        // Reassigns the field that xUtils already injected for the same id.
        lv_buschange = (ListView) findViewById(R.id.listview_buschange);
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, which String.valueOf then sends as "0.0".
        start_lat = intent.getFloatExtra("start_lat", 0);
        start_lng = intent.getFloatExtra("start_lng", 0);
        end_lat = intent.getFloatExtra("end_lat", 0);
        end_lng = intent.getFloatExtra("end_lng", 0);
        startStation = intent.getStringExtra("startStation");
        endStation = intent.getStringExtra("endStation");
        //接口
        params = new Parameters();
        params.add("start_lat", String.valueOf(start_lat));
        params.add("start_lng", String.valueOf(start_lng));
        params.add("end_lat", String.valueOf(end_lat));
        params.add("end_lng", String.valueOf(end_lng));
        params.add("rc", String.valueOf(0));
        params.add("key", "YOUR_JUHE_API_KEY");
        params.add("city", "泰兴");
        // The adapter is attached empty right after the task starts; its getCount returns 0 until
        // onPostExecute supplies the parsed bean.
        new GetBusChangeData().execute();
        adapter = new MyAdapter();
        lv_buschange.setAdapter(adapter);
    }

    @Event(R.id.btn_back)
    private void backClick(View view) {
        this.finish();
    }

    class GetBusChangeData extends MyAsyncTask {

        @Override
        protected Object doInBackground() {
            // Returns null because the response is passed on through jsonData, not through the
            // result argument.
            jsonData = HttpUtils.requestGet(requestUrl, params, charset);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Gson gson = new Gson();
            busChangeBean = new BusChangeBean();
            // Gson maps the JSON fields onto BusChangeBean; notifyDataSetChanged then makes the
            // list query getCount again and draw one row per plan.
            busChangeBean = gson.fromJson(jsonData, BusChangeBean.class);
            adapter.setBusChangeBean(busChangeBean);
            adapter.notifyDataSetChanged();
        }
    }

    class MyAdapter extends BaseAdapter {
        private BusChangeBean busChangeBean;

        public BusChangeBean getBusChangeBean() {
            return busChangeBean;
        }

        public void setBusChangeBean(BusChangeBean busChangeBean) {
            this.busChangeBean = busChangeBean;
        }

        @Override
        public int getCount() {
            // Covers the time before the download finishes, when no bean has been set.
            if (busChangeBean != null) {
                return busChangeBean.getResult().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (busChangeBean != null) {
                return busChangeBean.getResult().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {

            // A new row is inflated on every call and convertview is not reused; each row builds
            // its own nested segment list.
            convertview = View.inflate(BusChangeActivity.this, R.layout.activity_buschangeitem, null);

            // 每条换乘规划的起点-终点
            TextView tv_buschange_plan_title = (TextView) convertview
                    .findViewById(R.id.tv_buschange_plan_title);

            // 总距离
            TextView tv_totaldistance = (TextView) convertview
                    .findViewById(R.id.tv_totaldistance);
            // 详情中的步行距离
            TextView tv_walkdistance = (TextView) convertview
                    .findViewById(R.id.tv_walkdistance);
            // 详情中的耗时
            TextView totaltime = (TextView) convertview.findViewById(R.id.totaltime);

            // 换乘的各段路线
            ListView lv_buschange = (ListView) convertview
                    .findViewById(R.id.lv_buschange);
            // The plan is set before setAdapter because MyAdapter2.getCount reads resultItem
            // directly.
            MyAdapter2 adapter = new MyAdapter2();
            adapter.setResultItem(busChangeBean.getResult().get(position));
            lv_buschange.setAdapter(adapter);

            // Plans are numbered from 1: position 0 shows "1", then the start and end station
            // names joined by a dash.
            tv_buschange_plan_title.setText((position + 1) + "  " + startStation + "-" + endStation);
            tv_totaldistance.setText("总距离：" + busChangeBean.getResult().get(position).getDist() + "米");
            tv_walkdistance.setText("需步行距离：" + busChangeBean.getResult().get(position).getFootDist() + "米");
            totaltime.setText("全程耗时约：" + busChangeBean.getResult().get(position).getTime() + "分钟");
            return convertview;
        }

    }

    /**
     * Renders one plan's segments; getCount and getItem dereference resultItem, so setResultItem
     * must run before the adapter is attached.
     */
    class MyAdapter2 extends BaseAdapter {

        private BusChangeBean.ResultItem resultItem;

        public BusChangeBean.ResultItem getResultItem() {
            return resultItem;
        }

        public void setResultItem(BusChangeBean.ResultItem resultItem) {
            this.resultItem = resultItem;
        }

        @Override
        public int getCount() {
            return resultItem.getSegs().size();
        }

        @Override
        public Object getItem(int position) {
            return resultItem.getSegs().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            convertview = View.inflate(BusChangeActivity.this, R.layout.activity_buschangeitem2, null);
            TextView tv_buschange_text = (TextView) convertview.findViewById(R.id.tv_buschange_text);
            TextView tv_buschange1 = (TextView) convertview.findViewById(R.id.tv_buschange1);
            TextView tv_buschange2 = (TextView) convertview.findViewById(R.id.tv_buschange2);
            TextView tv_buschange3 = (TextView) convertview.findViewById(R.id.tv_buschange3);

            // The leading label is hidden on the first segment and shown on every later one.
            if (position == 0) {
                tv_buschange_text.setVisibility(View.GONE);
            } else {
                tv_buschange_text.setVisibility(View.VISIBLE);
            }

            tv_buschange1.setText(
                    "步行" + resultItem.getSegs().get(position).getFootDist()
                            + "米  乘" + resultItem.getSegs().get(position).getLineName() + "路"
                            + resultItem.getSegs().get(position).getStartStat() + "上车"
            );
            tv_buschange2.setText("途径  " + resultItem.getSegs().get(position).getStats());

            // The closing walk after alighting is the next segment's foot distance, or the plan's
            // getLastFoodDist on the last segment. With three segments, row 0 ends with segment
            // 1's walk, row 1 with segment 2's and row 2 with the final walk, so each inner walk
            // appears twice: once closing a row and once opening the next.
            if (position < resultItem.getSegs().size() - 1) {
                tv_buschange3.setText(
                        resultItem.getSegs().get(position).getEndStat() + "下车  " +
                                "步行" + resultItem.getSegs().get(position + 1).getFootDist() + "米"
                );
            } else {
                tv_buschange3.setText(
                        resultItem.getSegs().get(position).getEndStat() + "下车  " +
                                "步行" + resultItem.getLastFoodDist() + "米"
                );
            }
            return convertview;
        }

    }

}
