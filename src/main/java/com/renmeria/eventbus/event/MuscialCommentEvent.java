/*
 * Pairs an add flag with the SubjectCommentModel it concerns; the model reference is kept as
 * passed, so later changes to that object show through the event.
 */
package com.renmeria.eventbus.event;

import com.renmeria.model.SubjectCommentModel;

/**
 * Description:音乐课程 评论  添加  删除
 */

public class MuscialCommentEvent {

    /**
     * The false default is always overwritten by the constructor.
     */
    private boolean mIsAdd = false;

    private SubjectCommentModel mSubjectCommentModel;

    public MuscialCommentEvent(boolean add, SubjectCommentModel mSubjectCommentModel) {
        this.mIsAdd = add;
        this.mSubjectCommentModel = mSubjectCommentModel;
    }

    public boolean ismIsAdd() {
        return mIsAdd;
    }

    public void setmIsAdd(boolean mIsAdd) {
        this.mIsAdd = mIsAdd;
    }

    public SubjectCommentModel getmSubjectCommentModel() {
        return mSubjectCommentModel;
    }

    public void setmSubjectCommentModel(SubjectCommentModel mSubjectCommentModel) {
        this.mSubjectCommentModel = mSubjectCommentModel;
    }
}
