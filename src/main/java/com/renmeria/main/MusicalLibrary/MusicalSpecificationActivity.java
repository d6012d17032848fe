/*
 * Shows a product's specification groups in an ExpandableListView with every group expanded, and
 * group clicks are consumed so the groups stay open. onCreate inflates the layout, binds the list
 * view, sets up the toolbar, reads the grouped details from the launching Intent and then builds
 * the adapter.
 */
package com.renmeria.main.MusicalLibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.renmeria.R;
import com.renmeria.Widget.expandablelistview.MusicalSpecificationExpandableListViewAdapter;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.model.MusicalInstrumentIdModel;

import java.util.ArrayList;
import android.graphics.Color;

public class MusicalSpecificationActivity extends BaseToolBarActivity {

    /**
     * Intent extra key under which callers put the details list.
     */
    public static String EXTRA_DETAILS_LIST = "detailsLit";

    private ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>> detailsList;


    @Bind(R.id.prefixbrandslist_nselv)
    ExpandableListView prefixbrandslistNselv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_MUSICALSPECIFICATIONACTIVITY");
        setContentView(R.layout.musical_specifications_activity);
        // Binding must follow setContentView, because the list view exists only once the layout is
        // inflated.
        ButterKnife.bind(this);
        initLeftButton();
        setCenterTitle("\u4ea7\u54c1\u89c4\u683c");
        // The extra must hold a serialized list of lists. detailsList has to be read before
        // initList builds the adapter from it.
        detailsList = (ArrayList<ArrayList<MusicalInstrumentIdModel.DetailsBean>>) getIntent().getSerializableExtra(EXTRA_DETAILS_LIST);

        initList();
    }

    private void initList() {
        MusicalSpecificationExpandableListViewAdapter mMusicalSpecificationExpandableListViewAdapter = new MusicalSpecificationExpandableListViewAdapter(getCurrentActivity(), detailsList);
        prefixbrandslistNselv.setAdapter(mMusicalSpecificationExpandableListViewAdapter);
        // A transparent cache colour hint stops the list from drawing a solid background while it
        // scrolls.
        prefixbrandslistNselv.setCacheColorHint(Color.TRANSPARENT);
        prefixbrandslistNselv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                VdsAgent.onGroupClick(this, expandableListView, view, i, l);
                VdsAgent.handleClickResult(new Boolean(true));
                return true; // consume the click so the groups stay expanded
            }
        });

        // Groups are expanded after setAdapter so that getGroupCount reflects the bound data.
        int groupCount = mMusicalSpecificationExpandableListViewAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            prefixbrandslistNselv.expandGroup(i);
        }
    }

}
