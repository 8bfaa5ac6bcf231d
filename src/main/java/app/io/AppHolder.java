/*
 * Static holder for the Application; FileUtils.existsUri reads its content resolver, so it must be
 * assigned before that runs.
 */
package app.io;

import android.app.Application;

/**
 *  用于各种携带context的类快速获取到context
 */
public class AppHolder {
    public static Application app;
}
