/*
 * Holds identifiers of compiled XML resources, which Android reads through an XmlResourceParser.
 * The six constants cover one network security configuration and five standalone badge
 * definitions.
 */
package com.transsion.belvavan.paysdk;

public final class R$xml {
	private R$xml() {
	}

	public static final int network_security_config = 2132017157;
	public static final int standalone_badge = 2132017160;
	public static final int standalone_badge_gravity_bottom_end = 2132017161;
	public static final int standalone_badge_gravity_bottom_start = 2132017162;
	public static final int standalone_badge_gravity_top_start = 2132017163;
	public static final int standalone_badge_offset = 2132017164;
}
