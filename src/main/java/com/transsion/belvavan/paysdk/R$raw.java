/*
 * Names three raw resource files that Android opens as unprocessed byte streams.
 */
package com.transsion.belvavan.paysdk;

public final class R$raw {
	private R$raw() {
	}

	public static final int beep = 2131755008;
	public static final int keep = 2131755009;
	public static final int zxing_beep = 2131755010;
}
