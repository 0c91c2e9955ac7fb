// Stand-in for the app's backend: the app's response envelopes and the non-JSON answers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Envelopes the app's beans parse: ApiResponse/ListResponse {code, tip, message, hasQRCode, data}; the Retrofit side
 * (api.model.ApiResponse) reads {code, msg, tip, success, currentTime, result} from the same object.
 * A route returns an envelope, any other value (written bare as JSON), or a Reply for text, bytes or a status.
 */
public class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] bytes;

    Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** Success envelope, code 0, with data (an object, a list, a string or null). */
    public static JsonObject ok(Object data) {
        return envelope(0, "", data);
    }

    /** Envelope with a business code other than 0 and no data. */
    public static JsonObject error(int code, String tip) {
        return envelope(code, tip, null);
    }

    public static JsonObject envelope(int code, String tip, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("tip", tip);
        o.addProperty("message", tip);
        o.addProperty("msg", tip);
        o.addProperty("success", code == 0);
        o.addProperty("currentTime", System.currentTimeMillis());
        o.addProperty("hasQRCode", false);
        o.add("data", toJson(data));
        return o;
    }

    public static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) return (JsonElement) value;
        return GSON.toJsonTree(value);
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] bytes, String contentType) {
        return new Reply(200, contentType, bytes);
    }

    public static Reply status(int status, Object json) {
        return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(toJson(json)).getBytes(StandardCharsets.UTF_8));
    }

    static Reply of(Object value) {
        if (value instanceof Reply) return (Reply) value;
        return status(200, value);
    }

    /** Thrown by a route to end the request with the app's error envelope (code, tip). */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String tip) {
            super(tip);
            this.code = code;
        }
    }
}
