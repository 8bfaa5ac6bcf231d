/*
 * Holds a fixed flag string and a Kotlin-style companion holder; the class itself adds no fields
 * or methods to its saved-state base class.
 */
package com.cloud.tmc.ad.ps;

import app.state.SavedStateBase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PsRequestManager extends SavedStateBase {
    public static final String CLICKURLS_PS_FLAG = "b1CustomAppPage";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {

        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
