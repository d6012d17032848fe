/*
 * Mutable request body for publishing a post, built through setters before it is serialized;
 * nothing here checks that any field is set. geo has a setter but no getter, so it only travels
 * outward.
 */
package com.renmeria.model;

import java.util.List;

/**
 * JSON body of a new post. Gson writes every non-null field, so an unset instrumentId is left
 * out.
 */
public class ReleaseUpModel {

    private String contentType;

    private String contentText;

    /**
     * "longitude,latitude"
     */
    private String geo;

    private String geoText;

    /**
     * Held as a String, so it can be null; an int field would default to 0 and always be written.
     */
    private String instrumentId;

    private List<SubjectContentResourcesModel> contentResources;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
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

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public List<SubjectContentResourcesModel> getContentResources() {
        return contentResources;
    }

    /**
     * Keeps the caller's list itself, so changes made to it afterwards show in the body.
     */
    public void setContentResources(List<SubjectContentResourcesModel> contentResources) {
        this.contentResources = contentResources;
    }
}
