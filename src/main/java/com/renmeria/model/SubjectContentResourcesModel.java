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

    public String getResource() {
        return resource;
    }
}
