package app.core;

/**
 * Mutable static ints; readers always see the current value, which any class can overwrite.
 */
public abstract class ColorIds {
  public static int color1 = 2131099794;
  public static int color2 = 2131100471;
}
