package com.renmeria.model;

/**
 * Reply to publishing a post. result holds the new post's id.
 */
public class ReleaseResultModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String streamId;

        public String getStreamId() {
            return streamId;
        }
    }
}
