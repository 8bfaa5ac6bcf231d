// Stand-in for the LINE SDK's com.linecorp.linesdk.Scope (no public registry serves the LINE SDK).
package com.linecorp.linesdk;

/** A permission asked for at LINE login. */
public final class Scope {
    public static final Scope PROFILE = new Scope("profile");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
