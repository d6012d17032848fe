/*
 * Shows the course syllabus as a vertical list. onCreateView first takes the syllabus cached
 * through SharedPrefsHelper and requests it from the server only when that cache is null or empty;
 * the list is then built from whatever the cache held. When the request succeeds, the parsed list
 * replaces the adapter's data and is written back to the cache, so later views start from it.
 */
package com.renmeria.main.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmeria.R;
import com.renmeria.adapter.SyllabusRecyclerAdapter;
import com.renmeria.decoration.RecyclerDivider;
import com.renmeria.model.SyllabusModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 课程大纲
 */
public class SyllabusFragment extends BaseTeachFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean> syllabusList;
    private SyllabusRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is set before any request, so fetchSyllabus and the adapter both receive it
        // through getRequestTag.
        setRequestTag("REQUEST_TAG_SYLLABUSFRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_course, null);
        syllabusList = SharedPrefsHelper.getSyllabusList();
        // The request starts before the adapter exists; its success callback writes into adapter,
        // which setupRecyclerView on the next line creates.
        if (syllabusList == null || syllabusList.size() == 0) loadSyllabus();
        setupRecyclerView();

        return rootView;
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_course_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider spacing is read from the dimens_9dp resource, and a new decoration is added
        // on each call.
        RecyclerDivider decoration = new RecyclerDivider(getActivity(), LinearLayoutManager.VERTICAL, (int) ResourceHelper.getDimen(R.dimen.dimens_9dp));
        recyclerView.addItemDecoration(decoration);
        // The adapter is created only once per fragment instance, and it is set on the
        // RecyclerView only in that same call.
        if (adapter == null) {
            adapter = new SyllabusRecyclerAdapter(getActivity(), getRequestTag(), syllabusList);
            recyclerView.setAdapter(adapter);
        }
    }

    public void loadSyllabus() {

        Api.fetchSyllabus(getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // A null model or null result leaves both the adapter and the cache unchanged.
                SyllabusModel model = SyllabusModel.pareseObject(response, SyllabusModel.class);
                if (model != null && model.getResult() != null) {
                    syllabusList = model.getResult().getData();
                    adapter.setSyllabusList(syllabusList);
                    SharedPrefsHelper.setSyllabusList(syllabusList);
                }
            }
        });
    }
}
