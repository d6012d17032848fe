package com.renmeria.model;

/**
 * Reply to a login: the session id and the user's profile under result.
 */
public class UserLoginModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String sessionId;

        private UserInfoModel profile;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public UserInfoModel getProfile() {
            return profile;
        }

        public void setProfile(UserInfoModel profile) {
            this.profile = profile;
        }
    }
}
