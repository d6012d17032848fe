/*
 * Fills a vertical layout with one title and detail pair per summary entry of the current
 * syllabus, which is read through SharedPrefsHelper each time the view is created. A missing
 * syllabus or missing summary list produces a toast and an empty layout instead of a failure.
 */
package com.renmeria.main.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.ToastUtils;
import com.renmeria.model.SyllabusModel;

import java.util.ArrayList;

public class ChaptersSummaryFragment extends BaseTeachFragment {
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.SyllabusSummaryBean> summaries;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_CHAPTERSSUMMARYFRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_chapters_summary, null);
        SyllabusModel.ResultBean.SyllabusBean syllabus = SharedPrefsHelper.getCurrentSyllabus();

        if (syllabus != null) {
            summaries = syllabus.getSyllabusSummary();
        } else {
            ToastUtils.show("没有数据");
        }
        // On a first creation with no syllabus, summaries is still null, so both toasts appear;
        // the empty list lets the loop below run zero times.
        if (summaries == null) {
            summaries = new ArrayList<>();
            ToastUtils.show("数据不存在");
        }
        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.lay_fragment_chapters_summary_root);
        int size = summaries.size();
        for (int i = 0; i < size; i++) {
            View chapterSummaryView = LayoutInflater.from(getActivity()).inflate(R.layout.item_chapter_summary, null);
            TextView titleTv = (TextView) chapterSummaryView.findViewById(R.id.tv_chapter_summary_title);
            TextView detailTv = (TextView) chapterSummaryView.findViewById(R.id.tv_chapter_summary_detail);
            // Only the first title gets a top margin, which separates the list from the top of the
            // screen; later titles keep their layout params from the item layout.
            if (i == 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) ResourceHelper.getDimen(R.dimen.dimens_20dp);
                titleTv.setLayoutParams(layoutParams);
            }
            // Centred entries get their detail text centred on both axes; other entries keep the
            // gravity set in the item layout.
            if (summaries.get(i).isCenter()) {
                detailTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            titleTv.setText(summaries.get(i).getTitle());
            detailTv.setText(summaries.get(i).getDetail());
            // Views are appended in list order, so the screen order follows the summary list.
            rootLayout.addView(chapterSummaryView);
        }

        return rootView;
    }
}
