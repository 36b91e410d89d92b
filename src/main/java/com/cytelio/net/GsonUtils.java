/*
 * Turns JSON text into an instance of the given class with one shared Gson.
 */
package com.cytelio.net;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T JsonToBean(String text, Class<T> clazz) {
        return gson.fromJson(text, clazz);
    }
}
