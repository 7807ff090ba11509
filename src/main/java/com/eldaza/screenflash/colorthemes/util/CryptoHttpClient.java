/*
 * Holds one shared AsyncHttpClient and helpers that turn Base64 text encrypted with DES in CBC
 * mode back into plain bytes. RemoteVideoListLoader passes encryptedData through decryptFromBase64
 * and then sends its request with getHttpClient.
 */
package com.eldaza.screenflash.colorthemes.util;

import android.util.Base64;

import com.loopj.android.http.AsyncHttpClient;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class CryptoHttpClient {

    /**
     * Base64 text that RemoteVideoListLoader decrypts and uses as its request URL.
     */
    static String encryptedData = "zKwWFHLGIwmRc2nV5Vv2EN0SoMSNhLhcTgm7q1RZLXbzQFQiL2tiJzELa3A6kz4L01ftLqkjG0A1gyfOdgBCKegy2XEtaCiIIR7SooP/uvOLybvdPS4kXgEl6YmMyVWqyv1l+wBrEecxPFUgDVWEyg==";

    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    public static AsyncHttpClient getHttpClient() {
        // Each call sets the connect, socket and response timeouts to 60000 ms again on the same
        // shared client before returning it.
        httpClient.setConnectTimeout(60000);
        httpClient.setTimeout(60000);
        httpClient.setResponseTimeout(60000);
        return httpClient;
    }

    private static byte[] decrypt(String key, byte[] encryptedValue, String iv) throws Exception {
        try {
            // DESKeySpec uses the first 8 bytes of the key and throws if it has fewer; the IV must
            // be exactly 8 bytes for CBC. Both strings are turned into bytes with the platform
            // default charset.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            return cipher.doFinal(encryptedValue);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static byte[] decryptFromBase64(byte[] encryptedValue, String key, String iv) {
        try {
            return decrypt(key, Base64.decode(encryptedValue, Base64.DEFAULT), iv);
        } catch (Exception e) {
            // Any failure, from bad Base64 to a wrong key, IV or padding, yields an empty array
            // instead of an exception.
            return new byte[0];
        }
    }
}
