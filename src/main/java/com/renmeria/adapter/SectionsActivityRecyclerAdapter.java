/*
 * Lists the sections of a course chapter, one row per section, each with a type icon, a star
 * rating and the section name. Tapping a row opens playback for that section through
 * IntentNavigator. setSections replaces the list and redraws every row. setStars turns the
 * section's sign value into which of the four star icons show and how many of the first three are
 * yellow.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.model.SyllabusModel;
import com.renmeria.util.IntentNavigator;

import java.util.ArrayList;

/**
 * Description:item_sections_activity_recycle的适配器
 */


public class SectionsActivityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 when null is passed to the constructor. A non-null
     * list is kept by reference.
     */
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sections = new ArrayList<>();
    private Activity activity;

    public SectionsActivityRecyclerAdapter(Activity activity, ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sections) {
        this.activity = activity;
        if (sections != null) {
            this.sections = sections;
        }
    }

    /**
     * 刷新adapter中的数据
     */
    public void setSections(ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> list) {
        if (list != null) {
            this.sections = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = View.inflate(activity, R.layout.item_sections_activity_recycle, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The signature declares RecyclerView.ViewHolder, so this check narrows it to the
        // adapter's own holder before any field is used.
        if (holder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) holder;
            // The value is final so the click listener below can capture it. The listener opens
            // the section bound at that time, not one looked up again by position.
            final SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean section = sections.get(position);
            // Checks run in order, so the lock flag wins over the exercise, video and theory
            // flags.
            if (section.isLock()) {
                myHolder.ivSecionType.setImageResource(R.mipmap.course_unlocked);
            } else if (section.isExercise()) {
                myHolder.ivSecionType.setImageResource(R.mipmap.course_exercise);
            } else if (section.isVideo()) {
                myHolder.ivSecionType.setImageResource(R.mipmap.course_video);
            } else if (section.isMusictTheory()) {
                myHolder.ivSecionType.setImageResource(R.mipmap.course_test);
            }
            setStars(myHolder, section.getSign());
            myHolder.ivSecionName.setText(section.getSectionName());
            // A new SafeClickListener is attached on every bind, replacing the previous row's
            // listener.
            myHolder.llCourseMain.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The id is turned into text with "" +, so an id of 42 is passed as "42".
                    IntentNavigator.startSectionPlay(activity, "" + section.getSectionId());
                }
            });

        }
    }

    /**
     * A sign outside 1 and 3 to 6, such as 0, 2 or 7, matches no case and leaves all four stars
     * invisible.
     */
    private void setStars(ViewHolder holder, int sign) {
        // Defaults are rebuilt on every call, so a recycled row never keeps starVisibilities from its last
        // item.
        int[] starVisibilities = {View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE};
        int[] starImages = {R.mipmap.drill_star_gray, R.mipmap.drill_star_gray, R.mipmap.drill_star_gray};
        //sign为1时只显示第四个图标; 3~6时显示三颗星, 依次点亮0~3颗
        switch (sign) {
            case 1:
                starVisibilities[3] = View.VISIBLE;
                break;
            // Cases 6, 5 and 4 fall through, lighting each lower star before showing three. For
            // example, sign 5 gives two yellow starVisibilities and one gray.
            case 6:
                starImages[2] = R.mipmap.drill_star_yellow;
            case 5:
                starImages[1] = R.mipmap.drill_star_yellow;
            case 4:
                starImages[0] = R.mipmap.drill_star_yellow;
            // A sign of 3 enters here directly, showing three gray stars.
            case 3:
                starVisibilities[0] = View.VISIBLE;
                starVisibilities[1] = View.VISIBLE;
                starVisibilities[2] = View.VISIBLE;
                break;
        }
        // Only the first three stars get images. The fourth only changes visibility and keeps
        // whatever image its layout gives it.
        holder.ivSecionStar1.setImageResource(starImages[0]);
        holder.ivSecionStar2.setImageResource(starImages[1]);
        holder.ivSecionStar3.setImageResource(starImages[2]);
        holder.ivSecionStar1.setVisibility(starVisibilities[0]);
        holder.ivSecionStar2.setVisibility(starVisibilities[1]);
        holder.ivSecionStar3.setVisibility(starVisibilities[2]);
        holder.ivSecionStar4.setVisibility(starVisibilities[3]);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_secion_type)
        ImageView ivSecionType;
        @Bind(R.id.iv_secion_star_1)
        ImageView ivSecionStar1;
        @Bind(R.id.iv_secion_star_2)
        ImageView ivSecionStar2;
        @Bind(R.id.iv_secion_star_3)
        ImageView ivSecionStar3;
        @Bind(R.id.iv_secion_star_4)
        ImageView ivSecionStar4;
        @Bind(R.id.ll_course_main)
        RelativeLayout llCourseMain;
        @Bind(R.id.iv_secion_name)
        TextView ivSecionName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
