/*
 * Holds color ids as static ints. Most are final copies of R.color entries, while two are plain
 * numbers that can be reassigned.
 */
package app.core;

public abstract class ColorIds {
  /**
   * Unlike the R.color fields below, color1 and color2 are not final, so any code can replace them
   * at runtime and readers see whatever value was set last.
   */
  public static int color1 = 2131099794;
  public static int color2 = 2131100471;
  public static final int darkBlue = R.color.darkBlue;
  public static final int defaultTargetColor = R.color.defaultTargetColor;
  public static final int gray = R.color.gray;
  public static final int negative_change_text = R.color.negative_change_text;
  public static final int optionDecoration = R.color.optionDecoration;
  public static final int positive_change_text = R.color.positive_change_text;
  public static final int status_healthy = R.color.status_healthy;
  public static final int status_unhealthy = R.color.status_unhealthy;
  public static final int textColor = R.color.textColor;
  public static final int white = R.color.white;
  /**
   * Upper-case names and the fingerprint_ prefix are kept exactly as in R.color, since each field
   * mirrors the resource of the same name.
   */
  public static final int ERROR_COLOR = R.color.ERROR_COLOR;
  public static final int HINT_COLOR = R.color.HINT_COLOR;
  public static final int ICON_COLOR = R.color.ICON_COLOR;
  public static final int INACTIVATED_TEXT = R.color.INACTIVATED_TEXT;
  public static final int START_UP_COLOR_1 = R.color.START_UP_COLOR_1;
  public static final int TEXT_INACTIVE = R.color.TEXT_INACTIVE;
  public static final int fingerprint_failure = R.color.fingerprint_failure;
  public static final int fingerprint_neutral = R.color.fingerprint_neutral;
  public static final int fingerprint_success = R.color.fingerprint_success;
}
