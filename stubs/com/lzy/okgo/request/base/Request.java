/*
 * Stub of OkGo's request base: it downloads on the shared OkHttp client and posts progress,
 * onSuccess and onFinish to the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

/**
 * Replacement for the OkGo download client (not served): runs the request on the shared OkHttp
 * client, streams the body into the callback's file and reports every step on the main thread.
 * onFinish follows a saved file; a failed request reports nothing after onStart.
 */
public abstract class Request<T, R extends Request> {
    private final String url;
    private Object tag;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public void execute(FileCallback callback) {
        callback.onStart((Request<File, ? extends Request>) this);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            // A failed call, or a response with an unsuccessful status, reports nothing after
            // onStart, unlike OkGo, which calls onError and then onFinish.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        File file = save(body, callback);
                        mainHandler.post(() -> {
                            callback.onSuccess(new Response<>(file));
                            callback.onFinish();
                        });
                    }
                }
            }
        });
    }

    private File save(ResponseBody body, FileCallback callback) throws IOException {
        File dir = new File(callback.destFileDir);
        dir.mkdirs();
        File file = new File(dir, callback.destFileName);
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                Progress progress = new Progress();
                progress.fraction = total > 0 ? (float) done / total : 0f;
                mainHandler.post(() -> callback.downloadProgress(progress));
            }
        }
        return file;
    }
}
