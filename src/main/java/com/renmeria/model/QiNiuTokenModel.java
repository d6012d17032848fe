package com.renmeria.model;

import java.util.List;

/**
 * Upload tokens for QiNiu under result: one per file to upload, each with its key and type.
 */
public class QiNiuTokenModel extends BaseModel {

    private List<QiNiuToken> result;

    public List<QiNiuToken> getResult() {
        return result;
    }

    public static class QiNiuToken {

        private String key;

        private String token;

        private int type;

        public String getKey() {
            return key;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }
    }
}
