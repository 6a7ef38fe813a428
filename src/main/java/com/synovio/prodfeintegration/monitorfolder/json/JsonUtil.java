/*
 * Wraps a value under one key as compact JSON text; for example, toJsonString(List.of("a"),
 * "cnpjs") gives {"cnpjs":["a"]}.
 */
package com.synovio.prodfeintegration.monitorfolder.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * Gives {"key": value}, with value as Gson writes it.
     */
    public static String toJsonString(Object value, String key) {
        final var json = new JsonObject();
        json.add(key, GSON.toJsonTree(value));
        return GSON.toJson(json);
    }
}
