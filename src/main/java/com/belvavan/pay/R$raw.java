/*
 * Maps three raw resource names to consecutive int ids, 2131755008 through 2131755010.
 */
package com.belvavan.pay;

public final class R$raw {
  private R$raw() {}

  public static final int beep = 2131755008;

  public static final int keep = 2131755009;

  public static final int zxing_beep = 2131755010;
}
