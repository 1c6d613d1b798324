/*
 * Returns the current user's home directory from the user.home system property.
 */
package app.util;

public class SystemInfo {
    public static String userHome() {
        return System.getProperty("user.home");
    }
}
