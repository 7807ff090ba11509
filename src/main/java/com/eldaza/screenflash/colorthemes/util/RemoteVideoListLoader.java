/*
 * Fetches the theme video list: it decrypts the request URL, sends a GET on the shared client, and
 * flattens the JSON reply into VideoItem objects handed to the callback. The reply must hold a
 * data array whose objects each have a conf array, and each conf entry carries a material object
 * with two image URLs and a video URL.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.app.Activity;

import cz.msebera.android.httpclient.Header;

import com.eldaza.screenflash.colorthemes.model.VideoItem;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteVideoListLoader implements VideoListLoader {
    @Override
    public final void loadVideoList(Activity activity, final VideoListCallback videoListCallback) {
        RequestParams params = new RequestParams();

        // The URL is decrypted again on every load; when decryption fails the empty byte array
        // gives an empty URL string.
        byte[] urlBytes = CryptoHttpClient.decryptFromBase64(
                CryptoHttpClient.encryptedData.getBytes(),
                "YOUR_DES_KEY", "YOUR_IV8");

        final String url = new String(urlBytes);
        // The request is tied to the given activity as its context, and the params object carries
        // no values.
        CryptoHttpClient.getHttpClient().get(activity, url, params, new AsyncHttpResponseHandler() {

            @Override
            public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                List<VideoItem> videoList = new ArrayList<>();
                try {
                    JSONArray data = new JSONObject(new String(responseBody)).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONArray conf = data.getJSONObject(i).getJSONArray("conf");
                        for (int j = 0; j < conf.length(); j++) {
                            JSONObject material = conf.getJSONObject(j).getJSONObject("material");
                            // Items keep data-then-conf order. optString gives an empty string for
                            // a missing field, so an item is still added with that URL blank.
                            videoList.add(new VideoItem(material.optString("small_image_url"),
                                    material.optString("big_image_url"), material.optString("video_url")));
                        }
                    }
                    // The callback runs only after the whole response has been parsed. Malformed
                    // JSON, or a missing data, conf or material, prints a stack trace and never
                    // reaches it.
                    videoListCallback.onVideoListLoaded(videoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP error only prints the trace; the callback is not called, so
                // the caller gets no result at all.
                error.printStackTrace();
            }
        });
    }
}
