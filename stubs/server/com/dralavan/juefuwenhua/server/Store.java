// Part of the API server stand-in (the app's own server can't be had): its state, in memory.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The server's state, seeded from seed.json beside this class: each top-level array of objects is
 * a collection of rows (users, attentions, …), each top-level object a setting (version, guide);
 * "files" maps file names to base64 bytes. Writes change the rows, later reads see them, and
 * {@link #reset()} goes back to the seed. Logins (tokens), SMS codes and files are kept here too.
 */
public final class Store {
    private static final Random RANDOM = new SecureRandom();
    private static final Map<String, List<JsonObject>> TABLES = new HashMap<>();
    private static final Map<String, JsonObject> SETTINGS = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, String> SMS_CODES = new HashMap<>();

    static {
        reset();
    }

    private Store() {
    }

    /** Drops every change, login and code: the state is the seed again. */
    public static synchronized void reset() {
        TABLES.clear();
        SETTINGS.clear();
        FILES.clear();
        TOKENS.clear();
        SMS_CODES.clear();
        JsonObject seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    FILES.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
                }
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            } else {
                SETTINGS.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    /** A collection's rows, live (changes stay); an unknown name gives a new, empty collection. */
    public static synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = TABLES.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(name, rows);
        }
        return rows;
    }

    /** A setting (a top-level object of the seed), live; null when the seed has none. */
    public static synchronized JsonObject setting(String name) {
        return SETTINGS.get(name);
    }

    /** The rows whose field key has the value (compared as text). */
    public static synchronized List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose field key has the value, or null. */
    public static synchronized JsonObject find(String table, String key, Object value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row with the next free number in its id field; returns it. */
    public static synchronized JsonObject insert(String table, String idKey, JsonObject row) {
        long id = 0;
        for (JsonObject other : table(table)) {
            id = Math.max(id, other.get(idKey).getAsLong());
        }
        row.addProperty(idKey, id + 1);
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field key has the value; returns how many went. */
    public static synchronized int delete(String table, String key, Object value) {
        List<JsonObject> gone = where(table, key, value);
        table(table).removeAll(gone);
        return gone.size();
    }

    /** Logs the user in: a new token that names them until {@link #logout(String)}. */
    public static synchronized String login(JsonObject user) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        TOKENS.put(token, user.get("user_id").getAsString());
        return token;
    }

    /** The user a token names, or null. */
    public static synchronized JsonObject userOf(String token) {
        String userId = token == null ? null : TOKENS.get(token);
        return userId == null ? null : find("users", "user_id", userId);
    }

    /** Ends a token. */
    public static synchronized void logout(String token) {
        TOKENS.remove(token);
    }

    /** "Texts" a new 6-digit code to the mobile for the purpose (type); the console shows it. */
    public static synchronized String sendSmsCode(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(mobile + "#" + type, code);
        System.out.println("SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** The last code texted to the mobile for the type, or null. */
    public static synchronized String smsCode(String mobile, String type) {
        return SMS_CODES.get(mobile + "#" + type);
    }

    /** Whether the code is the one texted for the mobile and type; a right code is used up. */
    public static synchronized boolean useSmsCode(String mobile, String type, String code) {
        boolean right = !code.isEmpty() && code.equals(SMS_CODES.get(mobile + "#" + type));
        if (right) {
            SMS_CODES.remove(mobile + "#" + type);
        }
        return right;
    }

    /** Keeps a file that /files/NAME then serves. */
    public static synchronized void putFile(String name, byte[] bytes) {
        FILES.put(name, bytes);
    }

    /**
     * A file's bytes: one kept (seeded or put), else for an image name (.png, .jpg) a small
     * square of one colour drawn from the name; null otherwise.
     */
    public static synchronized byte[] file(String name) {
        byte[] bytes = FILES.get(name);
        if (bytes == null && name.matches("(?i)[^/]+\\.(png|jpe?g)")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) {
                image.setRGB(i % 16, i / 16, name.hashCode() & 0xffffff);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            bytes = out.toByteArray();
            FILES.put(name, bytes);
        }
        return bytes;
    }

    /** A copy of a row with only the given fields (those it has). */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (row.has(key)) {
                copy.add(key, row.get(key).deepCopy());
            }
        }
        return copy;
    }
}
