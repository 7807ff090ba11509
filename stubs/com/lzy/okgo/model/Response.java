package com.lzy.okgo.model;

/**
 * Replacement for the OkGo download client (not served): the result of a finished request.
 */
public final class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
