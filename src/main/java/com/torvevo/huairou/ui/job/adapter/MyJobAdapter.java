/*
 * Binds JobContent items to my_job_item rows for either the recruitment list or the job-seeking
 * list, as chosen by the type given to the constructor. Each bound row shows the title, the date
 * part of createTime and the nickname. It also shows an icon: job_company when mType is 1,
 * job_persion for any other type. setContentList appends and removeAllList empties, and the owning
 * fragment calls notifyDataSetChanged after each. A row tap reaches the MyOnItemClickListener,
 * when one is set, together with the tapped row's adapter position.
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

public class MyJobAdapter extends RecyclerView.Adapter<MyJobViewHolder> implements ImageLoaderInterface{

	private Context mcontext;
    private List<JobContent> contentList = new ArrayList<>();
    private MyOnItemClickListener myOnItemClickListener;
    private int mType;//1 招聘，其他 求职
    public MyJobAdapter(Context mcontext, int type)
    {
        this.mcontext=mcontext;
        this.mType = type;
    }
    public void removeAllList()
    {
    	contentList.clear();
    }
    /**
     * Appends to what is already held, so a reload of the first page must call removeAllList
     * before this or the old rows stay. For example, 10 items followed by setContentList with 10
     * more gives getItemCount 20.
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
        // The position is read at click time, not captured here, because a holder is reused for
        // other rows. A tap before setMyOnItemClickListener is called is ignored.
        holder.jobItemLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myOnItemClickListener != null) {
                    myOnItemClickListener.onItemClick(view,holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyJobViewHolder holder, int position) {
        JobContent bean= (JobContent) getItem(position);
        // getItem gives null only for a position past the list end; in that case the holder's
        // views keep whatever they were last bound to.
        if(bean!=null) {
            holder.jobTitle.setText(bean.getTitle());
            holder.jobData.setText(cutString(bean.getCreateTime()));
            if(mType == 1)
            {
            	holder.jobIcon.setImageResource(R.mipmap.job_company);
            }else{
            	holder.jobIcon.setImageResource(R.mipmap.job_persion);
            }
            holder.jobName.setText(bean.getNickName());
        }

    }
    
    // keeps only the date part of "date time"
    private String cutString(String timeString)
    {
    	// Splits on a single space and keeps the first piece. "day time" gives "day", and a string
    	// with no space comes back whole.
    	String[] sps = timeString.split(" ");
    	return sps[0];
    }

    @Override
    public int getItemCount() {
        return contentList ==null?0: contentList.size();
    }
    /**
     * Out-of-range positions give null. Both onBindViewHolder and the fragments' click listeners
     * check for that null before they use the item.
     */
    public Object getItem(int position) {
        if (position<contentList.size()){
            return contentList.get(position);
        }else {
            return null;
        }
    }
}
