/*
 * Response whose result holds one SubjectCommentModel.
 */
package com.renmeria.model;

public class SubjectSendCommentModel extends BaseModel {

    private SubjectCommentModel result;

    public SubjectCommentModel getResult() {
        return result;
    }

    public void setResult(SubjectCommentModel result) {
        this.result = result;
    }
}
