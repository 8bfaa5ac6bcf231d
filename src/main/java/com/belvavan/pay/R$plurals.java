/*
 * Maps its one plurals resource name to an int id; the private constructor leaves only static
 * access.
 */
package com.belvavan.pay;

public final class R$plurals {
  private R$plurals() {}

  public static final int mtrl_badge_content_description = 2131689472;
}
