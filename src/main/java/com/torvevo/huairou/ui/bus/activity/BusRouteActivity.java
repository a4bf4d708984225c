/*
 * Shows one bus line's details passed in the launching Intent: a "site" string that initData
 * slices into line name, route text and start station, and a serialized BusRouteBean2.ResultItem
 * that supplies the timetable info and the station list. The station list starts hidden, and the
 * detail label toggles it, updating the label text and its themed arrow through the shared flag
 * and nav_up fields.
 */
package com.torvevo.huairou.ui.bus.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.BusRouteBean2;
import com.torvevo.huairou.ui.base.BaseActivity;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 线路查询结果展示的Activity
 */
@ContentView(R.layout.activity_busrouteresult)
public class BusRouteActivity extends BaseActivity {

    @ViewInject(R.id.userHeaderText)
    private TextView mainnews_title_name;
    private ArrayList<String> stationList;
    private BusRouteBean2.ResultItem resultItem;
    @ViewInject(R.id.busline_name)
    private TextView busline_name;
    @ViewInject(R.id.start_end_text)
    private TextView start_end_text;
    @ViewInject(R.id.busroute_info)
    private TextView busroute_info;
    @ViewInject(R.id.tv_busroute_detail)
    private TextView tv_busroute_detail;
    @ViewInject(R.id.listview_busroute)
    private ListView listview_busroute;
    private MyAdapter myAdapter;
    /**
     * Stays false until the first click; initView reads it before any click, so the list starts
     * hidden.
     */
    private boolean flag = false;
    private Drawable nav_up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Event(R.id.btn_back)
    private void backClick(View view) {
        this.finish();
    }

    private void initView() {
        if(flag){
            listview_busroute.setVisibility(View.VISIBLE);
        }else {
            listview_busroute.setVisibility(View.GONE);
        }
        nav_up = getResources().getDrawable(ViewUtils.getThemeImgResId(context,"bus_route_dowm"));
        setArrowBg();
        tv_busroute_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips flag, then sets the label text, arrow image and list visibility
                // to match the new state.
                if(flag){
                    flag = false;
                    tv_busroute_detail.setText("路线详细");
                    nav_up = getResources().getDrawable(ViewUtils.getThemeImgResId(context,"bus_route_dowm"));
                    listview_busroute.setVisibility(View.GONE);
                }else {
                    flag = true;
                    tv_busroute_detail.setText("收起");
                    nav_up = getResources().getDrawable(ViewUtils.getThemeImgResId(context,"bus_route_up"));
                    listview_busroute.setVisibility(View.VISIBLE);
                }
                setArrowBg();
            }
        });
    }

    /**
     * setCompoundDrawables needs the drawable's bounds set beforehand, so they are sized to its
     * minimum dimensions first; a null drawable leaves the label unchanged.
     */
    private void setArrowBg() {
        if (nav_up != null) {
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            tv_busroute_detail.setCompoundDrawables(null, null, nav_up, null);
        }
    }

    /**
     * 车次时间从info的字段中提取的
     */
    private void initData() {
        String site = this.getIntent().getExtras().getString("site");
        // If site is absent or empty, all parsing is skipped and myAdapter stays null, so no
        // adapter is attached below.
        if (site != null && site.length() > 0) {
            resultItem = new BusRouteBean2().new ResultItem();
            // 获取车辆的详细信息
            resultItem = (BusRouteBean2.ResultItem) this.getIntent().getSerializableExtra("resultItem");
            // Worked example for "8路(A-B)": end is 1 and lineName is "8路". routeText runs from
            // index 3 up to but not including the last character, giving "A-B", and startStation
            // runs from 3 to the dash at 4, giving "A". Without a dash, dashIndex is -1 and
            // substring throws StringIndexOutOfBoundsException.
            int end = site.indexOf("路");
            int dashIndex = site.indexOf("-");
            String lineName = site.substring(0, end + 1);
            String routeText = site.substring(end + 2, site.length() - 1);
            String startStation = site.substring(end + 2, dashIndex);//公交车始发站
            String info = resultItem.getInfo();
            String info2;
            // For non-blank info, only the text before the first ";" is shown, if there is one.
            if (info.trim().length() > 0) {
                int semi = info.indexOf(";");
                // For example, "a;b" becomes "a".
                info2 = semi >= 0 ? info.substring(0, semi) : info;
            } else {
                info2 = "没有班车时间信息";
            }

            mainnews_title_name.setText(lineName);
            busline_name.setText(lineName);
            start_end_text.setText(routeText);
            busroute_info.setText(startStation + "  " + info2);
            myAdapter = new MyAdapter();
            stationList = new ArrayList<String>();
            // Only each stat's get_id() value is kept, in list order, as the row text.
            for (int i = 0; i < resultItem.getStats().size(); i++) {
                stationList.add(resultItem.getStats().get(i).get_id());
            }
        }
        if (myAdapter != null) {
            myAdapter.setLineStationList(stationList);
            listview_busroute.setAdapter(myAdapter);
        }
    }

    public class MyAdapter extends BaseAdapter {
        private ArrayList<String> lineStationList;

        public void setLineStationList(ArrayList<String> lineStationList) {
            this.lineStationList = lineStationList;
        }

        @Override
        public int getCount() {
            if (lineStationList != null) {
                return lineStationList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (lineStationList != null) {
                return lineStationList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (lineStationList != null) {
                return position;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder is stored as the view's tag when a row is first
            // inflated and reused after that, so findViewById runs once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(BusRouteActivity.this, R.layout.activity_busrouteitem, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_businputitem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(lineStationList.get(position));
            return convertView;
        }
    }

    class ViewHolder {
        TextView textView;
    }

}
