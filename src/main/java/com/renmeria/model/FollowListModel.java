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

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private List<UserInfoModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public void setPage(PageDataModel page) {
            this.page = page;
        }

        public List<UserInfoModel> getData() {
            return data;
        }

        public void setData(List<UserInfoModel> data) {
            this.data = data;
        }
    }
}
