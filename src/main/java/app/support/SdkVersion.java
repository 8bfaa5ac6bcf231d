/*
 * Holds the SDK version string as a mutable public static.
 */
package app.support;

public class SdkVersion {
  public static String version = "1.0.9.00";
}
