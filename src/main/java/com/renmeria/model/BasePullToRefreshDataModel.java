/*
 * Generic paged response whose result holds page data and an untyped list.
 */
package com.renmeria.model;

import java.util.List;

public class BasePullToRefreshDataModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private PageDataModel page;
        /**
         * A raw List gives Gson no element class, so items can't be mapped to a model type.
         */
        private List data;

        public PageDataModel getPage() {
            return page;
        }

        public void setPage(PageDataModel page) {
            this.page = page;
        }

        public List getData() {
            return data;
        }
		
		/**
		 * Null-safe count that returns 0 when data is null.
		 */
		public int getListSize() {
			 return data == null ? 0 : data.size();
		}

        public void setData(List data) {
            this.data = data;
        }
    }
}
