/*
 * Stand-in for xUtils 2's HttpUtils (not served by any registry). Requests run on a worker thread
 * through java.net.HttpURLConnection, so Java's proxy settings reach them; callbacks come back on
 * the main looper. A status of 300 or more fails, except 301/302, which go through the redirect
 * handler. Downloads resume a partial file with a Range request.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.DefaultHttpRedirectHandler;
import com.lidroid.xutils.http.callback.HttpRedirectHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs each request on a shared pool of three daemon threads and opens it with HttpURLConnection
 * through open. The body is read or appended to the file through copy. onStart, onLoading,
 * onSuccess and onFailure are posted to the main looper, where a cancelled handler drops them.
 * Unlike xUtils 2, which drives Apache's HttpClient and retries a failed request a few times by
 * default, this stub makes one attempt per request and fails on the first IOException.
 */
public class HttpUtils {

    private static final String DOWNLOADED_COMPLETELY = "maybe the file has downloaded completely";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private int timeout = 15 * 1000;
    /** Kept as set; this stand-in answers every request from the network. */
    private long currentHttpCacheExpiry;
    private HttpRedirectHandler redirectHandler = new DefaultHttpRedirectHandler();

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        currentHttpCacheExpiry = expiry;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configHttpRedirectHandler(HttpRedirectHandler redirectHandler) {
        this.redirectHandler = redirectHandler;
        return this;
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = started(url, callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = params == null ? null : params.toFormBody();
                    HttpURLConnection connection = open(url, method, body, null);
                    if (connection == null) return;
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(in, out, null, 0, 0, null);
                    @SuppressWarnings("unchecked")
                    final T result = (T) new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
                    post(handler, new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<>(result));
                        }
                    });
                } catch (HttpException e) {
                    fail(handler, callBack, e, e.getMessage());
                } catch (IOException e) {
                    fail(handler, callBack, new HttpException(e), e.getMessage());
                }
            }
        });
        return handler;
    }

    /**
     * autoRename is ignored in this stub, while xUtils 2 renames the finished file after the file
     * name the response gives in its Content-Disposition header.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callBack) {
        if (target == null) throw new IllegalArgumentException("target may not be null");
        final HttpHandler<File> handler = started(url, callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    long existing = autoResume && file.exists() ? file.length() : 0;
                    HttpURLConnection connection = open(url, HttpMethod.GET, null,
                            existing > 0 ? "bytes=" + existing + "-" : null);
                    if (connection == null) return;
                    String contentRange = connection.getHeaderField("Content-Range");
                    boolean append = existing > 0 && ("bytes".equals(connection.getHeaderField("Accept-Ranges"))
                            || (contentRange != null && contentRange.startsWith("bytes")));
                    long current = append ? existing : 0;
                    long total = connection.getContentLength() + current;
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        progress(handler, callBack, total, current);
                        current = copy(connection.getInputStream(), out, handler, total, current, callBack);
                    } finally {
                        out.close();
                    }
                    if (handler.isCancelled()) return;
                    progress(handler, callBack, total, current);
                    post(handler, new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<>(new File(target)));
                        }
                    });
                } catch (HttpException e) {
                    fail(handler, callBack, e, e.getExceptionCode() == 416 ? DOWNLOADED_COMPLETELY : e.getMessage());
                } catch (IOException e) {
                    fail(handler, callBack, new HttpException(e), e.getMessage());
                }
            }
        });
        return handler;
    }

    /** A handler for a new request, whose onStart is posted first. */
    private static <T> HttpHandler<T> started(String url, final RequestCallBack<T> callBack) {
        if (url == null) throw new IllegalArgumentException("url may not be null");
        HttpHandler<T> handler = new HttpHandler<>(callBack);
        post(handler, new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        return handler;
    }

    /**
     * Opens the connection and checks its status, following 301/302 through the redirect handler.
     * Returns null when the handler gives no request: the request then ends without a callback.
     */
    private HttpURLConnection open(String url, HttpMethod method, String body, String range)
            throws IOException, HttpException {
        while (true) {
            HttpURLConnection connection = (HttpURLConnection) new URL(escape(url)).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(15 * 1000);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(method.name());
            if (range != null) connection.setRequestProperty("RANGE", range);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 300) return connection;
            if (code != 301 && code != 302) {
                connection.disconnect();
                throw new HttpException(code, connection.getResponseMessage());
            }
            HttpRequestBase next = redirectHandler.getDirectRequest(toHttpResponse(connection));
            connection.disconnect();
            if (next == null) return null;
            url = next.getURI().toString();
            method = HttpMethod.GET;
            body = null;
        }
    }

    private static HttpResponse toHttpResponse(HttpURLConnection connection) throws IOException {
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, connection.getResponseCode(),
                connection.getResponseMessage());
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() == null) continue;
            for (String value : header.getValue()) response.addHeader(header.getKey(), value);
        }
        return response;
    }

    /** Percent-encodes (UTF-8) the characters a URL may not carry as they are, such as spaces. */
    private static String escape(String url) {
        StringBuilder escaped = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f) escaped.append(String.format("%%%02X", c));
            else escaped.append((char) c);
        }
        return escaped.toString();
    }

    /** Copies the stream, reporting progress at most once a second while a download runs. */
    private long copy(InputStream in, OutputStream out, HttpHandler<?> handler, long total, long current,
                      RequestCallBack<File> callBack) throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = System.currentTimeMillis();
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (handler != null && handler.isCancelled()) break;
                out.write(buffer, 0, read);
                current += read;
                if (callBack != null && System.currentTimeMillis() - lastReport >= 1000) {
                    lastReport = System.currentTimeMillis();
                    progress(handler, callBack, total, current);
                }
            }
        } finally {
            in.close();
        }
        return current;
    }

    private static void progress(HttpHandler<?> handler, final RequestCallBack<File> callBack,
                                 final long total, final long current) {
        post(handler, new Runnable() {
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private static void fail(HttpHandler<?> handler, final RequestCallBack<?> callBack,
                             final HttpException error, final String msg) {
        post(handler, new Runnable() {
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** Runs on the main looper unless the request was cancelled by then. */
    private static void post(final HttpHandler<?> handler, final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) runnable.run();
            }
        });
    }
}
