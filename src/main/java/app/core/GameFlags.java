/*
 * Holds two mutable static boolean flags, one false and one true.
 */
package app.core;

public class GameFlags {
    public static boolean disabled = false;
    public static boolean enabled = true;
}
