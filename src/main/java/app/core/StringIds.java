package app.core;

/**
 * These fields are not final, so each read fetches the current value, and a reassignment anywhere
 * is seen by every later read. The values are not in field order, so do not derive one id from
 * another or from its position. Use each field by name.
 */
public abstract class StringIds {
  public static int string1 = 2131035021;
  public static int string2 = 2131035036;
  public static int string3 = 2131035065;
  public static int string4 = 2131034142;
  public static int string5 = 2131034155;
  public static int string6 = 2131034156;
  public static int string7 = 2131034158;
  public static int string8 = 2131034159;
  public static int string9 = 2131034160;
  public static int string10 = 2131034175;
  public static int string11 = 2131034176;
  public static int string12 = 2131034177;
  public static int string13 = 2131034185;
  public static int string14 = 2131034186;
  public static int string15 = 2131034204;
  public static int string16 = 2131034210;
  public static int string17 = 2131034212;
  public static int string18 = 2131034274;
  public static int string19 = 2131034275;
  public static int string20 = 2131034276;
  public static int string21 = 2131034277;
  public static int string22 = 2131034286;
  public static int string23 = 2131034287;
  public static int string24 = 2131034290;
  public static int string25 = 2131034295;
  public static int string26 = 2131034321;
  public static int string27 = 2131035010;
  public static int string28 = 2131035019;
  public static int string29 = 2131035020;
}
