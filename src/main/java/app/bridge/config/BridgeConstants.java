/*
 * Shared string keys and values for bridge messages: map keys such as type, chainID, pagePath and
 * renderId, mode keys for app and framework download or zip handling, and numeric type codes "1"
 * through "20".
 */
package app.bridge.config;

public class BridgeConstants {

  /** downloadAppMode */
  public static String downloadAppModeKey = "downloadAppMode";

  /** zipAppMode */
  public static String zipAppModeKey = "zipAppMode";

  /**
   * Type codes are decimal strings, not ints, so a code read from a message must be compared with
   * equals rather than ==.
   */
  public static String type1 = "1";

  public static String type2 = "2";

  public static String type3 = "3";

  public static String type4 = "4";

  public static String type5 = "5";

  public static String type6 = "6";

  public static String type7 = "7";

  public static String type8 = "8";

  public static String type9 = "9";

  public static String type10 = "10";

  public static String type11 = "11";

  public static String type12 = "12";

  public static String type13 = "13";

  public static String type14 = "14";

  public static String type15 = "15";

  public static String type16 = "16";

  public static String type17 = "17";

  public static String type18 = "18";

  public static String type19 = "19";

  public static String type20 = "20";

  public static String typeKey = "type";

  /**
   * The value is spelled chainID, with capital ID, and a lookup must match that spelling exactly.
   */
  public static String chainIdKey = "chainID";

  public static String pagePathKey = "pagePath";

  public static String renderIdKey = "renderId";

  /** Chain names recorded when a mini-app's start chain begins and the previous one ends. */
  public static String startChain = "startChain";

  public static String previousChain = "previousChain";

  /** downloadFrameworkMode */
  public static String downloadFrameworkModeKey = "downloadFrameworkMode";

  /** zipFrameworkMode */
  public static String zipFrameworkModeKey = "zipFrameworkMode";
}
