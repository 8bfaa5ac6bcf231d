// Stand-in for the LINE SDK's com.linecorp.linesdk.LineApiResponseCode (no public registry serves the LINE SDK).
package com.linecorp.linesdk;

/** Outcome of a LINE login. */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL
}
