/*
 * Holds one plurals resource ID, read through getQuantityString for count-dependent text.
 */
package com.transsion.belvavan.paysdk;

public final class R$plurals {
	private R$plurals() {
	}

	public static final int mtrl_badge_content_description = 2131689472;
}
