package com.renmeria.model;

import java.util.List;

/**
 * Third-party platforms bound to the account, under result. The id is what unbinding sends.
 */
public class BindPlatformModel extends BaseModel {

    private List<PlatformBean> result;

    public List<PlatformBean> getResult() {
        return result;
    }

    public static class PlatformBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
