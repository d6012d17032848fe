package com.renmeria.model;

import java.util.List;

/**
 * Paged list of the user's messages under result.
 */
public class MyMessageModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private List<MessageModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<MessageModel> getData() {
            return data;
        }

        /**
         * One message. Sender, preview resource and msgType come from BaseDataTypeModel.
         */
        public static class MessageModel extends BaseDataTypeModel {

            private int msgId;

            private String msgText;

            private String commentText;

            private String contentText;

            /**
             * A date as "year/month/day".
             */
            private String createTime;

            /**
             * Local edit-mode selection; not sent by the server.
             */
            private boolean select;

            public int getMsgId() {
                return msgId;
            }

            public String getMsgText() {
                return msgText;
            }

            public String getCommentText() {
                return commentText;
            }

            public String getContentText() {
                return contentText;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public void changeSelect() {
                select = !select;
            }

            /**
             * The relation to request from the follow-back button: 0 unfollows, 1 follows.
             */
            public int getChangeRelation() {
                return getRelation() != 0 ? 0 : 1;
            }
        }
    }
}
