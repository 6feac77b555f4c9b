/*
 * Converts between JSON text and Java objects through one shared Gson instance; the list method
 * parses the text as a JSON array and maps each element to the given class in order.
 */
package com.sydanor.yundaona.customer.client.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back, with Gson.
 */
public class ConverUtil {
    private static final Gson gson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Needed because a Class<T> alone cannot describe List<T> to Gson; getAsJsonArray throws when
     * the top-level JSON value is not an array.
     */
    public static <T> List<T> jsonToBeanList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
