package com.renmeria.download;

import android.os.AsyncTask;

import com.renmeria.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads urlString into dir/fileName over HTTP, reporting progress. A failed or cancelled
 * download leaves no file behind, so the caller can tell it from an empty file.
 * The listener is driven as TaskLauncher.createProgressListener expects: onFinish(path) opens the
 * progress when the task begins, onProgress(0, total) then onProgress(done), onStart() when it ends.
 */
public class DownloadTask extends AsyncTask<Void, Integer, String> {
    private final String urlString;
    private final File file;
    private ProgressListener progressListener;

    public DownloadTask(String urlString, String dir, String fileName) {
        this.urlString = urlString;
        this.file = new File(dir, fileName);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void cancel() {
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        if (progressListener != null) {
            progressListener.onFinish(file.getAbsolutePath());
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.logFile("DownloadTask  下载失败 code=" + code + "  url=" + urlString);
                return null;
            }
            int total = connection.getContentLength();
            if (total > 0) {
                publishProgress(0, total);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, read);
                done += read;
                int percent = total > 0 ? (int) (done * 100L / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    publishProgress(done);
                }
            }
            ok = true;
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logException("DownloadTask  下载失败 url=" + urlString, e);
            return null;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
            if (!ok) {
                file.delete();
            }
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
        Logger.logFile("DownloadTask  结束 path=" + result);
        if (progressListener != null) {
            progressListener.onStart();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.logException("DownloadTask close", e);
            }
        }
    }
}
