/*
 * Stand-in for the EasyJson library (com.easyjson, not served): JSON text and files to beans and back,
 * over gson, with the keys of @JSONField. Empty or invalid JSON gives null, as its callers expect.
 */
package com.easyjson;

import com.easyjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class EasyJson {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(f -> {
        JSONField k = f.getAnnotation(JSONField.class);
        return k != null ? k.value() : f.getName();
    }).create();

    public static <T> T getJavaBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T readBean(Class<T> clazz, File file) {
        return getJavaBean(read(file), clazz);
    }

    public static boolean writeBean(Object bean, File file) {
        return write(GSON.toJson(bean), file);
    }

    public static <T> ArrayList<T> readBeans(Class<T> clazz, File file) {
        try {
            return GSON.fromJson(read(file), TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean writeBeans(ArrayList<?> beans, File file) {
        return write(GSON.toJson(beans), file);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean write(String json, File file) {
        try {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
