/*
 * Paged list of comments; result pairs page data with a list of SubjectCommentModel items.
 */
package com.renmeria.model;

import java.util.List;

public class SubjectCommentListModel extends BaseModel {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            private PageDataModel page;
            private List<SubjectCommentModel> data;

		 /**
		  * Counts items, reading a null list as empty, so callers can test for no comments without
		  * a null check.
		  */
		 public int getListSize() {
			 return data == null ? 0 : data.size();
		}

            public PageDataModel getPage() {
                return page;
            }

            public void setPage(PageDataModel page) {
                this.page = page;
            }

            public List<SubjectCommentModel> getData() {
                return data;
            }

            public void setData(List<SubjectCommentModel> data) {
                this.data = data;
            }
        }

}
