/*
 * Gives each of the five standalone_badge XML names a fixed int constant, 2132017160 through
 * 2132017164 in declaration order, on a final class whose only constructor is private.
 */
package com.belvavan.gamelab;

public final class R$xml {
  public static final int standalone_badge = 2132017160;

  public static final int standalone_badge_gravity_bottom_end = 2132017161;

  public static final int standalone_badge_gravity_bottom_start = 2132017162;

  public static final int standalone_badge_gravity_top_start = 2132017163;

  public static final int standalone_badge_offset = 2132017164;

  private R$xml() {}
}
