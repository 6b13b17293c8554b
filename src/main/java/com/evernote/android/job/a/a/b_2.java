package com.evernote.android.job.a.a;

import com.evernote.android.job.util.JobCat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * An in-memory key-value mapping from String keys to extras that can be serialized to and
 * from XML.
 */
public final class b_2 {

    private static final JobCat a =
            new JobCat("PersistableBundleCompat");

    /**
     * Values stay boxed by their own type, so lookups depend on the stored class.
     */
    private final Map<String, Object> b;

    public b_2() {
        this(new HashMap<>());
    }

    private b_2(Map<String, Object> extras) {
        b = extras;
    }

    /**
     * Inserts a long value into the mapping of this Bundle, replacing any existing value for the
     * given key.
     *
     * @param key   a String, or null
     * @param value a long
     */
    public void a(String key, long value) {
        b.put(key, value);
    }

    /**
     * Returns the value associated with the given key, or defaultValue if no mapping of the
     * desired type exists for the given key.
     *
     * @param key          a String
     * @param defaultValue value to return if key does not exist
     * @return a long value
     */
    public long b(String key, long defaultValue) {
        Object o = b.get(key);
        // An Integer or any other type under the key returns defaultValue and is not converted.
        if (o instanceof Long) {
            return (Long) o;
        } else {
            return defaultValue;
        }
    }

    public boolean a(String key) {
        return b.containsKey(key);
    }

    /**
     * Every entry from the other bundle is copied, and its values replace ours on equal keys.
     */
    public void a(b_2 bundleCompat) {
        b.putAll(bundleCompat.b);
    }

    /**
     * Any failure, including an Error, is logged and the result is an empty string instead of an
     * exception.
     */
    public String a() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            c_2.a(b, outputStream);
            return outputStream.toString("UTF-8");
        } catch (XmlPullParserException | IOException e) {
            a.e(e);
        } catch (Error e) {
            a.e(e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }

        return "";
    }

    /**
     * A parse failure or a VerifyError is logged and yields an empty bundle instead of an
     * exception.
     */
    public static b_2 b(String data) {
        Map<String, Object> map;

        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(data.getBytes("UTF-8"));
            map = c_2.a(inputStream);

        } catch (XmlPullParserException | IOException e) {
            a.e(e);
            map = new HashMap<>();

        } catch (VerifyError e) {
            a.e(e);
            map = new HashMap<>();

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return new b_2(map);
    }
}
