package com.renmeria.main.course;

/**
 * 章节卡片的翻页效果，与课程卡片相同：两侧缩小并变淡
 */
public class ChapterPageTransformer extends CoursePageTransformer {
}
