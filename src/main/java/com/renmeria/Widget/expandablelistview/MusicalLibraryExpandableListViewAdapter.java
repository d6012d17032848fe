/*
 * Feeds an ExpandableListView with instrument brands grouped by a key: each PrefixBrandsListBean
 * is one group, its getKey() titles the header row and its getList() entries become child rows
 * showing an image and a name. The list given to the constructor or to setBrandGroups is stored by
 * reference, so later changes to it show up after the next notifyDataSetChanged. Child rows reuse
 * their views through a ChildViewHolder kept in the view's tag, while group rows look up their
 * text view on each call.
 */
package com.renmeria.Widget.expandablelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.model.ConfigureModel;
import com.renmeria.util.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 乐器库品牌分组列表适配器
 */

public class MusicalLibraryExpandableListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so the adapter renders zero groups when the constructor receives null; neither
     * the constructor nor setBrandGroups ever replaces it with null.
     */
    private List<ConfigureModel.ResultBean.PrefixBrandsListBean> brandGroups = new ArrayList<>();

    public MusicalLibraryExpandableListViewAdapter(Context context, List<ConfigureModel.ResultBean.PrefixBrandsListBean> brandGroups) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (brandGroups != null) {
            this.brandGroups = brandGroups;
        }
    }

    /**
     * A null argument keeps the current groups, but the list view is still told to refresh.
     */
    public void setBrandGroups(List<ConfigureModel.ResultBean.PrefixBrandsListBean> brandGroups) {
        if (brandGroups != null) {
            this.brandGroups = brandGroups;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return brandGroups == null ? 0 : brandGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's getList() directly, so each group must carry a non-null list; an empty
        // list gives a header with no children.
        return brandGroups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brandGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return brandGroups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not rely
        // on ids surviving a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // For any position below the group count the modulo leaves it unchanged, e.g. 3 % 5 is 3.
        int newGroupPosition = groupPosition % brandGroups.size();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.musical_library_list_groud_item, null);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(brandGroups.get(newGroupPosition).getKey());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ConfigureModel.ResultBean.PrefixBrandsListBean.ListBean brand = brandGroups.get(groupPosition).getList().get(childPosition);
        ChildViewHolder holder;
        // A fresh row gets its holder once and stores it as the tag, so a recycled convertView
        // hands the holder back without another view lookup; the cast relies on every child view
        // coming from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.musical_library_list_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ImageViewUtils.showImageWithDefault(holder.imageIv, brand.getImage());
        holder.nameTv.setText(brand.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the list view.
        return true;
    }


    /**
     * Holds the child row's views once bound, so repeated getChildView calls only set the image
     * and text.
     */
    static class ChildViewHolder {
        @Bind(R.id.image_iv)
        MyImageView imageIv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.item_ll)
        LinearLayout itemLl;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
