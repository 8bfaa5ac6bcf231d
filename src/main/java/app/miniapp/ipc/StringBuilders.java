/*
 * Returns a new StringBuilder holding the given string; a null argument appends as "null".
 */
package app.miniapp.ipc;

public final class StringBuilders {
    public static StringBuilder newBuilder(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }
}
