/*
 * Shows one chapter's sections in a horizontal list, with a title giving the chapter's completion
 * rate. onCreate reads the chapter id from the launching intent, looks the chapter up through
 * SharedPrefsHelper, then sets up the toolbar, the title and the RecyclerView adapter from that
 * chapter's section list. When a SectionCodeChangeEvent arrives on the main thread, the title is
 * recomputed from the same chapter object and the same section list is handed back to the adapter.
 * onResume keeps the screen in landscape.
 */
package com.renmeria.main.course;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.adapter.SectionsActivityRecyclerAdapter;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.eventbus.event.SectionCodeChangeEvent;
import com.renmeria.model.SyllabusModel;
import com.renmeria.util.Logger;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import java.util.ArrayList;

public class SectionsActivity extends BaseToolBarActivity {
    /**
     * Intent extra key under which callers pass the chapter id; it is read once in onCreate.
     */
    public static String CHAPTER_ID_EXTRA = "chapterId";

    @Bind(R.id.tv_activity_sections_title)
    TextView tvActivitySectionsTitle;

    @Bind(R.id.rcyv_activity_sections)
    RecyclerView rcyvActivitySections;

    /**
     * Holds the list returned by chapter.getSections(); the same reference goes to the adapter at
     * setup and again on every change event.
     */
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sections;
    private String chapterId;
    private SectionsActivityRecyclerAdapter adapter;

    /**
     * Null when the lookup in onCreate finds nothing; the event handler checks for that before
     * reading it.
     */
    private SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sections);
        ButterKnife.bind(this);
        // Registration comes before the early return below, so the event handler is registered
        // even when no chapter is found.
        registerEventBus();

        chapterId = getIntent().getStringExtra(CHAPTER_ID_EXTRA);

        // An empty id only shows a toast; the lookup below still runs with it, and only a null
        // chapter stops the setup.
        if (StringUtils.isEmpty(chapterId)) {
            ToastUtils.showShort("数据唯为空");
        }
        chapter = SharedPrefsHelper.findChapterById(chapterId);

        if (chapter == null) {
            ToastUtils.showLong("数据不存在");
            Logger.error("SectionsActivity  数据不存在");
            // Returning here skips setupToolbar and setupRecyclerView, so sections and adapter
            // stay null; the null checks in onEventMainThread cover that state.
            return;
        }
        sections = chapter.getSections();

        setupToolbar();

        // Example: a completion rate of 40 is shown as 完成度40%.
        tvActivitySectionsTitle.setText("完成度" + chapter.getCompletionRate()+"%");
        // Must come after sections is assigned, because the adapter is built from that list.
        setupRecyclerView();
    }

    // 本地测试用的小节数据
    private void addTestSections() {
        // Appends to any list already present and creates one only when none exists; the loop runs
        // once and adds ten sections that share one id, with type 102 for the first three, 101 for
        // the next six and 103 for the last.
        if (sections == null) sections = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean.setSectionId(101010101);
            sectionsBean.setSectionName("测试测试" + 1);
            sectionsBean.setSectionType(102);
            sections.add(sectionsBean);

            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean1 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean1.setSectionId(101010101);
            sectionsBean1.setSectionType(102);
            sectionsBean1.setSectionName("测试测试" + 2);
            sections.add(sectionsBean1);


            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean2 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean2.setSectionId(101010101);
            sectionsBean2.setSectionType(102);
            sectionsBean2.setSectionName("测试测试" + 3);
            sections.add(sectionsBean2);

            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean3 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean3.setSectionId(101010101);
            sectionsBean3.setSectionType(101);
            sectionsBean3.setSectionName("测试测试" + 4);
            sections.add(sectionsBean3);


            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean4 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean4.setSectionId(101010101);
            sectionsBean4.setSectionType(101);
            sectionsBean4.setSectionName("测试测试" + 5);
            sections.add(sectionsBean4);


            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean5 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean5.setSectionId(101010101);
            sectionsBean5.setSectionType(101);
            sectionsBean5.setSectionName("测试测试" + 6);
            sections.add(sectionsBean5);


            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean6 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean6.setSectionId(101010101);
            sectionsBean6.setSectionType(101);
            sectionsBean6.setSectionName("测试测试" + 7);
            sections.add(sectionsBean6);

            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean7 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean7.setSectionId(101010101);
            sectionsBean7.setSectionType(101);
            sectionsBean7.setSectionName("测试测试" + 8);
            sections.add(sectionsBean7);


            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean8 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean8.setSectionId(101010101);
            sectionsBean8.setSectionType(101);
            sectionsBean8.setSectionName("测试测试" + 9);
            sections.add(sectionsBean8);


            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean9 = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean();
            sectionsBean9.setSectionId(101010101);
            sectionsBean9.setSectionType(103);
            sectionsBean9.setSectionName("测试测试" + 10);
            sections.add(sectionsBean9);
        }

    }

    /**
     * A horizontal LinearLayoutManager places the sections side by side, in line with the
     * landscape orientation forced in onResume.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyvActivitySections.setLayoutManager(layoutManager);
        // The adapter gets the sections reference; onEventMainThread later passes that same list
        // back through setSections.
        adapter = new SectionsActivityRecyclerAdapter(getCurrentActivity(), sections);
        rcyvActivitySections.setAdapter(adapter);
        rcyvActivitySections.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reads chapter, so it may run only after the null check in onCreate.
     */
    private void setupToolbar() {
        initLeftButton();

        setToolbarBackgroundResource(R.mipmap.background_2);
        setCenterTitle(chapter.getChapterName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests landscape only when it is not already the requested orientation, so repeat
        // resumes leave the setting alone.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Called on the main thread for each SectionCodeChangeEvent; the event's contents are not
     * read, and the screen is refreshed from chapter and sections. The null checks cover a screen
     * whose lookup failed, where the views are bound but chapter and adapter are null.
     */
    public void onEventMainThread(SectionCodeChangeEvent event) {
        if (tvActivitySectionsTitle != null && chapter != null) {
            tvActivitySectionsTitle.setText("完成度" + chapter.getCompletionRate()+"%");
        }
        if (adapter != null) {
            adapter.setSections(sections);
        }

    }

}
