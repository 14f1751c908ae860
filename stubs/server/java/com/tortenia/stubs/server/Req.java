/*
 * Part of the backend replacement (stubs/server): a stand-in for the app's server, for local runs and
 * tests. This file reads one request: query string, form-urlencoded or multipart/form-data body
 * (text fields and uploaded files), or a raw (JSON) body.
 */
package com.tortenia.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String path;
    /** Text fields from the query string and the body. */
    final Map<String, String> fields = new LinkedHashMap<>();
    /** File parts of a multipart body, by field name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The body as UTF-8 text (for JSON uploads). */
    final String body;

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        byte[] raw = readAll(ex.getRequestBody());
        body = new String(raw, StandardCharsets.UTF_8);
        Charset cs = charset(type);
        parseForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        if (type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(raw, param(type, "boundary"));
        } else if (!type.toLowerCase().contains("json")) {
            parseForm(new String(raw, cs), cs);
        }
    }

    /** A field value, or "" when the field was not sent. */
    String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** The first field among the names that was sent, or "" (for requests whose names vary). */
    String any(String... names) {
        for (String n : names)
            if (fields.containsKey(n)) return fields.get(n);
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String param(String header, String name) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static Charset charset(String type) {
        try {
            String cs = param(type, "charset");
            return cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private void parseForm(String text, Charset cs) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(k, cs.name()), URLDecoder.decode(v, cs.name()));
            } catch (Exception e) {
                fields.put(k, v);
            }
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(raw, headEnd + 4, data, 0, data.length);
            String name = null, fileName = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line.substring(line.indexOf(':') + 1), "name");
                    fileName = param(line.substring(line.indexOf(':') + 1), "filename");
                }
            }
            if (name != null) {
                if (fileName != null) files.put(name, data);
                else fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++)
                if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
