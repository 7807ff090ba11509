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

/**
 * Fetches the video list from a remote JSON endpoint. The URL comes from decrypting
 * CryptoHttpClient.encryptedData.
 */
public final class RemoteVideoListLoader implements VideoListLoader {
    @Override
    public final void loadVideoList(Activity activity, final VideoListCallback videoListCallback) {
        RequestParams params = new RequestParams();

        byte[] b = CryptoHttpClient.decryptFromBase64(
                CryptoHttpClient.encryptedData.getBytes(),
                "YOUR_DES_KEY", "YOUR_IV8");

        // If decryption fails, the byte array is empty and so is this URL.
        final String url = new String(b);
        CryptoHttpClient.getHttpClient().get(activity, url, params, new AsyncHttpResponseHandler() {

            // Expected shape is {"data":[{"conf":[{"material":{...}}]}]}. Every material from
            // every data entry is flattened into one list in response order. Missing string fields
            // become "".
            @Override
            public final void onSuccess(int i, Header[] headers, byte[] bArr) {
                List<VideoItem> videoList = new ArrayList<>();
                try {
                    JSONArray optJSONArray = new JSONObject(new String(bArr)).getJSONArray("data");
                    int i2 = 0;
                    while (true) {
                        int length = optJSONArray.length();
                        if (i2 >= length) {
                            break;
                        }
                        JSONArray optJSONArray2 = optJSONArray.getJSONObject(i2).getJSONArray("conf");
                        int i3 = 0;
                        while (true) {
                            int length2 = optJSONArray2.length();
                            if (i3 >= length2) {
                                break;
                            }
                            JSONObject optJSONObject = optJSONArray2.getJSONObject(i3).getJSONObject("material");
                            String optString = optJSONObject.optString("small_image_url");
                            String optString2 = optJSONObject.optString("big_image_url");
                            String optString3 = optJSONObject.optString("video_url");
                            videoList.add(new VideoItem(optString, optString2, optString3));
                            i3++;
                        }
                        i2++;
                    }
                    // The callback runs only after the whole response has been parsed. Malformed
                    // JSON, or a missing data, conf or material, prints a stack trace and never
                    // reaches it.
                    videoListCallback.onVideoListLoaded(videoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On an HTTP failure only the stack trace is printed, and the callback is never
            // called.
            @Override
            public final void onFailure(int i, Header[] headers, byte[] bArr, Throwable th) {
                th.printStackTrace();
            }
        });
    }
}
