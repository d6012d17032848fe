package com.renmeria.model;

import java.util.List;

/**
 * Cover image URLs offered for a new post, under result.
 */
public class ReleaseCoverModel extends BaseModel {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
