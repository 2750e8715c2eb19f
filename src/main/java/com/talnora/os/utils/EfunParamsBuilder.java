package com.talnora.os.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a bean into request parameters.
 */
public class EfunParamsBuilder {

    /**
     * The bean's own instance fields as name -> value (in declaration order); a null field gives a
     * null value.
     */
    public static Map<String, String> getObjParams(Object bean) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // getDeclaredFields lists only this class's own fields; inherited fields are not sent.
        for (Field field : bean.getClass().getDeclaredFields()) {
            // Static fields and synthetic ones, such as an inner class's outer reference, are
            // skipped so only bean data becomes a parameter.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(bean);
                params.put(field.getName(), value == null ? null : String.valueOf(value));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }
}
