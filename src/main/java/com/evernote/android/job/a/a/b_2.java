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

    private static final JobCat CAT =
            new JobCat("PersistableBundleCompat");

    /**
     * Values stay boxed by their own type, so lookups depend on the stored class.
     */
    private final Map<String, Object> values;

    public b_2() {
        this(new HashMap<>());
    }

    private b_2(Map<String, Object> extras) {
        values = extras;
    }

    /**
     * Inserts a long value into the mapping of this Bundle, replacing any existing value for the
     * given key.
     *
     * @param key   a String, or null
     * @param value a long
     */
    public void a(String key, long value) {
        values.put(key, value);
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
        Object o = values.get(key);
        // An Integer or any other type under the key returns defaultValue and is not converted.
        if (o instanceof Long) {
            return (Long) o;
        } else {
            return defaultValue;
        }
    }

    public boolean a(String key) {
        return values.containsKey(key);
    }

    /**
     * Every entry from the other bundle is copied, and its values replace ours on equal keys.
     */
    public void a(b_2 bundleCompat) {
        values.putAll(bundleCompat.values);
    }

    /**
     * Any failure, including an Error, is logged and the result is an empty string instead of an
     * exception.
     */
    public String a() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            XmlUtils.writeMapXml(values, outputStream);
            return outputStream.toString("UTF-8");
        } catch (XmlPullParserException | IOException e) {
            CAT.e(e);
        } catch (Error e) {
            CAT.e(e);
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
            map = XmlUtils.readMapXml(inputStream);

        } catch (XmlPullParserException | IOException e) {
            CAT.e(e);
            map = new HashMap<>();

        } catch (VerifyError e) {
            CAT.e(e);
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
