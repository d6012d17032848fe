/*
 * Wraps one page of a user listing: result pairs the UserInfoModel items with a PageDataModel,
 * whose nextStartId is what requests the page after this one.
 */
package com.renmeria.model;

import java.util.List;

/**
 * Paged list of users under result.
 */
public class FollowListModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private List<UserInfoModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<UserInfoModel> getData() {
            return data;
        }
    }
}
