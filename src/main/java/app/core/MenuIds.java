/*
 * Holds menu ids: three reassignable raw ints and one final R.menu entry.
 */
package app.core;

public abstract class MenuIds {
  public static int menu1 = 2131558400;
  public static int menu2 = 2131558401;
  public static int menu3 = 2131558402;
  public static final int brokerageAllActivities = R.menu.brokerageAllActivities;
}
