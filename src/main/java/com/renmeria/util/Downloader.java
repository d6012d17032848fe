/*
 * Downloads a URL into dirPath plus fileName on a new thread, and does nothing when that path is
 * already a regular file. Every call resets the one shared volatile status to 0. The worker thread
 * later sets status to 1 or -1, so the value returned is only what status held when the method
 * returned.
 */
package com.renmeria.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloader {
	private static URL currentUrl = null;
	private static volatile int status = 0;

	/**
	 * @return -1  有错误
	 *          0 正在下载
	 *          1 文件已存在 不用再下载
	 */
	public static int downloadInBackground(final String url,
			 final String dirPath, final String fileName) {
		status = 0;
		if (FileUtils.isRegularFile(dirPath + fileName)) {
			status = 1;
			return status;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the worker thread because the file may have appeared between
				// the call and the thread starting.
				if (FileUtils.isRegularFile(dirPath + fileName)) {
					status = 1;
					return;
				}
				try {
					InputStream in = openStream(url);
					// A null result from createFile is the only failure signal apart from an
					// IOException, and both set status to -1.
					if (FileUtils.createFile(dirPath, fileName, in) == null) {
						status = -1;
					}
				} catch (IOException e) {
					e.printStackTrace();
					status = -1;
				}
			}
		}).start();
		return status;
	}

	public static InputStream openStream(String urlString) throws IOException {
		InputStream in = null;
		try {
			currentUrl = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) currentUrl
					.openConnection();
			// Asks the server to close the connection after this response instead of keeping it
			// open for reuse.
			conn.setRequestProperty("Connection", "close");
			conn.connect();
			in = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return in;

	}
}
