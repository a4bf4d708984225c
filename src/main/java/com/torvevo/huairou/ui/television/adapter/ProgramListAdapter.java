/*
 * Binds a channel's programme schedule to a RecyclerView, one shared row layout per programme.
 * Each row is classed as preview, live, video review, audio review or none, and its buttons are
 * shown or hidden to match. The activity listeners are attached to those buttons, and every button
 * carries the row's Program as its tag so the listeners can tell which programme was tapped.
 * Preview rows read the ReservationDao to choose between the reserve and reserved looks. The
 * setters only store state, so callers must set channel, programs and flags and then ask the
 * RecyclerView to refresh.
 */
package com.torvevo.huairou.ui.television.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Program;
import com.torvevo.huairou.db.ReservationDao;
import com.torvevo.huairou.ui.television.activity.TVDetailActivity;
import com.torvevo.huairou.utils.ViewUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProgramListAdapter extends RecyclerView.Adapter {
    private static final int TYPE_REVIEW = 0;
    private static final int TYPE_REVIEW_LISTEN = 1;//音频回看
    private static final int TYPE_LIVE = 2;
    private static final int TYPE_PREVIEW = 3;
    private static final int VIEW_TYPE_COUNT = 4;
    private Channel channel;
    private List<Program> programs;
    private LayoutInflater inflater;
    /**
     * Row to mark as now playing in review mode; -1 matches no position, so no row is marked.
     */
    private int cureentIndex = -1;
    private boolean isLive = true;
    private TVDetailActivity.LiveListener liveListener;
    private TVDetailActivity.ReviewListener reviewListener;
    private TVDetailActivity.ReservationListener resertListener;
    private boolean isReview = false;//标记是否为回看
    private int datePosition;//日期位置索引
    private ReservationDao dao;
    private Context context;
    public ProgramListAdapter(Context context, TVDetailActivity.LiveListener liveListener, TVDetailActivity.ReviewListener reviewListener, TVDetailActivity.ReservationListener resertListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.liveListener = liveListener;
        this.reviewListener = reviewListener;
        this.resertListener = resertListener;
        dao = new ReservationDao();
        this.context = context;
    }

    /**
     * Only stores the index; rows change on the next bind.
     */
    public void setCureentIndex(int cureentIndex) {
        this.cureentIndex = cureentIndex;

    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }


    /**
     * The list is kept by reference, and getItemCount reports 0 while it is null.
     */
    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

    @Override
    public int getItemViewType(int position) {
        // Preview and live only apply when datePosition equals 2; on other dates an unplayed or
        // playing programme falls through to the review checks. A row gets a review type only when
        // its programme id is non-empty and does not parse to 0. An id of "0" or "" gives -1, and
        // a non-numeric id makes Integer.parseInt throw NumberFormatException. The channel type
        // then picks video review (TV_VIDEO_LIVE) or audio review.
        Program program = programs.get(position);
        if (program.isUnplayProgram() && datePosition == 2) {//如果是未播出节目
            return TYPE_PREVIEW;
        }
        if (program.isPlaying() && datePosition == 2) {//如果是正在播出节目
            return TYPE_LIVE;
        }
        if (!TextUtils.isEmpty(program.getProgramid()) && (TextUtils.isEmpty(program.getProgramid()) || Integer.parseInt(program.getProgramid()) != 0)) {// 是否有回看
            if (channel.getChanneType() == Channel.TV_VIDEO_LIVE) {//视频回看
                return TYPE_REVIEW;
            }
            return TYPE_REVIEW_LISTEN;
        }

        return -1;
    }

    /**
     * Counts the four constants 0 to 3; the -1 that getItemViewType can return is not counted.
     */
    public static int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; onBindViewHolder makes the rows differ by
        // toggling visibility.
        View view = inflater.inflate(R.layout.fragment_program_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Program program = programs.get(position);
        // Writes the row position back into the Program itself.
        program.setIndex(position);
        // All four buttons carry the Program, because the listeners are shared by every row.
        viewHolder.program_live.setTag(program);
        viewHolder.program_review.setTag(program);
        viewHolder.program_review_listen.setTag(program);
        viewHolder.program_preview.setTag(program);
        switch (getItemViewType(position)) {
            case TYPE_REVIEW:
                // setCurrentVisiable runs before setAudioVisible, so the subtitle colours set
                // there replace any theme highlight, and the current_play icon is left as the only
                // mark on the current review row.
                setCurrentVisiable(position, viewHolder);
                viewHolder.program_review.setVisibility(View.VISIBLE);
                viewHolder.program_review_listen.setVisibility(View.GONE);
                setAudioVisible(viewHolder);
                break;
            case TYPE_REVIEW_LISTEN:

                setCurrentVisiable(position, viewHolder);
                viewHolder.program_review.setVisibility(View.GONE);
                viewHolder.program_review_listen.setVisibility(View.VISIBLE);
                setAudioVisible(viewHolder);
                break;
            case TYPE_LIVE:
                viewHolder.current_play.setVisibility(View.VISIBLE);
                viewHolder.program_review.setVisibility(View.GONE);
                viewHolder.program_review_listen.setVisibility(View.GONE);
                viewHolder.program_live.setVisibility(View.VISIBLE);
                viewHolder.program_preview.setVisibility(View.GONE);
                // The theme colour's data field is used directly as a colour int.
                viewHolder.time.setTextColor(ViewUtils.getThemeColor(context).data);
                viewHolder.title.setTextColor(ViewUtils.getThemeColor(context).data);
                Drawable drawable = context.getResources().getDrawable(
                        ViewUtils.getThemeImgResId(context, "program_live"));
                // setCompoundDrawables does not size the drawable itself, so bounds must be set
                // first or the icon under the text will not draw at its size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.program_live.setCompoundDrawables(null, null, null, drawable);
                if (liveListener != null) {
                    viewHolder.program_live.setOnClickListener(liveListener);
                }
                // current_play was made visible above; isLive decides whether it stays.
                if (isLive) {
                    viewHolder.current_play.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.current_play.setVisibility(View.GONE);
                }
                break;
            case TYPE_PREVIEW:
                viewHolder.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
                viewHolder.program_review.setVisibility(View.GONE);
                viewHolder.current_play.setVisibility(View.GONE);
                viewHolder.program_review_listen.setVisibility(View.GONE);
                viewHolder.program_live.setVisibility(View.GONE);
                viewHolder.program_preview.setVisibility(View.VISIBLE);
                if (resertListener != null) {
                    viewHolder.program_preview.setOnClickListener(resertListener);
                }
                try {
                    // A reservation is looked up by channel id plus start time in milliseconds,
                    // and a non-null result means it is already reserved.
                    long startTimeFormatMS = program.getStartTimeFormatMS();
                    if (dao.isReservated(channel.getChannel_id(), startTimeFormatMS) != null) {//已预约
                        viewHolder.program_preview.setText("已预约");
                        viewHolder.program_preview.setTextColor(context.getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                        drawable = context.getResources().getDrawable(
                                ViewUtils.getThemeImgResId(context, "program_prviewed"));
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.program_preview.setCompoundDrawables(null, null, null, drawable);
                    } else {
                        viewHolder.program_preview.setText("预约");
                        viewHolder.program_preview.setTextColor(context.getResources().getColor(R.color.title_color));
                        drawable = context.getResources().getDrawable(
                                R.mipmap.program_prview);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.program_preview.setCompoundDrawables(null, null, null, drawable);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Rows with no playable action hide the divider and right-hand area but still show
                // time and title below.
                viewHolder.divider.setVisibility(View.INVISIBLE);
                viewHolder.right_state.setVisibility(View.INVISIBLE);
                break;
        }
        // Runs for every view type, after the switch.
        viewHolder.time.setText(program.getStartTime());
        viewHolder.title.setText(program.getName());
    }

    /**
     * In review mode, the row at cureentIndex shows the play icon and theme colours, and every
     * other row gets subtitle colours with the icon hidden. For example, with isReview true and
     * cureentIndex 5, only row 5 is marked.
     */
    private void setCurrentVisiable(int position, ViewHolder holder) {
        if (isReview && position == cureentIndex) {
            holder.current_play.setVisibility(View.VISIBLE);
            holder.time.setTextColor(ViewUtils.getThemeColor(context).data);
            holder.title.setTextColor(ViewUtils.getThemeColor(context).data);

        } else {
            holder.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
            holder.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
            holder.current_play.setVisibility(View.GONE);
        }
    }

    /**
     * Shared tail for both review types: it hides live and preview and wires reviewListener to
     * both review buttons, leaving the caller to choose which one to show.
     */
    private void setAudioVisible(ViewHolder holder) {
        holder.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
        holder.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
        holder.program_live.setVisibility(View.GONE);
        holder.program_preview.setVisibility(View.GONE);
        if (reviewListener != null) {
            holder.program_review.setOnClickListener(reviewListener);
            holder.program_review_listen.setOnClickListener(reviewListener);
        }
    }

    @Override
    public int getItemCount() {
        if (programs != null) {
            return programs.size();
        }
        return 0;
    }

    public void setDatePosition(int datePosition) {
        this.datePosition = datePosition;
    }

    public void setIsReview(boolean isReview) {
        this.isReview = isReview;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Inner, not static, so the constructor can reach the adapter's context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.right_state)
        private LinearLayout right_state;
        @ViewInject(R.id.program_live)
        private TextView program_live;
        @ViewInject(R.id.program_preview)
        private TextView program_preview;
        @ViewInject(R.id.program_review)
        private TextView program_review;
        @ViewInject(R.id.program_review_listen)
        private TextView program_review_listen;
        @ViewInject(R.id.divider)
        private View divider;
        @ViewInject(R.id.program_time)
        private TextView time;
        @ViewInject(R.id.program_title)
        private TextView title;
        @ViewInject(R.id.current_play)
        private ImageView current_play;

        // 是否添加数据绑定和事件绑定，默认为true
        public ViewHolder(View view) {
            this(view, true);
        }

        public ViewHolder(View view, boolean injectViews) {
            super(view);

            if (injectViews) {
                // xUtils fills the annotated fields from the view. Only then can current_play be
                // used; its themed icon is set once per holder, not per bind.
                x.view().inject(this, view);
                current_play.setImageResource(ViewUtils.getThemeImgResId(context, "program_current_play"));
            }
        }
    }
}
