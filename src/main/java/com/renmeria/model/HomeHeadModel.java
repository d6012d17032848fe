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

    public static class ResultBean {

        private int viewType;

        private List<HomeListModel.BaseHomeDataBean> dataList;

        public int getViewType() {
            return viewType;
        }

        public List<HomeListModel.BaseHomeDataBean> getDataList() {
            return dataList;
        }
    }
}
