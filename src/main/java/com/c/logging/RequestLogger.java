/*
 * Formats a request or a response as multi-line text and sends it, one line at a time, to a log
 * sink. The print methods build the text from requestLines or responseLines plus a body line.
 * print then splits it on newlines, so every line is logged separately under the builder's tag and
 * priority. Text bodies are read into the output, and binary bodies get a fixed placeholder
 * instead.
 */
package com.c.logging;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Writes the lines for a request or a response through the builder's Logger, or LogHelper when
 * none is set.
 */
class RequestLogger {

    static void printTextRequest(LoggingInterceptor.Builder builder, Request request) {
        print(builder, true, requestLines(request) + "\nBody: " + bodyToString(request.body()));
    }

    static void printBinaryRequest(LoggingInterceptor.Builder builder, Request request) {
        print(builder, true, requestLines(request) + "\nBody: (binary body omitted)");
    }

    /**
     * The body text is logged and handed on as it came.
     */
    static String bodyToString(String body) {
        return body;
    }

    static void printTextResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                  int code, String headers, String bodyString, List<String> segments,
                                  String message, String responseUrl) {
        print(builder, false, responseLines(tookMs, isSuccessful, code, headers, segments, message)
                + "\nURL: " + responseUrl + "\nBody: " + bodyString);
    }

    static void printBinaryResponse(LoggingInterceptor.Builder builder, long tookMs, boolean isSuccessful,
                                    int code, String headers, List<String> segments, String message) {
        print(builder, false, responseLines(tookMs, isSuccessful, code, headers, segments, message)
                + "\nBody: (binary body omitted)");
    }

    private static String requestLines(Request request) {
        return "Request: " + request.method() + " " + request.url() + "\nHeaders: " + request.headers();
    }

    private static String responseLines(long tookMs, boolean isSuccessful, int code, String headers,
                                        List<String> segments, String message) {
        // Example: segments [api, login], 12 ms and code 200 give the first line "Response:
        // /api/login - 12 ms".
        return "Response: /" + String.join("/", segments) + " - " + tookMs + " ms"
                + "\nStatus: " + code + " " + message + ", successful: " + isSuccessful
                + "\nHeaders: " + headers;
    }

    private static String bodyToString(RequestBody body) {
        // A request without a body, such as a GET, logs an empty "Body:" line.
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            // A failed read becomes a note in the log text instead of an exception, so printing
            // goes on.
            return "(body could not be read: " + e.getMessage() + ")";
        }
    }

    private static void print(LoggingInterceptor.Builder builder, boolean isRequest, String text) {
        String tag = builder.getTag(isRequest);
        // String.split drops trailing empty strings, so text ending in a newline adds no blank
        // line at the end; the sink is chosen again for every line.
        for (String line : text.split("\n")) {
            if (builder.getLogger() != null) {
                builder.getLogger().log(builder.getPriority(), tag, line);
            } else {
                LogHelper.log(builder.getPriority(), tag, line);
            }
        }
    }
}
