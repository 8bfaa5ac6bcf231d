// Stand-in for the LINE SDK's com.linecorp.linesdk.LineApiError (no public registry serves the LINE SDK).
package com.linecorp.linesdk;

public final class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
