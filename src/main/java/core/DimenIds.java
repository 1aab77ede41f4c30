/*
 * Exposes the option padding dimension id from R under this class.
 */
package core;

/**
 * Dimension resource ids by name, taking the values aapt gives them in R.
 */
public abstract class DimenIds {
  public static final int optionPadding = com.belsavik.mobilebenefits.R.dimen.optionPadding;
}
