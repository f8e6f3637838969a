// Replacement for xUtils 2 HttpUtils: download(...) over HttpURLConnection on a background thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Saves url to target. autoResume continues an existing partial file with a Range request;
     * autoRename renames the file to the name the server gives in Content-Disposition.
     * Callbacks run on the main thread; onLoading at most every 300 ms and once at the end.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        // Unlike xUtils 2, whose download returns an HttpHandler that can cancel the transfer,
        // this one returns nothing, so a download cannot be stopped once it has started.
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(target);
                    long done = autoResume && file.exists() ? file.length() : 0;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (done > 0) {
                        conn.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
                    }
                    if (code != HttpURLConnection.HTTP_PARTIAL) {
                        done = 0;
                    }
                    String disposition = conn.getHeaderField("Content-Disposition");
                    long length = conn.getContentLength();
                    final long total = length < 0 ? -1 : done + length;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, done > 0);
                    try {
                        byte[] buf = new byte[8192];
                        long last = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (SystemClock.uptimeMillis() - last >= 300) {
                                last = SystemClock.uptimeMillis();
                                postLoading(callBack, total, done);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    postLoading(callBack, total, done);
                    int at = disposition == null ? -1 : disposition.indexOf("filename=");
                    if (autoRename && at >= 0) {
                        File renamed = new File(file.getParentFile(),
                                new File(disposition.substring(at + 9).split(";")[0].replace("\"", "").trim()).getName());
                        if (file.renameTo(renamed)) {
                            file = renamed;
                        }
                    }
                    final File result = file;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(result));
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private void postLoading(final RequestCallBack<File> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }
}
