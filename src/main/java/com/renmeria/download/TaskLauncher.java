/*
 * Starts unzip and download tasks with an optional ProgressListener, and builds a ProgressListener
 * that drives the shared LoadProgressDialogManager dialog. The same listener can serve a download
 * and then an unzip: when the unzip starts while the download's dialog is still showing, that
 * dialog is reused with a new message and its progress reset. Each callback updates the dialog
 * first and then forwards to the optional EmptyProgressListener.
 */
package com.renmeria.download;

import android.app.Activity;
import android.content.DialogInterface;

import com.renmeria.dialog.LoadProgressDialogManager;

public class TaskLauncher {
    /**
     * Starts the task with execute and returns it so the caller keeps a handle; a null listener is
     * simply not attached.
     */
    public static DownloadTask startUnzip(String src, String dest,
            ProgressListener progressListener) {
        DownloadTask task = new DownloadTask(src, dest);
        if (progressListener != null) {            
            task.setProgressListener(progressListener);
        }
        task.execute();
        return task;
    }
    
    public static DownloadTask2 startDownload(String urlString, String dir, String fileName,
    		ProgressListener progressListener) {
		DownloadTask2 task = new DownloadTask2(urlString, dir, fileName);
		if (progressListener != null) {            
            task.setProgressListener(progressListener);
        }
		task.execute();
		return task;
    }
    
    /**
     * The tasks call onStart when they begin (the dialog opens) and onFinish when they end (with
     * dismissWhenDone the dialog is dismissed). A given listener receives every callback after the
     * dialog has been updated.
     */
    public static ProgressListener createProgressListener(final Activity activity,
    		final boolean isUnzip, final boolean dismissWhenDone, final EmptyProgressListener listener) {
    	final LoadProgressDialogManager dialog = LoadProgressDialogManager.getInstance();
    	return new ProgressListener() {

			@Override
			public void onFinish() {
				if (dismissWhenDone) {
					dialog.dismiss();
				}
				if (listener != null) {
					listener.onFinish();
				}
			}

			@Override
			public void onProgress(Integer... progress) {
				// Two or more values set the maximum from the second value; a single value sets
				// the current progress from the first.
				if (progress.length > 1) {
					int max = progress[1];
					dialog.setMax(max);
				}else {
					
					dialog.setProgress(progress[0]);
				}
				if (listener != null) {
					listener.onProgress(progress);
				}
			}

			@Override
			public void onStart(String result) {
				// Reuses the dialog opened by an earlier task instead of creating a second one.
				if (isUnzip && dialog.isShowing()) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							dialog.setMessage("正在解压...");
						}
					};
					activity.runOnUiThread(runnable);
					dialog.setProgress(0);
				}else {
					// Cancelling this dialog finishes the whole activity.
					dialog.createDialog(activity);
					dialog.setCancelable(true);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							activity.finish();
						}
					});
					// Posted with runOnUiThread so the message is set on the UI thread whatever
					// thread calls onStart.
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							dialog.setMessageVisible(true);
							if (isUnzip) {
								dialog.setMessage("正在解压...");
							}else {
								dialog.setMessage("正在下载...");
							}
						}
					};
					activity.runOnUiThread(runnable);
					dialog.showDialog();
				}
				if (listener != null) {
					listener.onStart(result);
				}
			}
		};
    }
    
    /**
     * No-op implementation, so callers can override only the callbacks they need.
     */
    public static class EmptyProgressListener implements ProgressListener {

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onProgress(Integer... progress) {
			
		}

		@Override
		public void onStart(String result) {
			
		}
    	
    }
}
