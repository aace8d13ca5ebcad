/*
 * Sends one multipart POST per instance over a single HttpURLConnection. The constructor opens the
 * connection and its body stream, and addFormField may follow any number of times. finish must
 * come last and only once, since it closes the writer and disconnects.
 */
package com.veldavex.sdk.server;

import com.veldavex.sdk.server.rest.RestImp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data POST: form fields are written as they are added, and finish() sends the
 * request and returns the reply's lines (the body on an error status too).
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final HttpURLConnection httpConn;
    private final String charset;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary is "===", the current time in milliseconds and "===" again; it separates
        // the parts and is declared in the Content-Type header.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setConnectTimeout(RestImp.CONNECT_TIMEOUT_MILLIS);
        httpConn.setReadTimeout(RestImp.READ_TIMEOUT_MILLIS);
        httpConn.setDoOutput(true);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Asking for the output stream connects, so every request property must already be set;
        // with doOutput on, HttpURLConnection sends a POST.
        OutputStream outputStream = httpConn.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED).append(value).append(LINE_FEED);
        // Auto-flush acts only on println, so each appended part is flushed here.
        writer.flush();
    }

    public List<String> finish() throws IOException {
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing completes the body before the reply is read.
        writer.close();
        List<String> response = new ArrayList<>();
        try {
            InputStream in = httpConn.getResponseCode() < 400 ? httpConn.getInputStream() : httpConn.getErrorStream();
            // getErrorStream gives null when the reply has no body, which leaves the list empty.
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
                for (String line; (line = reader.readLine()) != null; ) {
                    response.add(line);
                }
                reader.close();
            }
        } finally {
            httpConn.disconnect();
        }
        return response;
    }
}
