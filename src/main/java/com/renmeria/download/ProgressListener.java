package com.renmeria.download;

public interface ProgressListener {
    void onStart();
    void onFinish(String result);
    /**
     * One value is the current progress. Two or more values set the maximum from the second.
     */
    void onProgress(Integer... progress);
}
