/*
 * Gson adapter for Float that maps an empty string or the text "null" to 0f instead of failing.
 * Any other value is parsed as a float, and floats are written back as plain JSON numbers.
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
 * 功能：解决服务器返回float类型数据，有时候返回的是""
 */
public class FloatDefault0Adapter implements JsonSerializer<Float>, JsonDeserializer<Float> {
    @Override
    public Float deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // If getAsString throws, for instance on an object or array, the exception is swallowed
        // and getAsFloat below decides the result.
        try {
            if (jsonElement.getAsString() == null || jsonElement.getAsString().equals("") || jsonElement.getAsString().equals("null")) {
                return 0f;
            }
        } catch (Exception ignore) {
        }
        try {
            // "1.5" yields 1.5f. A non-numeric string such as "abc" raises NumberFormatException,
            // which is rethrown as JsonSyntaxException so Gson reports a parse error.
            return jsonElement.getAsFloat();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
