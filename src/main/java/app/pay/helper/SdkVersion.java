/*
 * Holds the SDK version name as a mutable public static string.
 */
package app.pay.helper;

public class SdkVersion {
    public static String VERSION_NAME = "1.0.9.00";
}
