/*
 * Wraps one page of topic search results: result pairs TopicModel items, typed as an ArrayList,
 * with a PageDataModel whose nextStartId requests the following page.
 */
package com.renmeria.model;

import java.util.ArrayList;

/**
 * Paged list of topics under result.
 */
public class SearchTopicListModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private ArrayList<TopicModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public ArrayList<TopicModel> getData() {
            return data;
        }
    }
}
