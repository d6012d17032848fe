/*
 * Builds one card view per chapter of the current syllabus and shows the cards in a horizontally
 * paged carousel with overlapping neighbours, a dot indicator, a custom page transformer and a
 * swapped-in scroller. Each card shows the syllabus completion rate, a cover, the chapter name and
 * summary, and a state badge: a new icon at 0, a done icon at 100, and a progress ring otherwise.
 * Its start button opens that chapter's sections. The fragment registers on the event bus in
 * onCreate and, on each section change event, refreshes the badges of matching cards in place. The
 * layouts and chapters lists share indices, and both the adapter and the event handler depend on
 * that.
 */
package com.renmeria.main.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.Widget.ColorfulRingProgressView;
import com.renmeria.Widget.MyImageView;
import com.renmeria.eventbus.event.SectionCodeChangeEvent;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ToastUtils;
import com.renmeria.model.SyllabusModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import musichome.com.circleindicator.CircleIndicator;

/**
 * 课程详情界面
 * 点击进入单项课程
 */
public class ChaptersDetailFragment extends BaseTeachFragment {

    /**
     * Pre-built cards, one per chapter and at the same index; the adapter hands out these exact
     * views instead of inflating new ones. The list stays null until onCreateView runs.
     */
    private List<RelativeLayout> layouts;
    private View rootView;
    private SyllabusModel.ResultBean.SyllabusBean syllabus;
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean> chapters;
    private ViewPager viewPager;
    private CircleIndicator indicator;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_CHAPTERSDETAILFRAGMENT");
        registerEventBus();
    }

    /**
     * A chapter matches when the section id's decimal string starts with the chapter id's digits;
     * for example, section 101101 matches chapter 1011. isAllChange refreshes every card.
     */
    public void onEventMainThread(SectionCodeChangeEvent event) {
        String sIdString = event.getSectionId() + "";
        // Events that arrive before the cards exist are ignored.
        if (layouts != null) {
            int size = layouts.size();
            for (int i = 0; i < size; i++) {
                // Relies on chapters being at least as long as layouts, which initChapterViews
                // guarantees by building one card per chapter.
                SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter = chapters.get(i);
                if (event.isAllChange() || sIdString.startsWith(chapter.getChapterId() + "")) {
                    View chapterRlItem = layouts.get(i);
                    TextView completeTv = (TextView) chapterRlItem.findViewById(R.id.complete_tv);
                    // The label shows the syllabus-wide rate, so every refreshed card gets the
                    // same value.
                    completeTv.setText("完成率：" + syllabus.getCompletionRate() + "％");
                    ImageView ivState = (ImageView) chapterRlItem.findViewById(R.id.iv_chapter_detail_fragment_state);
                    ColorfulRingProgressView progress = (ColorfulRingProgressView) chapterRlItem.findViewById(R.id.cfrprogress_chapter_detail_fragment_state);
                    // Both the icon and the ring are toggled here because a card may be in a
                    // different state than when it was built; for example, a card showing the ring
                    // at 40 hides it and shows the done icon once the chapter reaches 100.
                    if (chapter.getCompletionRate() == 0) {
                        progress.setVisibility(View.INVISIBLE);
                        ivState.setVisibility(View.VISIBLE);
                        ivState.setImageResource(R.mipmap.chapter_new);
                    } else if (chapter.getCompletionRate() == 100) {
                        progress.setVisibility(View.INVISIBLE);
                        ivState.setVisibility(View.VISIBLE);
                        ivState.setImageResource(R.mipmap.accomplish);
                    } else {
                        ivState.setVisibility(View.INVISIBLE);
                        progress.setVisibility(View.VISIBLE);
                        progress.setPercent(chapter.getCompletionRate());
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_chapters_detail, null);
        // If there is no syllabus, chapters stays null on a first creation, so both toasts appear
        // and the empty list yields no cards.
        syllabus = SharedPrefsHelper.getCurrentSyllabus();
        if (syllabus != null) {
            chapters = syllabus.getChapters();
        } else {
            ToastUtils.show("没有数据");
        }
        if (chapters == null) {
            chapters = new ArrayList<>();
            ToastUtils.show("没有数据");
        }
        // Cards must exist before the adapter is set, since getCount reads layouts.size().
        initChapterViews();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        indicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Keeps up to five pages on each side attached, so the overlapping neighbours are already
        // laid out when they come into view.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(true, new ChapterPageTransformer());
        // The dimension is negated so that adjacent pages overlap; for example, a 40px dimension
        // gives a margin of -40.
        int margin = (int) - getResources().getDimension(R.dimen.pagemargin2);
        viewPager.setPageMargin(margin);
        replaceViewPagerScroller();
        return rootView;
    }

    /**
     * Appends three fixed chapters that share one id; the loop runs once, so three entries are
     * added in total, and chapters must already be non-null.
     */
    private void addSampleChapters() {
        for (int i = 0; i < 1; i++) {
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean();
            chapter.setChapterId(10110101);
            chapter.setChapterName("测试1");
            chapter.setChapterSummary("今日目标：C4,D4,E4,F4,G4 的学习和掌握");
            chapters.add(chapter);

            chapter = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean();
            chapter.setChapterId(10110101);
            chapter.setChapterName("测试2");
            chapter.setChapterSummary("今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握");
            chapters.add(chapter);

            chapter = new SyllabusModel.ResultBean.SyllabusBean.ChaptersBean();
            chapter.setChapterId(10110101);
            chapter.setChapterName("测试3");
            chapter.setChapterSummary("今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握今日目标：C4,D4,E4,F4,G4 的学习和掌握");
            chapters.add(chapter);
        }
    }

    /**
     * Rebuilds layouts from scratch and stamps each chapter with its index as its position, which
     * the card click handler later uses to find the matching page.
     */
    private void initChapterViews() {
        layouts = new ArrayList<>();
        int size = chapters.size();
        for (int i = 0; i < size; i++) {
            final SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter = chapters.get(i);
            chapter.setPosition(i);
            RelativeLayout item = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_chapters_detail_fragment, null);
            // The chapter is tagged on the card root so the click listener set in instantiateItem
            // can recover it.
            item.findViewById(R.id.root_view_rl).setTag(chapter);
            TextView complete_tv = (TextView) item.findViewById(R.id.complete_tv);
            MyImageView coverSimpleView = (MyImageView) item.findViewById(R.id.simpledv_sdv);
            ImageView ivState = (ImageView) item.findViewById(R.id.iv_chapter_detail_fragment_state);
            ColorfulRingProgressView progress = (ColorfulRingProgressView) item.findViewById(R.id.cfrprogress_chapter_detail_fragment_state);
            TextView name_tv = (TextView) item.findViewById(R.id.name_tv);
            TextView detail_tv = (TextView) item.findViewById(R.id.detail_tv);
            Button start_bn = (Button) item.findViewById(R.id.start_bn);
            // Reached only when chapters is non-empty, which requires a non-null syllabus, so this
            // dereference does not fail on the empty path.
            complete_tv.setText("完成率：" + syllabus.getCompletionRate() + "％");
            ImageViewUtils.showImageWithDefault((ImageView) coverSimpleView, chapter.getChapterId()+"");
            // In this first build, the ring is shown only for rates between 0 and 100; at 0 or 100
            // it keeps whatever visibility the layout gives it.
            if (chapter.getCompletionRate() == 0) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.mipmap.chapter_new);
            } else if (chapter.getCompletionRate() == 100) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.mipmap.accomplish);
            } else {
                ivState.setVisibility(View.INVISIBLE);
                progress.setVisibility(View.VISIBLE);
                progress.setPercent(chapter.getCompletionRate());
            }
            name_tv.setText(chapter.getChapterName());//单个课程名称
            detail_tv.setText(chapter.getChapterSummary());//课程简介
            start_bn.setTag(chapter);
            start_bn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the chapter from the button's tag, which holds the same object as the
                    // loop variable.
                    SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter =
                            (SyllabusModel.ResultBean.SyllabusBean.ChaptersBean) v.getTag();
                    // Passes the chapter id to the sections screen as a decimal string.
                    IntentNavigator.startSections(getActivity(), chapter.getChapterId() + "");
                }
            });
            layouts.add(item);
        }
    }

    /**
     * Serves the pre-built cards; the identity check in isViewFromObject works because
     * instantiateItem returns the card view itself.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return layouts.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the card from the pager but keeps it in layouts, so the same view can be
            // added again later.
            container.removeView(layouts.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result is POSITION_UNCHANGED, so notifyDataSetChanged leaves existing
            // cards where they are.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The listener is re-set on each attach; tapping a neighbour card jumps to it (for
            // example, from item 0 to the card at position 2), while tapping the current card does
            // nothing.
            layouts.get(position).findViewById(R.id.root_view_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter = (SyllabusModel.ResultBean.SyllabusBean.ChaptersBean) v.getTag();
                    if (viewPager.getCurrentItem() != chapter.getPosition()) {
                        viewPager.setCurrentItem(chapter.getPosition());
                    }
                }
            });
            container.addView(layouts.get(position));
            return layouts.get(position);
        }
    };

    /**
     * Swaps the ViewPager's private scroller field (looked up by name) for a custom scroller; failures are ignored.
     */
    private void replaceViewPagerScroller() {
        try {
            final Class<?> clazz = ViewPager.class;
            final Field viewPagerScrollerField = clazz.getDeclaredField("mScroller");
            viewPagerScrollerField.setAccessible(true);
            final ViewPagerScroller viewPagerScroller = new ViewPagerScroller(viewPager.getContext());
            viewPagerScrollerField.set(viewPager, viewPagerScroller);
        } catch (final NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }
}
