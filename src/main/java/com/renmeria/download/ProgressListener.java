/*
 * Callbacks that report the start, progress and end of a download or unzip task.
 */
package com.renmeria.download;

public interface ProgressListener {
    void onFinish();
    void onStart(String destPath);
    void onProgress(Integer... progress);
}
