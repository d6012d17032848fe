/*
 * One content block of a long post, read through getters only: type says what the block is, and
 * data holds its payload fields.
 */
package com.renmeria.model;

/**
 * One block of a long post: type 101 text, 102 image, 103 video, with its data.
 */
public class SubjectContentRichModel extends BaseModel {

    private int type;

    private DataBean data;

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All four fields sit in one bean. Nothing here ties them to type, so a reader picks the field
     * that matches it.
     */
    public static class DataBean {

        private String text;

        private String title;

        private String image;

        private String video;

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }
    }
}
