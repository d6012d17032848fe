/*
 * Response model for one instrument specification, holding its name, English name and a content
 * string alongside the inherited rspcode and rspmsg.
 */
package com.renmeria.model;

public class MusicalSpecificationsModel extends BaseModel {

    private String specificationsName;// 乐器规格
    private String specificationsEnglisName;// 乐器英文规格
    /**
     * Has no further structure here and is passed through as received.
     */
    private String content;

    public String getSpecificationsName() {
        return specificationsName;
    }

    public void setSpecificationsName(String specificationsName) {
        this.specificationsName = specificationsName;
    }

    public String getSpecificationsEnglisName() {
        return specificationsEnglisName;
    }

    public void setSpecificationsEnglisName(String specificationsEnglisName) {
        this.specificationsEnglisName = specificationsEnglisName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
