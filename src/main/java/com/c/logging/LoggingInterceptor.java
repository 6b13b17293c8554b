/*
 * OkHttp interceptor that can merge configured headers into each outgoing request and, when
 * enabled and the level is not NONE, hands the request and response to RequestLogger for printing.
 * The nested Builder holds every setting and is itself kept as the interceptor's config, so its
 * getters are read again on each call. Text bodies are those whose content type contains json,
 * xml, plain or html. For these the response body is read in full, logged, and replaced with a new
 * body holding the same content, so the caller can still read it. Other bodies go to the binary
 * printers and are left untouched.
 */
package com.c.logging;

import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Interceptor that logs requests and responses.
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Copied from the builder once at construction, so calling setEnabled after build has no
     * effect on this interceptor, unlike the other settings, which are read through config.
     */
    private boolean enabled;
    private LoggingInterceptor.Builder config;

    private LoggingInterceptor(LoggingInterceptor.Builder builder) {
        this.config = builder;
        this.enabled = builder.enabled;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // Add Additional headers if provided
        if (config.buildHeaders().size() > 0) {
            Headers headers = request.headers();
            Iterator<String> i = headers.names().iterator();
            Request.Builder builder = request.newBuilder();
            // Configured headers are set first, then each original header name is written back
            // with header(), which replaces any value already there. So for a name present in
            // both, the request's own value wins, and headers.get keeps only the last value of a
            // repeated original header.
            builder.headers(config.buildHeaders());
            while (i.hasNext()) {
                String key = i.next();
                builder.header(key, headers.get(key));
            }
            request = builder.build();
        }
        Response response;

        // With logging off the request still carries the merged headers; only the printing and the
        // body copying are skipped.
        if (!enabled || config.getLogLevel() == LogLevel.NONE) {
            response = chain.proceed(request);
        } else {
            RequestBody body = request.body();
            String contentType = null;
            if (body != null && body.contentType() != null) {
                contentType = body.contentType().toString();
            }

            if (isPrintable(contentType)) {
                RequestLogger.printTextRequest(config, request);
            } else {
                // We can't log request body!
                RequestLogger.printBinaryRequest(config, request);
            }
            long st = System.nanoTime();

            // Execute Request
            response = chain.proceed(request);

            long et = System.nanoTime();

            // Elapsed time is truncated to whole milliseconds: 2,999,999 ns gives 2 ms.
            long tookMs = TimeUnit.NANOSECONDS.toMillis(et - st);

            List<String> segmentList = request.url().pathSegments();

            String headerString = response.headers().toString();

            int code = response.code();

            boolean isSuccessful = response.isSuccessful();
            String message = response.message();
            ResponseBody responseBody = response.body();

            MediaType mediaType = responseBody.contentType();
            if (isPrintable(mediaType != null ? mediaType.toString() : null)) {
                // string() reads the whole body into memory and consumes the stream, which is why
                // a replacement body is built below.
                String responseHtml = RequestLogger.bodyToString(responseBody.string());
                String url = response.request().url().toString();
                RequestLogger.printTextResponse(config, tookMs, isSuccessful, code, headerString, responseHtml, segmentList, message, url);

                // the body has been read, so hand on a fresh one with the same content
                responseBody = ResponseBody.create(mediaType, responseHtml);
                response = response.newBuilder()
                        .body(responseBody)
                        .build();
            } else {
                RequestLogger.printBinaryResponse(config, tookMs, isSuccessful, code, headerString, segmentList, message);
            }
        }
        return response;
    }

    /**
     * Substring test on the raw header value, so parameters don't matter: application/json;
     * charset=utf-8 is printable, image/png is not, and null is not.
     */
    private boolean isPrintable(String contentType) {
        return contentType != null && (contentType.contains("json") || contentType.contains("xml") || contentType.contains("plain") || contentType.contains("html"));
    }

    /**
     * The builder class for the interceptor
     */
    public static class Builder {

        private static String TAG = "LoggingI";

        /**
         * Defaults to false, so an interceptor built without setEnabled(true) never logs.
         */
        private boolean enabled;
        private String requestTag;
        private String responseTag;
        private int priority = Log.INFO;
        private LogLevel logLevel = LogLevel.BASIC;
        private Headers.Builder headersBuilder = new Headers.Builder();
        private Logger logger;

        int getPriority() {
            return priority;
        }

        LogLevel getLogLevel() {
            return logLevel;
        }

        /**
         * Builds a new Headers value on every call; intercept calls it twice per request.
         */
        Headers buildHeaders() {
            return headersBuilder.build();
        }

        /**
         * Falls back to TAG when the chosen tag is empty as Util.isEmpty judges it, e.g. with no
         * setRequestTag call, requests are logged under LoggingI.
         */
        String getTag(boolean isRequest) {
            return isRequest ? (Util.isEmpty(requestTag) ? TAG : requestTag)
                    : (Util.isEmpty(responseTag) ? TAG : responseTag);
        }

        Logger getLogger() {
            return logger;
        }


        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setRequestTag(String requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        public Builder setResponseTag(String responseTag) {
            this.responseTag = responseTag;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
