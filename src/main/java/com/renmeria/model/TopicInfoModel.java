package com.renmeria.model;

/**
 * Head of a topic page under result: name, post count and header image.
 */
public class TopicInfoModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String topicName;

        private int count;

        private String topicResouce;

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTopicResouce() {
            return topicResouce;
        }

        public void setTopicResouce(String topicResouce) {
            this.topicResouce = topicResouce;
        }
    }
}
