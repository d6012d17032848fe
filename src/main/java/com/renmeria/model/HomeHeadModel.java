package com.renmeria.model;

import java.util.List;

/**
 * Home header reply: one entry per block (view type 101 banner, 102 grid), each with its items.
 */
public class HomeHeadModel extends BaseModel {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int viewType;

        private List<HomeListModel.BaseHomeDataBean> dataList;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public List<HomeListModel.BaseHomeDataBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<HomeListModel.BaseHomeDataBean> dataList) {
            this.dataList = dataList;
        }
    }
}
