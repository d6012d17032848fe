/*
 * Downloads one HTTP URL to a file on the worker thread, reusing DownloadTask's listener calls,
 * progress callbacks and close helper. A non-200 status, an IOException or cancellation returns
 * null, and the finally block deletes the file.
 */
package com.renmeria.download;

import com.renmeria.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL src into dir/fileName over HTTP, with DownloadTask's progress plumbing. A
 * failed or cancelled download leaves no file behind, so the caller can tell it from an empty file.
 */
public class DownloadTask2 extends DownloadTask {

    public DownloadTask2(String urlString, String dir, String fileName) {
        // dest becomes the absolute path of dir/fileName, so getParentFile below is always the dir
        // folder.
        super(urlString, new File(dir, fileName).getAbsolutePath());
    }

    @Override
    protected String doInBackground(Void... params) {
        File file = new File(dest);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.logFile("DownloadTask2  下载失败 code=" + code + "  url=" + src);
                return null;
            }
            // getContentLength is -1 when the length is unknown; then no (0, total) is sent, and
            // since percent stays -1 and equals lastPercent, no progress is published at all.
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
                // Progress goes out only when the whole percent changes: for 20000 bytes read 8192
                // at a time that is 40, 81, then 100. The 100L keeps done*100 in a long, which as
                // an int would overflow past about 21 MB.
                int percent = total > 0 ? (int) (done * 100L / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    publishProgress(done);
                }
            }
            // ok turns true only after the last byte is written, so every early return leaves it
            // false.
            ok = true;
            return dest;
        } catch (IOException e) {
            Logger.logException("DownloadTask2  下载失败 url=" + src, e);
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
}
