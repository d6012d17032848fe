/*
 * Holds a course list and derives progress from the stored course progress: every completion rate
 * and section mark goes through getSectionScore, which asks SharedPrefsHelper on each call. Rates
 * and marks are computed on demand and never stored, so they follow progress saved after the list
 * was loaded or cached. A syllabus rate pools the sections of all its chapters before the shared
 * getCompletionRate runs, so each section weighs the same. The select and position fields are
 * local UI state kept beside the server data.
 */
package com.renmeria.model;

import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Course syllabuses under result.data. Each holds chapters, each chapter its sections. The list
 * is cached with saveList, so the beans are Serializable.
 * <p>
 * Completion rates and a section's stars are worked out from the stored course progress, which
 * maps a section id to the best score reached in it.
 */
public class SyllabusModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Best score stored for the section, or -1 when it has none.
     */
    private static int getSectionScore(int sectionId) {
        // Fetched anew for each section, so one rate over n sections reads the progress n times.
        CourcesProgressModel progress = SharedPrefsHelper.getCourseProgress();
        if (progress == null || progress.getCourcesProgressStringMap() == null) {
            return -1;
        }
        // Keys are section ids as decimal strings, e.g. section 42 looks up "42".
        String score = progress.getCourcesProgressStringMap().get(sectionId + "");
        // A score that StringUtils.isEmpty rejects counts as none. Any other text must be an
        // integer, since parseInt throws NumberFormatException otherwise.
        return StringUtils.isEmpty(score) ? -1 : Integer.parseInt(score);
    }

    /**
     * Percent of the sections that have a score, e.g. 3 of 4 gives 75.
     */
    private static int getCompletionRate(ArrayList<ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sections) {
        // Guards the division below: a null or empty list gives 0 instead of dividing by zero.
        if (sections == null || sections.size() == 0) {
            return 0;
        }
        int done = 0;
        for (ResultBean.SyllabusBean.ChaptersBean.SectionsBean section : sections) {
            // Any stored score, even 0, counts the section as done; only a missing one does not.
            if (getSectionScore(section.getSectionId()) >= 0) {
                done++;
            }
        }
        // Integer division truncates, e.g. 2 of 3 gives 200 / 3 = 66, so 100 needs every section
        // scored.
        return done * 100 / sections.size();
    }

    public static class ResultBean {

        private ArrayList<SyllabusBean> data;

        public ArrayList<SyllabusBean> getData() {
            return data;
        }

        /**
         * SyllabusBean and all beans under it are Serializable while ResultBean is not, so it is
         * the data list, not this wrapper, that can go through Java serialization.
         */
        public static class SyllabusBean implements Serializable {

            private int syllabusId;

            private String syllabusName;

            private String syllabusAuthor;

            /**
             * Code looked up in the config table syllabusLevel.
             */
            private int syllabusLevel;

            /**
             * Code looked up in the config table syllabusCycle.
             */
            private int syllabusCycle;

            private String syllabusCategory;

            private boolean free;

            private ArrayList<ChaptersBean> chapters;

            private ArrayList<SyllabusSummaryBean> syllabusSummary;

            public int getSyllabusId() {
                return syllabusId;
            }

            public String getSyllabusName() {
                return syllabusName;
            }

            public String getSyllabusAuthor() {
                return syllabusAuthor;
            }

            public int getSyllabusLevel() {
                return syllabusLevel;
            }

            public int getSyllabusCycle() {
                return syllabusCycle;
            }

            public String getSyllabusCategory() {
                return syllabusCategory;
            }

            public boolean isFree() {
                return free;
            }

            public ArrayList<ChaptersBean> getChapters() {
                return chapters;
            }

            public ArrayList<SyllabusSummaryBean> getSyllabusSummary() {
                return syllabusSummary;
            }

            /**
             * Over the sections of all chapters.
             */
            public int getCompletionRate() {
                // Chapters with a null section list add nothing. E.g. chapters of 2 and 4 sections
                // with 3 done in all give 3 * 100 / 6 = 50, whatever the per-chapter rates are.
                ArrayList<ChaptersBean.SectionsBean> sections = new ArrayList<>();
                if (chapters != null) {
                    for (ChaptersBean chapter : chapters) {
                        if (chapter.getSections() != null) {
                            sections.addAll(chapter.getSections());
                        }
                    }
                }
                // Delegates to the outer static method, which reads each section's score from the
                // stored progress.
                return SyllabusModel.getCompletionRate(sections);
            }

            /**
             * One paragraph of the syllabus introduction.
             */
            public static class SyllabusSummaryBean implements Serializable {

                private String title;

                private String detail;

                /**
                 * Centres the detail text.
                 */
                private boolean center;

                public String getTitle() {
                    return title;
                }

                public String getDetail() {
                    return detail;
                }

                public boolean isCenter() {
                    return center;
                }
            }

            public static class ChaptersBean implements Serializable {

                private int chapterId;

                private String chapterName;

                private String chapterSummary;

                /**
                 * May be null; the completion rate and clearSectionsSelectState both check for
                 * that before walking it.
                 */
                private ArrayList<SectionsBean> sections;

                /**
                 * Local index of the chapter card in the pager.
                 */
                private int position;

                public int getChapterId() {
                    return chapterId;
                }

                public void setChapterId(int chapterId) {
                    this.chapterId = chapterId;
                }

                public String getChapterName() {
                    return chapterName;
                }

                public void setChapterName(String chapterName) {
                    this.chapterName = chapterName;
                }

                public String getChapterSummary() {
                    return chapterSummary;
                }

                public void setChapterSummary(String chapterSummary) {
                    this.chapterSummary = chapterSummary;
                }

                public ArrayList<SectionsBean> getSections() {
                    return sections;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                /**
                 * Over this chapter's sections only; a null list gives 0.
                 */
                public int getCompletionRate() {
                    return SyllabusModel.getCompletionRate(sections);
                }

                /**
                 * Clears the local select flag on every section of this chapter; a null section
                 * list is skipped.
                 */
                public void clearSectionsSelectState() {
                    if (sections != null) {
                        for (SectionsBean section : sections) {
                            section.setSelect(false);
                        }
                    }
                }

                /**
                 * sectionType has no getter; isVideo, isExercise and isMusictTheory are the only
                 * ways to read it.
                 */
                public static class SectionsBean implements Serializable {

                    private int sectionId;

                    private String sectionName;

                    /**
                     * 101 video, 102 exercise, 103 music theory.
                     */
                    private int sectionType;

                    /**
                     * Version of the section's video package.
                     */
                    private int version;

                    private boolean lock;

                    /**
                     * Local: the section now playing, marked in the section picker.
                     */
                    private boolean select;

                    public int getSectionId() {
                        return sectionId;
                    }

                    public void setSectionId(int sectionId) {
                        this.sectionId = sectionId;
                    }

                    public String getSectionName() {
                        return sectionName;
                    }

                    public void setSectionName(String sectionName) {
                        this.sectionName = sectionName;
                    }

                    public void setSectionType(int sectionType) {
                        this.sectionType = sectionType;
                    }

                    /**
                     * A sectionType other than 101, 102 or 103 makes all three checks false.
                     */
                    public boolean isVideo() {
                        return sectionType == 101;
                    }

                    public boolean isExercise() {
                        return sectionType == 102;
                    }

                    public boolean isMusictTheory() {
                        return sectionType == 103;
                    }

                    public int getVersion() {
                        return version;
                    }

                    public boolean isLock() {
                        return lock;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    /**
                     * Set per section by callers; clearSectionsSelectState resets it across a
                     * whole chapter.
                     */
                    public void setSelect(boolean select) {
                        this.select = select;
                    }

                    /**
                     * Mark shown by the section list: 0 not done; 1 a done video or theory
                     * section; 3 to 6 an exercise with 0 to 3 stars (60, 80 and 100 points).
                     */
                    public int getSign() {
                        // Example: an exercise stored at 85 fails the 100 check, passes 80 and
                        // gives 5, two stars; a video stored at 0 gives 1.
                        int score = getSectionScore(sectionId);
                        if (score < 0) {
                            return 0;
                        }
                        // Video, theory and any other type get no stars, so every stored score
                        // maps to 1.
                        if (!isExercise()) {
                            return 1;
                        }
                        // Bounds are tested from the highest down, so the first one met wins;
                        // scores above 100 also give 6.
                        if (score >= 100) {
                            return 6;
                        }
                        if (score >= 80) {
                            return 5;
                        }
                        if (score >= 60) {
                            return 4;
                        }
                        // Any score from 0 to 59 ends here: a done exercise with no stars.
                        return 3;
                    }
                }
            }
        }
    }
}
