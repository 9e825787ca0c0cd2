// Stand-in for saf LoggingInterceptor: an OkHttp interceptor that logs each request line and its response status with android.util.Log.
package com.safframework.http.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs one line per request and one per response or failure, with the time taken in milliseconds,
 * and only when loggable is set together with request() or response(). The library's interceptor
 * also prints headers and bodies, which this one never does.
 */
public class LoggingInterceptor implements Interceptor {
    private final boolean loggable;
    private final boolean logRequest;
    private final boolean logResponse;
    private final String requestTag;
    private final String responseTag;

    private LoggingInterceptor(Builder builder) {
        loggable = builder.loggable;
        logRequest = builder.logRequest;
        logResponse = builder.logResponse;
        requestTag = builder.requestTag;
        responseTag = builder.responseTag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (loggable && logRequest) {
            Log.i(requestTag, "--> " + request.method() + " " + request.url());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            if (loggable && logResponse) {
                Log.w(responseTag, "<-- FAILED " + request.method() + " " + request.url() + ": " + e);
            }
            throw e;
        }
        if (loggable && logResponse) {
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            Log.i(responseTag, "<-- " + response.code() + " " + response.message() + " "
                    + request.method() + " " + request.url() + " (" + tookMs + " ms)");
        }
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private boolean logRequest;
        private boolean logResponse;
        private String requestTag = "LoggingInterceptor";
        private String responseTag = "LoggingInterceptor";

        /** Nothing is logged unless this is true. */
        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /** Log each request line. */
        public Builder request() {
            logRequest = true;
            return this;
        }

        public Builder requestTag(String tag) {
            requestTag = tag;
            return this;
        }

        /** Log each response status. */
        public Builder response() {
            logResponse = true;
            return this;
        }

        public Builder responseTag(String tag) {
            responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
