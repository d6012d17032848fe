/*
 * Paged instrument library response; result pairs page data with a list of
 * MusicalInstrumentIdModel entries.
 */
package com.renmeria.model;

import java.util.List;

public class MusicalLibraryModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private List<MusicalInstrumentIdModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public void setPage(PageDataModel page) {
            this.page = page;
        }

        public List<MusicalInstrumentIdModel> getData() {
            return data;
        }

        public void setData(List<MusicalInstrumentIdModel> data) {
            this.data = data;
        }

		/**
		 * Returns 0 instead of failing when data is null, for example when the response omits the
		 * list.
		 */
		public int getListSize() {
			return data == null ? 0 : data.size();
		}
    }
}
