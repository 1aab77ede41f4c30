package app.core;

/**
 * Mutable static ints read at use time, never copied in at compile time. The values are neither
 * contiguous nor sorted by field number, and neighbouring fields often jump by a hundred or more.
 * Code must therefore reference each field by name and never compute an id by offset or loop over
 * the numbering. Renumbering the fields or reordering lines does not change any value, but
 * assigning one of them at runtime affects every later reader.
 */
public abstract class DrawableIds {
  public static int drawable1 = 2131165342;
  public static int drawable2 = 2131165572;
  public static int drawable3 = 2131165344;
  public static int drawable4 = 2131165573;
  public static int drawable5 = 2131165345;
  public static int drawable6 = 2131165574;
  public static int drawable7 = 2131165346;
  public static int drawable8 = 2131165575;
  public static int drawable9 = 2131165349;
  public static int drawable10 = 2131165576;
  public static int drawable11 = 2131165351;
  public static int drawable12 = 2131165577;
  public static int drawable13 = 2131165352;
  public static int drawable14 = 2131165578;
  public static int drawable15 = 2131165353;
  public static int drawable16 = 2131165579;
  public static int drawable17 = 2131165354;
  public static int drawable18 = 2131165580;
  public static int drawable19 = 2131165355;
  public static int drawable20 = 2131165581;
  public static int drawable21 = 2131165356;
  public static int drawable22 = 2131165587;
  public static int drawable23 = 2131165357;
  public static int drawable24 = 2131165589;
  public static int drawable25 = 2131165358;
  public static int drawable26 = 2131165590;
  public static int drawable27 = 2131165359;
  public static int drawable28 = 2131165591;
  public static int drawable29 = 2131165360;
  public static int drawable30 = 2131165361;
  public static int drawable31 = 2131165362;
  public static int drawable32 = 2131165363;
  public static int drawable33 = 2131165364;
  public static int drawable34 = 2131165365;
  public static int drawable35 = 2131165366;
  public static int drawable36 = 2131165367;
  public static int drawable37 = 2131165368;
  public static int drawable38 = 2131165369;
  public static int drawable39 = 2131165370;
  public static int drawable40 = 2131165371;
  public static int drawable41 = 2131165303;
  public static int drawable42 = 2131165372;
  public static int drawable43 = 2131165304;
  public static int drawable44 = 2131165373;
  public static int drawable45 = 2131165307;
  public static int drawable46 = 2131165386;
  public static int drawable47 = 2131165308;
  public static int drawable48 = 2131165387;
  public static int drawable49 = 2131165309;
  public static int drawable50 = 2131165447;
  public static int drawable51 = 2131165312;
  public static int drawable52 = 2131165450;
  public static int drawable53 = 2131165314;
  public static int drawable54 = 2131165451;
  public static int drawable55 = 2131165315;
  public static int drawable56 = 2131165452;
  public static int drawable57 = 2131165316;
  public static int drawable58 = 2131165459;
  public static int drawable59 = 2131165323;
  public static int drawable60 = 2131165463;
  public static int drawable61 = 2131165324;
  public static int drawable62 = 2131165464;
  public static int drawable63 = 2131165325;
  public static int drawable64 = 2131165465;
  public static int drawable65 = 2131165326;
  public static int drawable66 = 2131165466;
  public static int drawable67 = 2131165327;
  public static int drawable68 = 2131165467;
  public static int drawable69 = 2131165328;
  public static int drawable70 = 2131165468;
  public static int drawable71 = 2131165330;
  public static int drawable72 = 2131165469;
  public static int drawable73 = 2131165331;
  public static int drawable74 = 2131165470;
  public static int drawable75 = 2131165332;
  public static int drawable76 = 2131165471;
  public static int drawable77 = 2131165333;
  public static int drawable78 = 2131165472;
  public static int drawable79 = 2131165334;
  public static int drawable80 = 2131165473;
  public static int drawable81 = 2131165335;
  public static int drawable82 = 2131165474;
  public static int drawable83 = 2131165336;
  public static int drawable84 = 2131165565;
  public static int drawable85 = 2131165337;
  public static int drawable86 = 2131165566;
  public static int drawable87 = 2131165339;
  public static int drawable88 = 2131165569;
  public static int drawable89 = 2131165340;
  public static int drawable90 = 2131165570;
  public static int drawable91 = 2131165341;
  public static int drawable92 = 2131165571;
}
