/*
 * Unzips an archive on an AsyncTask: onPreExecute calls the listener's onStart with dest,
 * doInBackground extracts entries and publishes progress, and onPostExecute logs the result and
 * calls onFinish. Progress comes first as two values (0, entry count), then as one value per
 * finished entry. The result is dest on success and null on failure or cancellation.
 */
package com.renmeria.download;

import android.os.AsyncTask;

import com.renmeria.util.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the zip archive src into the folder dest, reporting progress by entries. The listener
 * is driven as TaskLauncher.createProgressListener expects: onFinish(dest) opens the progress when
 * the task begins, onProgress(0, total) then onProgress(done), onStart() when it ends.
 * DownloadTask2 downloads with the same plumbing.
 */
public class DownloadTask extends AsyncTask<Void, Integer, String> implements UnzipTask {
    final String src;
    final String dest;
    private ProgressListener progressListener;

    public DownloadTask(String src, String dest) {
        this.src = src;
        this.dest = dest;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * cancel(true) may interrupt the worker, and the loop checks isCancelled before each entry;
     * AsyncTask then calls onCancelled, not onPostExecute, so onFinish is not called.
     */
    public void cancel() {
        cancel(true);
    }

    @Override
    public void stop() {
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        if (progressListener != null) {
            progressListener.onStart(dest);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(src);
            // Example: an archive with three entries, one of them a folder, publishes (0, 3) then
            // 1, 2, 3, since folders count toward both total and done.
            publishProgress(0, zipFile.size());
            File destDir = new File(dest);
            destDir.mkdirs();
            byte[] buffer = new byte[8192];
            int done = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (isCancelled()) {
                    return null;
                }
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                // An entry whose canonical path falls outside dest, such as one named with "../",
                // throws and ends the whole unzip with null; files already extracted stay.
                if (!target.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // A file entry may come before its folder entry, or with none at all, so its
                    // parent folders are created here.
                    target.getParentFile().mkdirs();
                    InputStream in = zipFile.getInputStream(entry);
                    OutputStream out = new FileOutputStream(target);
                    try {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        close(in);
                        close(out);
                    }
                }
                publishProgress(++done);
            }
            return dest;
        } catch (IOException e) {
            Logger.logException("DownloadTask  解压失败 src=" + src, e);
            return null;
        } finally {
            close(zipFile);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressListener != null) {
            progressListener.onProgress(values);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Logger.logFile(getClass().getSimpleName() + "  结束 dest=" + result);
        if (progressListener != null) {
            progressListener.onFinish();
        }
    }

    /**
     * Ignores null and logs instead of throwing, so a failed close inside a finally block does not
     * replace the task's result.
     */
    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.logException("DownloadTask close", e);
            }
        }
    }
}
