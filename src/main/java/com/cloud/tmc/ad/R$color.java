/*
 * Int constants naming color entries; the private constructor blocks instantiation.
 */
package com.cloud.tmc.ad;

public final class R$color {
    public static final int color_0052E2 = 2131099712;
    public static final int color_222222 = 2131099724;
    public static final int color_787878 = 2131099768;

    private R$color() {
    }
}
