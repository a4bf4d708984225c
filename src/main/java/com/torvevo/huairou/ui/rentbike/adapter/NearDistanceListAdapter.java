/*
 * Shows nearby bike-rental points as rows of "距 address" plus a distance, and opens
 * RentBikeActivity centred on the row that is tapped. The list comes in through addData, which
 * keeps the caller's list reference and redraws every row; until then there are no rows. Tapping a
 * row sends the point's latitude and longitude as intent extras, then closes the hosting activity.
 */
package com.torvevo.huairou.ui.rentbike.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.rentbike.activity.RentBikeActivity;
import com.torvevo.huairou.ui.rentbike.bean.BikeDistance;

import java.util.ArrayList;

public class NearDistanceListAdapter extends RecyclerView.Adapter<NearDistanceListAdapter.NearDistanceHolder> {

    private Activity mActivity;
    private Context mContext;
    private ArrayList<BikeDistance> bdList;

    public NearDistanceListAdapter(Context context) {
        this.mContext = context;
        // The constructor casts the context, so it must be an Activity or a ClassCastException is
        // thrown here.
        this.mActivity = (Activity) context;
    }

    public void addData(ArrayList<BikeDistance> bdList) {
        // Replaces the whole list rather than appending, so every row is rebound.
        this.bdList = bdList;
        notifyDataSetChanged();
    }


    @Override
    public NearDistanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so RecyclerView's default of 0 applies and each row
        // inflates this layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_near_rent_distance, parent, false);
            return new NearDistanceHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(NearDistanceHolder holder, int position) {
        if (bdList != null) {
            BikeDistance bikeDistance = bdList.get(position);
            if (bikeDistance != null) {
                // The distance is truncated to whole units. Under 1000 it shows as metres; from
                // 1000 up, integer division gives whole kilometres. For example, 1530.7 becomes
                // 1530 and shows "1公里", while 999.9 becomes 999 and shows "999 米".
                int num = (int) bikeDistance.getBikeDistance();
                holder.tvBikeName.setText("距 " + bikeDistance.getAddress() + " ");
                holder.tvBikeDistance.setText(num >= 1000 ? (num / 1000) + "公里" : num + " 米");
                // The listener is set on every bind, so a recycled row always opens the point it
                // currently shows.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RentBikeActivity.class);
                        intent.putExtra("nearBikeLat", bikeDistance.getRentLat());
                        intent.putExtra("nearBikeLng", bikeDistance.getRentLng());
                        mActivity.startActivity(intent);
                        // Finishing right after starting the rent screen removes this list from
                        // the back stack.
                        mActivity.finish();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list never set through addData counts as empty.
        return bdList == null ? 0 : bdList.size();
    }

    public class NearDistanceHolder extends RecyclerView.ViewHolder {
        private TextView tvBikeName;
        private TextView tvBikeDistance;
        private View view;

        public NearDistanceHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvBikeName = (TextView) itemView.findViewById(R.id.tv_bike_name);
            tvBikeDistance = (TextView) itemView.findViewById(R.id.tv_bike_distance);
        }
    }
}
