/*
 * Sends a JSON POST on a new background thread for each call and hands the outcome to the caller's
 * TextCallBack on the main looper. The body of a 200 reply, read fully as UTF-8, goes to
 * onSuccess. Any other status becomes a failure whose message is "HTTP " plus the code. Any
 * exception, such as a bad URL, a timeout or an I/O error, becomes a failure carrying the
 * exception's text.
 */
package com.cytelio.net;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * 在后台线程把 jsonObject 作为请求体 POST 到 url，结果回到主线程。
     */
    public static void post(Context context, final String url, final JSONObject jsonObject, final TextCallBack callBack) {
        // Built on the calling thread from the context's main looper, so the callback runs on the
        // main thread whichever thread called post.
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                String error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Ten seconds each for connecting and for reading; a timeout lands in the
                    // catch and so in onFailure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(jsonObject.toString().getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    // Set before the status check, so a non-200 reply such as 404 leaves text null
                    // and fails with "HTTP 404".
                    error = "HTTP " + code;
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] bytes = new byte[4096];
                        int n;
                        while ((n = in.read(bytes)) != -1) {
                            buffer.write(bytes, 0, n);
                        }
                        in.close();
                        text = buffer.toString("UTF-8");
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final String result = text;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(new TextCallBack.ResponseException(message));
                        }
                    }
                });
            }
        }).start();
    }
}
