package com.renmeria.pitchUtils.detection;

/**
 * 音高检测结果回调，在录音线程上调用
 */
public interface PitchListener {
    /**
     * @param noteName 最近的音名，如 "A4"
     * @param volume   这段采样的音量（dB，满幅为0）
     * @param pitch    检测到的基频（Hz）
     */
    void onPitchDetected(String noteName, double volume, double pitch);
}
