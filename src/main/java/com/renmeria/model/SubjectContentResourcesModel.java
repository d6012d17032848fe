package com.renmeria.model;

/**
 * One media resource of a post: its type and its URL or upload key.
 */
public class SubjectContentResourcesModel {

    private int type;

    private String resource;

    public SubjectContentResourcesModel() {
    }

    public SubjectContentResourcesModel(int type, String resource) {
        this.type = type;
        this.resource = resource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
