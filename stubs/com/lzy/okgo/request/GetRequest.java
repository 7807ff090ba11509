package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * Replacement for the OkGo download client (not served): a GET request.
 */
public final class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }
}
