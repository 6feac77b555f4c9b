// Part of the stand-in for the freight-dispatch backend: small JSON helpers over Gson's tree.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

/**
 * Builds Gson trees from alternating key/value arguments and reads fields back leniently: a
 * missing or wrongly typed key gives null, an empty array, 0 or false. Whole doubles become
 * integer primitives, and text the parser rejects raises DispatchServer.Fail with code 0.
 */
final class Json {
    static JsonObject o(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject j, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Double || v instanceof Float) return whole(((Number) v).doubleValue());
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        return a((Collection<?>) v);
    }

    /** Whole numbers go out as integers, so int fields of the app's beans take them. */
    static JsonPrimitive whole(double d) {
        return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    static JsonPrimitive money(double d) {
        return whole(Math.round(d * 100) / 100.0);
    }

    static JsonArray a(Collection<?> c) {
        JsonArray r = new JsonArray();
        for (Object x : c) r.add(el(x));
        return r;
    }

    static JsonElement parse(String s) {
        if (s == null || s.isEmpty()) return JsonNull.INSTANCE;
        try {
            return new JsonParser().parse(s);
        } catch (RuntimeException e) {
            throw new DispatchServer.Fail(0, "参数格式错误");
        }
    }

    static JsonObject obj(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double n(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : 0;
    }

    static boolean b(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonPrimitive() && ("true".equals(e.getAsString()) || "1".equals(e.getAsString()));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private Json() {
    }
}
