package com.renmeria.model;

/**
 * Reply to a login: the session id and the user's profile under result.
 */
public class UserLoginModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String sessionId;

        private UserInfoModel profile;

        public String getSessionId() {
            return sessionId;
        }

        public UserInfoModel getProfile() {
            return profile;
        }
    }
}
