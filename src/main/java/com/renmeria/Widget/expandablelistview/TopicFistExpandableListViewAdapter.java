/*
 * Lists topics in an ExpandableListView where each inner ArrayList is one group of TopicModel
 * children. Before storing a list, the constructor and setTopicGroups drop its first group when
 * that group is empty, and headers are then labelled by how many groups remain: one group gets 热门,
 * and with two the first gets 最常使用 and the second 热门. Child rows show each topic's name through a
 * ChildViewHolder kept in the view's tag. The given list is stored by reference and may lose its
 * first element.
 */
package com.renmeria.Widget.expandablelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.model.TopicModel;

import java.util.ArrayList;

/**
 * @desc 话题一级父细览适配器
 */

public class TopicFistExpandableListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ArrayList<TopicModel>> topicGroups = new ArrayList<>();

    public TopicFistExpandableListViewAdapter(Context context, ArrayList<ArrayList<TopicModel>> topicGroups) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (topicGroups != null) {
            // The caller's list is changed in place: an empty first group is removed, e.g. [[],
            // [a, b]] becomes [[a, b]], which then counts as one group and gets the one-group
            // label.
            if (topicGroups.size() > 0) {
                if (topicGroups.get(0) != null && topicGroups.get(0).size() == 0) {
                    topicGroups.remove(0);
                }
            }
            this.topicGroups = topicGroups;
        }
    }

    public void setTopicGroups(ArrayList<ArrayList<TopicModel>> topicGroups) {
        if (topicGroups != null) {
            if (topicGroups.size() > 0) {
                if (topicGroups.get(0) != null && topicGroups.get(0).size() == 0) {
                    topicGroups.remove(0);
                }
            }
            this.topicGroups = topicGroups;
            // The refresh only happens when a non-null list was stored, so setTopicGroups(null)
            // leaves both the data and the view untouched.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return topicGroups == null ? 0 : topicGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the group's own size, so each group must be non-null.
        return topicGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return topicGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return topicGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // For positions below the group count the modulo changes nothing, e.g. 1 % 2 is 1.
        int newGroupPosition = groupPosition % topicGroups.size();
        if (convertView == null) {
            // Uses the brand library's group layout, which supplies the name_tv text view read
            // below.
            convertView = inflater.inflate(R.layout.musical_library_list_groud_item, null);
        }
        TextView topicGroupNameTextView = (TextView) convertView.findViewById(R.id.name_tv);
        // Labels depend on the group count: with one group it is 热门, with two group 0 is 最常使用 and
        // group 1 is 热门; for any other count the text is not set here and the text view keeps
        // whatever it already holds.
        if (topicGroups.size() == 1) {
            topicGroupNameTextView.setText("热门");
        } else if (topicGroups.size() == 2) {
            if (newGroupPosition == 0) {
                topicGroupNameTextView.setText("最常使用");
            }
        }

        if (topicGroups.size() == 2) {
            if (newGroupPosition == 1) {
                topicGroupNameTextView.setText("热门");
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reads the topic before any view work, so the positions must be within the group and its
        // children.
        TopicModel topicModel = topicGroups.get(groupPosition).get(childPosition);
        ChildViewHolder holder;
        // A fresh row stores its holder as the tag; a recycled row gets it back through getTag, so
        // every child view must come from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.topic_list_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(topicModel.getTopicName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the list view.
        return true;
    }


    static class ChildViewHolder {
        @Bind(R.id.name_tv)
        TextView nameTv;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
