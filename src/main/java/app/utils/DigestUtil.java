package app.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Short keys for byte content.
 */
public final class DigestUtil {

    /**
     * The MD5 of the bytes as 32 lower-case hex digits.
     */
    public static String digest(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x keeps leading zeros, so the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
