// Stand-in for the StringUtils of the com.ypyproductions utilities, which no registry serves: only the member the app calls.
package com.ypyproductions.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isStringEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
