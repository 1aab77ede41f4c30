/*
 * Holds two ids only; read their configuration-dependent values with Resources.getBoolean.
 */
package app.core;

/**
 * Boolean resource ids by name, taking the values aapt gives them in R.
 */
public abstract class BoolIds {
  public static final int detailLayout = R.bool.detailLayout;
  public static final int mainLayout = R.bool.mainLayout;
}
