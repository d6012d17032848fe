/*
 * Hosts a two-tab search screen: a view pager of user and instrument result fragments under a tab
 * strip, and an autocomplete field whose drop-down lists earlier keywords. Tapping the search
 * control stores the keyword, clears both loaded flags and calls performSearch, which sends the
 * keyword only to the fragment of the current page. Switching pages calls performSearch again, so
 * the other tab loads lazily, once per keyword. The click listener and the page listener share
 * keyword, currentPage and the two flags. onCreate binds views before it builds the tabs and the
 * history adapter, because both use the bound views.
 */
package com.renmeria.main.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.PagerSlidingTabStrip;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.ItemAdapter;
import com.renmeria.adapter.TabPagerAdapter;
import com.renmeria.base.BaseFragmentActiviy;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchActivity extends BaseFragmentActiviy {
    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @Bind(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @Bind(R.id.search_ll)
    LinearLayout searchLl;
    @Bind(R.id.pagerslidingtabstrip)
    PagerSlidingTabStrip pagerslidingtabstrip;
    @Bind(R.id.viewpager_vp)
    ViewPager viewpagerVp;
    @Bind(R.id.edit_et)
    AutoCompleteTextView editEt;
    private TabPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private SearchUserFragment userFragment = new SearchUserFragment();
    private SearchMusicalFragment musicalFragment = new SearchMusicalFragment();
    /**
     * The array and the two fields must refer to the same instances, because the pager adapter
     * gets the array while performSearch calls the fields.
     */
    private Fragment[] fragments = new Fragment[]{userFragment, musicalFragment};
    /**
     * Title order matches the fragments array: index 0 is users and index 1 is instruments, the
     * same indices performSearch checks against currentPage.
     */
    private String[] tabTitles = {"用户", "乐器"};
    /**
     * Newest keyword first; the adapter receives this same list instance together with
     * historyLimit.
     */
    private List<String> historyList = new ArrayList<>();
    private static int historyLimit = 10;
    /**
     * Kept in step with the pager by onPageSelected; it starts at 0, the users tab.
     */
    private int currentPage = 0;
    private String keyword = "";
    private ItemAdapter historyAdapter;

    /***
     * 处理点击事件
     */
    private View.OnClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.left_toolbar_ll:
                    SearchActivity.this.finish();
                    break;
                case R.id.search_ll:
                    // Both toolbar controls share this listener, so the view id decides between
                    // closing the screen and searching.
                    String text = editEt.getText().toString();
                    if (StringUtils.isEmpty(text)) {
                        break;
                    }
                    // keyword is assigned before the repeat check, so it already holds the text
                    // even when the search below is skipped.
                    keyword = text;
                    // Repeating the newest history entry is ignored: searching "piano" twice in a
                    // row sends one request and leaves the history unchanged.
                    if (historyList != null && historyList.size() > 0) {
                        if (keyword.equals(historyList.get(0))) {
                            break;
                        }
                    }
                    // Clearing both flags lets the visible tab query now and the other tab query
                    // the first time it is selected for this keyword.
                    userLoaded = false;
                    musicalLoaded = false;
                    performSearch();
                    // Moves a repeat to the front instead of duplicating it: history [a, b, c]
                    // plus search b gives [b, a, c].
                    if (historyList.contains(keyword)) {
                        historyList.remove(keyword);
                    }
                    historyList.add(0, keyword);
                    // After the search, the drop-down is closed, the adapter gets the reordered
                    // history and the soft keyboard is hidden.
                    editEt.dismissDropDown();
                    historyAdapter.setItems(historyList);
                    KeyboardUtil.hideKeyboard(getCurrentActivity());
                    break;
            }
        }
    };
    /**
     * Per-keyword markers showing whether each tab has already been sent the current keyword.
     */
    private boolean userLoaded = false;
    private boolean musicalLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        ButterKnife.bind(this);
        setRequestTag("REQUEST_TAG_SEARCHACTIVITY");
        fragmentManager = getSupportFragmentManager();
        // After a restart the pager shows the restored fragments, so searches must go to them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof SearchUserFragment) {
                // The chained assignment keeps the array slot and the field pointing at the same
                // restored fragment.
                fragments[0] = userFragment = (SearchUserFragment) fragment;
            } else if (fragment instanceof SearchMusicalFragment) {
                fragments[1] = musicalFragment = (SearchMusicalFragment) fragment;
            }
        }
        // Runs after the restore loop, so the pager adapter receives the restored fragments rather
        // than the fresh ones.
        setupTabs();
        leftToolbarLl.setOnClickListener(clickListener);
        searchLl.setOnClickListener(clickListener);
        // All three callbacks are empty, so typing alone starts nothing; a search begins only from
        // the search control.
        editEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setupHistoryAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 创建历史记录数据适配器
     */
    private void setupHistoryAdapter() {
        // The adapter shares historyList, and the click handler passes that list to setItems again
        // after each change.
        historyAdapter = new ItemAdapter(this, historyList, historyLimit);
        editEt.setAdapter(historyAdapter);
    }

    /***
     * 处理搜索按键
     */
    private void performSearch() {
        // Does nothing until a keyword exists, so swiping tabs before the first search sends no
        // request.
        if (!StringUtils.isEmpty(keyword)) {
            // Example: searching "guitar" on page 0 queries users and sets userLoaded; swiping to
            // page 1 queries instruments; swiping back sends nothing because userLoaded is already
            // true.
            if (currentPage == 0 && !userLoaded) {
                userFragment.searchUsers(keyword);
                userLoaded = true;
            } else if (currentPage == 1 && !musicalLoaded) {
                musicalLoaded = true;
                musicalFragment.searchInstruments(keyword);
            }
        }
    }

    /**
     * 处理标签页
     */
    private void setupTabs() {
        pagerAdapter = new TabPagerAdapter(fragmentManager, fragments, tabTitles);
        viewpagerVp.setAdapter(pagerAdapter);
        pagerslidingtabstrip.setViewPager(viewpagerVp);
        // With only two pages, a limit of 2 keeps both fragments alive, so results on the hidden
        // tab survive swiping.
        viewpagerVp.setOffscreenPageLimit(2);
        viewpagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page index is stored before performSearch so the search goes to the tab that
                // was just selected.
                currentPage = position;
                performSearch();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
