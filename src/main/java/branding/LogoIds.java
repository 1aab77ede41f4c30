/*
 * Re-exports one drawable id under a shorter class name.
 */
package branding;

/**
 * Logo drawable ids by name, taking the values aapt gives them in R.
 */
public abstract class LogoIds {
  public static final int headerLogo = com.belsavik.mobilebenefits.R.drawable.headerLogo;
}
