package app.support;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns a payment password into the form sent to the server (hex SHA-256), so the plain password
 * never leaves the device.
 */
public class PasswordEncryptor {

    private static MessageDigest digest;

    public static synchronized void init() {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            // Java platforms must provide SHA-256, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized because the one MessageDigest is shared and keeps state between calls.
     */
    public static synchronized String encrypt(String password) {
        if (digest == null) {
            init();
        }
        StringBuilder hex = new StringBuilder();
        // A null password throws. The result is always 64 hex characters.
        for (byte b : digest.digest(password.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
