/*
 * Shows course syllabi as RecyclerView rows, each with a cover image, name, author, free badge and
 * a detail line. The detail line holds the category, level, chapter count and cycle. Each row is a
 * screen-width item_course view, and the level and cycle labels come from SharedPrefsHelper,
 * looked up by the syllabus's values turned into strings. Tapping a row opens its chapters through
 * IntentNavigator once PermissionUtils.checkLoggedIn passes.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.model.SyllabusModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SyllabusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String categoryName;
    private Activity activity;
    private List<SyllabusModel.ResultBean.SyllabusBean> syllabusList = new ArrayList<>();

    /**
     * A null list leaves the empty ArrayList in place, so getItemCount returns 0.
     */
    public SyllabusRecyclerAdapter(Activity activity, String categoryName, List<SyllabusModel.ResultBean.SyllabusBean> syllabusList) {
        this.activity = activity;
        this.categoryName = categoryName;
        if (syllabusList != null) {
            this.syllabusList = syllabusList;
        }
    }

    private String getCategoryName() {
        return categoryName;
    }

    /**
     * Here a null list is ignored entirely, and no redraw is requested.
     */
    public void setSyllabusList(List<SyllabusModel.ResultBean.SyllabusBean> syllabusList) {
        if (syllabusList != null) {
            this.syllabusList = syllabusList;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root gives the row no layout params from the RecyclerView.
        // ll_course_main is therefore given explicit ones: the screen width from DeviceUtils and a
        // wrap_content height.
        ViewHolder viewHolder = new ViewHolder(View.inflate(activity, R.layout.item_course, null));
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        viewHolder.ll_course_main.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // onCreateViewHolder builds every holder, so this check passes for each row.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final SyllabusModel.ResultBean.SyllabusBean syllabusBean = syllabusList.get(position);
            // Both branches set the badge's visibility, because a recycled holder may still show
            // the previous course's free badge.
            if (syllabusBean.isFree()) {
                holder.iv_course_free.setVisibility(View.VISIBLE);
            } else {
                holder.iv_course_free.setVisibility(View.GONE);
            }
            // The syllabus id, turned into a string, is the key passed to showImageWithDefault.
            ImageViewUtils.showImageWithDefault(holder.sdvCourseIamge, "" + syllabusBean.getSyllabusId());
            holder.tvCourseName.setText(syllabusBean.getSyllabusName());
            holder.tvCourseAuthor.setText(syllabusBean.getSyllabusAuthor());

            String level = SharedPrefsHelper.getSyllabusLevel("" + syllabusBean.getSyllabusLevel());
            String cycle = SharedPrefsHelper.getSyllabusCycle("" + syllabusBean.getSyllabusCycle());
            String size = "" + syllabusBean.getChapters().size();
            // For example, category C, level label L, 12 chapters and cycle label P give "C｜难度
            // L｜课时 12｜推荐周期 P".
            String detailText = syllabusBean.getSyllabusCategory() + "｜难度 " + level + "｜课时 " + size + "｜推荐周期 " + cycle;
            holder.tvCourseDetail.setText(detailText);
            holder.ll_course_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View view) {
                    // This call comes before the login check, so it sees every tap on the row,
                    // including taps that go no further.
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
                    // The chapters screen opens only when checkLoggedIn passes; otherwise the
                    // click does nothing more.
                    if (PermissionUtils.checkLoggedIn(activity)) {
                        IntentNavigator.startChapters(activity, "" + syllabusBean.getSyllabusId());
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return syllabusList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_course_free)
        ImageView iv_course_free;
        @Bind(R.id.ll_course_main)
        LinearLayout ll_course_main;
        @Bind(R.id.sdv_course_iamge)
        MyImageView sdvCourseIamge;
        @Bind(R.id.tv_course_name)
        TextView tvCourseName;
        @Bind(R.id.tv_course_author)
        TextView tvCourseAuthor;
        @Bind(R.id.tv_course_detail)
        TextView tvCourseDetail;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
