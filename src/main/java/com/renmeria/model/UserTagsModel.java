package com.renmeria.model;

import java.util.List;

/**
 * Tags a user can pick for the profile, under result.
 */
public class UserTagsModel extends BaseModel {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
