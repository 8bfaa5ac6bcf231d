/*
 * Int constants naming id entries, among them content, image, close, logo, title and next items,
 * kept together as a static namespace.
 */
package com.cloud.tmc.ad;

public final class R$id {
    public static final int cl_content = 2131296502;
    public static final int fl_wb = 2131296669;
    public static final int iv_ad = 2131296768;
    public static final int iv_close = 2131296783;
    public static final int iv_homepage = 2131296802;
    public static final int iv_logo = 2131296811;
    public static final int iv_main = 2131296814;
    public static final int tv_content = 2131297355;
    public static final int tv_next = 2131297401;
    public static final int tv_title = 2131297457;

    /**
     * Private so that no instance can be made.
     */
    private R$id() {
    }
}
