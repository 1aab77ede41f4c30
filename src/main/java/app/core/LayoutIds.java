/*
 * Holds layout ids as static ints that mirror R.layout entries, plus two ids taken from R.bool.
 */
package app.core;

public abstract class LayoutIds {
  /**
   * mainLayout and detailLayout hold R.bool ids, not R.layout ids. They are not final, so they can
   * be reassigned at runtime, while every other field here is a constant.
   */
  public static int mainLayout = R.bool.mainLayout;
  public static int detailLayout = R.bool.detailLayout;
  public static final int cameraRollFragmentLayout = R.layout.cameraRollFragmentLayout;
  public static final int cardSummary = R.layout.cardSummary;
  public static final int detailScreen = R.layout.detailScreen;
  public static final int fingerprint_dialog = R.layout.fingerprint_dialog;
  public static final int formScreen = R.layout.formScreen;
  public static final int fragmentHsaInvestments = R.layout.fragmentHsaInvestments;
  public static final int fragment_buysellbuttons = R.layout.fragment_buysellbuttons;
  public static final int fragment_instrumentdetailsyourposition = R.layout.fragment_instrumentdetailsyourposition;
  public static final int homeActivityContent = R.layout.homeActivityContent;
  public static final int iconTextItem = R.layout.iconTextItem;
  public static final int loading_dialog = R.layout.loading_dialog;
  public static final int screenHeading = R.layout.screenHeading;
  public static final int screenWithTwoPaneLayout = R.layout.screenWithTwoPaneLayout;
  public static final int twoLineItem = R.layout.twoLineItem;
  public static final int instrumentDetailsHistoryChart = R.layout.instrumentDetailsHistoryChart;
  /**
   * These last two fields use camelCase names but point at snake_case resources. So here the field
   * name and the R.layout name differ, while the earlier fields match one to one.
   */
  public static final int fragmentInvestmentsOneTimeTransferSellAutoInvestSuspend = R.layout.fragment_investments_one_time_transfer_sell_auto_invest_suspend;
  public static final int fragmentInvestmentsOneTimeTransferSellCurrentElections = R.layout.fragment_investments_one_time_transfer_sell_current_elections;
}
