/*
 * Shows a RecyclerView of my_job_item rows, backed by a JobContent list that this adapter keeps in
 * memory. setContentList appends to the list and removeAllList empties it. Neither one calls
 * notifyDataSetChanged, so the caller has to do that afterwards. A tap on a row's
 * jobItemLinearLayout goes to the listener given to setMyOnItemClickListener, along with the row's
 * current adapter position.
 */
package com.torvevo.huairou.ui.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.huairou.R;
import com.torvevo.huairou.ui.huodong.view.MyOnItemClickListener;
import com.torvevo.huairou.ui.job.bean.JobContent;
import com.torvevo.huairou.ui.viewholder.MyJobViewHolder;
import com.torvevo.huairou.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class MyApplyJobAdapter extends RecyclerView.Adapter<MyJobViewHolder> implements ImageLoaderInterface{

	private Context mcontext;
    private List<JobContent> contentList = new ArrayList<>();
    private MyOnItemClickListener myOnItemClickListener;
    public MyApplyJobAdapter(Context mcontext)
    {
        this.mcontext=mcontext;
    }
    public void removeAllList()
    {
    	contentList.clear();
    }
    /**
     * Appends rather than replaces, so items from earlier calls stay; call removeAllList first to
     * start over. A null argument makes addAll throw NullPointerException.
     */
    public void setContentList(List<JobContent> contentList)
    {
        if (this.contentList==null)
        {
            this.contentList=new ArrayList<>();
        }
        this.contentList.addAll(contentList);
    }
    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_job_item,parent,false);
        final MyJobViewHolder holder=new MyJobViewHolder(view);
        holder.jobItemLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so a recycled holder reports the
                // row it shows now. During layout changes it can be RecyclerView.NO_POSITION (-1).
                myOnItemClickListener.onItemClick(view,holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyJobViewHolder holder, int position) {
        JobContent bean= (JobContent) getItem(position);
    }

    @Override
    public int getItemCount() {
        return contentList ==null?0: contentList.size();
    }
    /**
     * A position at or past the end returns null instead of throwing; with 5 items, position 5
     * gives null. A negative position is not checked and reaches List.get.
     */
    public Object getItem(int position) {
        if (position<contentList.size()){
            return contentList.get(position);
        }else {
            return null;
        }
    }
}
