/*
 * Builds the filter, sort, category and brand dropdowns for the musical library list and the
 * person pages, each as a full-width PopupWindow anchored below a parent view. Every show method
 * inflates its own layout, binds a list or grid adapter over the caller's model list, opens the
 * window through showPopupWindow and stretches main_ll to screen size so that a tap on it
 * dismisses. Single-choice lists mark the tapped item selected, write the result into static
 * fields of MusicalLibraryListActivity, OtherPersonActivity or MyFragment, then dismiss. The grid
 * popups keep a toggled set of positions in the adapter and commit it only when the confirm button
 * is pressed. Because results are written before dismiss, the caller's OnDismissListener already
 * sees the new static values when it runs.
 */
package com.renmeria.main.MusicalLibrary.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.Widget.LineGridView;
import com.renmeria.adapter.BrandAdapter;
import com.renmeria.adapter.CategoryAdapter;
import com.renmeria.adapter.ClassificationFilterAdapter;
import com.renmeria.adapter.ClassificationPopupTwoAdapter;
import com.renmeria.adapter.SortPopupAdapter;
import com.renmeria.adapter.TagGridAdapter;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.main.MusicalLibrary.MusicalLibraryListActivity;
import com.renmeria.main.person.MyFragment;
import com.renmeria.main.person.OtherPersonActivity;
import com.renmeria.model.ConfigureModel;

import java.util.List;

/**
 * Description: 乐库相关Popup生成类
 */
public class MusicalLibraryPopups {

    /**
     * 动态筛选Popup，选中结果写入他人主页或我的页面
     */
    public static void showStreamFilterPopup(final Activity activity, final boolean isOtherPerson, final View parent, final List<ConfigureModel.ResultBean.StreamFilter> list, PopupWindow.OnDismissListener listener) {
        // Single-choice filter for the person pages; isOtherPerson decides whether
        // OtherPersonActivity or MyFragment receives the chosen filter.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.other_preson_select_popup_window, null);
        final ListView lv = (ListView) view.findViewById(R.id.listview_lv);
        final ClassificationFilterAdapter classificationFilterAdapter = new ClassificationFilterAdapter(activity, list);
        lv.setAdapter(classificationFilterAdapter);
        // A yoff of 0 puts the window directly under parent, unlike the 10dp offset used by the
        // four-argument overload.
        final PopupWindow popupWindow = showPopupWindow(activity, parent, view, 0, listener);
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.main_ll);
        // main_ll is sized to the full screen width and height, so the window covers the screen
        // below the anchor; taps on that area that the list does not consume reach the click
        // listener below and close the popup.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
        mainView.setLayoutParams(layoutParams);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent first, then the popup is dismissed.
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, parent, view, position, id);
                // Exactly the tapped item ends up selected and every other one is cleared, so a
                // choice kept from an earlier opening is dropped; for example, three filters with
                // position 1 tapped become false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    ConfigureModel.ResultBean.StreamFilter streamFilter = list.get(i);
                    if (i == position) {
                        streamFilter.setSelect(true);
                    } else {
                        streamFilter.setSelect(false);
                    }
                }
                // The adapter gets the same mutated list back so the rows redraw the new flags.
                classificationFilterAdapter.setFilters(list);
                // The result is stored before dismiss because dismiss runs the listener passed in,
                // and that listener should see the new filter id and name.
                if (isOtherPerson) {
                    OtherPersonActivity.filterId = list.get(position).getFilter();
                    OtherPersonActivity.selectedFilterName = list.get(position).getName();
                } else {
                    MyFragment.filterValue = list.get(position).getFilter();
                    MyFragment.filterName = list.get(position).getName();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 生成国家及价格筛选Popup
     */
    public static void showOriginPopup(final Activity activity, final View parent, final List<ConfigureModel.ResultBean.OriginBean> originList, PopupWindow.OnDismissListener listener) {
        // Multi-select country grid plus a start and end price; nothing reaches
        // MusicalLibraryListActivity until the confirm button is pressed, so closing any other way
        // discards the taps.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.screen_popup_window, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        final EditText priceStartEt = (EditText) view.findViewById(R.id.price_start_tv);
        final EditText priceEndEt = (EditText) view.findViewById(R.id.price_end_tv);
        Button btnReset = (Button) view.findViewById(R.id.reset_btn);
        Button btnEnsure = (Button) view.findViewById(R.id.sure_btn);
        // The inputs are refilled from the last confirmed prices.
        priceStartEt.setText(MusicalLibraryListActivity.priceStart);
        priceEndEt.setText(MusicalLibraryListActivity.priceEnd);
        // A transparent selector keeps the grid from drawing its default press highlight over the
        // items.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final TagGridAdapter tagGridAdapter = new TagGridAdapter(activity, originList, 3);
        gridView.setAdapter(tagGridAdapter);
        final PopupWindow popupWindow = showPopupWindow(activity, parent, view, listener);
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
        mainView.setLayoutParams(layoutParams);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, parent, view, position, id);
                // Each tap toggles the position in the adapter's selection list and hands the list
                // back so the grid redraws.
                List<Integer> selectedPositions = tagGridAdapter.getSelectedPositions();
                // Boxing to Integer makes List.remove take an object and remove the value rather
                // than the element at that index; with a selection of [4] and position 4 tapped,
                // remove(int 4) would target index 4 of a one-element list, while remove(Integer
                // 4) leaves [].
                Integer integer = new Integer(position);
                if (selectedPositions.contains(integer)) {
                    selectedPositions.remove(integer);
                } else {
                    selectedPositions.add(integer);
                }
                tagGridAdapter.setSelectedPositions(selectedPositions);
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                // Reset clears only the grid selection and the two price inputs; the static filter
                // fields keep their last confirmed values until confirm is pressed.
                tagGridAdapter.setSelectedPositions(null);
                priceStartEt.setText("");
                priceEndEt.setText("");
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                // The ids are joined with commas in list order, not tap order, and each model's
                // select flag is synced to the grid at the same time; with positions 2 then 0
                // tapped and country ids 7 at position 0 and 9 at position 2, the result is "7,9".
                // With nothing selected it stays empty.
                String originIds = "";
                List<Integer> selectedPositions = tagGridAdapter.getSelectedPositions();
                for (int i = 0, n = originList.size(); i < n; i++) {
                    if (selectedPositions.contains(new Integer(i))) {
                        originList.get(i).setSelect(true);
                        originIds = StringUtils.isEmpty(originIds) ?
                                originIds +  originList.get(i).getCountryId() :
                                originIds + "," + originList.get(i).getCountryId();
                    } else {
                        originList.get(i).setSelect(false);
                    }
                }
                // Both prices are trimmed and joined with "-" even when empty, so two blank inputs
                // give "-" and only a start of 100 gives "100-".
                String priceStart = priceStartEt.getText().toString().trim();
                String priceEnd = priceEndEt.getText().toString().trim();
                MusicalLibraryListActivity.origin = originIds;
                MusicalLibraryListActivity.priceRange = priceStart + "-" + priceEnd;
                // The raw prices are also stored in priceStart and priceEnd because those
                // fields are what refill the price inputs when the popup opens again.
                MusicalLibraryListActivity.priceStart = priceStart;
                MusicalLibraryListActivity.priceEnd = priceEnd;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 生成排序Popup
     */
    public static void showSortPopup(final Activity activity, final View parent, final List<ConfigureModel.ResultBean.SortTypeBean> sortTypeList, PopupWindow.OnDismissListener listener) {
        // Single-choice sort list whose chosen sort id is stored as a string in
        // MusicalLibraryListActivity.sortType.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.sort_popup_window, null);
        final ListView lv = (ListView) view.findViewById(R.id.listview_lv);
        final SortPopupAdapter sortPopupAdapter = new SortPopupAdapter(activity, sortTypeList);
        lv.setAdapter(sortPopupAdapter);
        final PopupWindow popupWindow = showPopupWindow(activity, parent, view, listener);
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
        mainView.setLayoutParams(layoutParams);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, parent, view, position, id);
                // Every item is cleared first, so changeSelect is applied only to the tapped item
                // and no earlier choice keeps its flag.
                for (int i = 0; i < sortTypeList.size(); i++) {
                    sortTypeList.get(i).setSelect(false);
                }
                sortTypeList.get(position).changeSelect();
                sortPopupAdapter.setSortTypes(sortTypeList);
                // Concatenating with an empty string turns the sort id into its string form.
                MusicalLibraryListActivity.sortType = sortTypeList.get(position).getSortId() + "";
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 生成品类Popup，选中品类时其子品类默认选中第一项
     */
    public static void showCategoryPopup(final Activity activity, final View parent, final List<ConfigureModel.ResultBean.CategoriesBean> categoryList, PopupWindow.OnDismissListener listener) {
        // Single-choice top-level category list; choosing one also resets the child selection of
        // every category.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.classification_popup_window, null);
        final ListView lv = (ListView) view.findViewById(R.id.listview_lv);
        final CategoryAdapter categoryAdapter = new CategoryAdapter(activity, categoryList);
        lv.setAdapter(categoryAdapter);
        final PopupWindow popupWindow = showPopupWindow(activity, parent, view, 0, listener);
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
        mainView.setLayoutParams(layoutParams);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, parent, view, position, id);
                // The tapped category is selected and all others are cleared, and for every
                // category, not just the tapped one, the first child is selected and the rest
                // cleared, so a child popup opened later starts on its first entry; children a, b,
                // c become true, false, false.
                for (int i = 0; i < categoryList.size(); i++) {
                    ConfigureModel.ResultBean.CategoriesBean categoriesBean = categoryList.get(i);
                    if (i == position) {
                        categoriesBean.setSelect(true);
                    }else {
                        categoriesBean.setSelect(false);
                    }
                    // A category with an empty child list is left as it is by this inner loop.
                    for (int j = 0; j < categoriesBean.getChild().size(); j++) {
                        if (j == 0) {
                            categoriesBean.getChild().get(j).setSelect(true);
                        } else {
                            categoriesBean.getChild().get(j).setSelect(false);
                        }
                    }
                }
                categoryAdapter.setCategories(categoryList);
                // setTopCategoryId receives the id before categoryName is updated, so code it runs
                // still sees the previous name.
                MusicalLibraryListActivity.setTopCategoryId(categoryList.get(position).getCategoryId() + "");
                MusicalLibraryListActivity.categoryName = categoryList.get(position).getNameCn();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 生成子品类Popup
     */
    public static void showClassificationChildPopup(final Activity activity, final View parent, final List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> childList, PopupWindow.OnDismissListener listener) {
        // Single-choice list of child categories; only selectedCategoryId is written, the top
        // category and its name are left unchanged.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.classification_two_popup, null);
        final ListView lv = (ListView) view.findViewById(R.id.listview_lv);
        final ClassificationPopupTwoAdapter popupTwoAdapter = new ClassificationPopupTwoAdapter(activity, childList);
        lv.setAdapter(popupTwoAdapter);
        final PopupWindow popupWindow = showPopupWindow(activity, parent, view, listener);
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
        mainView.setLayoutParams(layoutParams);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, parent, view, position, id);
                // All children are cleared before changeSelect is applied to the tapped one, so at
                // most that child can hold a selection.
                for (int i = 0; i < childList.size(); i++) {
                    childList.get(i).setSelect(false);
                }
                childList.get(position).changeSelect();
                popupTwoAdapter.setChildren(childList);
                // The child's category id is stored as a string, the same way the sort id is.
                MusicalLibraryListActivity.selectedCategoryId = childList.get(position).getCategoryId() + "";
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 品牌Popup
     */
    public static void showBrandPopup(final Activity activity, final View parent, final List<ConfigureModel.ResultBean.BrandsBean> list, PopupWindow.OnDismissListener listener) {
        // Multi-select brand grid that works like the origin popup but has no price inputs; the
        // brand ids are stored only when confirm is pressed.
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.brand_popup_window, null);
        LinearLayout mainView = (LinearLayout) view.findViewById(R.id.main_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight());
        // main_ll gets its full-screen size here before the window is shown, which the other
        // methods do after showing; both orders give main_ll the same size.
        mainView.setLayoutParams(layoutParams);
        LineGridView gridView = (LineGridView) view.findViewById(R.id.gridview);
        Button btnReset = (Button) view.findViewById(R.id.reset_btn);
        Button btnEnsure = (Button) view.findViewById(R.id.sure_btn);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final BrandAdapter brandAdapter = new BrandAdapter(activity, list, 3);
        gridView.setAdapter(brandAdapter);
        final PopupWindow popupWindow = showPopupWindow(activity, parent, view, listener);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, parent, view, position, id);
                // The same toggle as in the origin grid: the boxed Integer makes remove drop the
                // tapped value and not an index.
                List<Integer> selectedPositions = brandAdapter.getSelectedPositions();
                Integer integer = new Integer(position);
                if (selectedPositions.contains(integer)) {
                    selectedPositions.remove(integer);
                } else {
                    selectedPositions.add(integer);
                }
                brandAdapter.setSelectedPositions(selectedPositions);
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                // Reset clears only the grid; selectedBrandId keeps its last confirmed value until
                // confirm is pressed.
                brandAdapter.setSelectedPositions(null);
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                // Selected brand ids are joined with commas in list order and each brand's select
                // flag is synced; with no selection the stored value is an empty string.
                String brandIds = "";
                List<Integer> selectedPositions = brandAdapter.getSelectedPositions();
                for (int i = 0, n = list.size(); i < n; i++) {
                    if (selectedPositions.contains(new Integer(i))) {
                        list.get(i).setSelect(true);
                        brandIds = StringUtils.isEmpty(brandIds) ?
                                brandIds + list.get(i).getBrandId() :
                                brandIds + "," + list.get(i).getBrandId();
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                MusicalLibraryListActivity.selectedBrandId = brandIds;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 生成Popup区域的统一方法
     */
    public static PopupWindow showPopupWindow(final Activity activity, final View parent, final View view, PopupWindow.OnDismissListener onDismissListener) {
        // The 10dp dimension is cast to int, which drops any fractional pixels, for example 27.5
        // becomes 27, and is used as the vertical offset below parent.
        return showPopupWindow(activity, parent, view,  (int) ResourceHelper.getDimen(R.dimen.dimens_10dp), onDismissListener);
    }

    public static PopupWindow showPopupWindow(final Activity activity, final View parent, final View view, int yoff, PopupWindow.OnDismissListener onDismissListener) {
        // The window is as wide as the screen and as tall as its content; the final true makes it
        // focusable, so the list and the EditTexts receive input and the back key closes it.
        int width = DeviceUtils.getScreenWidth();
        PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // A background drawable is set so that outside touches and the back key can close the
        // window on platform versions that need one; transparent keeps the layout's own look.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        // The listener runs on every way the window closes: a tap on main_ll, an item pick,
        // confirm, an outside touch or the back key.
        popupWindow.setOnDismissListener(onDismissListener);
        if (!(popupWindow instanceof PopupWindow)){
            popupWindow.showAsDropDown(parent, 0, yoff);
        } else {
            // The window is shown through VdsAgent.showAsDropDown at x offset 0 and the given yoff
            // below parent.
            com.growingio.android.sdk.agent.VdsAgent.showAsDropDown(popupWindow, parent, 0, yoff);
        }
        // The window is returned so that each caller's handlers can dismiss it.
        return popupWindow;
    }

}
