/*
 * Lifts a JsonMapper of one element to a mapper of lists.
 */
package com.synovio.prodfeintegration.monitorfolder.json;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a JSON array element by element, in its order.
 */
public final class CollectionJsonMapper<T> implements JsonMapper<List<T>> {

    private final JsonMapper<T> mapper;

    public CollectionJsonMapper(JsonMapper<T> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<T> map(JsonElement json) {
        final List<T> list = new ArrayList<>();
        // getAsJsonArray throws IllegalStateException when json is not an array. An empty array
        // gives an empty list, and one failing element stops the whole mapping.
        for (JsonElement element : json.getAsJsonArray()) {
            list.add(mapper.map(element));
        }
        return list;
    }
}
