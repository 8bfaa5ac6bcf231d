/*
 * Maps thirteen xml resource names to int ids that rise by one from 2132017152 to 2132017164 in
 * declaration order; the private constructor leaves only static access.
 */
package com.belvavan.pay;

public final class R$xml {
  private R$xml() {}

  public static final int backup_rules = 2132017152;

  public static final int data_extraction_rules = 2132017153;

  public static final int download_files_public = 2132017154;

  public static final int file_paths = 2132017155;

  public static final int file_provider_paths = 2132017156;

  public static final int network_security_config = 2132017157;

  public static final int provider_paths_app = 2132017158;

  public static final int rn_dev_preferences = 2132017159;

  public static final int standalone_badge = 2132017160;

  /**
   * The four standalone_badge_ variants follow standalone_badge directly, since a name sorts after
   * any prefix of it, taking 2132017161 to 2132017164.
   */
  public static final int standalone_badge_gravity_bottom_end = 2132017161;

  public static final int standalone_badge_gravity_bottom_start = 2132017162;

  public static final int standalone_badge_gravity_top_start = 2132017163;

  public static final int standalone_badge_offset = 2132017164;
}
