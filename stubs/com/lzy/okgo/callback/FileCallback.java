package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

/**
 * Replacement for the OkGo download client (not served): where a download is saved, and the steps
 * it reports on the main thread. Subclasses override the steps they need.
 */
public abstract class FileCallback {
    public final String destFileDir;
    public final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onStart(Request<File, ? extends Request> request) {
    }

    public void downloadProgress(Progress progress) {
    }

    public void onSuccess(Response<File> response) {
    }

    public void onFinish() {
    }
}
