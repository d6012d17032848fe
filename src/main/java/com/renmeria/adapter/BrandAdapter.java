/*
 * Supplies a list or grid with one centred TextView per brand, sized so that `columns` cells fit
 * across the screen, with selected brand names in blue (#45c1ff) and others in white. Selection is
 * held as a list of row indices. The constructor seeds it from each brand's isSelect flag, and
 * setSelectedPositions can replace it. getView reads only that index list, not the flags. Both
 * setters turn null into an empty list and call notifyDataSetChanged so the attached view redraws.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.model.ConfigureModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {

    private Activity activity;
    private List<ConfigureModel.ResultBean.BrandsBean> brands;
    /**
     * Holds row indices, not brand objects, so after setBrands they point at whatever brand now
     * sits at those rows.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    private int columns;

    public BrandAdapter(Activity activity, List<ConfigureModel.ResultBean.BrandsBean> brands, int columns) {
        if (brands == null) {
            brands = new ArrayList<ConfigureModel.ResultBean.BrandsBean>();
        }
        this.activity = activity;
        this.brands = brands;

        // Selection is seeded from the flags only here; later changes to a brand's isSelect flag
        // never reach selectedPositions.
        for (int i = 0; i < brands.size(); i++) {
            if (brands.get(i).isSelect()) {
                selectedPositions.add(new Integer(i));
            }
        }

        this.columns = columns;
    }

    public List<ConfigureModel.ResultBean.BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(List<ConfigureModel.ResultBean.BrandsBean> brands) {
        this.brands = brands == null ? new ArrayList<ConfigureModel.ResultBean.BrandsBean>() : brands;
        notifyDataSetChanged();
    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions == null ? new ArrayList<Integer>() : selectedPositions;
        notifyDataSetChanged();
    }

    public List getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigureModel.ResultBean.BrandsBean brand = brands.get(position);

        int spacing = (int) ResourceHelper.getDimen(R.dimen.dimens_1dp);
        // Example: a 1080 px screen, 3 columns and 3 px spacing give 1080 / 3 - 2 * 3 = 354 px per
        // cell. A columns value of 0 would divide by zero.
        int targetWidth = DeviceUtils.getScreenWidth() / columns - (columns - 1) * spacing;


        TextView nameTv;
        if (convertView == null) {
            nameTv = new TextView(activity);
        } else {
            nameTv = (TextView) convertView;
        }
        // Layout params, gravity, text and colour are reset on every call because a recycled
        // convertView still carries the previous row's state.
        nameTv.setLayoutParams(new AbsListView.LayoutParams(targetWidth, (int) ResourceHelper.getDimen(R.dimen.dimens_60dp)));
        nameTv.setGravity(Gravity.CENTER);
        nameTv.setText(brand.getName());
        // contains compares with Integer.equals, so the match is by value and not by boxed
        // instance.
        if (selectedPositions.contains(new Integer(position))) {
            nameTv.setTextColor(Color.parseColor("#45c1ff"));
        } else {
            nameTv.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return nameTv;
    }
}
