package com.renmeria.download;

/**
 * A running unzip, as SectionPlayActivity holds it: DownloadTask (the unzip) can be stopped.
 */
public interface UnzipTask {
    void stop();
}
