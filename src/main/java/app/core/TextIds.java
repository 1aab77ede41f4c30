/*
 * Static copies of string resource ids, turned into text with getString where they are used.
 */
package app.core;

/**
 * String resource ids by name, taking the values aapt gives them in R.
 */
public abstract class TextIds {
  /**
   * Most ids pair a Title with a Message for one condition: limited account, general error,
   * halted, inactive or unsupported security, closed market, pattern day trading, and unavailable
   * for purchase.
   */
  public static final int accountIsLimitedMessage = R.string.accountIsLimitedMessage;
  public static final int accountIsLimitedTitle = R.string.accountIsLimitedTitle;
  public static final int anErrorHasOccurredMessage = R.string.anErrorHasOccurredMessage;
  public static final int anErrorHasOccurredTitle = R.string.anErrorHasOccurredTitle;
  /**
   * dialogActionLabel and loadErrorMessage stand alone, with no matching title.
   */
  public static final int dialogActionLabel = R.string.dialogActionLabel;
  public static final int haltedSecurityMessage = R.string.haltedSecurityMessage;
  public static final int haltedSecurityTitle = R.string.haltedSecurityTitle;
  public static final int inactiveSecurityMessage = R.string.inactiveSecurityMessage;
  public static final int inactiveSecurityTitle = R.string.inactiveSecurityTitle;
  public static final int loadErrorMessage = R.string.loadErrorMessage;
  public static final int marketIsClosedMessage = R.string.marketIsClosedMessage;
  public static final int marketIsClosedTitle = R.string.marketIsClosedTitle;
  /**
   * Restriction and Violation are separate pairs for pattern day trading.
   */
  public static final int patternDayTradeRestrictionMessage = R.string.patternDayTradeRestrictionMessage;
  public static final int patternDayTradeRestrictionTitle = R.string.patternDayTradeRestrictionTitle;
  public static final int patternDayTradeViolationMessage = R.string.patternDayTradeViolationMessage;
  public static final int patternDayTradeViolationTitle = R.string.patternDayTradeViolationTitle;
  /**
   * NoLongerSupported and NotSupported are distinct pairs with separate strings.
   */
  public static final int securityNoLongerSupportedMessage = R.string.securityNoLongerSupportedMessage;
  public static final int securityNoLongerSupportedTitle = R.string.securityNoLongerSupportedTitle;
  public static final int securityNotSupportedMessage = R.string.securityNotSupportedMessage;
  public static final int securityNotSupportedTitle = R.string.securityNotSupportedTitle;
  public static final int unavailableForPurchaseMessage = R.string.unavailableForPurchaseMessage;
  public static final int unavailableForPurchaseTitle = R.string.unavailableForPurchaseTitle;
}
