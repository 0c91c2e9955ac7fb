// Stand-in for the app's backend: its in-memory state (users, sessions, items, shops, categories, areas, comments,
// messages, markets, cms content, app version), seeded from seed.json beside this file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables are the top-level arrays of seed.json (a row is a JsonObject); the top-level objects are kept as they are
 * (cms, appVersion, ...). Sessions map the A2 header to a user's uin; uploads keep posted files by path.
 */
public class Store {
    private JsonObject data;
    public final Map<String, Long> sessions = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The session token of the latest sign-in, for calls whose A2 header name the app leaves blank. */
    public String lastSession;
    /** Verification codes sent by SMS, by mobile number. */
    public final Map<String, String> verifyCodes = new HashMap<>();

    public Store() {
        reset();
    }

    public synchronized void reset() {
        data = new JsonParser().parse(readSeed()).getAsJsonObject();
        sessions.clear();
        lastSession = null;
        uploads.clear();
        verifyCodes.clear();
        for (JsonObject user : table("users")) {
            if (user.has("a2")) sessions.put(user.get("a2").getAsString(), user.get("uin").getAsLong());
        }
    }

    static File seedFile() {
        File file = new File(System.getProperty("user.dir"), "stubs/server/backend/seed.json");
        if (file.exists()) return file;
        // run from elsewhere: find the project root above this class's output folder
        try {
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/server/backend/seed.json");
                if (candidate.exists()) return candidate;
            }
        } catch (Exception ignored) {
        }
        return file;
    }

    private static String readSeed() {
        try {
            return new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("backend seed not found: " + seedFile(), e);
        }
    }

    /** Rows of a table (live: changes to the rows stay; add rows with insert). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        JsonElement element = data.get(name);
        if (element != null && element.isJsonArray()) {
            for (JsonElement row : element.getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** A top-level array of the seed as it is (word lists, uin lists); empty when absent. */
    public synchronized JsonArray list(String name) {
        JsonElement element = data.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    public synchronized JsonObject insert(String name, JsonObject row) {
        if (!data.has(name)) data.add(name, new JsonArray());
        data.getAsJsonArray(name).add(row);
        return row;
    }

    public synchronized boolean delete(String name, JsonObject row) {
        return data.has(name) && data.getAsJsonArray(name).remove(row);
    }

    /** A top-level object of the seed (cms, appVersion, ...), created empty when absent. */
    public synchronized JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** First row whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        if (value == null) return null;
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && text(row, field).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull() && text(row, field).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Merges a patch into the state: an array replaces that table, an object's fields replace those of the object. */
    public synchronized void patch(JsonObject patch) {
        for (Map.Entry<String, JsonElement> entry : patch.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonObject() && data.has(entry.getKey()) && data.get(entry.getKey()).isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                    data.getAsJsonObject(entry.getKey()).add(field.getKey(), field.getValue());
                }
            } else {
                data.add(entry.getKey(), value);
            }
        }
    }

    /** One more than the largest numeric value of field in the table. */
    public long nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, row.get(field).getAsLong());
            } catch (RuntimeException ignored) {
            }
        }
        return max + 1;
    }

    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public JsonObject user(long uin) {
        return find("users", "uin", uin);
    }

    public synchronized JsonObject userBySession(String a2) {
        if (a2 == null) return null;
        Long uin = sessions.get(a2);
        return uin == null ? null : user(uin);
    }

    /** Binds a session token to the user with this pin, creating the user on first sight. */
    public synchronized JsonObject signIn(String a2, String pin) {
        JsonObject user = find("users", "pin", pin);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uin", nextId("users", "uin"));
            user.addProperty("pin", pin);
            // a new account is named after its pin until the user picks a nickname
            user.addProperty("nickname", pin);
            user.addProperty("lastNickNameTime", 0);
            user.addProperty("icon", "");
            user.addProperty("isRealName", 0);
            user.addProperty("imPasswd", "im" + pin);
            insert("users", user);
        }
        if (a2 != null) {
            sessions.put(a2, user.get("uin").getAsLong());
            lastSession = a2;
        }
        return user;
    }
}
