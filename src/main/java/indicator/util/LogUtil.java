/*
 * Exposes a static log method whose body ignores the message entirely.
 */
package indicator.util;

public class LogUtil {
    public static void log(String value) {
    }
}
