/*
 * Lists sort options in a BaseAdapter, showing each option's name and marking the selected one
 * with a highlight color and a check icon. getView reuses row views by keeping a ViewHolder in
 * each view's tag. setSortTypes replaces the options and redraws the list.
 */
package com.renmeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.model.ConfigureModel;

import java.util.List;

public class SortPopupAdapter extends BaseAdapter {

    private Context context;
    private List<ConfigureModel.ResultBean.SortTypeBean> sortTypes;

    public SortPopupAdapter(Context context, List<ConfigureModel.ResultBean.SortTypeBean> sortTypes) {
        this.context = context;
        // Given null, sortTypes stays unset, because the field has no default list.
        if (sortTypes != null) {
            this.sortTypes = sortTypes;
        }

    }

    public void setSortTypes(List<ConfigureModel.ResultBean.SortTypeBean> sortTypes) {
        this.sortTypes = sortTypes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortTypes.size();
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

        ViewHolder holder = null;
        // A new row is inflated with no parent, and its holder is stored in the view's tag. A
        // recycled convertView already carries its holder, so the view lookups run once per row
        // view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sort_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConfigureModel.ResultBean.SortTypeBean sortTypeBean = sortTypes.get(position);
        holder.nameTv.setText(sortTypeBean.getName());
        // Both branches set the text color and the icon visibility, because a recycled row may
        // still show the previous option's selected state.
        if (sortTypeBean.isSelect()) {
            //选中的颜色
            holder.nameTv.setTextColor(Color.parseColor("#45C1FF"));
            holder.selectIv.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setTextColor(Color.parseColor("#FFFFFF"));
            holder.selectIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.select_iv)
        ImageView selectIv;
        @Bind(R.id.main_ll)
        LinearLayout mainLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
