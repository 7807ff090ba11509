package com.lzy.okgo.model;

/**
 * Replacement for the OkGo download client (not served): how far a download is, 0 to 1.
 */
public final class Progress {
    public float fraction;
}
