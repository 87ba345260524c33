/*
 * Gson adapter for String that maps null, an empty value or the literal text "null" to "". Every
 * other element is returned as its string form, and strings are written back as JSON primitives.
 */
package com.dalleza.haochang.base.http.gsondefaultadapter;

import android.text.TextUtils;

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
 * 功能：解决服务器返回字符串类型数据，有时候返回的是""
 */
public class StringDefaultAdapter implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // TextUtils.isEmpty treats null and "" alike, so both of those, plus the literal
            // "null", collapse to "".
            if (TextUtils.isEmpty(jsonElement.getAsString()) || jsonElement.getAsString().equals("null")) {
                return "";
            }
        } catch (Exception ignore) {
        }
        try {
            // Numbers and booleans come back as their text; for example, 5 becomes "5".
            return jsonElement.getAsString();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        // Serialization passes the string through as-is, so an empty string stays "".
        return new JsonPrimitive(src);
    }
}
