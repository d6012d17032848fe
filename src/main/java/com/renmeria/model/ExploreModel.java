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

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private List<SubjectModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public void setPage(PageDataModel page) {
            this.page = page;
        }

        public List<SubjectModel> getData() {
            return data;
        }

        public void setData(List<SubjectModel> data) {
            this.data = data;
        }
    }
}
