/*
 * Shows instrument specifications in an ExpandableListView where each outer list element is one
 * group and only its first DetailsBean is read. That first entry supplies the group header's
 * Chinese and English names through getFullInsDictModel(), and its
 * getCoreDetailsBeanArrayListListValue() lists the children. Each child is the first
 * CoreDetailsBean of its inner list, shown as two names plus its value. Data comes from the
 * constructor or setSpecifications, both of which ignore null and store the given list by
 * reference. Child rows keep their views in a ChildViewHolder stored as the view tag.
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
import com.renmeria.model.MusicalInstrumentIdModel;

import java.util.ArrayList;

/**
 * @描述 乐器规格ExpandView适配器
 */

public class MusicalSpecificationExpandableListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so a null constructor argument still yields zero groups.
     */
    private ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> specifications = new ArrayList<>();

    public MusicalSpecificationExpandableListViewAdapter(Context context, ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> specifications) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (specifications != null) {
            this.specifications = specifications;
        }
    }

    /**
     * Passing null keeps the old data yet still triggers a redraw.
     */
    public void setSpecifications(ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> specifications) {
        if (specifications != null) {
            this.specifications = specifications;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return specifications == null ? 0 : specifications.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's first DetailsBean, so a group must hold at least
        // one entry; a group whose first entry has three core-detail lists shows three children.
        return specifications.get(groupPosition).get(0).getCoreDetailsBeanArrayListListValue().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return specifications.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns only the first CoreDetailsBean of each inner list; any further beans in that
        // list are not shown as separate children.
        return specifications.get(groupPosition).get(0).getCoreDetailsBeanArrayListListValue().get(childPosition).get(0);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within their group and hasStableIds returns false, so ids are not
        // expected to survive a data change.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // For positions below the group count the modulo changes nothing, e.g. 2 % 4 is 2.
        int newGroupPosition = groupPosition % specifications.size();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.musical_specifitions_list_groud_item, null);
        }
        ((TextView) convertView.findViewById(R.id.specifications_name_tv)).setText(specifications.get(newGroupPosition).get(0).getFullInsDictModel().getCn());
        ((TextView) convertView.findViewById(R.id.specifications_english_name_tv)).setText(specifications.get(newGroupPosition).get(0).getFullInsDictModel().getEn());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MusicalInstrumentIdModel.CoreDetailsBean coreDetails;
        // A null or empty group falls back to a newly constructed CoreDetailsBean so the binding
        // below still has an object to read.
        if (specifications.get(groupPosition) != null && specifications.get(groupPosition).size() != 0) {
            coreDetails = specifications.get(groupPosition).get(0).getCoreDetailsBeanArrayListListValue().get(childPosition).get(0);
        } else {
            coreDetails = new MusicalInstrumentIdModel.CoreDetailsBean();
        }
        ChildViewHolder holder;
        if (convertView == null) {
            // The child layout must contain every id ChildViewHolder binds, or binding fails the
            // first time a row is inflated.
            convertView = inflater.inflate(R.layout.muscial_head_specifications_recycle_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Each child shows its dictionary model's Cn and En names alongside the bean's value, the
        // same pair of names the group header shows for the group.
        holder.specificationsNameTv.setText(coreDetails.getFullInsDictModel().getCn());
        holder.specificationsEnglishNameTv.setText(coreDetails.getFullInsDictModel().getEn());
        holder.specificationsContentTv.setText(coreDetails.getValue());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the child row's views so a recycled row only needs its three texts reset.
     */
    static class ChildViewHolder {
        @Bind(R.id.specifications_name_tv)
        TextView specificationsNameTv;
        @Bind(R.id.specifications_english_name_tv)
        TextView specificationsEnglishNameTv;
        @Bind(R.id.specifications_content_tv)
        TextView specificationsContentTv;
        @Bind(R.id.root_view)
        LinearLayout rootView;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
