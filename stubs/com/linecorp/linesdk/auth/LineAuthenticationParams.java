// Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineAuthenticationParams (no public registry serves the LINE SDK).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

/** What a LINE login asks for. */
public final class LineAuthenticationParams {
    public final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static final class Builder {
        private List<Scope> scopes;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
