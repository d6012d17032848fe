package com.renmeria.model;

import java.io.Serializable;

/**
 * One topic. Picked topics are kept as history with saveList, so it is Serializable.
 */
public class TopicModel extends BaseModel implements Serializable {

    private String topicId;

    private String topicName;

    private int count;

    private String topicResource;

    /**
     * Local row type; SelectUserActivity.TYPE_TITLE marks a header row.
     */
    private int topicType;

    /**
     * Local flag for a topic made from the search keyword.
     */
    private boolean isNew;

    public TopicModel() {
    }

    public TopicModel(String topicName) {
        this.topicName = topicName;
    }

    public TopicModel(String topicName, boolean isNew) {
        this.topicName = topicName;
        this.isNew = isNew;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getCount() {
        return count;
    }

    public String getTopicResource() {
        return topicResource;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
