/*
 * Robolectric tests of the logging interceptor that make real HTTP calls to a MockWebServer on the
 * api_url port. A java.util.logging handler on loggers named after the tags collects every line as
 * tag, space and message, so each assertion matches tag and text together. The tests check three
 * things: text bodies are printed and still readable, binary bodies pass byte for byte with a
 * placeholder line, and level NONE prints nothing.
 */
package com.c.logging;

import com.cynoro.cynoro2.TestCynoroApplication;
import com.cynoro.cynoro2.data.LoginResponseDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggingInterceptorTest {

    private final List<String> lines = new ArrayList<>();
    // held here: java.util.logging keeps its loggers only weakly
    private final java.util.logging.Logger[] loggers = {
            java.util.logging.Logger.getLogger("Request"),
            java.util.logging.Logger.getLogger("Response"),
            java.util.logging.Logger.getLogger("LoggingI")};
    /**
     * JUnit makes a new test instance per method, so lines starts empty for every test.
     */
    private final Handler handler = new Handler() {
        @Override public void publish(LogRecord record) {
            lines.add(record.getLoggerName() + " " + record.getMessage());
        }
        @Override public void flush() { }
        @Override public void close() { }
    };
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        for (java.util.logging.Logger logger : loggers) {
            logger.addHandler(handler);
        }
        server = ((TestCynoroApplication) RuntimeEnvironment.getApplication()).startApiServer();
    }

    @After
    public void tearDown() throws Exception {
        // Removing the handler keeps later tests' lines out of this list, and shutting the server
        // frees the fixed port for the next test.
        for (java.util.logging.Logger logger : loggers) {
            logger.removeHandler(handler);
        }
        server.shutdown();
    }

    @Test
    public void apiClientLogsAJsonResponseAndStillParsesIt() {
        String body = "{\"apiMsg\":\"card active\",\"apiNum\":\"17\"}";
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));

        // Goes through the app's own AuthService, so the Request and Response tags set in
        // AppModule appear in the lines.
        LoginResponseDto answer = ((TestCynoroApplication) RuntimeEnvironment.getApplication())
                .getAppComponent().authService().login("android", "100200300", "4711").toBlocking().first();

        // apiNum is parsed after the body line was logged, which shows that logging left the body
        // readable.
        assertEquals("17", answer.apiNum());
        assertTrue(lines.toString(), lines.contains("Request Request: POST " + server.url("/api/login")));
        assertTrue(lines.toString(), lines.contains("Response Status: 200 OK, successful: true"));
        assertTrue(lines.toString(), lines.contains("Response Body: " + body));
    }

    @Test
    public void binaryBodyPassesUntouchedAndUnprinted() throws Exception {
        // Including 0xff, which is not valid UTF-8, means an exact match shows the body was never
        // turned into text on the way.
        byte[] bytes = {0, 1, 2, (byte) 0xff};
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(bytes)));

        assertArrayEquals(bytes, call(new LoggingInterceptor.Builder().setEnabled(true)).body().bytes());
        // With no tags set on the builder, lines carry the name LoggingI, and the path /file gives
        // the response line's segment.
        assertTrue(lines.toString(), lines.contains("LoggingI Body: (binary body omitted)"));
        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.startsWith("LoggingI Response: /file - ")));
    }

    @Test
    public void levelNoneLogsNothing() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/plain").setBody("hello"));

        // The body still arrives while not one line is logged.
        Response response = call(new LoggingInterceptor.Builder().setEnabled(true).setLogLevel(LogLevel.NONE));
        assertEquals("hello", response.body().string());
        assertTrue(lines.toString(), lines.isEmpty());
    }

    private Response call(LoggingInterceptor.Builder builder) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(builder.build()).build();
        return client.newCall(new Request.Builder().url(server.url("/file")).build()).execute();
    }
}
