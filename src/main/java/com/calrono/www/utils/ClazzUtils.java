package com.calrono.www.utils;

public class ClazzUtils {
    /**
     * Whether the class can be loaded, which tells if a platform's SDK is in the app.
     */
    public static boolean classIsValid(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
