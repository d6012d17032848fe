package com.renmeria.model;

/**
 * Head of a topic page under result: name, post count and header image.
 */
public class TopicInfoModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String topicName;

        private int count;

        private String topicResouce;

        public String getTopicName() {
            return topicName;
        }

        public int getCount() {
            return count;
        }

        public String getTopicResouce() {
            return topicResouce;
        }
    }
}
