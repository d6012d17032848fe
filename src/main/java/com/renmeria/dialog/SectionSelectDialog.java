/*
 * Shows a dialog that lists one chapter's sections in a grid so the user can pick one to play.
 * show() first dismisses any dialog still referenced, stores the activity, chapter and dialog in
 * static fields, sizes the view from the screen and binds a SectionAdapter over the chapter's
 * section list. Tapping a section updates the chapter's selection, posts a SelectSectionPlayEvent
 * with that section's id and dismisses; the back icon and cancelling also go through dismiss(),
 * which clears the static fields. The adapter's click handler reads the static chapter, so it
 * needs the dialog to still be open.
 */
package com.renmeria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.SelectSectionPlayEvent;
import com.renmeria.model.SyllabusModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SectionSelectDialog {
    private static Activity activity;
    private static Dialog dialog;
    private static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter;

    public static void show(Activity pActivity, SyllabusModel.ResultBean.SyllabusBean.ChaptersBean pChapter, int pIndex, float pHeightRatio ) {

        if (dialog != null) {
            dismiss();
        }

        chapter = pChapter;
        activity = pActivity;
        dialog = new Dialog(activity, R.style.Dialog_Transparent);

        dialog.setCancelable(true);
        // Routing cancellation through dismiss() clears the static fields as well as closing the
        // dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                dismiss();
            }
        });
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_section_select_section, null);
        int screenHeight = DeviceUtils.getScreenHeight();
        // Height is a fraction of the screen height: a ratio of 0.5 on a 1920-pixel screen gives
        // 960 pixels.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight*pHeightRatio));
        view.setLayoutParams(lp);

        TextView textView = (TextView) view.findViewById(R.id.title_dialog_section_select_seciton_tv);
        textView.setText(chapter.getChapterName());
        ImageView iv = (ImageView) view.findViewById(R.id.back_dialog_section_select_seciton_tv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        GridView gv = (GridView) view.findViewById(R.id.grid_dialog_section_select_seciton_gv);
        // The grid spans the full screen width and its height grows with its rows.
        gv.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

        gv.setAdapter(new SectionAdapter(activity, chapter.getSections()));
        dialog.setContentView(view);

        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        clearState();
    }

    private static void clearState() {
        activity = null;
        dialog = null;
        chapter = null;
    }

    private static class SectionAdapter extends BaseAdapter {

        List<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sections;

        Activity activity;

        /**
         * Keeps the list reference it is given, so it shares the chapter's own section list rather
         * than a copy.
         */
        public SectionAdapter(Activity pActivity, ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> pSections) {
            sections = pSections;
            this.activity = pActivity;
        }

        public void setSections(ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> pSections) {
            // A null list is ignored and the previous one is kept.
            if (pSections != null) {
                sections = pSections;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;

            // Rows are reused when offered; the item layout's root must be a TextView for these
            // casts to hold.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_dialog_select_section_text, null);
                view = (TextView) convertView;
            } else {
                view = (TextView) convertView;
            }
            if (sections.get(position).isSelect()) {
                view.setTextColor(ResourceHelper.getColorRes(R.color.c_45c1ff));
            }else {
                view.setTextColor(ResourceHelper.getColorRes(R.color.c_ffffff));
            }
            // Labels are 1-based: position 0 is shown as part 1.
            view.setText("第" + ( position + 1 ) + "部分");

            // The position is kept in the tag so the click handler reads the row this view shows
            // now, even after recycling.
            view.setTag(position);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Clears the chapter's selection state and marks the tapped section before
                    // refreshing the grid, posting the id and closing; since sections now points
                    // at chapter.getSections(), sections.get(position) is the tapped section.
                    chapter.clearSectionsSelectState();
                    chapter.getSections().get(position).setSelect(true);
                    setSections(chapter.getSections());
                    EventBusHelper.post(new SelectSectionPlayEvent(sections.get(position).getSectionId()));
                    dismiss();
                }
            });

            return convertView;
        }
    }
}
