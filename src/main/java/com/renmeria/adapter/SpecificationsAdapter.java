/*
 * Lists instrument specification groups, one row for each inner list. Each row binds the first
 * entry of its group to a SpecificationsViewHolder, together with the position and the caller's
 * shared click listener. A null or empty group binds a new blank CoreDetailsBean instead, so every
 * row still gets an item.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.main.MusicalLibrary.SpecificationsViewHolder;
import com.renmeria.model.MusicalInstrumentIdModel;

import java.util.ArrayList;

public class SpecificationsAdapter extends RecyclerView.Adapter {

    private ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> items = new ArrayList<>();
    private Activity mActivity;
    /**
     * Passed to every holder on bind, so the caller decides what a click does.
     */
    private View.OnClickListener mClickListener;

    public SpecificationsAdapter(Activity activity, ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> items,
                                 View.OnClickListener clickListener) {
        this.mActivity = activity;
        this.mClickListener = clickListener;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    /**
     * A null list is ignored and nothing is redrawn.
     */
    public void setItems(ArrayList<ArrayList<MusicalInstrumentIdModel.CoreDetailsBean>> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSpecificationsViewHolder(parent, viewType);
    }

    public SpecificationsViewHolder createSpecificationsViewHolder(ViewGroup parent,int ViewType){
        // Creates the same holder kind for every view type.
        return SpecificationsViewHolder.create(mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSpecifications((SpecificationsViewHolder)holder,position);
    }
    public void bindSpecifications(SpecificationsViewHolder holder,int position){
        MusicalInstrumentIdModel.CoreDetailsBean item;
        // Only the first entry of a group is shown. For example, a group of three binds entry 0.
        if(items.get(position)==null||items.get(position).size()==0){
            item = new MusicalInstrumentIdModel.CoreDetailsBean();
        } else {
            item = items.get(position).get(0);
        }

        holder.bind(mActivity,item, position, mClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
