package com.renmeria.eventbus.event;

/**
 * Description:
 【发现】
 停止视频播放
 */

public class StopVideoPlayingEvent {

    /**
     * Carries no data. It asks explore screens to stop video playback.
     */
    public StopVideoPlayingEvent(){

    }
}
