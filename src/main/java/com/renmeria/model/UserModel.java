package com.renmeria.model;

/**
 * Reply carrying one user's profile under result.
 */
public class UserModel extends BaseModel {

    private UserInfoModel result;

    public UserInfoModel getResult() {
        return result;
    }
}
