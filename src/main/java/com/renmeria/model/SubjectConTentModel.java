/*
 * A piece of posted content: ids, a type and text, geo fields, a rich-content list, a list of
 * attached resources, the author's profile and an instrument. getContentResourceByType looks up
 * one attached resource by its type.
 */
package com.renmeria.model;

import java.util.List;

public class SubjectConTentModel extends BaseModel {

    private int contentId;
    private int accountId;
    private int contentType;
    private String contentText;
    /**
     * geo and geoText are independent strings; nothing here keeps them in step.
     */
    private String geo;
    private String geoText;
    /**
     * Both lists stay null when the JSON omits them. Callers of the getters must handle null;
     * getContentResourceByType already does.
     */
    private List<SubjectContentRichModel> contentRich;
    private List<SubjectContentResourcesModel> contentResources;
    private UserInfoModel profile;

    private MusicalInstrumentIdModel instrument;

    public MusicalInstrumentIdModel getInstrument() {
        return instrument;
    }

    public void setInstrument(MusicalInstrumentIdModel instrument) {
        this.instrument = instrument;
    }

    public List<SubjectContentRichModel> getContentRich() {
        return contentRich;
    }

    public void setContentRich(List<SubjectContentRichModel> contentRich) {
        this.contentRich = contentRich;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getGeoText() {
        return geoText;
    }

    public void setGeoText(String geoText) {
        this.geoText = geoText;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public UserInfoModel getProfile() {
        return profile;
    }

    public void setProfile(UserInfoModel profile) {
        this.profile = profile;
    }

    public List<SubjectContentResourcesModel> getContentResources() {
        return contentResources;
    }

    public void setContentResources(List<SubjectContentResourcesModel> contentResources) {
        this.contentResources = contentResources;
    }

    /**
     * Scans contentResources in order and returns the first entry whose getType equals type. It
     * returns null when the list is null, empty or has no match. For example, types [1, 2, 1]
     * asked for 1 return the entry at index 0, and asked for 3 return null.
     */
    public SubjectContentResourcesModel getContentResourceByType(int type) {

        if (contentResources != null) {

            for (SubjectContentResourcesModel resourcesModel : contentResources) {

                if (resourcesModel.getType() == type) {
                    return resourcesModel;
                }
            }
        }
        return null;
    }

}
