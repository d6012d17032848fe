package com.renmeria.model;

/**
 * Paging info of a list reply: the id to send as startId for the next page, and the total count.
 */
public class PageDataModel extends BaseModel {

    private int nextStartId;

    private int totals;

    public int getNextStartId() {
        return nextStartId;
    }

    public int getTotals() {
        return totals;
    }
}
