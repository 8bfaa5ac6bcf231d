/*
 * Int constants naming three mipmap icons; the private constructor blocks instantiation.
 */
package com.cloud.tmc.ad;

public final class R$mipmap {
    public static final int icon_ad = 2131624038;
    public static final int icon_close = 2131624039;
    public static final int icon_homepage = 2131624042;

    private R$mipmap() {
    }
}
