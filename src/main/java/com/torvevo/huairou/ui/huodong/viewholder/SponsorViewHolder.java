/*
 * Fills one section of an activity's sponsor listing: the section title plus a grid or a list of
 * entries. setContent picks the source list by the words in the section name and copies each
 * entry's name, link and thumbnail into a fresh SponsorAll. It then hands the result to a new
 * SponsorItemAdapter. setThemeStyle has to be called before setContent, because the style is
 * copied into the adapter only when the adapter is built.
 */
package com.torvevo.huairou.ui.huodong.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.SponsorUrlListItem;
import com.torvevo.huairou.ui.huodong.adapter.SponsorItemAdapter;
import com.torvevo.huairou.ui.huodong.bean.BackerItem;
import com.torvevo.huairou.ui.huodong.bean.Organizers;
import com.torvevo.huairou.ui.huodong.bean.SponsorAll;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description ：      主办   承办   赞助
 */


public class SponsorViewHolder extends RecyclerView.ViewHolder{

    @ViewInject(R.id.section_name)
    private TextView section_name;
    @ViewInject(R.id.section_grid)
    public GridView section_grid;
    @ViewInject(R.id.section_list)
    public ListView section_list;

    /**
     * The theme style is passed on to each adapter built in setContent, and it stays zero until
     * setThemeStyle is called.
     */
    private int themeStyle;


    public SponsorViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }

    public void setContent(Context context, SponsorAll sponsorAll){
        if (sponsorAll == null){
            return;
        }
        section_name.setText(sponsorAll.getName());
        List<SponsorAll> all_list = new ArrayList<>();
        SponsorItemAdapter sponsorItemAdapter = new SponsorItemAdapter(context);
        sponsorItemAdapter.setThemeStyle(themeStyle);
        // The name checks run in this order, so a name holding more than one of these words uses
        // the first match. A name with none of them leaves the list empty.
        if (sponsorAll.getName().contains("主办")){
            all_list.clear();
            for (SponsorUrlListItem sponsorUrlListItem : sponsorAll.getSponsorUrlListItems()){
                SponsorAll sponsorAll1 = new SponsorAll();
                sponsorAll1.setInner_name(sponsorUrlListItem.getSponsor());
                sponsorAll1.setInner_URL(sponsorUrlListItem.getLinkAddress());
                sponsorAll1.setInner_Thumbnail(sponsorUrlListItem.getSponsorThumbnail());
                all_list.add(sponsorAll1);
            }
        }else if (sponsorAll.getName().contains("赞助")){
            all_list.clear();
            for (BackerItem backerItem : sponsorAll.getBackerItemList()){
                SponsorAll sponsorAll1 = new SponsorAll();
                sponsorAll1.setInner_name(backerItem.getBackerName());
                sponsorAll1.setInner_URL(backerItem.getBackerURL());
                sponsorAll1.setInner_Thumbnail(backerItem.getBackerThumbnail());
                all_list.add(sponsorAll1);
            }
        }else if (sponsorAll.getName().contains("承办")){
            all_list.clear();
            for (Organizers organizers : sponsorAll.getOrganizersList()){
                SponsorAll sponsorAll1 = new SponsorAll();
                sponsorAll1.setInner_name(organizers.getOrganizerName());
                sponsorAll1.setInner_URL(organizers.getOrganizerURL());
                sponsorAll1.setInner_Thumbnail(organizers.getOrganizerThumbnail());
                all_list.add(sponsorAll1);
            }
        }
        // When the layout has a grid, the grid takes the adapter instead of the list, and the
        // entries are padded with blank SponsorAll objects to an even count. For example, 3
        // entries give remainder 1, so one blank is added to make 4, and 4 entries get no blank.
        if (section_grid != null){
            section_grid.setAdapter(sponsorItemAdapter);
            if (all_list.size() > 0 ){
                int remainder = all_list.size() % 2 ;
                if (remainder != 0){
                    for (int i = 0 ; i < (2-remainder); i ++){
                        all_list.add(new SponsorAll());
                    }
                }
            }
        }else if (section_list != null){
            section_list.setAdapter(sponsorItemAdapter);
        }
        // A new adapter and list are built on every call, so no rows from an earlier bind carry
        // over, and an empty list shows an empty section.
        sponsorItemAdapter.setSponsorAllList(all_list);
        sponsorItemAdapter.notifyDataSetChanged();
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }
}
