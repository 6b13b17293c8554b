/*
 * Serialises a String-keyed map to XML and parses it back. writeMapXml emits a map element with
 * one long element per entry, writing each value through String.valueOf. readMapXml walks the
 * pull-parser events, skips everything but start tags, and puts each long element into a new
 * HashMap.
 */
package com.evernote.android.job.a.a;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes b_2's map as XML, one {@code <long name="..." value="..."/>} element a value, and reads it
 * back.
 */
final class XmlUtils {

    static void writeMapXml(Map<String, Object> map, OutputStream outputStream) throws XmlPullParserException, IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "map");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            serializer.startTag(null, "long");
            // A null key gets no name attribute; on reading, the missing attribute comes back as a
            // null key, which HashMap accepts.
            if (entry.getKey() != null) {
                serializer.attribute(null, "name", entry.getKey());
            }
            serializer.attribute(null, "value", String.valueOf(entry.getValue()));
            serializer.endTag(null, "long");
        }
        serializer.endTag(null, "map");
        serializer.endDocument();
    }

    static Map<String, Object> readMapXml(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        Map<String, Object> map = new HashMap<>();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // map tags are skipped wherever they appear, so nesting is never checked; any other
            // tag name aborts the read.
            if (event != XmlPullParser.START_TAG || "map".equals(parser.getName())) {
                continue;
            }
            if (!"long".equals(parser.getName())) {
                throw new XmlPullParserException("Unexpected tag " + parser.getName());
            }
            try {
                // Values always come back as Long; text such as abc or 1.5 raises
                // NumberFormatException, which is rethrown as a parse error.
                map.put(parser.getAttributeValue(null, "name"),
                        Long.parseLong(parser.getAttributeValue(null, "value")));
            } catch (NumberFormatException e) {
                throw new XmlPullParserException("Not a long value: " + e.getMessage());
            }
        }
        return map;
    }
}
