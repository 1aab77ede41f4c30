/*
 * Tests whether a string holds at least one character from a set, e.g. "a-b" against "-_" is true;
 * a null or empty input on either side gives false.
 */
package app.network;

import android.text.TextUtils;

/**
 * Helper methods used for String operations
 */

public abstract class StringUtils {

    public static boolean containsAny(String value, String anyOf) {
        if(anyOf == null) {
            return false;
        }
        return containsAnyChar(value, anyOf.toCharArray());
    }

    public static boolean containsAnyChar(String value, char[] anyOf) {
        if(TextUtils.isEmpty(value)) {
            return false;
        }
        if(anyOf == null || anyOf.length == 0) {
            return false;
        }
        for(char c : anyOf) {
            if(value.contains(String.valueOf(c))) {
                return true;
            }
        }
        return false;
    }
}
