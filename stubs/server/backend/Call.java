// Part of the backend stand-in (see BackendServer): one request as the handlers read it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

final class Call {

    final String method;
    /** The host the app asked for (the Host header, without a port). */
    final String host;
    final HttpUrl url;
    /** The path's segments, decoded, without the empty one a trailing slash leaves. */
    final List<String> segments;
    private final RecordedRequest request;
    private JsonObject json;

    Call(RecordedRequest request) {
        this.request = request;
        this.method = request.getMethod();
        String hostHeader = request.getHeader("Host");
        this.host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
        this.url = HttpUrl.get("https://" + (host.isEmpty() ? "localhost" : host) + request.getPath());
        List<String> path = new java.util.ArrayList<>(url.pathSegments());
        path.remove("");
        this.segments = path;
    }

    /** Whether this is that method on that path; "*" in the pattern matches any one segment. */
    boolean is(String method, String pattern) {
        if (!this.method.equals(method)) {
            return false;
        }
        String[] parts = pattern.split("/");
        if (parts.length != segments.size()) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].equals("*") && !parts[i].equals(segments.get(i))) {
                return false;
            }
        }
        return true;
    }

    String segment(int index) {
        return segments.get(index);
    }

    String header(String name) {
        return request.getHeader(name);
    }

    String query(String name) {
        return url.queryParameter(name);
    }

    byte[] bytes() {
        return request.getBody().clone().readByteArray();
    }

    /** The JSON object sent as the body; an empty object when no body was sent. */
    JsonObject json() {
        if (json == null) {
            String text = request.getBody().clone().readUtf8();
            json = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
        return json;
    }

    /** A string member of a JSON object; null when it is missing, null or blank. */
    static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        String text = value.getAsString();
        return text.trim().isEmpty() ? null : text;
    }

    /** The number a path segment or parameter holds; null when it holds none. */
    static Integer integer(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
