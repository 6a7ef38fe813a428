/*
 * Turns a Gson tree into a value of type T.
 */
package com.synovio.prodfeintegration.monitorfolder.json;

import com.google.gson.JsonElement;

public interface JsonMapper<T> {
    T map(JsonElement json);
}
