package com.prilanor.rocketagentapp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.prilanor.rocketagentapp.models.Error;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking calls to the backend. Callers run them off the main thread.
 */
public class HTTPUtil {

    private static final int TIMEOUT_MS = 30000;

    /**
     * GETs url, or POSTs body as JSON when body is not null (a JSON String, or an object whose
     * toString is its JSON, such as a JSONObject). A 2xx reply is parsed into the TypeToken's
     * type. A refusal becomes the backend's Error; a failed call or an unreadable reply becomes an
     * Error with Constants.MSG_UNKNOWN_ERROR.
     */
    public static Object fetchAndSerializeToList(String url, Object body, TypeToken<?> typeToken) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            String reply = read(ok ? connection.getInputStream() : connection.getErrorStream());
            Gson gson = new Gson();
            if (ok) {
                return gson.fromJson(reply, typeToken.getType());
            }
            Error error = gson.fromJson(reply, Error.class);
            if (error != null && error.getMessage() != null) {
                return error;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return new Error(Constants.MSG_UNKNOWN_ERROR, Constants.CODE_UNKNOWN_ERROR);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
