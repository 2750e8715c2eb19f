/*
 * Null-aware linear membership test. An empty array gives false, and a null array throws
 * NullPointerException.
 */
package com.u8.sdk.utils;

public class Arrays {

    public static boolean contain(Object[] array, Object element) {
        for (Object item : array) {
            // A null element matches a null item, and other items are compared with equals.
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
