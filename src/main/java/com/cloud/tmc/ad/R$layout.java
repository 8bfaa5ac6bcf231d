/*
 * Int constants naming two interstitial layouts; the private constructor blocks instantiation.
 */
package com.cloud.tmc.ad;

public final class R$layout {
    public static final int view_interstitial_html_style = 2131493243;
    public static final int view_interstitial_json_all_styles = 2131493244;

    private R$layout() {
    }
}
