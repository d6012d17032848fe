package com.renmeria.eventbus.event;

/**
 * Description:
 * 【发布视频】
 *         发布视频 -  关闭 视频测试首图页面事件 ---> EventBus 事件
 */

public class ClossVideoTestPicActivity {
    /**
     * Carries no data. Posting it signals the video test first-frame page to close.
     */
    public ClossVideoTestPicActivity(){

    }
}
