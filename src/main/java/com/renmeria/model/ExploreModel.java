/*
 * Wraps one page of a post listing: result pairs the SubjectModel items with a PageDataModel,
 * whose nextStartId is what requests the page after this one.
 */
package com.renmeria.model;

import java.util.List;

/**
 * Paged list of posts under result.
 */
public class ExploreModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private List<SubjectModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<SubjectModel> getData() {
            return data;
        }
    }
}
