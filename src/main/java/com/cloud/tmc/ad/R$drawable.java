/*
 * Int constants naming drawable entries; the private constructor blocks instantiation.
 */
package com.cloud.tmc.ad;

public final class R$drawable {
    public static final int btn_bg = 2131230841;
    public static final int interstitial_view_bg = 2131230995;

    private R$drawable() {
    }
}
