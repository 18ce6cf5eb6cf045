package com.vivo.unionsdk;

/**
 * Tells the game's own activities from the SDK's and the system's.
 */
public class ActivityFilter {

    public static boolean isAllowed(String className) {
        return className != null && !className.startsWith("com.vivo.") && !className.startsWith("android.");
    }
}
