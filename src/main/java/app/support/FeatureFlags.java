package app.support;

/**
 * Global switch, off by default.
 */
public class FeatureFlags {

    public static boolean enabled = false;

}
