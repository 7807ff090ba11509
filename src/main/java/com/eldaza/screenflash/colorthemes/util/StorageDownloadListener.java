/*
 * An OkGo file download callback that saves into the given directory and file name and forwards
 * start, progress and finish events to the DownloadCallback held by its StorageManager.
 */
package com.eldaza.screenflash.colorthemes.util;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public final class StorageDownloadListener extends FileCallback {

	final StorageManager storageManager;

	public StorageDownloadListener(StorageManager storageManager, String destFileDir, String destFileName) {
		super(destFileDir, destFileName);
		this.storageManager = storageManager;
	}

	@Override
	public final void onFinish() {
		// The callback field is read at each event, so it must be set before the download starts
		// or these calls throw NullPointerException.
		storageManager.callback.onDownloadFinish();
	}

	@Override
	public final void downloadProgress(Progress progress) {
		super.downloadProgress(progress);
		// fraction is the downloaded share of the file, from 0 to 1.
		storageManager.callback.onProgress(progress.fraction);
	}

	@Override
	public final void onStart(Request<File, ? extends Request> request) {
		super.onStart(request);
		storageManager.callback.onDownloadStart();
	}

	@Override
	public final void onSuccess(Response<File> response) {
		// Nothing here uses the saved file; OkGo calls onFinish after both success and error, so
		// the owner cannot tell them apart.
		super.onSuccess(response);
	}
}
