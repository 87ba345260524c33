/*
 * Gson adapter for Long that turns an empty string or the text "null" into 0L rather than failing.
 * Other values are read with getAsLong, and longs are serialized as plain JSON numbers.
 */
package com.dalleza.haochang.base.http.gsondefaultadapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 功能：解决服务器返回数字类型数据，有时候返回的是""
 */
public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Any exception from getAsString is ignored, and the element is then handed to
            // getAsLong below.
            if (jsonElement.getAsString() == null || jsonElement.getAsString().equals("") || jsonElement.getAsString().equals("null")) {
                return 0L;
            }
        } catch (Exception ignore) {
        }
        try {
            // "12" yields 12L. A string such as "abc" fails Long parsing, and the
            // NumberFormatException is rethrown as JsonSyntaxException.
            return jsonElement.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
