package com.veldavex.sdk.server.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the REST tasks: the HTTP GET they share.
 */
public class RestImp {
    /**
     * MultipartUtility uses these too, so GET and POST time out alike.
     */
    public static final int CONNECT_TIMEOUT_MILLIS = 15000;
    public static final int READ_TIMEOUT_MILLIS = 30000;

    /**
     * Returns the reply's body, also on an error status, since the server's error JSON is parsed.
     */
    protected String callGetRequestURL(String requestUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(READ_TIMEOUT_MILLIS);
        try {
            // A null error stream stops the loop at once, and the result is an empty string.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Always decoded as UTF-8, whatever charset the reply declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
