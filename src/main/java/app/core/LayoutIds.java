package app.core;

/**
 * Non-final static ints, so they are not inlined into callers and any code can reassign them at
 * runtime.
 */
public abstract class LayoutIds {
  public static int mainLayout = 2130968578;
  public static int detailLayout = 2130968580;
}
