package com.renmeria.eventbus.event;

/**
 * Description:
 * 【发布视频】
 *         发布视频 -  关闭页面;
 */

public class ClossImageGridActivity {

    /**
     * Carries no data. Posting it signals the image grid page to close.
     */
    public ClossImageGridActivity(){

    }
}
