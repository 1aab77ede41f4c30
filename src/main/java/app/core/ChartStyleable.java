/*
 * Names for the R.styleable arrays and attribute indices of custom views. An index only makes
 * sense against the TypedArray obtained with its own array.
 */
package app.core;

/**
 * Styleable attribute arrays and indices of the chart and input views, taking the values aapt gives them in R.
 */
public abstract class ChartStyleable {
  /**
   * Pass an array to obtainStyledAttributes, then read with the indices of the same view;
   * CurrencyEditText_decimalPlaces goes with CurrencyEditText.
   */
  public static final int[] CurrencyEditText = R.styleable.CurrencyEditText;
  public static final int CurrencyEditText_decimalPlaces = R.styleable.CurrencyEditText_decimalPlaces;
  public static final int[] PieChartView = R.styleable.PieChartView;
  public static final int PieChartView_animate = R.styleable.PieChartView_animate;
  public static final int PieChartView_animationDuration = R.styleable.PieChartView_animationDuration;
  public static final int PieChartView_ringWidth = R.styleable.PieChartView_ringWidth;
  /**
   * animateLine, the axis, grid and line settings, the custom colors, normalizeScale, pickMode and
   * the show flags index attributes, the AreaChartView array. For example,
   * obtainStyledAttributes(set, attributes).getBoolean(showGrid, false).
   */
  public static final int animateLine = R.styleable.AreaChartView_animateLine;
  public static final int[] attributes = R.styleable.AreaChartView;
  public static final int axisColor = R.styleable.AreaChartView_axisColor;
  public static final int axisStrokeWidth = R.styleable.AreaChartView_axisStrokeWidth;
  /**
   * Paired with targetColorAttribute.
   */
  public static final int[] barcodeTargetViewStyleable = R.styleable.BarcodeTargetView;
  public static final int customFillColor = R.styleable.AreaChartView_customFillColor;
  public static final int customLineColor = R.styleable.AreaChartView_customLineColor;
  /**
   * Paired with dateFilterButtonLabel.
   */
  public static final int[] dateFilterButton = R.styleable.DateFilterButton;
  public static final int dateFilterButtonLabel = R.styleable.DateFilterButton_filterLabel;
  public static final int gridStrokeWidth = R.styleable.AreaChartView_gridStrokeWidth;
  public static final int lineStrokeWidth = R.styleable.AreaChartView_lineStrokeWidth;
  public static final int normalizeScale = R.styleable.AreaChartView_normalizeScale;
  public static final int pickMode = R.styleable.AreaChartView_pickMode;
  public static final int showArea = R.styleable.AreaChartView_showArea;
  public static final int showAxes = R.styleable.AreaChartView_showAxes;
  public static final int showGrid = R.styleable.AreaChartView_showGrid;
  public static final int showTooltip = R.styleable.AreaChartView_showTooltip;
  /**
   * Indexes barcodeTargetViewStyleable only.
   */
  public static final int targetColorAttribute = R.styleable.BarcodeTargetView_targetColor;
}
